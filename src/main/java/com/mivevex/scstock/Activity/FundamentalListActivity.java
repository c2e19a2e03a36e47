/*
 * Shows a table of fundamental figures for the key passed in the "Key" extra. onCreate sets up the
 * list and the title, then calls getFundamentalItems, which posts a TempJsonRequest through
 * RestClient behind a progress dialog. On success, the response's "d" array goes to generateList.
 * It builds a header from the first object's keys and one row of string values per object, in the
 * same column order. showHeader then fills the three header views, and showList binds the rows
 * through a new FundamentalListItemAdapter. Network and parse failures only show a "No list found"
 * toast.
 */
package com.mivevex.scstock.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.FundamentalListItemAdapter;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.RestClient;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FundamentalListActivity extends AppCompatActivity {
        RecyclerView recView;
        /**
         * Rows of cell strings, one inner list per JSON object, with cells ordered like the header
         * list built in generateList.
         */
        List<List<String>> list;
        FundamentalListItemAdapter adapter;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fundamental_list);
            recView = findViewById(R.id.recView);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recView.setLayoutManager(manager);
    
            setSupportActionBar(findViewById(R.id.toolbar));

            tv1 = findViewById(R.id.tv1);
            tv2 = findViewById(R.id.tv2);
            tv3 = findViewById(R.id.tv3);
    
            // Without a non-null "Key" extra no request is sent, and the screen stays empty with
            // the layout's default title.
            if (getIntent().hasExtra("Key")) {
                String key = getIntent().getStringExtra("Key");
                if (key != null) {
                    getFundamentalItems(key);
                    getSupportActionBar().setTitle(key);
                }
            }
        }

    /**
     * Only the first three header names are shown, and absent ones show "N/A"; underscores become
     * spaces, so ["symbol", "eps", "company_name"] reads "symbol", "eps", "company name".
     */
    private void showHeader(List<String> list) {
        tv1.setText(list.size() > 0 ? list.get(0).replace("_", " ") : "N/A");
        tv2.setText(list.size() > 1 ? list.get(1).replace("_", " ") : "N/A");
        tv3.setText(list.size() > 2 ? list.get(2).replace("_", " ") : "N/A");
    }

    private void showList() {
            // A new adapter is made on each call; if generateList got no rows, list keeps its
            // earlier value, which is null before the first load.
            adapter = new FundamentalListItemAdapter(list, this);
            adapter.notifyDataSetChanged();
            recView.setAdapter(adapter);
        }
    
        private void generateList(JSONArray array) {
            try {
                // A null or empty array leaves both list and the header untouched.
                if (array != null && array.length() > 0) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Clearing reuses the same list object, so rows from an earlier load are
                    // dropped rather than appended to.
                    list.clear();
                     Iterator<String> iterator = array.getJSONObject(0).keys();
                     List<String> headerList= new ArrayList<>();
                    String headerLast = "";
                     // the "company_name" column is moved to the end of the header
                     while (iterator.hasNext()) {
                         String next = iterator.next();
                         if(!next.equals("company_name"))
                         headerList.add(next);
                     else
                             headerLast = next;
                     }
                    // headerLast is added even when no key matched, so the header always ends with
                    // one extra entry. Example: keys symbol, company_name, eps give the order
                    // symbol, eps, company_name.
                    headerList.add(headerLast);
                     showHeader(headerList);
                    for (int i = 0; i < array.length(); i++) {
                        List<String> values = new ArrayList<>();
                        JSONObject object = array.getJSONObject(i);
                        for (int j = 0; j < headerList.size(); j++) {
                            // optString yields an empty string instead of throwing when an object
                            // lacks a key the first object had, so every row has as many cells as
                            // the header.
                            values.add(object.optString(headerList.get(j)));
                        }
                        list.add(values);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    
        private void getFundamentalItems(String key) {
            // The dialog is dismissed first in both callbacks, so a parse error still removes it.
            final ProgressDialog dialog = ProgressDialog.show(this, "Getting list", "Please wait");
            RestClient.getApi().GetFundamentals(new TempJsonRequest(key), new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    try {
                        dialog.dismiss();
                        // The Gson tree is turned back into text and parsed again with org.json so
                        // it can be read as a JSONObject.
                        JSONObject tempJsonObject = new JSONObject(jsonElement.toString());
                        // This throws if "d" is absent or not an array. In that case no list is
                        // shown and the failure's message is.
                        JSONArray array = tempJsonObject.getJSONArray("d");
                        generateList(array);
                        showList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_SHORT).show();
                    }
                }
    
                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "No list found", Toast.LENGTH_SHORT).show();
                }
            });
        }
    
    }
