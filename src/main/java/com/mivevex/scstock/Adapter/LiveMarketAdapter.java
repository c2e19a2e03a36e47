/*
 * Shows live quotes for a list of Stock objects, with name, symbol, volume, high, low, bid, ask
 * and change all passed through one shared DecimalFormat. The change is green with a "+" prefix
 * when it is positive and red otherwise. Tapping a row opens SnapshotActivity keyed by the stock's
 * symbol. Tapping the delete icon reports the row position to a RemoveCallback, which owns the
 * actual removal.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class LiveMarketAdapter extends RecyclerView.Adapter<LiveMarketAdapter.StockHolder> {


    Context context;
    List<Stock> list;
    RemoveCallback removeCallback;
    /**
     * Prefixed only to positive changes. A negative change already gets its minus sign from the
     * formatter.
     */
    private static final String plus = "+";
    private static final String minus = "-";
    DecimalFormat format ;
    public LiveMarketAdapter(Context context,RemoveCallback removeCallback,List<Stock> items) {
        list = items;
        this.context = context;
        this.removeCallback = removeCallback;
        format =CommonHelper.getFormatter();
    }

    @NonNull
    @Override
    public StockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_market_item_view,parent,false);
        return new StockHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockHolder holder, int position) {
        Stock stock = getItem(position);
        holder.tvName.setText(stock.getName());
        holder.tvSymbol.setText(stock.getSymbol());

        String closePrice = format.format(stock.getClosePrice());
        holder.tvVolume.setText(""+format.format(stock.getVolume()));
        holder.tvHigh.setText(format.format(stock.getHighPrice()));
        holder.tvLow.setText(format.format(stock.getLowPrice()));

        holder.tvBidPrice.setText(format.format(stock.getBidPrice()));
        holder.tvAskPrice.setText(format.format(stock.getAskPrice()));
        // Only a strictly positive change is green. A zero change takes the else branch and shows
        // unsigned in red. For example, 1.5 shows as "+" plus the formatted 1.5 in green, and -2
        // shows as the formatted -2 in red.
        if(stock.getChange() > 0) {
            holder.tvChange.setText(plus+format.format(stock.getChange()));
            holder.tvChange.setTextColor(holder.tvChange.getContext().getResources().getColor(R.color.text_color_green));
        }
        else{
            holder.tvChange.setText(""+format.format(stock.getChange()));
            holder.tvChange.setTextColor(holder.tvChange.getContext().getResources().getColor(R.color.text_color_red));
        }

    }

    @Override
    public int getItemCount() {
        if(list != null)
            return list.size();
        return 0;
    }

    private Stock getItem(int position){
        return list.get(position);
    }

    public class StockHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvSymbol;
        public TextView tvName;
        public TextView tvVolume;
        public TextView tvLow;
        public TextView tvHigh;
        public TextView tvBidPrice;
        public TextView tvAskPrice;
        public TextView tvChange;
        public ImageView ivDelete;
        public StockHolder(@NonNull View itemView) {
            super(itemView);

            tvSymbol = itemView.findViewById(R.id.tvSymbol);
            tvName = itemView.findViewById(R.id.tvName);
            tvVolume = itemView.findViewById(R.id.tvVolume);
            tvLow = itemView.findViewById(R.id.tvLow);
            tvHigh = itemView.findViewById(R.id.tvHigh);
            tvBidPrice = itemView.findViewById(R.id.tvBidPrice);
            tvAskPrice = itemView.findViewById(R.id.tvAskPrice);
            tvChange = itemView.findViewById(R.id.tvChange);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            // The delete icon is set in code for every holder, so each row shows the same image.
            ivDelete.setImageResource(R.mipmap.ic_delete_white_24dp);
            itemView.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The icon has its own listener, so its clicks come here with the icon's id. Any other
            // click is treated as a row tap.
            if(v.getId() == R.id.ivDelete){
                if(removeCallback != null)
                    removeCallback.onRemove(getAdapterPosition());
            }else{
                // Uses the adapter's stored context rather than the view's context to start the
                // activity.
                Intent intent = new Intent(context, SnapshotActivity.class);
                intent.putExtra("Key",list.get(getAdapterPosition()).getSymbol());
                context.startActivity(intent);
            }
        }
    }
}
