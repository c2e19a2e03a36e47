/*
 * Holds helpers shared by portfolio entry screens: a date picker launcher, a stock lookup by
 * symbol, a builder for buy transactions and a check on the entry form. Subclasses must implement
 * AddListCallback.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.Models.Stock;

import java.util.List;

public abstract class PortfolioBaseFragment extends Fragment implements AddListCallback {
    public static final String SHARES_OWN = "Shares Owned: ";
    public static final String CURRENT_PRICE = "Current Price: PKR ";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void openDatePicker(DatePickerFragment.DatePickerListener listener) {
        DatePickerFragment datePikerDialogFragment = new DatePickerFragment();
        datePikerDialogFragment.setCallback(listener);
        // Shown through getFragmentManager with an empty tag, so the picker attaches to the
        // manager that holds this fragment.
        datePikerDialogFragment.show(getFragmentManager(), "");
    }

    protected Stock getStock(String symbol) {
        return RealmDataModel.findByKey("symbol", symbol);
    }

    protected PortfolioTransactionItem buyShares(float price, int shares, String date, String imagePath) {
        // The current time in milliseconds is the constructor argument. The item is only built
        // here; the caller decides whether to store it.
        PortfolioTransactionItem portfolioTransactionItem = new PortfolioTransactionItem(System.currentTimeMillis());
        portfolioTransactionItem.setPurchaseCost(price);
        portfolioTransactionItem.setNoOfShares(shares);
        portfolioTransactionItem.setPurchaseDate(date);
        return portfolioTransactionItem;

    }

    protected PortfolioTransactionItem sellShares(float price, int shares, String date, String imagePath) {

        return null;
    }


    /**
     * Finds the entry whose text before " - " equals symbol; for example, "XYZ - rest" matches
     * "XYZ". When nothing matches it returns 0, the same result as a match on the first entry.
     */
    protected int getIndexFromStock(List<String> data, String symbol) {
        for (int i = 0; i < data.size(); i++) {
            String[] split = data.get(i).split(" - ");
            String key = split[0];
            if (key != null && symbol.equals(key))
                return i;

        }
        return 0;
    }

    /**
     * Returns the first error message for the form, or null when all three inputs are filled. For
     * example, a chosen stock, an empty price and "10" shares give "Please Enter Price". A symbol
     * equal to the placeholder text counts as no selection.
     */
    protected String check(String symbol, String price, String shares) {
        if (symbol == null ||
                (symbol != null && (symbol.length() == 0 || symbol.equals("Please Select Stock"))))
            return "Please Select Stock";
        if (price == null ||
                (price != null && price.length() == 0))
            return "Please Enter Price";
        if (shares == null ||
                (shares != null && shares.length() == 0))
            return "Please Enter Shares";
        return null;
    }
}
