/*
 * Lists named watch lists or portfolios with their creation dates, each row having a delete icon
 * and a tap target. The adapter works in two modes. When an AddToWatchListCallback is given, it
 * acts as a picker: the delete icon is hidden and a tap hands the item to that callback. Without
 * one, a tap opens ListActivity or PortfolioListActivity for the item's name. The branch is chosen
 * from the class of the list's first element, so the list is expected to hold a single kind of
 * item.
 */
package com.mivevex.scstock.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.ListActivity;
import com.mivevex.scstock.Activity.PortfolioListActivity;
import com.mivevex.scstock.Models.AddToWatchListCallback;
import com.mivevex.scstock.Models.CustomList;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.R;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import java.util.List;

public class ListAdapter<T extends CustomList>  extends RecyclerView.Adapter<ListAdapter<T>.Holder> {

    private List<T> list;
    RemoveCallback callback;
    AddToWatchListCallback addToWatchListCallback;
    /**
     * Set only by the three-argument constructor. The two-argument constructor leaves it false,
     * which is browse mode.
     */
    boolean isAddToWatchList ;

    public ListAdapter(List<T> items,RemoveCallback callback) {
        this.list = items;
        this.callback = callback;
    }

    public ListAdapter(List<T> items,RemoveCallback callback,AddToWatchListCallback addToWatchListCallback) {
        this.list = items;
        this.callback = callback;
        this.addToWatchListCallback = addToWatchListCallback;
        // Passing a null callback here gives the same behaviour as the two-argument constructor.
        isAddToWatchList = addToWatchListCallback != null;
    }

    @NonNull
    @Override
    public ListAdapter<T>.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watch_item,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListAdapter<T>.Holder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.tvCreatedDate.setText(list.get(position).getCreatedDate());
    }

    @Override
    public int getItemCount() {
        if(list != null)
            return list.size();
        return 0;
    }

    class Holder extends ChildViewHolder implements View.OnClickListener {
        TextView tvName, tvItemCount,tvCreatedDate;
        ImageView ivDelete;

       public Holder(View view) {
           super(view);
            tvName = view.findViewById(R.id.tvName);
            tvItemCount = view.findViewById(R.id.tvItemCount);
            tvCreatedDate = view.findViewById(R.id.tvCreatedDate);
            ivDelete = view.findViewById(R.id.ivDelete);
            // The flag is fixed for the adapter's life, so hiding the icon once when the holder is
            // created stays correct when the holder is recycled.
            if(isAddToWatchList)
                ivDelete.setVisibility(View.GONE);
            ivDelete.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Delete only reports the position. Removing the item from the list and notifying the
            // adapter are left to the RemoveCallback.
            if(v.getId() == R.id.ivDelete){
                if(callback != null)
                    callback.onRemove(getAdapterPosition());
            }else if(v.getId() == R.id.container){
                // The item type is checked on element 0, not on the tapped element, so a mixed
                // list would cast the tapped item to the wrong class.
                if(list.get(0) instanceof WatchItem) {
                    if (isAddToWatchList) {
                        addToWatchListCallback.addStockToWatchItem((WatchItem) list.get(getAdapterPosition()));
                    } else {
                        Intent intent = new Intent(v.getContext(), ListActivity.class);
                        // ListActivity receives a Type and the item's name under "type" and "Key".
                        // PortfolioListActivity gets only "Key".
                        intent.putExtra("type", Type.WatchList);
                        intent.putExtra("Key", list.get(getAdapterPosition()).getName());
                        v.getContext().startActivity(intent);
                    }
                }else if(list.get(0) instanceof PortFolioItem){
                    if(isAddToWatchList)
                        addToWatchListCallback.portfolioSelection((PortFolioItem)list.get(getAdapterPosition()));
                    else {
                        Intent intent = new Intent(v.getContext(), PortfolioListActivity.class);
                        intent.putExtra("Key", list.get(getAdapterPosition()).getName());
                        v.getContext().startActivity(intent);
                    }
                }
            }
        }
    }

}
