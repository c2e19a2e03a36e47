/*
 * Supplies the sort labels for a stock list and, when the class loads, collects market index codes
 * from the Realm database into a map.
 */
package com.mivevex.scstock.Utils;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.MarketModel;

import java.util.HashMap;
import java.util.List;

public class StockFilter {

    public static String[] getSortKeyList() {

        return new String[]{
                "Symbol",
                "Company Name",
                "Highest Volume",
                "Lowest Volume",
                "Gainers (PKR)",
                "Losers (PKR)",
                "Gainers (%)",
                "Losers (%)",
                "Highest Price",
                "Lowest Price"
        };
    }

    private static HashMap<String, String> kseIndexMap = new HashMap<>();

    static {
        List<MarketModel> list = RealmDataModel.getMarketList();
        for (MarketModel market :
                list) {
            kseIndexMap.put(market.getIndexCode(), market.getIndexCode());
        }
    }

    private static HashMap<String, String> sortStockMap = new HashMap<>();


}
