/*
 * Renders one tab of a dynamic form. newInstance stores the tab name, a flag for names containing
 * "Primary", and the whole FormTab as JSON in the arguments. onCreateView runs init and then
 * loadData, which rebuilds the tab and adds one inflated field layout per FormField to the
 * container. FieldWidget creates each field's control according to its type and reports user input
 * back through onItemSelect and onTextChanged. Those forward each change, tagged with the tab
 * name, to the host's AppFormCallback, which onAttach requires the host to implement.
 */
package com.mivevex.scstock.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Models.AppFormCallback;
import com.mivevex.scstock.Models.FieldUICallback;
import com.mivevex.scstock.Models.FormField;
import com.mivevex.scstock.Models.FormTab;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Utils.FieldWidget;

import java.util.List;

public class AppFormFragment extends Fragment implements FieldUICallback {

    private LinearLayout container;
    private TextView text;
    /**
     * Argument key for the tab name; loadData stores the name in tabKey, which tags every change
     * sent to the host.
     */
    public static final String TAB_KEY = "TAB_KEY";
    public static final String PRIMARY = "PRIMARY";
    private String tabKey;
    public static final String TAB_JSON = "Tab_Json";
    private String tabJson;
    /**
     * Read from the PRIMARY argument; it decides whether the intro text view is visible.
     */
    private boolean showInitialText;
    private AppFormCallback formCallback;
    private FieldWidget fieldWidget;
    private FormTab currentTab;

    public static AppFormFragment newInstance(FormTab tab) {
        AppFormFragment fragment = new AppFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAB_KEY, tab.getName());
        // The match is case-sensitive and a null name gives false. For example, "Primary Details"
        // sets true and "primary" sets false.
        if (tab.getName()!=null && tab.getName().contains("Primary"))
            bundle.putBoolean(PRIMARY, true);
        else bundle.putBoolean(PRIMARY, false);
        // The tab travels as a JSON string and is turned back into a FormTab in loadData.
        bundle.putString(TAB_JSON, JsonUtility.getStringFromObject(tab));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_form, container, false);
        // init must come first, because loadData uses container, text and fieldWidget.
        init(view);
        loadData();
        return view;
    }

    private void loadData() {
        // Expects the arguments set by newInstance; a fragment created any other way has none to
        // read.
        tabKey = getArguments().getString(TAB_KEY);
        tabJson = getArguments().getString(TAB_JSON);
        showInitialText = getArguments().getBoolean(PRIMARY);
        if (tabJson != null) {
            currentTab = (FormTab) JsonUtility
                    .getObjectFromString(tabJson, FormTab.class);
            // If the JSON cannot be turned back into a FormTab, no fields are added, but the intro
            // text rule below still applies.
            if (currentTab != null) generateFields(currentTab);
        }
        if (showInitialText) text.setVisibility(View.VISIBLE);
        else text.setVisibility(View.GONE);
    }

    private void generateFields(FormTab currentTab) {
        if (currentTab != null && currentTab.getFields() != null && currentTab.getFields().size() > 0) {
            List<FormField> fields = currentTab.getFields();
            for (FormField field : fields) {
                container.addView(getField(field));
            }
        }
    }

    private View getField(FormField field) {
        // The cast requires the root of form_field_layout to be a LinearLayout.
        View fieldView = LayoutInflater.from(getActivity()).inflate(R.layout.form_field_layout, null);
        LinearLayout fieldLayout = (LinearLayout) fieldView;
        View possibleInput = setPossibleInput(fieldLayout, field);
        // A field with a missing or unhandled type keeps only the bare inflated layout, with no
        // input control.
        if (possibleInput != null) fieldLayout.addView(possibleInput);
        return fieldLayout;
    }

    private View setPossibleInput(LinearLayout layout, FormField field) {
        if (field != null && field.getType() != null) {
            // Number reuses the text control. Only Dropdown fills in the label from the layout.
            switch (field.getType()) {
                case Text:
                    return fieldWidget.getTextControl(getActivity(), field);
                case Dropdown:
                    setLabel(layout, field);
                    return fieldWidget.getSpinnerControl(getActivity(), field);
                case Date:
                    return fieldWidget.getDateControl(getActivity(), field);
                case Number:
                    return fieldWidget.getTextControl(getActivity(), field);
                case Label:
                    return fieldWidget.getLabelControl(getActivity(), field);
                default:
                    return null;
            }
        }
        return null;
    }

    private void setLabel(LinearLayout layout, FormField field) {
        TextView tvLabel = layout.findViewById(R.id.tvLabel);
        // Any key containing "occupation" in any letter case hides the label, e.g. "Occupation
        // Type".
        if (field.getKey() != null && field.getKey().toLowerCase().contains("occupation")) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(field.getKey());
        }

    }

    private void init(View view) {
        container = view.findViewById(R.id.container);
        text = view.findViewById(R.id.text);
        // FieldWidget receives this fragment as its FieldUICallback, so its controls report back
        // to the two overrides below.
        fieldWidget = new FieldWidget(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppFormCallback) {
            this.formCallback = (AppFormCallback) context;
        } else throw new RuntimeException(context.toString() + " must implement AppFormCallback");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so later widget events are dropped by the null checks below.
        this.formCallback = null;
    }

    @Override
    public void onItemSelect(FormField field, int position) {
        // position indexes the field's string value list; for example, position 2 sends the third
        // string as the new value.
        if (formCallback != null)
            formCallback.onFieldChanged(tabKey, field.getKey(), field.getLovInString().get(position));
    }

    @Override
    public void onTextChanged(FormField field, String text) {
        if (formCallback != null)
            formCallback.onFieldChanged(tabKey, field.getKey(), text);
    }
}
