/*
 * Stand-in for expandablerecyclerview's ExpandableRecyclerAdapter
 * (com.bignerdranch.expandablerecyclerview), which is served only for the old support library. On
 * AndroidX's RecyclerView it shows each parent row followed, when the parent is initially
 * expanded, by its children.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.Collections;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int PARENT = 0;
    private static final int CHILD = 1;
    private List<P> parentList;

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public List<P> getParentList() {
        return parentList;
    }

    /**
     * preserveExpansionState is ignored in this stub; the library uses it to keep parents expanded
     * or collapsed across the new list.
     */
    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        this.parentList = parentList;
        notifyDataSetChanged();
    }

    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        notifyDataSetChanged();
    }

    public void notifyChildRangeChanged(int parentPosition, int childPositionStart, int itemCount) {
        int flat = 0;
        for (int i = 0; i < parentPosition; i++) {
            flat += 1 + children(parentList.get(i)).size();
        }
        notifyItemRangeChanged(flat + 1 + childPositionStart, itemCount);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (parentList != null) {
            for (P parent : parentList) {
                count += 1 + children(parent).size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position(position)[1] < 0 ? PARENT : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == PARENT ? onCreateParentViewHolder(viewGroup, viewType) : onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = position(position);
        P parent = parentList.get(at[0]);
        if (at[1] < 0) {
            onBindParentViewHolder((PVH) holder, at[0], parent);
        } else {
            ((CVH) holder).adapter = this;
            onBindChildViewHolder((CVH) holder, at[0], at[1], children(parent).get(at[1]));
        }
    }

    /**
     * The parent position and the child position (-1 for the parent row) of a flat row.
     */
    int[] position(int flatPosition) {
        int row = flatPosition;
        for (int i = 0; i < parentList.size(); i++) {
            if (row == 0) {
                return new int[]{i, -1};
            }
            row--;
            int size = children(parentList.get(i)).size();
            if (row < size) {
                return new int[]{i, row};
            }
            row -= size;
        }
        return new int[]{-1, -1};
    }

    /**
     * Here a parent's children are shown only if it is initially expanded, and that never changes.
     * In the library, a parent can be expanded or collapsed later.
     */
    private List<C> children(P parent) {
        List<C> children = parent.getChildList();
        return children == null || !parent.isInitiallyExpanded() ? Collections.emptyList() : children;
    }
}
