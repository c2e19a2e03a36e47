/*
 * Fragment that fetches announcements from the REST API and shows them in a vertical RecyclerView
 * through FundamentalAdapter. onCreateView sets up the list and starts the request. The Retrofit
 * callback parses the "d" array of the response object into Announcement items, stores them in a
 * field and attaches a new adapter. The context used for the toasts, the layout manager and the
 * adapter is the activity passed to onAttach.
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
import com.mivevex.scstock.Models.Announcement;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Service.RestClient;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnnouncementFragment extends Fragment {
    /**
     * Assigned in onAttach, which runs before onCreateView, so it is already set when the layout
     * manager is built.
     */
    private Context context;
    RecyclerView recView;
    FundamentalAdapter adapter;

    public AnnouncementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_announcement, container, false);
        recView = v.findViewById(R.id.recView);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(manager);
        getAnnouncements();
        return v;
    }

    List<Announcement> list;

    private void getAnnouncements() {
        // The request body is a TempJsonRequest built from "bm"; the result arrives later through
        // the Retrofit callback.
        RestClient.getApi().GetAnnouncements(new TempJsonRequest("bm"), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    // The response is parsed as a JSONObject only to extract the "d" array, which
                    // is turned back into a string so JsonUtility can parse it with the TypeToken
                    // list type.
                    JSONObject resObj = new JSONObject(jsonElement.toString());
                    List<Announcement> list1 = (List<Announcement>) JsonUtility.getObjectFromString(resObj.getJSONArray("d").toString(), new TypeToken<List<Announcement>>() {
                    }.getType());
                    // A null parse result shows a toast, but an empty list is still shown. A
                    // missing "d" key throws JSONException, which is only logged, so the list
                    // stays blank.
                    if (list1 != null) {
                        list = list1;
                        showList();
                    } else
                        Toast.makeText(context, "No Announcement Found", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any network or HTTP failure only shows a toast.
                Toast.makeText(context, "No list found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showList() {
        // A new adapter replaces any earlier one on each successful response.
        adapter = new FundamentalAdapter(list, context);
        adapter.notifyDataSetChanged();
        recView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the request callbacks and the adapter, which run after this point.
        context = activity;
    }
}
