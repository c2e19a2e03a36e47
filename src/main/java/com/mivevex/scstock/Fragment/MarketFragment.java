/*
 * Lists the markets stored in RealmDataModel and reloads them when a sync reports success.
 * showMarkets runs once when the view is created and again from onSynced, while onAttach keeps the
 * host activity as a Callback.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.MarketAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.SyncCallback;
import com.mivevex.scstock.Dialog.Callback;
import com.mivevex.scstock.Models.MarketModel;
import com.mivevex.scstock.R;

import java.util.List;

public class MarketFragment extends Fragment implements SyncCallback{
    RecyclerView rvList;
    List<MarketModel> list;
    Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_market,container,false);
        rvList=v.findViewById(R.id.rvList);
        LinearLayoutManager llm=new LinearLayoutManager(getContext());
        rvList.setLayoutManager(llm);
        showMarkets();
        return v;
    }

    private void showMarkets()
    {
        list = RealmDataModel.getMarketList();
        // When storage returns null, the adapter already set, if any, stays in place.
        if (list!=null) {
            MarketAdapter adapter = new MarketAdapter(list,getActivity());
            rvList.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callback; any other host makes this cast throw
        // ClassCastException.
        this.callback=(Callback) activity;
    }

    @Override
    public void onSynced(boolean isSuccess) {
        // A failed sync leaves the current list unchanged.
        if (isSuccess)
          showMarkets();
    }

    @Override
    public void onNetworkFail() {

    }
}
