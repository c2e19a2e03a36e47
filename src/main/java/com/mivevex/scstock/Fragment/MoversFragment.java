/*
 * Shows the static movers layout with no logic of its own; TAG holds the class's simple name.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivevex.scstock.R;

public class MoversFragment extends Fragment{
    public static final String TAG=MoversFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movers,container,false);
    }
}
