/*
 * Shows rows of strings in a RecyclerView, each row a list whose last element is the bottom
 * caption and whose earlier elements fill up to three value columns. The second and third columns
 * are coloured by whether their text contains "sell" or "buy". Tapping a row opens
 * SnapshotActivity with the row's first element as the "Key" extra. The adapter keeps the caller's
 * list by reference, so the holders read whatever that list holds when they bind or are clicked.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class FundamentalListItemAdapter extends RecyclerView.Adapter<FundamentalListItemAdapter.FundamentalHolder> {

    Context context;
    List<List<String>> list;
    private final DecimalFormat format;

    public FundamentalListItemAdapter(List<List<String>> list, Context context){
        this.list = list;
        this.context = context;
        format = CommonHelper.getFormatter();
    }

    @NonNull
    @Override
    public FundamentalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundamental_list_item_view,parent,false);
        return new FundamentalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundamentalHolder holder, int position) {
        setItems(holder, position);
    }

    private void setItems(FundamentalHolder holder, int position) {
        List<String> row = list.get(position);
        // A row needs at least one element, because the last element always becomes the bottom
        // text and get(size - 1) on an empty row throws.
        holder.tvBottomText.setText(row.get(row.size() - 1));

        // A column at index i is filled only when the row has more than i + 1 elements, so the
        // last element never shows in a column. For example, a row [a, b, c] shows tv1 = a, tv2 =
        // b, tv3 = "N/A" and bottom = c.
        holder.tv1.setText(row.size() > 1 ? row.get(0) : "N/A");
        String value2 = row.size() > 2 ? row.get(1) : "N/A";
        holder.tv2.setText(value2);
        setColor(holder.tv2,value2);

        // The third value passes through CommonHelper.getNumberText before it is shown and
        // coloured. A "N/A" placeholder falls through to black in setColor.
        String value3 = (row.size() > 3 ? CommonHelper.getNumberText(row.get(2)) : "N/A");
        holder.tv3.setText(value3);
        setColor(holder.tv3,value3);
    }
    /**
     * "sell" is tested first, so a value containing both words turns red. When neither word
     * appears, the text is black, as a recycled row may still hold a red or green colour.
     */
    private void setColor(TextView tv,String value){
        if(value.toLowerCase().contains("sell"))
            tv.setTextColor(context.getResources().getColor(R.color.text_color_red));
        else if(value.toLowerCase().contains("buy"))
            tv.setTextColor(context.getResources().getColor(R.color.text_color_green));
        else
            tv.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows.
        if(list != null)
            return list.size();
        return 0;
    }

    public class FundamentalHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tv1 , tv2,tv3,tvBottomText;

        public FundamentalHolder(@NonNull View itemView) {
            super(itemView);

            tvBottomText = itemView.findViewById(R.id.tvBottomText);
            tv1 = itemView.findViewById(R.id.tv1);
            tv3 = itemView.findViewById(R.id.tv3);
            tv2 = itemView.findViewById(R.id.tv2);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           // The first element is the same value shown in tv1 and becomes the snapshot key. Null
           // or empty rows are ignored on tap.
           List<String> row =  list.get(getAdapterPosition());
           if(row!= null && row.size() > 0){
               String key = row.get(0);
               Intent intent = new Intent(context, SnapshotActivity.class);
               intent.putExtra("Key",key);
               context.startActivity(intent);
           }
        }

    }
}
