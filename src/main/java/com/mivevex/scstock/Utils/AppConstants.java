/*
 * Holds the shared string constants used across the app: date patterns, sort-option labels,
 * section and tab names, and request or data keys. It also has two list builders for pickers.
 * getSortKeyList returns the sort labels in menu order. getSectorList turns the stocks from
 * RealmDataModel into a sorted sector list headed by an "All Sectors" entry.
 */
package com.mivevex.scstock.Utils;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.Stock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppConstants {
    /**
     * Day, abbreviated month name and four-digit year joined by hyphens; ACCOUNT_DATE_FORMAT below
     * uses numeric month/day/year with slashes instead.
     */
    public static final String DATE_FORMAT = "dd-MMM-yyyy";
    public static final String ALL_DATA = "AllData";
    public static final String KSE_ALL = "KSE All";

    /**
     * The SORT_* labels after this are what getSortKeyList returns; SORT_BY itself is not in that
     * array.
     */
    public static final String SORT_BY = "Sort By";
    public static final String SORT_SYMBOL = "Symbol";
    public static final String SORT_COMPANY_NAME = "Company Name";
    public static final String SORT_HIGHEST_VOLUME = "Highest Volume";
    public static final String SORT_LOWEST_VOLUME = "Lowest Volume";
    public static final String SORT_GAINERS_PKR = "Gainers (PKR)";
    public static final String SORT_LOSERS_PKR = "Losers (PKR)";
    public static final String SORT_GAINERS_PERCENT = "Gainers (%)";
    public static final String SORT_LOSERS_PERCENT = "Losers (%)";
    public static final String SORT_HIGHEST_PRICE = "Highest Price";
    public static final String SORT_LOWEST_PRICE = "Lowest Price";

    public static final String SPINNER_FIRST_ITEM = "Please Select Stock";

    public static final String FUNDAMENTAL = "Fundamentals";
    public static final String TECHNICAL = "Technicals";

    public static final String PASSING_KEY = "passingKey";

    public static final String LOGIN = "Login|";
    public static final String PORTFOLIO_ONLINE = "Portfolio|";
    public static final String ACCOUNT_DATE_FORMAT = "MM/dd/yyyy";

    public static final String POST_FCM_TOKEN = "Notifications|";

    public static final String VOLUME_LEADER = "Volume Leaders";
    public static final String LOSERS = "Losers";
    public static final String GAINERS = "Gainers";
    public static final String SECTOR = "Sectors";

    public static final String LIVE_MARKET = "MarketView";
    public static final String TRADING_CLOSE = "ClosePrice";
    public static final String GET_NOTIFICATIONS = "NotificationsMain";
    public static final String ANNOUNCEMENTS = "bm";


    /**
     * Builds a fresh ten-entry array on each call, so a caller may change its copy; the order
     * pairs symbol and name with highest/lowest volume, PKR change, percent change and price.
     */
    public static String[] getSortKeyList() {
        return new String[]{
                AppConstants.SORT_SYMBOL, AppConstants.SORT_COMPANY_NAME, AppConstants.SORT_HIGHEST_VOLUME, AppConstants.SORT_LOWEST_VOLUME,
                AppConstants.SORT_GAINERS_PKR, AppConstants.SORT_LOSERS_PKR, AppConstants.SORT_GAINERS_PERCENT,
                AppConstants.SORT_LOSERS_PERCENT, AppConstants.SORT_HIGHEST_PRICE, AppConstants.SORT_LOWEST_PRICE
        };
    }

    /**
     * Collects the sector of every stock RealmDataModel returns and skips null sectors. Duplicates
     * are not removed, so the list has one entry per stock that has a sector.
     */
    public static List<String> getSectorList() {
        List<Stock> sectorList = RealmDataModel.getStockListBySectors();
        List<String> list = new ArrayList<>();
        for (Stock stock : sectorList) {
            if (stock.getSector() != null) {
                list.add(stock.getSector());
            }
        }
        // Natural String order is case-sensitive, so "Zinc" sorts before "auto".
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String stk1, String stk2) {
                return stk1.compareTo(stk2);
            }
        });
        // Inserted after sorting so "All Sectors" always sits at index 0, whatever its
        // alphabetical place.
        list.add(0, "All Sectors");
        return list;
    }
}
