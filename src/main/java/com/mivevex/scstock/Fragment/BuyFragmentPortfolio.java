/*
 * Buy screen that records a share purchase in a portfolio. The stock comes from the "Ite"
 * argument, from a SearchFragment opened as a child dialog, or from onAdd; the purchase date
 * starts as today and can be changed through DatePickerFragment via onDatePicked. getStock, check,
 * buyShares, openDatePicker and CURRENT_PRICE come from PortfolioBaseFragment. On Buy, the inputs
 * go through check, and if it passes, the built transaction is handed to the host activity when
 * that activity implements PortfolioAddRemoveListener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivevex.scstock.Dialog.PortfolioAddRemoveListener;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.Type;
import com.mivevex.scstock.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuyFragmentPortfolio extends PortfolioBaseFragment implements DatePickerFragment.DatePickerListener {

    private EditText etPurchasePrice, etNoOfShares;
    private TextView tvSelectedStock;
    /**
     * Null until a stock is chosen; while null, Buy passes a null symbol to check.
     */
    private Stock selectedStock;
    private Context context;
    Button btnBuy;
    ImageView ivDate;
    TextView tvSelectedDate, tvCurrentPrice, tvStockName;

    public BuyFragmentPortfolio() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        etPurchasePrice = view.findViewById(R.id.etPurchasePrice);
        etNoOfShares = view.findViewById(R.id.etNoOfShares);
        tvSelectedDate = view.findViewById(R.id.tvSelectedDate);
        tvCurrentPrice = view.findViewById(R.id.tvCurrentPrice);
        tvStockName = view.findViewById(R.id.tvName);
        tvSelectedStock = view.findViewById(R.id.tvSelectedStock);
        ivDate = view.findViewById(R.id.ivDatePicker);
        btnBuy = view.findViewById(R.id.btnBuy);

        // The default date is set before loadData and must follow the findViewById calls, since it
        // writes to tvSelectedDate.
        setDefaultDate();
        setListeners();
        loadData();
        return view;
    }

    void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "Ite" holds a stock id; without it the stock labels keep their layout defaults until
            // one is picked.
            String id = bundle.getString("Ite", null);
            if (id != null) {
                selectedStock = getStock(id);
                updateText(selectedStock);
            }
        }
    }

    private void setDefaultDate() {
        // Same pattern as DatePickerFragment's default: day, short month name and four-digit year,
        // with the month name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        String date = format.format(new Date(System.currentTimeMillis()));
        onDatePicked(date);
    }

    private void updateText(Stock stock) {
        if (stock != null) {
            tvStockName.setText(stock.getName());
            tvSelectedStock.setText(stock.getSymbol() + "-" + stock.getName());
            // Shows the CURRENT_PRICE prefix from the base class followed by the stock's close
            // price.
            tvCurrentPrice.setText(CURRENT_PRICE + stock.getClosePrice());
        } else {
            tvStockName.setText(null);
            tvCurrentPrice.setText(null);
            // A null stock clears the name and price and shows the "please select" prompt.
            tvSelectedStock.setText(getResources().getString(R.string.please_select));
        }
    }

    void setListeners() {
        tvSelectedStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFragment searchFragment = new SearchFragment();
                Bundle bundle = new Bundle();
                // Type.PortFolio is passed under "Key" to choose the search mode.
                bundle.putSerializable("Key", Type.PortFolio);
                searchFragment.setArguments(bundle);
                searchFragment.show(getChildFragmentManager(), "asdf");
            }
        });
        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(BuyFragmentPortfolio.this);
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check returns null when the inputs are acceptable and otherwise returns the
                // message shown in the toast below.
                String message = check(selectedStock != null ? selectedStock.getSymbol() : null,
                        etPurchasePrice.getText().toString(), etNoOfShares.getText().toString());
                if (message == null) {
                    // Price and share count are parsed only after check returns null. The date is
                    // taken exactly as displayed, and the last argument is an empty string.
                    PortfolioTransactionItem transactionItem = buyShares(Float.valueOf(
                            etPurchasePrice.getText().toString()), Integer.valueOf(etNoOfShares.getText().toString()),
                            tvSelectedDate.getText().toString(), "");
                    // If the host does not implement the listener, the transaction is built but
                    // not delivered anywhere.
                    if (context instanceof PortfolioAddRemoveListener)
                        ((PortfolioAddRemoveListener) context).onBuy(selectedStock.getSymbol(), transactionItem);
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDatePicked(String date) {
        tvSelectedDate.setText(date);
    }

    @Override
    public void onAdd(String id, String name) {
        // A null id is ignored and keeps the current selection; an id that getStock cannot resolve
        // clears the selection and the labels.
        if (id != null) {
            selectedStock = getStock(id);
            if (selectedStock != null) {
                updateText(selectedStock);
            } else updateText(null);
        }
    }

    @Override
    public void onCancel() {

    }
}
