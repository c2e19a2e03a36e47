/*
 * Supplies one AppFormFragment for each FormTab to a view pager, using the tab's name as the page
 * title. getItem builds a new fragment on each call, and the state pager adapter decides when
 * fragments are kept or destroyed. A null list gives zero pages.
 */
package com.mivevex.scstock.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivevex.scstock.Fragment.AppFormFragment;
import com.mivevex.scstock.Models.FormTab;

import java.util.List;

public class AppFormPagerAdapter extends FragmentStatePagerAdapter {

    List<FormTab> list;

    public AppFormPagerAdapter(FragmentManager fm, List<FormTab> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {

        return AppFormFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
