/*
 * Shows a four-column table for one technical, named by the "Key" extra; the "type" extra is
 * handed to the row adapter. getTechnicalItems posts the request, and on success generateList
 * turns the "d" array into a header and rows in the shared list field. showList then attaches a
 * new adapter, and the rows are saved to offline storage through StoreData. A network failure or a
 * malformed body clears the progress dialog and shows "No list found".
 */
package com.mivevex.scstock.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.TechnicalListItemAdapter;
import com.mivevex.scstock.Database.StoreData;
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

public class TechnicalListActivity extends AppCompatActivity {
    RecyclerView recView;
    TechnicalListItemAdapter adapter;
    /**
     * Rows of the table, each a list of cell strings in the same column order as the header; null
     * until the first response with a non-empty array.
     */
    List<List<String>> list;
    TextView tv1, tv2, tv3, tv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_list);

        recView = findViewById(R.id.recView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recView.setLayoutManager(manager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        // The screen loads only when both extras are present; getIntExtra falls back to 1 only if
        // "type" is not stored as an int.
        if (getIntent().hasExtra("Key") && getIntent().hasExtra("type")) {
            String key = getIntent().getStringExtra("Key");
            int type = getIntent().getIntExtra("type", 1);
            if (key != null) {
                getTechnicalItems(key, type);
                // getSupportActionBar is non-null here because the toolbar was installed as the
                // action bar above.
                getSupportActionBar().setTitle(key);
            }
        }
    }

    /**
     * Fills at most four labels, turning underscores into spaces and using "N/A" for missing
     * columns; columns past the fourth get no header label. Example: ["rsi", "macd_signal",
     * "company_name"] gives "rsi", "macd signal", "company name", "N/A".
     */
    private void showHeader(List<String> list) {

        tv1.setText((list.size() > 0) ? list.get(0).replace("_", " ") : "N/A");
        tv2.setText((list.size() > 1) ? list.get(1).replace("_", " ") : "N/A");
        tv3.setText((list.size() > 2) ? list.get(2).replace("_", " ") : "N/A");
        tv4.setText((list.size() > 3) ? list.get(3).replace("_", " ") : "N/A");

    }

    private void showList(int type) {

        adapter = new TechnicalListItemAdapter(list, type, this);
        adapter.notifyDataSetChanged();
        recView.setAdapter(adapter);

    }

    private void getTechnicalItems(final String technical, final int type) {

        // The dialog is shown before the call, and each callback path dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, "Getting list", "Please wait");

        RestClient.getApi().GetTechnicals(new TempJsonRequest(technical), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {

                try {

                    // The dialog is dismissed before parsing, so a JSONException below still
                    // clears it.
                    dialog.dismiss();

                    // The body must be an object with a "d" array; if "d" is missing, a
                    // JSONException is thrown and caught below, which shows the toast.
                    JSONArray array = new JSONObject(jsonElement.toString()).getJSONArray("d");

                    // generateList must run before showList, because showList hands the list field
                    // to the adapter; an empty array leaves that field as it was.
                    generateList(array);
                    showList(type);
                    //saving to offline storage
                    StoreData.saveTechnicalListItems(TechnicalListActivity.this, technical, list);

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

    /**
     * Builds the header from the first object's keys and fills one row per object; a JSONException
     * part way through leaves the rows added so far in place.
     */
    private void generateList(JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() > 0) {

                //creating list
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The existing list is reused and emptied, so rows from an earlier load do not
                // pile up.
                list.clear(); // clear before add, used in refresh case

                //creating column and attaching header
                JSONObject object = jsonArray.getJSONObject(0);
                // Columns follow the key order of the first object only; keys that appear only in
                // later objects are never shown.
                Iterator<String> keys = object.keys();

                String companyName = "";
                List<String> headerList = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // company_name is moved to the last column. Example: keys company_name, rsi,
                    // macd give the header [rsi, macd, company_name]. If the key is absent, an
                    // empty name is appended, so every row ends with an empty cell.
                    if (!key.equals("company_name")) {
                        headerList.add(key);
                    } else {
                        companyName = key;
                    }
                }
                headerList.add(companyName);
                showHeader(headerList);

                //adding values of each column in each row
                for (int i = 0; i < jsonArray.length(); i++) {

                    List<String> smlist = new ArrayList<>();
                    JSONObject listObject = jsonArray.getJSONObject(i);
                    for (int j = 0; j < headerList.size(); j++) {
                        // optString returns an empty string for a key a row lacks, so every row
                        // has exactly as many cells as the header.
                        smlist.add(listObject.optString(headerList.get(j)));
                    }

                    list.add(smlist);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
