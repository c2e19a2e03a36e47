/*
 * Lists items of any FundamentalTechnicalInterface type as single-text rows showing each item's
 * name. Tapping a name opens a detail screen chosen by the item's class: Fundamental goes to
 * FundamentalListActivity, Technical to TechnicalListActivity, and Announcement to
 * AnnouncementListActivity. Each gets the name in "Key", and Technical also sends its view type.
 * Items of any other class do nothing when tapped.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.AnnouncementListActivity;
import com.mivevex.scstock.Activity.FundamentalListActivity;
import com.mivevex.scstock.Activity.TechnicalListActivity;
import com.mivevex.scstock.Models.Announcement;
import com.mivevex.scstock.Models.Fundamental;
import com.mivevex.scstock.Models.FundamentalTechnicalInterface;
import com.mivevex.scstock.Models.Technical;
import com.mivevex.scstock.R;

import java.util.List;

public class FundamentalAdapter extends RecyclerView.Adapter<FundamentalAdapter.FundamentalHolder> {

    /**
     * The wildcard type lets one adapter take lists of any of the concrete item types; items are
     * only read from it, never added.
     */
    List <? extends FundamentalTechnicalInterface> list;
    Context context;

    public FundamentalAdapter(List <? extends FundamentalTechnicalInterface> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public FundamentalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundamental_item_view, parent, false);
        return new FundamentalHolder(view);
    }

    @Override
    public void onBindViewHolder(FundamentalHolder holder, int position) {

        holder.fundamentalName.setText(list.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // A null list shows an empty screen rather than throwing.
        return (list != null) ? list.size() : 0;
    }

    public class FundamentalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fundamentalName;

        public FundamentalHolder(View itemView) {
            super(itemView);

            fundamentalName = itemView.findViewById(R.id.tvFundamental);
            // Only the name's TextView responds to taps, not the whole row.
            fundamentalName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (list.get(getAdapterPosition()) instanceof Fundamental) {

                Intent intent = new Intent(context, FundamentalListActivity.class);
                intent.putExtra("Key", list.get(getAdapterPosition()).getName());
                context.startActivity(intent);

            } else if (list.get(getAdapterPosition()) instanceof Technical) {

                Intent intent = new Intent(context, TechnicalListActivity.class);
                Technical tech = (Technical) list.get(getAdapterPosition());
                intent.putExtra("Key", tech.getName());
                // TechnicalListActivity reads this as "type" and passes it to its row adapter.
                intent.putExtra("type", tech.getViewType());
                context.startActivity(intent);

            } else if (list.get(getAdapterPosition()) instanceof Announcement) {

                Intent intent = new Intent(context, AnnouncementListActivity.class);
                intent.putExtra("Key", list.get(getAdapterPosition()).getName());
                context.startActivity(intent);

            }
        }
    }

}
