/*
 * Supplies the pages of the snapshot screen's pager, one per entry in the title array. Each page
 * is a new price, fundamental or technical fragment picked by position. FragmentStatePagerAdapter
 * decides when getItem is called.
 */
package com.mivevex.scstock.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivevex.scstock.Fragment.SnapshotFundamentalFragment;
import com.mivevex.scstock.Fragment.SnapshotPriceFragment;
import com.mivevex.scstock.Fragment.SnapshotTechnicalFragment;

public class SnapshotPagerAdapter extends FragmentStatePagerAdapter {
    String[] pageTitle;
    public SnapshotPagerAdapter(@NonNull FragmentManager fm, String[] pageTitle) {
        super(fm);
        this.pageTitle=pageTitle;
    }

    @Override
    public int getCount() {
        // A null title array gives zero pages. getPageTitle indexes the same array, so count and
        // titles always agree.
        return pageTitle!=null? pageTitle.length:0;
    }

    @Override
    public Fragment getItem(int position) {
        if (position==0) return new SnapshotPriceFragment();
        else if (position+1==2) return new SnapshotFundamentalFragment();
        return new SnapshotTechnicalFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitle[position];
    }
}
