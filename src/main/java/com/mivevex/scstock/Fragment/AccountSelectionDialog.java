/*
 * Dialog that asks whether an account is single or joint and, for a joint account, how many
 * holders (1 to 3), then reports the choice to the hosting activity. The host must implement
 * SelectionCallback, because onAttach casts the activity to it. onCreateView finds the views,
 * fills both spinners and then wires the listeners. The first spinner's selection shows or hides
 * the holder-count spinner, and that visibility is what the OK handler uses to decide whether the
 * account is joint.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivevex.scstock.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectionDialog extends DialogFragment {
    /**
     * Assigned in onAttach from the host activity; the click handlers still check it for null
     * before calling it.
     */
    private SelectionCallback selectionCallback;

    public interface SelectionCallback {
        void ok(boolean isJoint, int no);

        void cancel();
    }

    Spinner spJointOrNot, spNoOfJoints;
    TextView tvNoOfJoints, tvOk, tvCancel;
    /**
     * JOINT is compared with the selected label to show the holder-count controls; ONE to THREE
     * are parsed as integers when OK is pressed.
     */
    public static final String NORMAL = "Single Account";
    public static final String JOINT = "Joint Account";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String ONE = "1";


    public AccountSelectionDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account_selection_dialog, container, false);
        // init must run first, because loadData and setListeners use the view fields it assigns.
        init(v);
        loadData();
        setListeners();
        return v;
    }

    private void setListeners() {
        spJointOrNot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The choice is matched by label, not by position. Choosing JOINT shows the count
                // picker and resets it to its first entry, "1".
                String item = (String) parent.getAdapter().getItem(position);
                if (item != null && item.equals(JOINT)) {
                    spNoOfJoints.setVisibility(View.VISIBLE);
                    tvNoOfJoints.setVisibility(View.VISIBLE);
                    spNoOfJoints.setSelection(0);
                } else {
                    spNoOfJoints.setVisibility(View.GONE);
                    tvNoOfJoints.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int no = 0;
                boolean isJoint = false;
                // The count spinner's visibility is the only sign of a joint choice. When it is
                // hidden, OK reports isJoint false and no 0. Example: Joint with "3" selected
                // calls ok(true, 3).
                if (spNoOfJoints.getVisibility() == View.VISIBLE) {
                    String item = (String) spNoOfJoints.getSelectedItem();
                    if (item != null) {
                        isJoint = true;
                        // The count list holds only "1", "2" and "3", so Integer.valueOf always
                        // gets a numeric label here.
                        no = Integer.valueOf(item);
                    }
                }
                if (selectionCallback != null)
                    selectionCallback.ok(isJoint, no);
                // OK calls the callback before dismissing, while Cancel dismisses first and then
                // calls the callback.
                getDialog().dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                if (selectionCallback != null) {
                    selectionCallback.cancel();
                }
            }
        });
    }

    private void loadData() {
        List<String> list = new ArrayList<>();
        list.add(NORMAL);
        list.add(JOINT);
        // Position 0 is NORMAL, so a single account is the default selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
        spJointOrNot.setAdapter(adapter);

        List<String> list1 = new ArrayList<>();
        list1.add(ONE);
        list1.add(TWO);
        list1.add(THREE);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list1);
        spNoOfJoints.setAdapter(adapter1);
    }

    private void init(View v) {
        spJointOrNot = v.findViewById(R.id.spJointOrNot);
        spNoOfJoints = v.findViewById(R.id.spNoOfJoints);
        tvNoOfJoints = v.findViewById(R.id.tvNoOfJoints);
        tvOk = v.findViewById(R.id.tvOk);
        tvCancel = v.findViewById(R.id.tvCancel);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement SelectionCallback.
        selectionCallback = (SelectionCallback) activity;
    }
}
