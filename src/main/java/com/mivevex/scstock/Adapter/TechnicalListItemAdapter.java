/*
 * Lists technical readings, one row per List<String>, all bound through setItems. The last string
 * goes to the bottom text. The first three strings fill tv1 to tv3, and the fourth is formatted
 * into tv4, with "N/A" wherever the list is too short. tv2 and tv3 are coloured by buy or sell
 * wording. Tapping a row opens SnapshotActivity with the row's first string passed as the "Key"
 * extra.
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

public class TechnicalListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String NA = "N/A";
    int HEADING_VIEW=0,NORMAL_VIEW=1;
    List<List<String>> list;
    Context context;
    /**
     * Rows are bound only when this is 1, 2 or 3. All three call the same setItems.
     */
    int viewType;

    private final DecimalFormat format;

    public TechnicalListItemAdapter(List<List<String>> list, int viewType,Context context) {
        this.list = list;
        this.context=context;
        this.viewType=viewType;
        format=CommonHelper.getFormatter();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        if (itemViewType==HEADING_VIEW){
            View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.technical_list_item_1,viewGroup,false);
            return new HeadingHolder(view);
        }
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.technical_list_item_1,viewGroup,false);

        return new TechnicalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because getItemViewType returns NORMAL_VIEW for every position, so
        // onCreateViewHolder always builds a TechnicalHolder.
        TechnicalHolder holder=(TechnicalHolder)viewHolder;
        if (viewType == 1)
            setItems(holder,position);
        else if (viewType == 2)
            setItems(holder,position);
        else if (viewType == 3)
            setItems(holder,position);

    }

    /**
     * Each row list must be non-empty, or reading the last element throws. The size tests keep the
     * last element out of tv1 to tv4. For example, ["ABC","Sell","Daily"] gives bottom "Daily",
     * tv1 "ABC", tv2 "Sell" in red, and "N/A" in tv3 and tv4. With five strings,
     * ["ABC","Buy","Neutral","1234.5","Daily"], tv2 turns green, tv3 is black and tv4 shows
     * getNumberText("1234.5").
     */
    private void setItems(TechnicalHolder holder, int position) {
        List<String> itemList=list.get(position);
        holder.tvBottomText.setText(itemList.get(itemList.size()-1));
        holder.tv1.setText(itemList.size()>1? itemList.get(0):NA);
        String tv2Text=itemList.size()>2? itemList.get(1):NA;
        holder.tv2.setText(tv2Text);
        setColor(holder.tv2,tv2Text);
        String tv3Text=itemList.size()>3? itemList.get(2):NA;
        holder.tv3.setText(tv3Text);
        setColor(holder.tv3,tv3Text);
        String tv4Text=itemList.size()>4? itemList.get(3):NA;
        // "N/A" is shown as it is. Only real values go through getNumberText.
        holder.tv4.setText(tv4Text.equals(NA)? tv4Text:CommonHelper.getNumberText(tv4Text));
    }

    /**
     * Case-insensitive. "sell" is checked first, so text containing both words turns red. Text
     * with neither is black, as a recycled row may still hold a red or green colour.
     */
    private void setColor(TextView textView,String text) {
        if (text.toLowerCase().contains("sell"))
            textView.setTextColor(context.getResources().getColor(R.color.text_color_red));
        else if (text.toLowerCase().contains("buy"))
            textView.setTextColor(context.getResources().getColor(R.color.text_color_green));
        else
            textView.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public int getItemCount() {
        return list!=null? list.size():0;
    }

    public class HeadingHolder extends RecyclerView.ViewHolder{
        public TextView tv1,tv2,tv3,tv4;
        public HeadingHolder(@NonNull View itemView) {
            super(itemView);
            tv1=itemView.findViewById(R.id.tv1);
            tv2=itemView.findViewById(R.id.tv2);
            tv3=itemView.findViewById(R.id.tv3);
            tv4=itemView.findViewById(R.id.tv4);
        }

    }

    public class TechnicalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv1,tv2,tv3,tv4,tvBottomText;
        public TechnicalHolder(@NonNull View itemView) {
            super(itemView);
            tv1=itemView.findViewById(R.id.tv1);
            tv2=itemView.findViewById(R.id.tv2);
            tv3=itemView.findViewById(R.id.tv3);
            tv4=itemView.findViewById(R.id.tv4);
            tvBottomText=itemView.findViewById(R.id.tvBottomText);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only a row with at least one string opens the snapshot. The key is index 0 even when
            // tv1 shows "N/A" because the list holds just one string.
            List<String> itemlist=list.get(getAdapterPosition());
            if (itemlist!=null && itemlist.size()>0){
                String stockKey=itemlist.get(0);
                Intent intent=new Intent(context, SnapshotActivity.class);
                intent.putExtra("Key",stockKey);
                context.startActivity(intent);

            }
        }
    }
}
