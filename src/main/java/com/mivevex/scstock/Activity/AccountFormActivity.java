/*
 * Collects an account application across tabbed pages, stores it locally and can post it as one
 * pipe-separated string. On create it reads a stored form if one exists; otherwise a selection
 * dialog asks for single or joint and the number of joint holders, and ok() builds a fresh form
 * from that choice. Pages report each edit through onFieldChanged, which writes into the shared
 * appForm, so saving and posting use the values entered so far. Save serializes appForm to JSON;
 * Save & Post saves, checks that every non-label field is filled, then sends the request built by
 * getRequest.
 */
package com.mivevex.scstock.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Adapter.AppFormPagerAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Fragment.AccountSelectionDialog;
import com.mivevex.scstock.Models.AppForm;
import com.mivevex.scstock.Models.AppFormCallback;
import com.mivevex.scstock.Models.FieldType;
import com.mivevex.scstock.Models.FormField;
import com.mivevex.scstock.Models.FormTab;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Service.RestClient;
import com.mivevex.scstock.Utils.CommonHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the callback for both the form pages (field edits) and the selection dialog (ok or
 * cancel).
 */
public class AccountFormActivity extends AppCompatActivity implements AppFormCallback, AccountSelectionDialog.SelectionCallback {
    ViewPager pager;
    TabLayout tabLayout;
    AppForm appForm;
    /**
     * isJoint and noOfJoint come either from the dialog's ok() or from a stored joint form in
     * loadData; getRequest reads them to decide which tabs fill the joint holder blocks.
     */
    private boolean isJoint, isExisting;
    private int noOfJoint;
    private AppFormPagerAdapter formPagerAdapter;
    private TextView tvSave, tvSavePost, tvClear;
    /**
     * Delimits every value in the posted request; count() tallies it for logging.
     */
    static final String separator = "|";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_form);
        init();
        isExisting = RealmDataModel.isExistingForm();
        // The buttons get their listeners only after a form is loaded or chosen; for a new form
        // that happens in ok().
        if (isExisting) {
            loadData();
            setListeners();
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        // The dialog answers through ok() or cancel() on this activity.
        new AccountSelectionDialog().show(this.getSupportFragmentManager(), "tag");
    }

    private void setListeners() {
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearForm();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveForm();
                Toast.makeText(AccountFormActivity.this, "Your information is saved", Toast.LENGTH_SHORT).show();
            }
        });
        tvSavePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndPost();
            }
        });
    }

    /**
     * A stored form comes from the database, while a new one is built by CommonHelper from isJoint
     * and noOfJoint, so ok() must set those before this runs.
     */
    private void loadData() {
        if (isExisting) {
            appForm = RealmDataModel.getAppForm();
            if (appForm != null) {
                if (appForm.isJoint()) {
                    isJoint = true;
                    // For a stored joint form, noOfJoint is the tab count less the primary tab, or
                    // 1 when there are no tabs.
                    noOfJoint = (appForm.getTabs() != null) ? appForm.getTabs().size() - 1 : 1;
                }
            }
        } else {
            appForm = CommonHelper.getAppForm(isJoint, noOfJoint);
        }
        // With a null form no adapter is set and the pager stays empty.
        if (appForm != null) {
            formPagerAdapter = new AppFormPagerAdapter(getSupportFragmentManager(), appForm.getTabs());
            pager.setAdapter(formPagerAdapter);
        }
    }

    private void init() {
        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabLayout);
        // The tab strip is tied to the pager here, before loadData gives the pager its adapter.
        tabLayout.setupWithViewPager(pager);
        tvClear = findViewById(R.id.tvClear);
        tvSave = findViewById(R.id.tvSave);
        tvSavePost = findViewById(R.id.tvSavePost);
        settingToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void settingToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // needed for the title and up arrow below.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Account Application Form");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onFieldChanged(String tabKey, String key, String changedValue) {
        if (appForm != null) {
            FormTab tab = appForm.getTabWithKey(tabKey);
            if (tab != null) {
                FormField field = tab.getFieldWithKey(key);
                if (field != null) {
                    field.setValue(changedValue);
                }
            }
        }
    }

    private void saveForm() {
        // The whole form, tabs and current values, is stored as one JSON string.
        String json = JsonUtility.getStringFromObject(appForm);
        RealmDataModel.saveAppForm(json);
    }

    private void saveAndPost() {
        // Saves locally first so the entered data survives a failed post. Only a complete form is
        // posted.
        saveForm();
        if (check())
            postForm();
    }

    private void postForm() {
        String req = getRequest();
        TempJsonRequest request = new TempJsonRequest(req);
        // Posts asynchronously; the callbacks report the outcome with a toast or the success
        // dialog.
        RestClient.getApi().AccountOpeningRequest(request, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonElement.toString());
                    // getJSONArray throws when "d" is missing or not an array, which lands in the
                    // catch and shows the failure toast; otherwise the request counts as accepted.
                    JSONArray jsonArray = jsonObject.getJSONArray("d");
                    if (jsonArray != null) {
                        successMessage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AccountFormActivity.this, "fail in response", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(AccountFormActivity.this, "fail to upload", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Walks every tab and field in order and stops at the first non-label field whose value is
     * null or empty, naming its key and tab in a toast; a null or empty tab list counts as an
     * empty form.
     */
    private boolean check() {
        if (appForm != null && appForm.getTabs() != null && appForm.getTabs().size() > 0) {
            //  Check fields
            for (FormTab tab : appForm.getTabs()) {
                for (FormField field : tab.getFields()) {
                    // A label is a heading with no value of its own.
                    if (field.getType() != FieldType.Label && (field.getValue() == null || (field.getValue() != null && field.getValue().length() == 0))) {
                        Toast.makeText(this, "please fill " + field.getKey() + " in " + tab.getName(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
            return true;
        }
        Toast.makeText(this, "The form is empty, Please fill", Toast.LENGTH_SHORT).show();
        return false;
    }

    // Builds the pipe-separated request: main holder, three joint holder slots, the last tab, then the rest of the main tab
    private String getRequest() {
        if (appForm != null && appForm.getTabs() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("AForm" + separator);

            appForm.getTabs().size();
            // Fields 0 to 23 of the first tab give the main holder's slots.
            FormTab tab = appForm.getTabs().get(0);

            if (tab.getFields() != null) {
                setDataInRequest(tab, 24, builder);
            }
            // Joint: tabs 1 to 3 fill up to three 23-slot holder blocks, a holder beyond noOfJoint
            // gets 23 empty slots, and the 18-slot block is left empty. E.g. noOfJoint 2 uses tabs
            // 1 and 2 and pads the third block.
            if (isJoint) {
                tab = appForm.getTabs().get(1);
                if (tab.getFields() != null) {
                    setDataInRequest(tab, 23, builder);
                }
                if (noOfJoint > 1) {
                    tab = appForm.getTabs().get(2);
                    if (tab.getFields() != null) {
                        setDataInRequest(tab, 23, builder);
                    }
                } else {
                    setDataInRequest(null, 23, builder);
                }
                if (noOfJoint > 2) {
                    tab = appForm.getTabs().get(3);
                    if (tab.getFields() != null) {
                        setDataInRequest(tab, 23, builder);
                    }
                } else {
                    setDataInRequest(null, 23, builder);
                }
                setDataInRequest(null, 18, builder);
            } else {
                // Single holder: all three joint blocks are empty and tab 1's fields 0 to 17 fill
                // the 18-slot block.
                setDataInRequest(null, 23, builder);
                setDataInRequest(null, 23, builder);
                setDataInRequest(null, 23, builder);
                tab = appForm.getTabs().get(1);
                if (tab.getFields() != null) {
                    setDataInRequest(tab, 18, builder);
                }
            }
            tab = appForm.getTabs().get(0);
            if (tab.getFields() != null) {
                // Fields 24 to 28 of the main tab close the request.
                setDataInRequest(tab, 24, 29, builder);
            }

            // Each slot appends its value then a separator, so this drops the trailing '|' after
            // the last slot.
            builder.replace(builder.length() - 1, builder.length(), "");
            Log.e("final count ", "" + count(builder.toString(), separator));
            return builder.toString();
        }
        return null;
    }

    private int count(String string, String word) {
        // Counts occurrences by the length lost when removing word, which equals the count for a
        // one-character word such as separator; e.g. "a|b|" loses 2 characters, giving 2.
        return string.length() - string.replace(word, "").length();
    }

    /**
     * Shorthand for a range starting at index 0.
     */
    private StringBuilder setDataInRequest(FormTab tab, int end, StringBuilder builder) {
        return setDataInRequest(tab, 0, end, builder);
    }

    /**
     * Covers indices start (inclusive) to end (exclusive). Label fields add no slot. A null value
     * adds an empty slot. A null tab adds end - start separators.
     */
    private StringBuilder setDataInRequest(FormTab tab, int start, int end, StringBuilder builder) {
        if (tab != null) {
            int i;
            for (i = start; i < end; i++) {
                // Indexes the field list directly, so the tab needs at least end fields.
                FormField field = tab.getFields().get(i);
                if (!field.getType().equals(FieldType.Label)) {
                    if (field.getValue() != null) {
                        builder.append(field.getValue());
                    }
                    builder.append(separator);
                }
            }
        } else {
            for (int i = start; i < end; i++) {
                builder.append(separator);
            }
        }
        Log.e("count ", "" + count(builder.toString(), separator));
        return builder;
    }

    private void clearForm() {
        // Clearing needs confirmation: Ok deletes the stored form and finishes the activity,
        // Cancel leaves everything as it is.
        new AlertDialog.Builder(this)
                .setTitle("Confirm Clear")
                .setMessage("Are you sure you want to clear all the data ?\n" +
                        "It will clear all the form information from this device ")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(AccountFormActivity.this, "Your information is cleared ", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        RealmDataModel.clearAppForm();
                        finish();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void successMessage() {
        // The dialog only dismisses itself; the form stays open and stored.
        new AlertDialog.Builder(this)
                .setTitle("Account Creation")
                .setMessage("We have received your request,Standard Capital's representative will shortly contact you!")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void ok(boolean isJoint, int no) {
        this.isJoint = isJoint;
        noOfJoint = no;
        loadData();
        setListeners();
    }

    @Override
    public void cancel() {
        finish();
    }


}
