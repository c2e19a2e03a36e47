/*
 * Fetches an announcement table from the REST API using the "Key" fragment argument and shows it
 * as stacked cards of key/value lines. When the request succeeds, the "d" array of the JSON
 * response goes to generateList, which builds list. showList then inflates one card per row into
 * llContainer, and each card holds one line per column. Column names are read from the first row's
 * keys, and the first column of every row is drawn as a heading. The context saved in onAttach is
 * used for the progress dialog and the inflaters, so the fragment must be attached before the
 * request starts.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Models.AnnouncementDetail;
import com.mivevex.scstock.Models.AnnouncementList;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.RestClient;
import com.mivevex.scstock.Utils.CommonHelper;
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

public class AnnouncementListFragment extends Fragment {

    private Context context;
    private LinearLayout llContainer;
    /**
     * Only generateList assigns this. It stays null when the response array is missing or empty.
     */
    List<AnnouncementList> list;
    View view;

    public AnnouncementListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_announcement_list, container, false);

        llContainer = view.findViewById(R.id.llContainer);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String key = bundle.getString("Key", null);
            // Without a "Key" argument no request is sent, and the container stays empty.
            if (key != null) getAnnouncementList(key);
        }
        return view;
    }

    private void getAnnouncementList(String key) {
        // The dialog is shown before the call and dismissed in both the success and failure
        // callbacks.
        final ProgressDialog dialog = ProgressDialog.show(context, "Getting Detail", "Please wait...");
        RestClient.getApi().GetAnnouncements(new TempJsonRequest(key), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonElement.toString());
                    JSONArray array = jsonObject.getJSONArray("d");
                    // generateList must run first, because showList reads the list it builds.
                    generateList(array);
                    showList();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so a bad response never leaves the dialog on
                    // screen.
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "No list found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void showList() {
        // Nothing to show when the response held no rows
        if (list == null) return;
        // Each row becomes one card; an empty row list adds nothing.
        for (AnnouncementList item : list) {
            llContainer.addView(addItem(item.getList()));
        }
    }

    private View addItem(List<AnnouncementDetail> list) {
        // Inflated without a parent because showList attaches the returned view to llContainer.
        View view = LayoutInflater.from(context).inflate(R.layout.announcement_list_item, null);
        LinearLayout layout = view.findViewById(R.id.itemContainer);
        for (AnnouncementDetail item : list) {
            layout.addView(addItemLine(item));
        }
        return view;
    }

    private View addItemLine(AnnouncementDetail item) {
        View view = LayoutInflater.from(context).inflate(R.layout.announcement_item_line, null);
        TextView tvValue = view.findViewById(R.id.tvValue);
        tvValue.setText(item.getValue());
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        // getResColor is a colour resource id, so it is resolved through getResources before use.
        tvValue.setTextColor(getResources().getColor(item.getResColor()));
        // Non-heading lines also show the key label in the same colour. A heading shows only its
        // value, with 5dp of padding above and below instead.
        if (item.getType() != AnnouncementDetail.AnnTextType.Heading) {
            TextView tvKey = view.findViewById(R.id.tvKey);
            tvKey.setVisibility(View.VISIBLE);
            tvKey.setText(item.getKey());
            tvKey.setTextColor(getResources().getColor(item.getResColor()));
        } else {
            view.setPadding(0, CommonHelper.dpToPx(context, 5), 0, CommonHelper.dpToPx(context, 5));
        }
        return view;
    }

    private void generateList(JSONArray array) {
        if (array != null && array.length() > 0) {
            try {
                // A fresh list on each call, so rows from an earlier response are not kept.
                list = new ArrayList<>();
                // Every row is read with the key order of the first row. If a later row lacks one
                // of those keys, getString throws; the catch below then leaves list holding only
                // the rows added before it.
                JSONObject object = array.getJSONObject(0);
                Iterator<String> keys = object.keys();
                List<String> keyList = new ArrayList<>();
                while (keys.hasNext()) keyList.add(keys.next());
                for (int i = 0; i < array.length(); i++) {
                    list.add(getList(keyList, array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private AnnouncementList getList(List<String> keys, JSONObject object) throws JSONException {
        AnnouncementList annList = new AnnouncementList();
        List<AnnouncementDetail> list = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            // For keys [A, B, C], A becomes a Heading entry and B and C use the two-argument
            // constructor, each holding that row's string for the key.
            list.add(i == 0 ? new AnnouncementDetail(keys.get(i), object.getString(keys.get(i)), AnnouncementDetail.AnnTextType.Heading) :
                    new AnnouncementDetail(keys.get(i), object.getString(keys.get(i))));
        }
        annList.setList(list);
        return annList;
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        this.context = context;
    }
}
