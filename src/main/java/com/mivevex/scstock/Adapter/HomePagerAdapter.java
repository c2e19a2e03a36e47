/*
 * Supplies the pages and tab titles for a fragment pager on one of two screens, chosen by the
 * HeaderEnum given at construction. The constructor picks the title array, and getCount takes its
 * length, so the titles decide how many positions getItem is asked for. Each call to getItem
 * builds a new fragment for a position. getItemPosition reports every page as changed, so a
 * data-set change rebuilds the pages, and the registration check on the online-portfolio tab runs
 * again.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Fragment.AnnouncementFragment;
import com.mivevex.scstock.Fragment.FundamentalFragment;
import com.mivevex.scstock.Fragment.LiveMarketFragment;
import com.mivevex.scstock.Fragment.MarketFragment;
import com.mivevex.scstock.Fragment.MoversFragment;
import com.mivevex.scstock.Fragment.OnlinePortfolioFragment;
import com.mivevex.scstock.Fragment.OnlinePortfolioLoginFragment;
import com.mivevex.scstock.Fragment.PortFolioFragment;
import com.mivevex.scstock.Fragment.SearchFragment;
import com.mivevex.scstock.Fragment.StockFragment;
import com.mivevex.scstock.Fragment.TechnicalFragment;
import com.mivevex.scstock.Fragment.WatchListFragment;
import com.mivevex.scstock.HeaderEnum;
import com.mivevex.scstock.Utils.CommonHelper;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    String[] pageTitle;
    HeaderEnum headerEnum = HeaderEnum.Nothing;
    Context context;

    public HomePagerAdapter(Context context,FragmentManager fm, HeaderEnum headerEnum) {
        super(fm);
        this.headerEnum = headerEnum;
        this.context = context;
        // The switch has no default. Any other enum value leaves pageTitle null, so getCount
        // returns 0 and the pager stays empty.
        switch (headerEnum){
            case MainScreen:
                pageTitle = CommonHelper.MAIN_PAGE_TITLE;
                break;

            case MarketDetailScreen:
                pageTitle = CommonHelper.MARKET_PAGE_TITLE;
                break;
        }
    }

    @Override
    public int getCount() {
        if (pageTitle != null)
            return pageTitle.length;
        else
            return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A position with no case here falls through to the final null. The cases must therefore
        // cover every index below the length of the matching title array.
        switch (headerEnum) {
            case MainScreen:
                switch (position) {
                    case 0:
                        return new MarketFragment();

                    case 1:
                        return new StockFragment();

                    case 2:
                        return new SearchFragment();

                    case 3:
                        return new LiveMarketFragment();

                    case 4:
                        return new FundamentalFragment();

                    case 5:
                        return new TechnicalFragment();

                    case 6:
                        // Registration is checked each time this page is created, so one tab slot
                        // holds either the portfolio or the login screen.
                        if (UserDb.isRegistered(context))
                            return new OnlinePortfolioFragment();
                        return new OnlinePortfolioLoginFragment();

                    case 7:
                        return new WatchListFragment();

                    case 8:
                        return new PortFolioFragment();

                    case 9:
                        return new AnnouncementFragment();
                }
                break;

            case MarketDetailScreen:
                switch (position){
                    case 0:
                        return new MoversFragment();

                    case 1:
                        return new StockFragment();
                }
                break;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This is reached only for positions below getCount, so a null pageTitle, which gives a
        // count of 0, is never indexed here.
        return pageTitle[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every fragment on notifyDataSetChanged
        // instead of keeping the existing ones.
        return POSITION_NONE;
    }
}
