/*
 * Lets the user sell shares of a stock already held in a portfolio. onCreateView binds the views
 * and fills in today's date. It then reads the portfolio, stored as JSON under "Key" in the
 * arguments, and an optional preselected symbol under "Ite", before wiring the listeners. Choosing
 * a stock, either from the arguments or through onAdd, goes through updateText, which fills the
 * labels and sets noOfShares, the limit the sell button checks against. A valid sale builds a
 * transaction item and hands it to the host's onSell. The host is stored in context by onAttach,
 * which the fragment lifecycle runs before onCreateView.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevex.scstock.Activity.PortfolioTransactionActivity;
import com.mivevex.scstock.Dialog.PortfolioAddRemoveListener;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SellFragmentPortfolio extends PortfolioBaseFragment implements DatePickerFragment.DatePickerListener {

    /**
     * Shares owned of the selected stock and the upper bound for a sale. It starts at 0, is reset
     * to 0 when the selection is cleared, and is changed otherwise only by updateText.
     */
    private int noOfShares;
    private Stock selectedStock;
    private EditText etSellPrice, etNoOfShares;
    TextView tvCurrentPrice;
    TextView tvShares;
    TextView tvStockName;
    ImageView ivDate;
    TextView tvSelectedStock, tvSelectedDate;
    Button btnSell;
    /**
     * Stays null when the arguments carry no "Key" string, and every lookup below then finds
     * nothing.
     */
    PortFolioItem portFolioItem;
    /**
     * Host activity captured in onAttach; it is used for the listener check, the host-type check
     * in updateText and the toast in onAdd.
     */
    private Context context;


    public SellFragmentPortfolio() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_sell, container, false);
        etSellPrice = view.findViewById(R.id.etSellPrice);
        etNoOfShares = view.findViewById(R.id.etNoOfShares);
        tvSelectedDate = view.findViewById(R.id.tvSelectedDate);
        tvCurrentPrice = view.findViewById(R.id.tvCurrentPrice);
        tvShares = view.findViewById(R.id.tvShares);
        tvStockName = view.findViewById(R.id.tvName);
        tvSelectedStock = view.findViewById(R.id.tvSelectedStock);
        ivDate = view.findViewById(R.id.ivDatePicker);
        btnSell = view.findViewById(R.id.btnSell);

        // Default sale date is today, formatted with the dd-MMM-yyyy pattern in the default
        // locale, the same form the date label shows.
        String stringEndDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis()));

        // Both calls write to views, so they must come after the findViewById calls above.
        onDatePicked(stringEndDate);
        loadData();
        setListeners();
        return view;
    }

    private void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String key = bundle.getString("Key", null);
            if (key != null) {
                portFolioItem = CommonHelper.getGson().fromJson(key, PortFolioItem.class);
            }
        }
        // A preselected symbol is honoured only when the portfolio has at least one item.
        if(portFolioItem!=null && portFolioItem.getItemList()!=null && portFolioItem.getItemList().size()>0) {
            String selectedSymbol = bundle.getString("Ite");
            if (selectedSymbol != null) {
                this.selectedStock = getStock(selectedSymbol);
                updateText(this.selectedStock);
            }
        }

    }

    /**
     * Returns a prompt entry followed by one "SYMBOL - Name" entry per item that has a stock. With
     * two such items the list has 3 entries, and with no portfolio items it is empty, without even
     * the prompt.
     */
    List<String> getSpinnerList() {
        List<String> items = new ArrayList<>();
        if(portFolioItem!=null && portFolioItem.getItemList()!=null && portFolioItem.getItemList().size()>0) {
            items.add("Please Select Stock");
            for (PortFolioListItem portFolioListItem : portFolioItem.getItemList()) {
                Stock stock = portFolioListItem.getStock();
                if (stock != null)
                    items.add(stock.getSymbol() + " - " + stock.getName());
            }
        }
        return items;
    }

    /**
     * Compares symbols with case-sensitive equals and skips items without a stock; returns false
     * when there is no portfolio or it is empty.
     */
    private boolean isStockExistInPortfolio(String stockId) {
        if(portFolioItem!=null && portFolioItem.getItemList()!=null && portFolioItem.getItemList().size()>0) {
            for (PortFolioListItem listItem:portFolioItem.getItemList()){
                Stock stock = listItem.getStock();
                if(stock!=null){
                    if(stock.getSymbol().equals(stockId)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void setListeners() {
        tvSelectedStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SearchFragment as a dialog in the child fragment manager, passing
                // Type.PortFolio under "Key".
                SearchFragment fragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Key",Type.PortFolio);
                fragment.setArguments(bundle);
                fragment.show(getChildFragmentManager(),"asdfg");
            }
        });
        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(SellFragmentPortfolio.this);
            }
        });
        btnSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null symbol is passed when nothing is selected, so check can report the
                // missing stock.
                String message = check(selectedStock!=null?selectedStock.getSymbol():null,etSellPrice.getText().toString(), etNoOfShares.getText().toString());
                // Because && short-circuits, the quantity is parsed only after check returns null.
                // Owning 10 shares, a quantity of 10 passes, while 11 falls through to the toast.
                if (message == null && Integer.parseInt(etNoOfShares.getText().toString())<=noOfShares) {
                    // The price is parsed as a Float, the quantity as an Integer, and the date is
                    // taken as shown in the label; the last argument is an empty string.
                    PortfolioTransactionItem transactionItem = buyShares(Float.valueOf(etSellPrice.getText().toString()), Integer.valueOf(etNoOfShares.getText().toString())
                            , tvSelectedDate.getText().toString(), "");
                    // Only a host implementing PortfolioAddRemoveListener receives the sale; with
                    // any other host nothing further happens.
                    if(context instanceof PortfolioAddRemoveListener){
                        ((PortfolioAddRemoveListener)context).onSell(selectedStock.getSymbol(),transactionItem);
                    }
                } else {
                    // With the fields filled, the sale failed for lack of shares, so the toast says
                    // how many are owned.
                    Toast.makeText(getActivity(), message != null ? message : SHARES_OWN + noOfShares,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }



    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called directly at creation for the default date, and by the date picker afterwards.
     */
    @Override
    public void onDatePicked(String date) {
        tvSelectedDate.setText(date);
    }

    /**
     * Cancelling keeps the date already shown.
     */
    @Override
    public void onCancel() {

    }

    /**
     * A null symbol is ignored. A symbol not in the portfolio only shows a toast and keeps the
     * current selection. If getStock returns null, the form is cleared.
     */
    @Override
    public void onAdd(String symbol,String header) {
        if(symbol!=null) {
            if(isStockExistInPortfolio(symbol)) {
                selectedStock = getStock(symbol);
                if (selectedStock != null)
                    updateText(selectedStock);
                else
                    updateText(null);
            }else {
                Toast.makeText(context, "This item does not exist in your portfolio", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null stock clears the labels, shows the prompt text and resets noOfShares to 0. For a
     * stock, the owned count is refreshed only when the host is a PortfolioTransactionActivity and
     * a holding is found; otherwise noOfShares keeps its previous value.
     */
    private void updateText(Stock selectedStock){
        if(selectedStock!=null) {
            tvStockName.setText(selectedStock.getName());
            tvCurrentPrice.setText(CURRENT_PRICE + selectedStock.getClosePrice());
            tvSelectedStock.setText(selectedStock.getSymbol() + "-" + selectedStock.getName());
            if(context instanceof PortfolioTransactionActivity){
                PortFolioListItem portFolioListItem = PortfolioTransactionActivity.findPortfolioListItemByStockId(selectedStock.getSymbol(),portFolioItem);
                if(portFolioListItem!=null){
                    noOfShares = portFolioListItem.getShares();
                    tvShares.setText(SHARES_OWN+noOfShares);
                }
            }
        }else{
            tvStockName.setText(null);
            tvCurrentPrice.setText(null);
            tvShares.setText(null);
            tvSelectedStock.setText(getResources().getString(R.string.please_select));
            noOfShares =0;
        }
    }
}
