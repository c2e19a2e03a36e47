/*
 * Shows the user's saved live-market symbols as a list of stocks, or a placeholder text when there
 * are none. The list of LiveMarket records read from RealmDataModel is the shared state. showList
 * turns its symbols into Stock rows. The add button opens a SearchFragment whose onAdd callback
 * saves and appends a new symbol, and onRemove deletes a row's symbol from storage and from the
 * list before redrawing.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.LiveMarketAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.LiveMarket;
import com.mivevex.scstock.Models.RemoveCallback;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class LiveMarketFragment extends BaseFragment implements AddListCallback, RemoveCallback {
    private Context context;
    RecyclerView rvList;
    TextView tvReplacer;
    LinearLayoutManager llm;
    List<LiveMarket> marketList;
    List<Stock> stockList;
    private LiveMarketAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_live_market,container,false);
        rvList=v.findViewById(R.id.rvList);
        tvReplacer=v.findViewById(R.id.tvReplacer);
        llm = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(llm);
        FloatingActionButton fabAdd = v.findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search dialog receives the live-market type under "Key" and this fragment as
                // its add callback, so a chosen stock comes back through onAdd.
                SearchFragment fragment=new SearchFragment();
                Bundle bundle=new Bundle();
                bundle.putSerializable("Key", Type.LiveMarket);
                fragment.setArguments(bundle);
                fragment.setAddListCallback(LiveMarketFragment.this);
                fragment.show(getFragmentManager(),"fsdf");
            }
        });

        marketList= RealmDataModel.getLiveMarkets();
        // A null result shows the placeholder; an empty but non-null list still goes to showList
        // with an empty adapter.
        if (marketList!=null)
            showList();
        else
            showReplacer();
        isTimerOn=true;
        return v;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
    }

    private void showReplacer()
    {
        tvReplacer.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    /**
     * Rows are re-read from storage for the current symbols and a new adapter is built on every
     * call, so any change to marketList appears once this runs.
     */
    private void showList()
    {
        rvList.setVisibility(View.VISIBLE);
        tvReplacer.setVisibility(View.GONE);
        stockList= RealmDataModel.getStockList(getStockIds());
        adapter =new LiveMarketAdapter(context,this,stockList);
        rvList.setAdapter(adapter);
    }

    /**
     * Returns the symbols in marketList order, or null when marketList is null.
     */
    private String[] getStockIds() {
        if (marketList!=null)
        {
            String [] ids = new String[marketList.size()];
            for (int i=0;i<marketList.size();i++)
                ids[i] = marketList.get(i).getSymbol();
            return ids;
        }
        return null;
    }

    @Override
    public void onAdd(String stockId, String name) {
        LiveMarket liveMarket = new LiveMarket(stockId);
        RealmDataModel.saveLiveMarket(liveMarket);
        // The record is saved first, then appended in memory so the list matches storage without a
        // new query.
        marketList.add(liveMarket);
        showList();
        Log.d("live ","on Added is called");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRemove(int position) {
        // position indexes stockList, the rows on screen, whose order need not match marketList,
        // so the matching record is found by symbol.
        Stock stock=stockList.get(position);
        int index = getLiveMarketIndexBySymbol(marketList,stock.getSymbol());
        // An unknown symbol gives -1 and nothing is deleted; the in-memory record is dropped only
        // if the storage delete reports success.
        if (index!=-1)
        if (RealmDataModel.deleteLiveMarket(marketList.get(index)))
        {
            marketList.remove(index);
            Toast.makeText(context," Market has been removed",Toast.LENGTH_SHORT).show();
        }
        // The view is redrawn whether or not anything was removed.
        if (marketList==null || marketList.size()<=0)
            showReplacer();
        else
            showList();
    }

    /**
     * Linear scan returning the index of the first record whose symbol equals the given one, or
     * -1; each stored symbol must be non-null since equals is called on it.
     */
    private int getLiveMarketIndexBySymbol(List<LiveMarket> marketList, String symbol) {
        for (int i=0;i<marketList.size();i++)
            if (marketList.get(i).getSymbol().equals(symbol))
                return i;
        return -1;
    }

    public void updateList()
    {
        showList();
    }

    @Override
    public void onSuccess(String tag, Object o) {
        // The rows are rebuilt before the base class handles the result.
        updateList();
        super.onSuccess(tag, o);
    }

    @Override
    public void onFailure(String tag, Exception ex) {
        super.onFailure(tag, ex);
    }
}
