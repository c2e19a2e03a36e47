/*
 * Shows market fundamentals in a vertical RecyclerView. onCreateView sets up the list and
 * immediately requests "Fundamentals" from the REST API. On success, the "d" array of the response
 * is mapped with Gson into Fundamental objects, which replace list, are shown through a new
 * adapter and are saved with StoreData. A null result or a failed request shows a toast instead.
 * The context saved in onAttach is used for the layout manager, adapters, toasts and storage.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.FundamentalAdapter;
import com.mivevex.scstock.Database.StoreData;
import com.mivevex.scstock.Models.Fundamental;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Service.RestClient;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FundamentalFragment extends Fragment {

    private Context context;
    List<Fundamental> list;
    RecyclerView recView;
    FundamentalAdapter adapter;

    public FundamentalFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fundamental, container, false);
        recView = view.findViewById(R.id.recView);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(manager);
        // On first creation this adapter is built over list while it is still null, before any
        // response arrives.
        adapter = new FundamentalAdapter(list, context);
        adapter.notifyDataSetChanged();
        recView.setAdapter(adapter);
        getFundamentals();
        return view;
    }

    private void showList() {
        // Builds a new adapter around the latest list and swaps it in, instead of updating the old
        // one.
        adapter = new FundamentalAdapter(list, context);
        adapter.notifyDataSetChanged();
        recView.setAdapter(adapter);
    }

    private void getFundamentals() {
        RestClient.getApi().GetFundamentals(new TempJsonRequest("Fundamentals"), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonElement.toString());
                    JSONArray array = jsonObject.getJSONArray("d");
                    // The TypeToken carries the generic type List<Fundamental> so Gson can build
                    // typed elements from the array.
                    Type type = new TypeToken<List<Fundamental>>() {
                    }.getType();
                    List<Fundamental> fundamentalList = (List<Fundamental>) JsonUtility.getObjectFromString(array.toString(), type);
                    if (fundamentalList != null) {
                        list = fundamentalList;
                        showList();
                        // Saved only after a successful mapping, so a null result leaves stored
                        // data untouched.
                        StoreData.saveFundamentals(context, fundamentalList);
                    } else {
                        Toast.makeText(context, "No Fundamental Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response without a "d" array, or with malformed JSON, is only logged and
                    // the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "No list found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        this.context = context;
    }
}
