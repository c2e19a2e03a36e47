/*
 * Lists portfolio holdings with symbol, name, current price, market value, change, day and total
 * profit or loss, average cost and share count. One flag fixed at construction picks the row
 * layout and holder for every row. Online rows open SnapshotActivity for the stock's symbol. Other
 * rows pass sell, detail and row taps, with the item and its position, to the context as a
 * PortfolioClickListener. Both holders inherit their text views from BasePortfolioHolder, so
 * onBindViewHolder fills them the same way whichever holder it gets.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Dialog.PortfolioClickListener;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class PortfolioListAdapter extends RecyclerView.Adapter<PortfolioListAdapter.BasePortfolioHolder> {

    /**
     * Formatter from CommonHelper, used for every number shown in a row.
     */
    private final DecimalFormat format;

    /**
     * Held by reference as passed in; changes the caller makes to it show up after a notify call.
     */
    List<PortFolioListItem> list;

    private final Context context;

    /**
     * Left false by the two-argument constructor, which gives the plain layout with sell and
     * detail controls.
     */
    private boolean isOnlinePortfolio;

    public PortfolioListAdapter(Context context, List<PortFolioListItem> list) {
        this.list = list;
        this.context = context;
        this.format = CommonHelper.getFormatter();
    }

    public PortfolioListAdapter(Context context, List<PortFolioListItem> list, boolean isOnline) {
        this.list = list;
        this.context = context;
        this.isOnlinePortfolio = isOnline;
        this.format = CommonHelper.getFormatter();
    }


    @Override
    public BasePortfolioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; the flag alone decides, so every row in one adapter uses the
        // same layout.
        if (isOnlinePortfolio) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.online_portfolio_item_view, parent, false);
            return new OnlinePortfolioHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.portfolio_item_view, parent, false);
            return new PortfolioHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BasePortfolioHolder holder, int position) {
        PortFolioListItem item = list.get(position);
        Stock stock = item.getStock();
        // With a null stock the symbol shows the stock id and the price and P/L views are emptied,
        // so a recycled view shows nothing of another holding.
        if (stock == null) {
            holder.tvSymbol.setText(item.getStockId());
            for (TextView view : new TextView[]{holder.tvName, holder.tvCurrentPrice, holder.tvMarketValue,
                    holder.tvChange, holder.tvDaysPl, holder.tvDaysPlPercent, holder.tvTotalPl, holder.tvTotalPlPercent})
                view.setText("");
        } else {
            holder.tvSymbol.setText(stock.getSymbol());
            holder.tvName.setText(stock.getName());
            holder.tvCurrentPrice.setText(format.format(stock.getClosePrice()) + "");
            holder.tvMarketValue.setText(format.format(item.getMarketValue()) + "");
            float change = stock.getChange();
            holder.tvChange.setText(format.format(change) + "");
            // Only a strictly positive change is green; zero and negative changes both show red.
            if (change > 0) {
                holder.tvChange.setTextColor(holder.tvChange.getContext().getResources().getColor(R.color.text_color_green));
            } else {
                holder.tvChange.setTextColor(holder.tvChange.getContext().getResources().getColor(R.color.text_color_red));
            }
            // Day values come precomputed from the item. The sign of the amount alone picks the
            // colour of both amount and percent, so a day P/L of -3.2 with -1.5% shows both in
            // red, and a day P/L of exactly 0 is red too.
            float daysPL = item.getDaysPL();
            float daysPlPercent = item.getDaysPLPercent();
            if (daysPL > 0) {
                holder.tvDaysPl.setText(format.format(daysPL) + "");
                holder.tvDaysPl.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_green));
                holder.tvDaysPlPercent.setText(format.format(daysPlPercent) + "%");
                holder.tvDaysPlPercent.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_green));
            } else {
                holder.tvDaysPl.setText(format.format(daysPL) + "");
                holder.tvDaysPl.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_red));
                holder.tvDaysPlPercent.setText(format.format(daysPlPercent) + "%");
                holder.tvDaysPlPercent.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_red));
            }
            // Same rule for total profit or loss: green above zero, red otherwise, applied to both
            // the amount and the percent.
            float totalPL = item.getTotalPL();
            float totalPlPercent = item.getTotalPLPercent();
            if (totalPL > 0) {
                holder.tvTotalPl.setText(format.format(totalPL) + "");
                holder.tvTotalPl.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_green));
                holder.tvTotalPlPercent.setText(format.format(totalPlPercent) + "%");
                holder.tvTotalPlPercent.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_green));
            } else {
                holder.tvTotalPl.setText(format.format(totalPL) + "");
                holder.tvTotalPl.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_red));
                holder.tvTotalPlPercent.setText(format.format(totalPlPercent) + "%");
                holder.tvTotalPlPercent.setTextColor(holder.tvDaysPl.getContext().getResources().getColor(R.color.text_color_red));
            }
        }
        // Average cost and shares come from the holding itself rather than the quote, so they are
        // filled even when the stock is missing.
        holder.tvAvgCost.setText(format.format(item.getAvgCost()) + "");
        holder.tvShares.setText(format.format(item.getShares()) + "");


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Row holder for the non-online layout, which adds sell and detail controls; it listens on
     * those two views and on the whole row.
     */
    public class PortfolioHolder extends BasePortfolioHolder implements View.OnClickListener {

        TextView tvSell;
        TextView tvDetail;

        public PortfolioHolder(View view) {
            super(view);
            tvSell = view.findViewById(R.id.tvSell);
            tvDetail = view.findViewById(R.id.tvDetail);
            this.tvSell.setOnClickListener(this);
            this.tvDetail.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are told apart by view id. The two buttons have their own ids, and anything
            // else is the row itself. The row callback fires only when the context implements
            // PortfolioClickListener.
            int id = v.getId();
            if (id == R.id.tvSell) {
                ((PortfolioClickListener) context).onSellClick(list.get(getAdapterPosition()), getAdapterPosition());
            } else if (id == R.id.tvDetail) {
                ((PortfolioClickListener) context).onDetailClick(list.get(getAdapterPosition()), getAdapterPosition());
            } else if (context instanceof PortfolioClickListener) {
                ((PortfolioClickListener) context).onItemClick(list.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    /**
     * Row holder for the online layout, where only the whole row is clickable.
     */
    public class OnlinePortfolioHolder extends BasePortfolioHolder implements View.OnClickListener {

        public OnlinePortfolioHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            PortFolioListItem item = list.get(getAdapterPosition());
            Intent intent = new Intent(context, SnapshotActivity.class);
            Stock stock = item.getStock();
            // The symbol is needed as the "Key" extra, so without a stock the snapshot is not
            // opened and a toast says so instead.
            if(stock != null){
                intent.putExtra("Key", item.getStock().getSymbol());
                context.startActivity(intent);
            }else{
                Toast.makeText(context, "Could not go to snapshot", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the eleven text views that binding fills for both row layouts. Both layouts need
     * every one of these ids, since onBindViewHolder writes to all of them without checks.
     */
    public class BasePortfolioHolder extends RecyclerView.ViewHolder {

        protected TextView tvSymbol;
        protected TextView tvName;
        protected TextView tvCurrentPrice;
        protected TextView tvAvgCost;
        protected TextView tvShares;
        protected TextView tvMarketValue;
        protected TextView tvChange;
        protected TextView tvDaysPl;
        protected TextView tvTotalPl;
        protected TextView tvDaysPlPercent;
        protected TextView tvTotalPlPercent;


        public BasePortfolioHolder(View view) {
            super(view);
            tvSymbol = view.findViewById(R.id.tvSymbol);
            tvName = view.findViewById(R.id.tvName);
            tvCurrentPrice = view.findViewById(R.id.tvCurrentPrice);
            tvAvgCost = view.findViewById(R.id.tvAvgCost);
            tvShares = view.findViewById(R.id.tvShares);
            tvMarketValue = view.findViewById(R.id.tvMarketValue);
            tvChange = view.findViewById(R.id.tvChange);
            tvDaysPl = view.findViewById(R.id.tvDaysPl);
            tvTotalPl = view.findViewById(R.id.tvTotalPl);
            tvDaysPlPercent = view.findViewById(R.id.tvDaysPlPercent);
            tvTotalPlPercent = view.findViewById(R.id.tvTotalPlPercent);
        }
    }

}
