package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.mivevex.scstock.Models.Stock;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    List<Stock> list;
    /**
     * getItem reads names from list, and getCount counts the same list, not the ArrayAdapter's own
     * items, which this constructor leaves empty.
     */
    public SpinnerAdapter(@NonNull Context context, int resource, List<Stock> list) {
        super(context, resource);
        this.list=list;
    }

    @Override
    public String getItem(int position) {
        return list.get(position).getName();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
}
