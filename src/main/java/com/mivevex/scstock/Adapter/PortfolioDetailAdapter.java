/*
 * Shows the buy transactions of one holding as rows of date, price per share, share count and
 * total cost, and lets each row be deleted. Binding reads each PortfolioTransactionItem straight
 * from the list handed to the constructor. The delete tap removes the item from that same list
 * object, so the caller's list shrinks along with the view. When the context implements
 * PortfolioAddRemoveListener, it hears of each deletion through onSell before the row goes.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Dialog.PortfolioAddRemoveListener;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class PortfolioDetailAdapter extends RecyclerView.Adapter<PortfolioDetailAdapter.DetailHolder> {

    Context context;

    List<PortfolioTransactionItem> list;

    private final DecimalFormat format;

    public PortfolioDetailAdapter(Context context, List<PortfolioTransactionItem> list) {
        this.context = context;
        this.list = list;
        this.format = CommonHelper.getFormatter();
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.portfolio_detail_item, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        PortfolioTransactionItem item = list.get(position);
        holder.tvDate.setText(item.getPurchaseDate());
        holder.tvPrice.setText(format.format(item.getPurchaseCost()) + "");
        holder.tvShares.setText(format.format(item.getNoOfShares()) + "");
        // Row value is cost times shares, e.g. a cost of 12.5 on 40 shares gives 500, then shown
        // through the shared formatter.
        holder.tvValue.setText(format.format(item.getPurchaseCost() * item.getNoOfShares()) + "");
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return list != null ? list.size() : 0;
    }

    class DetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate;
        TextView tvPrice;
        TextView tvShares;
        TextView tvValue;

        ImageView ivDelete;

        public DetailHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvCreatedDate);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvShares = view.findViewById(R.id.tvShares);
            tvValue = view.findViewById(R.id.tvValue);

            ivDelete = view.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A second tap while the row is being removed has no position, and is ignored.
            if (id == R.id.ivDelete && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The listener is told first, while the position still names the deleted
                // transaction; after list.remove the same index would point at the next one.
                // Without a listener the row is only dropped locally.
                if(context instanceof PortfolioAddRemoveListener){
                    ((PortfolioAddRemoveListener)context).onSell(null, list.get(getAdapterPosition()));
                }
                list.remove(getAdapterPosition());
                // getAdapterPosition is read before the adapter is notified, so it still returns
                // the index of the row just removed from the list.
                notifyItemRemoved(getAdapterPosition());
                Toast.makeText(context, "item removed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
