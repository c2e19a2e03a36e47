/*
 * Shows stock snapshot data as an expandable list, with SnapshotHeader rows as parents and
 * SnapshotItem rows as children, using the expandablerecyclerview adapter. The type given to the
 * constructor decides the child layout and whether a description view exists. Only the fundamental
 * type inflates fundamental_item_layout and looks up tvDisc; other types use data_item_layout and
 * leave tvDisc null, which child binding checks. Headers show their heading text. Children show
 * field name, optional description and value, with the value coloured according to the parent's
 * heading.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivevex.scstock.Models.SnapshotHeader;
import com.mivevex.scstock.Models.SnapshotItem;
import com.mivevex.scstock.R;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.List;

public class SnapshotAdapter extends ExpandableRecyclerAdapter<SnapshotHeader, SnapshotItem, SnapshotAdapter.HeaderHolder, SnapshotAdapter.SnapshotHolder> {
    private boolean hideHeader;
    List<SnapshotHeader> parentList;
    /**
     * Compared only with fundamental in this class, so price, technical or any other value all get
     * the data layout and no description view.
     */
    int type=-1;
    private Context context;

    /**
     * Codes for the constructor's type argument.
     */
    public static int price=0;
    public static int fundamental=1;
    public static int technical=2;

    /**
     * parentList is kept so child binding can find a child's heading by parentPosition, and
     * context supplies the colour resources.
     */
    public SnapshotAdapter(Context context,@NonNull List<SnapshotHeader> parentList, boolean hideHeader,int type) {
        super(parentList);
        this.type=type;
        this.context=context;
        this.parentList=parentList;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public HeaderHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.snapshot_header_layout, parentViewGroup, false);
        return new HeaderHolder(view);
    }

    @Override
    public SnapshotHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        // Chooses the layout from the adapter-wide type, not from viewType. SnapshotHolder uses
        // the same test to decide whether tvDisc is looked up, so the two checks must stay in
        // step.
        View view=LayoutInflater.from(childViewGroup.getContext()).inflate(type==fundamental? R.layout.fundamental_item_layout:R.layout.data_item_layout,childViewGroup,false);
        return  new SnapshotHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull HeaderHolder parentViewHolder, int parentPosition, @NonNull SnapshotHeader parent) {
        parentViewHolder.tvHeading.setText(parent.getHeading());
    }

    @Override
    public void onBindChildViewHolder(@NonNull SnapshotHolder childViewHolder, int parentPosition, int childPosition, SnapshotItem child) {
        childViewHolder.tvFieldName.setText(child.getFieldName());
        if (childViewHolder.tvDisc!=null){
            // A description containing "Upto 0" is shown empty. A null description is still
            // passed to setText.
            if ((child.getDisc()==null) || !(child.getDisc().contains("Upto 0")))
            childViewHolder.tvDisc.setText(child.getDisc());
            else
                childViewHolder.tvDisc.setText("");
        }
        childViewHolder.tvValue.setText(child.getValue());
        // parentPosition indexes the list given to the constructor. Red/green colouring applies
        // only under the "Performance" heading: red if the value contains "-", otherwise green.
        // Other rows are black, as a recycled row may still hold a red or green colour.
        if (parentList.get(parentPosition).getHeading().equals("Performance")){
            // For example "-2.5%" turns red and "3.1%" turns green.
            if (child.getValue().contains("-"))
                childViewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.text_color_red));
            else
                childViewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.text_color_green));

        } else
            childViewHolder.tvValue.setTextColor(context.getResources().getColor(android.R.color.black));
    }


    public class HeaderHolder extends ParentViewHolder {
        TextView tvHeading;
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tvHeading=itemView.findViewById(R.id.tvHeading);
        }
    }

    public class SnapshotHolder extends ChildViewHolder{
        TextView tvFieldName,tvDisc,tvValue;
        public SnapshotHolder(@NonNull View itemView) {
            super(itemView);
            tvFieldName=itemView.findViewById(R.id.tvFieldName);
            // For other types tvDisc stays null, and onBindChildViewHolder skips the description
            // in that case.
            if (type==fundamental){
                tvDisc=itemView.findViewById(R.id.tvDisc);
            }
            tvValue=itemView.findViewById(R.id.tvValue);
        }
    }
}
