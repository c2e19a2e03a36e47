/*
 * Stand-in for expandablerecyclerview's ParentViewHolder (com.bignerdranch.expandablerecyclerview):
 * the holder of a group row.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {
    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
