/*
 * Shows technical data in a RecyclerView through FundamentalAdapter. When a network is available
 * it loads the data from the server; otherwise it uses the copy StoreData keeps on the device. A
 * successful fetch replaces the list, redraws it and saves it as the new stored copy. The context
 * field, set in onAttach, feeds the layout manager, adapters, toasts and storage calls.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.FundamentalAdapter;
import com.mivevex.scstock.Database.StoreData;
import com.mivevex.scstock.Models.Technical;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Service.RestClient;
import com.mivevex.scstock.Utils.CommonHelper;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TechnicalFragment extends Fragment {
    List<Technical> list;
    RecyclerView recView;
    /**
     * Assigned only in onAttach, which runs before onCreateView reads it.
     */
    Context context;
    FundamentalAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fundamental, container, false);

        recView = view.findViewById(R.id.recView);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recView.setLayoutManager(llm);

        // Starts with whatever list holds, which is null on first creation, so the view has an
        // adapter before any data arrives.
        adapter = new FundamentalAdapter(list, context);
        adapter.notifyDataSetChanged();

        recView.setAdapter(adapter);

        // Offline, falls back to the stored list; if none is stored, a toast is shown and showList
        // is not called.
        if (CommonHelper.isNetworkAvailable(context)) {
            getTechnicals();
        } else {
            List<Technical> list = StoreData.getTechnicals(context);
            if (list != null) {
                this.list = list;
                showList();
            } else {
                Toast.makeText(context, "No Fundamental found", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    private void showList() {

        // Builds a new adapter around the current list instead of updating the old one, so each
        // load replaces the adapter.
        adapter = new FundamentalAdapter(list, context);
        adapter.notifyDataSetChanged();
        recView.setAdapter(adapter);

    }


    private void getTechnicals() {

        RestClient.getApi().GetTechnicals(new TempJsonRequest("Technicals"), new Callback<JsonElement>() {

            @Override
            public void success(JsonElement jsons, Response response) {

                try {

                    // The response is expected to be an object with an array under "d", which is
                    // parsed into Technical items. A JSONException shows the failure's message.
                    List<Technical> list = (List<Technical>) JsonUtility.getObjectFromString(new JSONObject(jsons.toString()).getJSONArray("d").toString(), new TypeToken<List<Technical>>() {
                    }.getType());
                    if (list != null) {
                        TechnicalFragment.this.list = list;
                        showList();
                        // Saved only after parsing succeeds with a non-null list, so an unparsable
                        // response leaves the stored copy as it was.
                        StoreData.saveTechnicals(context, list);
                    } else {
                        Toast.makeText(context, "No Technical Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "No list found", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void failure(RetrofitError e) {
                // Network and HTTP failures show the same message as a parse failure.
                Toast.makeText(context, "No list found", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }
}
