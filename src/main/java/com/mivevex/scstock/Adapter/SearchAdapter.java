/*
 * Shows search results as symbol, name and sector rows over a stock list, narrowed by filter and
 * restored by clearFilter. The list field keeps every stock while tempList holds what is shown.
 * Both start as the same object, and filter swaps in a new list, so binding, counts and clicks all
 * read tempList. Depending on the Type given at construction, a row tap either hands the symbol
 * and the current time in milliseconds, as a string, to the AddListCallback, or opens
 * SnapshotActivity.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.Sector;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.StockHolder> {

    /**
     * Full, unfiltered stocks. filter always searches this and never the narrowed list, so each
     * call starts again from all stocks.
     */
    List<Stock> list;
    /**
     * Rows currently shown; this is the same object as list until filter runs.
     */
    List<Stock> tempList;

    List<Sector> sectorList;
    Context context;

    private AddListCallback callback;

    /**
     * Null with the three-argument constructor, which makes every tap open the snapshot.
     */
    Type type;

    public SearchAdapter(Context context, List<Stock> list, List<Sector> sectorList) {
        this.list = list;
        this.tempList = list;
        this.sectorList = sectorList;
        this.context = context;
    }

    public SearchAdapter(Context context, AddListCallback callback, List<Stock> list, List<Sector> sectorList, Type type) {
        this.list = list;
        this.tempList = list;
        this.sectorList = sectorList;
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item_layout, parent, false);

        StockHolder stockHolder = new StockHolder(view);
        return stockHolder;
    }

    @Override
    public void onBindViewHolder(StockHolder holder, int position) {
        Stock stock = getItem(position);
        // The name is shown with a dash separator in front of it.
        holder.tvName.setText(" - " + stock.getName());
        holder.tvSymbol.setText(stock.getSymbol());
        holder.tvSector.setText(stock.getSector());
    }

    private Sector getSectorBySymbol(String symbol) {
        for (Sector sector : sectorList) {
            if (sector.getSymbol().equals(symbol)) {
                return sector;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Count and position lookups both use tempList, so they match the filtered rows.
        return tempList != null ? tempList.size() : 0;
    }

    private Stock getItem(int position) {
        return tempList.get(position);
    }


    public class StockHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvSector;

        public TextView tvName;

        public TextView tvSymbol;


        public StockHolder(View view) {
            super(view);
            tvSector = view.findViewById(R.id.tvSector);
            tvName = view.findViewById(R.id.tvName);
            tvSymbol = view.findViewById(R.id.tvSymbol);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // WatchList, PortFolio and LiveMarket all make the same onAdd call, and with no
            // callback the tap does nothing. Nothing, or a null type, opens the snapshot.
            if (type != null) {
                switch (type) {
                    case WatchList:
                        if (callback != null) {
                            callback.onAdd(tempList.get(getAdapterPosition()).getSymbol(), "" + System.currentTimeMillis());
                        }
                        break;
                    case PortFolio:
                        if (callback != null) {
                            callback.onAdd(tempList.get(getAdapterPosition()).getSymbol(), "" + System.currentTimeMillis());
                        }
                        break;
                    case LiveMarket:
                        if (callback != null) {
                            callback.onAdd(tempList.get(getAdapterPosition()).getSymbol(), "" + System.currentTimeMillis());
                        }
                        break;
                    case Nothing:
                        showSnapshot();
                        break;
                }
            } else {
                showSnapshot();
            }
        }

        private void showSnapshot() {
            Intent intent = new Intent(context, SnapshotActivity.class);
            intent.putExtra("Key", tempList.get(getAdapterPosition()).getSymbol());
            context.startActivity(intent);
        }
    }

    public void clearFilter() {
        // Points back at the full list object itself rather than a copy.
        tempList = list;
        notifyDataSetChanged();
    }

    /**
     * Name, symbol and text are all lowercased, so the match ignores case. Empty text matches
     * every stock.
     */
    public void filter(String text) {
        tempList = new ArrayList<>();
        // Text "AB" becomes "ab" and matches any stock whose name or symbol contains "ab"
        // anywhere, in any case.
        text = text.toLowerCase();
        for (Stock item : list) {

            if (item.getName().toLowerCase().contains(text) || item.getSymbol().toLowerCase().contains(text)) {
                tempList.add(item);
            }
        }
        // A full refresh, since filtering can add or drop any rows.
        notifyDataSetChanged();
    }


}
