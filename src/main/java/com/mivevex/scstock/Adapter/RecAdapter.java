/*
 * Shows stock rows with name, symbol, close price, volume, high, low, the tvLdcp value taken from
 * the average price, and the day's change with an arrow and a colour. A row tap opens
 * SnapshotActivity with the symbol under "Key". A tap on the options icon, which the holder sets
 * to a delete icon, asks the context as a RemoveCallback to remove the row at that position. The
 * adapter itself never changes the list.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class RecAdapter extends RecyclerView.Adapter<RecAdapter.StockHolder> {

    /**
     * Put before the change and the change percent only when the change is positive.
     */
    private static final String plus = "+";
    private static final String minus = "-";
    List<Stock> list;
    Context context;
    /**
     * Shared formatter from CommonHelper, used for all numbers in the row.
     */
    DecimalFormat format;

    public RecAdapter(Context context, List<Stock> list) {
        this.list = list;
        this.context = context;
        this.format = CommonHelper.getFormatter();
    }

    @Override
    public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rec_row_item_layout, parent, false);

        StockHolder stockHolder = new StockHolder(view);
        return stockHolder;
    }

    @Override
    public void onBindViewHolder(StockHolder holder, int position) {
        Stock stock = getItem(position);
        holder.tvName.setText(stock.getName());
        holder.tvSymbol.setText(stock.getSymbol());
        String text = format.format(stock.getClosePrice());
        if (text != null) {
            // CommonHelper derives a left padding in dp from the formatted close-price text. It is
            // then converted to pixels for this device, so the padding depends on the shown price
            // string.
            int paddingForClosePrice = CommonHelper.getPaddingForClosePrice(text);
            holder.tvClosePrice.setPadding(CommonHelper.dpToPx(context, paddingForClosePrice), 0, 0, 0);
        }
        holder.tvClosePrice.setText(text);

        holder.tvVolume.setText(format.format(stock.getVolume()) + "");
        holder.tvHigh.setText(format.format(stock.getHighPrice()));
        holder.tvLow.setText(format.format(stock.getLowPrice()));
        holder.tvLdcp.setText(format.format(stock.getAvgPrice()));

        // A positive change is shown with a leading plus in green, with the green arrow. Zero or a
        // negative change falls to the red branch with the red arrow, where any minus sign comes
        // from the formatter itself, so a change of exactly 0 shows red with no sign.
        if (stock.getChange() > 0) {
            holder.tvChange.setText(plus + format.format(stock.getChange()));

            holder.tvChangePercent.setText("(" + plus + format.format(stock.getChangePercentage()) + "%)");

            holder.tvChange.setTextColor(holder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_green));
            holder.tvChangePercent.setTextColor(holder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_green));

            holder.ivArrow.setImageResource(R.mipmap.green2);
        } else {

            holder.tvChange.setText(format.format(stock.getChange()) + "");
            holder.tvChange.setTextColor(holder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_red));

            holder.tvChangePercent.setText("(" + format.format(stock.getChangePercentage()) + "%)");
            holder.tvChangePercent.setTextColor(holder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_red));

            holder.ivArrow.setImageResource(R.mipmap.red2);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    private Stock getItem(int position) {
        return list.get(position);
    }

    public class StockHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvSymbol;
        public TextView tvName;
        public TextView tvClosePrice;
        public TextView tvVolume;
        public TextView tvLow;
        public TextView tvHigh;
        public TextView tvLdcp;
        public TextView tvChange;
        public TextView tvChangePercent;
        public ImageView ivArrow;
        public ImageView ivOptions;


        public StockHolder(View view) {
            super(view);
            tvSymbol = view.findViewById(R.id.tvSymbol);
            tvName = view.findViewById(R.id.tvName);
            tvClosePrice = view.findViewById(R.id.tvClosePrice);
            tvVolume = view.findViewById(R.id.tvVolume);
            tvLow = view.findViewById(R.id.tvLow);
            tvHigh = view.findViewById(R.id.tvHigh);
            tvLdcp = view.findViewById(R.id.tvLdcp);

            tvChange = view.findViewById(R.id.tvChange);

            tvChangePercent = view.findViewById(R.id.tvChangePercent);

            ivArrow = view.findViewById(R.id.ivArrow);

            ivOptions = view.findViewById(R.id.ivOptions);
            // The options icon is always shown as a delete icon, set here in code for every row.
            ivOptions.setImageResource(R.mipmap.ic_delete_white_24dp);

            view.setOnClickListener(this);
            ivOptions.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are split by view id. The options icon asks for removal, and any other click
            // comes from the row and opens the snapshot.
            int id = v.getId();
            if (id == R.id.ivOptions) {
                // Without a RemoveCallback on the context the delete tap does nothing. Only the
                // position is passed, leaving both the list change and the adapter notification to
                // the callback.
                if (context instanceof RemoveCallback) {
                    ((RemoveCallback) context).onRemove(getAdapterPosition());
                }
            } else {
                Intent intent = new Intent(context, SnapshotActivity.class);
                intent.putExtra("Key", list.get(getAdapterPosition()).getSymbol());
                context.startActivity(intent);
            }
        }
    }
}
