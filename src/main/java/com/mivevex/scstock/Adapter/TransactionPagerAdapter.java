/*
 * Supplies the transaction pager's pages, one per title. The fragments themselves come from the
 * PortfolioAddRemoveListener, so the pager holds no fragment types of its own. Position 0 asks the
 * listener for the true variant, and every other position asks for the false variant.
 */
package com.mivevex.scstock.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivevex.scstock.Dialog.PortfolioAddRemoveListener;

public class TransactionPagerAdapter extends FragmentStatePagerAdapter {
    String[] pageTitle;
    PortfolioAddRemoveListener listener;
    public TransactionPagerAdapter(PortfolioAddRemoveListener listener, @NonNull FragmentManager fm, String[] pageTitle) {
        super(fm);
        this.pageTitle=pageTitle;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // A null title array gives zero pages. getPageTitle reads the same array.
        return pageTitle!=null? pageTitle.length:0;
    }

    @Override
    public Fragment getItem(int position) {
        // With more than two titles, every page after the first receives the false variant.
        if (position==0)
            return listener.getTransactionFragment(true);
        else
            return listener.getTransactionFragment(false);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitle[position];
    }
}
