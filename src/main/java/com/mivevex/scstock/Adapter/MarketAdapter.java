/*
 * Renders market index rows from MarketModel, whose numeric fields are parsed from strings on
 * every bind. For each row it derives the percent change, chooses an arrow and colour by the sign
 * of the net change, shortens high, low and previous close above a threshold with
 * CommonHelper.scientificFormat, and shows volume in millions. Tapping a row opens
 * MarketDetailActivity with the index code as "Key".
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

import com.mivevex.scstock.Activity.MarketDetailActivity;
import com.mivevex.scstock.Models.MarketModel;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketHolder>{

    List<MarketModel> list;
    DecimalFormat format;
    Context context;
    /**
     * High, low and previous close above this value are shown through scientificFormat with 0 as
     * its second argument, and values at or below it use the plain formatter.
     */
    int limit = 100000;
    int million = 1000000;
    /**
     * This constructor leaves context null, but binding reads colours through context, so rows can
     * only be bound when the adapter is built with the two-argument constructor.
     */
    public MarketAdapter( List<MarketModel> items) {
        list = items;
        format = CommonHelper.getFormatter();
    }
    public MarketAdapter( List<MarketModel> items,Context context) {
        list = items;
        format = CommonHelper.getFormatter();
        this.context = context;
    }

    @NonNull
    @Override
    public MarketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_row_item_layout,parent,false);
        return new MarketHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHolder holder, int position) {
        MarketModel model = list.get(position);
        holder.tvMarketName.setText(model.getIndexCode());
        holder.tvCurrentIndex.setText(format.format(Float.valueOf(model.getCurrentIndex())));

        // Each string field must parse as a number, since Float.valueOf and Double.valueOf throw
        // NumberFormatException otherwise.
        float change = Float.valueOf(model.getNetChange());
        holder.tvChange.setText(format.format(Float.valueOf(model.getNetChange())));
        // The previous level is derived as current minus net change, and the percent is change
        // divided by that level, times 100. For example, current 105 and change 5 give 5 / 100 *
        // 100 = 5, shown as " (5%)". If the current level equals the change, the float division
        // yields Infinity or NaN rather than throwing.
        float percent = (Float.valueOf(model.getNetChange()))/(Float.valueOf(model.getCurrentIndex())-Float.valueOf(model.getNetChange()))*100;
        holder.tvChangePercent.setText(" ("+format.format(percent)+"%)");
        // A zero change counts as up and gets the green arrow and colour.
        if(change < 0){
            holder.ivArrow.setImageResource(R.mipmap.red2);
            holder.tvChange.setTextColor(context.getResources().getColor(R.color.text_color_red));
            holder.tvChangePercent.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }else{
            holder.ivArrow.setImageResource(R.mipmap.green2);
            holder.tvChange.setTextColor(context.getResources().getColor(R.color.green_mat));
            holder.tvChangePercent.setTextColor(context.getResources().getColor(R.color.green_mat));
        }

        holder.tvHigh.setText((Double.valueOf(model.getHighIndex())>limit)?
                CommonHelper.scientificFormat(Double.valueOf(model.getHighIndex()),0):
                format.format(Double.valueOf(model.getHighIndex())));
        holder.tvLow.setText((Double.valueOf(model.getLowIndex())>limit)?
                CommonHelper.scientificFormat(Double.valueOf(model.getLowIndex()),0):
                format.format(Double.valueOf(model.getLowIndex())));
        // The raw volume is divided by a million before formatting. For example, 2500000 becomes
        // 2.5 with the " M" suffix.
        holder.tvVolume.setText(format.format(Double.valueOf(model.getVolumeTraded())/million)+" M");
        holder.tvPrevious.setText((Double.valueOf(model.getPreClose())>limit)?
                CommonHelper.scientificFormat(Double.valueOf(model.getPreClose()),0):
                ""+format.format(model.getPreClose()));
    }

    @Override
    public int getItemCount() {
        if(list != null)
            return list.size();
        return 0;
    }



    public class MarketHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvMarketName,tvCurrentIndex,tvChange,tvChangePercent,tvVolume,tvHigh,tvLow,tvPrevious;
        ImageView ivArrow;

        public MarketHolder(@NonNull View itemView) {
            super(itemView);

            tvMarketName = itemView.findViewById(R.id.tvMarketName);
            tvCurrentIndex = itemView.findViewById(R.id.tvCurrentIndex);
            tvChange = itemView.findViewById(R.id.tvChange);
            tvChangePercent = itemView.findViewById(R.id.tvChangePercent);
            tvVolume = itemView.findViewById(R.id.tvVolume);
            tvHigh = itemView.findViewById(R.id.tvHigh);
            tvLow = itemView.findViewById(R.id.tvLow);
            tvPrevious = itemView.findViewById(R.id.tvPrevious);
            ivArrow = itemView.findViewById(R.id.ivArrow);

            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The tapped row's index code is looked up again from the list at the holder's current
            // adapter position.
            Intent intent = new Intent(v.getContext(), MarketDetailActivity.class);
            intent.putExtra("Key",list.get(getAdapterPosition()).getIndexCode());
            v.getContext().startActivity(intent);
        }
    }
}
