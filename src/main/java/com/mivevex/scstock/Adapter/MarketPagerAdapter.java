/*
 * Builds a two-page pager whose pages are both StockFragment instances, configured through their
 * argument bundles. The first page gets the file name stored under StockFragment.TAG and the
 * Single list type. The second gets the value under StockFragment.TAG_GROUP and the Group type.
 * Titles come from CommonHelper.MARKET_PAGE_TITLE, whose length sets the page count.
 */
package com.mivevex.scstock.Adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivevex.scstock.Fragment.StockFragment;
import com.mivevex.scstock.Models.ListType;
import com.mivevex.scstock.Utils.CommonHelper;

import java.util.Map;

public class MarketPagerAdapter extends FragmentStatePagerAdapter {

    Map<String,String> fileMap;
    Bundle bundle;
    String[] pageTitle;

    public MarketPagerAdapter(FragmentManager fm, Map<String, String> fileSymbols) {
        super(fm);
        fileMap = fileSymbols;
        bundle = new Bundle();
        pageTitle = CommonHelper.MARKET_PAGE_TITLE;
    }

    @Override
    public int getCount() {
        if(pageTitle != null)
            return pageTitle.length;
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 build a fragment, and any other position returns null.
        switch (position){
            case 0:
                Bundle bundle = new Bundle();
                // If the map lacks the key, get returns null and the fragment receives a null
                // string under that key.
                bundle.putString(StockFragment.TAG,fileMap.get(StockFragment.TAG));
                bundle.putSerializable("type",ListType.Single);
                StockFragment fragment = new StockFragment();
                fragment.setArguments(bundle);
                return fragment;

            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putString(StockFragment.TAG_GROUP,fileMap.get(StockFragment.TAG_GROUP));
                bundle1.putSerializable("type",ListType.Group);
                StockFragment fragment1 = new StockFragment();
                fragment1.setArguments(bundle1);
                return fragment1;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitle[position];
    }
}
