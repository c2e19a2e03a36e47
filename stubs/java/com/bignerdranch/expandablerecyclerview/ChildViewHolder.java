/*
 * Stand-in for expandablerecyclerview's ChildViewHolder (com.bignerdranch.expandablerecyclerview):
 * the holder of a child row, which knows its group and its place in that group once an
 * ExpandableRecyclerAdapter has bound it.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public int getParentAdapterPosition() {
        return adapter.position(getAdapterPosition())[0];
    }

    public int getChildAdapterPosition() {
        return adapter.position(getAdapterPosition())[1];
    }
}
