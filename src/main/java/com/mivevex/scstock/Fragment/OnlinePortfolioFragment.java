/*
 * Shows a user's online portfolio holdings as a list, with totals for cost, current value and day
 * and overall profit or loss. getPortfolios first shows the portfolios kept in RealmDataModel.
 * Then, for a registered user with a name, it asks the server for the list and replaces the shown
 * one on success. setPortfolioList converts each portfolio into a list item, showList puts those
 * items in a fresh adapter, and calculateTotal sums them into the header fields, colouring gains
 * green and losses red; the list field is the state they share.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.PortfolioListAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Models.OnlinePortfolio;
import com.mivevex.scstock.Models.PortFolioListItem;
import com.mivevex.scstock.Models.PortfolioTransactionItem;
import com.mivevex.scstock.Models.PortfolioUser;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.JsonUtility;
import com.mivevex.scstock.Service.RestClient;
import com.mivevex.scstock.Utils.CommonHelper;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnlinePortfolioFragment extends Fragment {
    private Context context;
    /**
     * Replaced as a whole by setPortfolioList rather than merged, and read by showList,
     * calculateTotal and the failure callback.
     */
    List<PortFolioListItem> list;
    RecyclerView rvList;
    TextView tvReplacer;
    TextView tvTotalCost,tvCurrentValue,tvDaysPl,tvTotalPl,tvDaysPlPercent,tvTotalPlPercent;
    DecimalFormat format= CommonHelper.getFormatter();

    View totalLayout;
    String name;
    PortfolioListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.content_list,container,false);
        init(v);
        getPortfolios();
        return v;
    }

    private void getPortfolios() {
        // Stored portfolios are shown at once, so the screen is filled before any network reply
        // arrives.
        setPortfolioList(RealmDataModel.getOnlinePortfolios());
        if (UserDb.isRegistered(getActivity()))
        {
            PortfolioUser user = UserDb.getUser(getActivity());
            // The request body is the word Portfolio and the user name joined by a pipe, for
            // example "Portfolio|demo" for user demo.
            if (user!=null && user.getUserName()!=null)
            getOnlinePortfolios("Portfolio|"+user.getUserName());
        }
    }

    private void getOnlinePortfolios(String body)
    {
        TempJsonRequest request = new TempJsonRequest(body);
        Callback<JsonElement> callback = new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    // The reply wraps the portfolios in a "d" array, which Gson turns into
                    // OnlinePortfolio objects; a JSON parse error is only printed and leaves the
                    // stored list on screen.
                    JSONObject object = new JSONObject(jsonElement.toString());
                    JSONArray array = object.getJSONArray("d");
                    List<OnlinePortfolio> list = (List<OnlinePortfolio>) JsonUtility.getObjectFromString(
                            array.toString(),
                            new TypeToken<List<OnlinePortfolio>>(){}.getType()
                    );
                    setPortfolioList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // The stored portfolios already shown stay; the replacer shows only when there are
                // none.
                if (list == null || list.size() == 0)
                    showReplacer();
            }
        };
        RestClient.getApi().GetOnlinePortfolio(request,callback);
    }

    private void setPortfolioList(List<OnlinePortfolio> portfolios)
    {
        // A null list shows the placeholder; an empty one still goes through showList, which then
        // ends on the placeholder.
        if (portfolios!=null)
        {
            list = new ArrayList<>();
            for (OnlinePortfolio p : portfolios)
            {
                // Each portfolio becomes one list item keyed by its symbol, holding a single
                // transaction with its share count and purchase cost.
                PortfolioTransactionItem item = new PortfolioTransactionItem();
                item.setNoOfShares(p.getNoOfShares());
                item.setPurchaseCost(p.getPurchaseCost());
                PortFolioListItem listItem = new PortFolioListItem();
                listItem.setStockId(p.getSymbol());
                listItem.addPortfolioTransactionItem(item);
                list.add(listItem);
            }
            showList();
        }
        else
            showReplacer();
    }




    private void init(View root)
    {
        totalLayout=root.findViewById(R.id.total_item);
        // The totals header is made visible here because calculateTotal writes into its fields on
        // every showList.
        totalLayout.setVisibility(View.VISIBLE);
        tvTotalCost=root.findViewById(R.id.tvTotalCost);
        tvCurrentValue=root.findViewById(R.id.tvCurrentValue);
        tvDaysPl=root.findViewById(R.id.tvDaysPl);
        tvTotalPl=root.findViewById(R.id.tvTotalPl);
        tvDaysPlPercent=root.findViewById(R.id.tvDaysPlPercent);
        tvTotalPlPercent=root.findViewById(R.id.tvTotalPlPercent);
        tvReplacer=root.findViewById(R.id.tvReplacer);
        rvList=root.findViewById(R.id.rvList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        // With auto-measure on and nested scrolling off, the list sizes itself to its content and
        // does not run its own nested scrolling.
        llm.setAutoMeasureEnabled(true);
        rvList.setLayoutManager(llm);
        rvList.setNestedScrollingEnabled(false);


    }

    private void showReplacer()
    {
        tvReplacer.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    private void showList()
    {
        rvList.setVisibility(View.VISIBLE);
        tvReplacer.setVisibility(View.GONE);
        // A new adapter is built on every call rather than updating the old one, so each
        // replacement of list is shown in full.
        adapter=new PortfolioListAdapter(getActivity(),list,true);
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Totals are computed before the empty check, so an empty list still writes zeros and 0%
        // into the header.
        calculateTotal();
        if (list.size()==0)
            showReplacer();
    }



    private void calculateTotal()
    {
        double totalCost=0;
        double currentValue=0;
        double totalPl=0;
        double totalPlPercent=0;
        double daysPl=0;
        double daysPlPercent=0;

        double beforeDayValue=0;

        if (list!=null)
        {
            for (PortFolioListItem item : list)
            {
                // Cost is average cost times shares; 5 shares at an average of 10 add 50.
                totalCost+=item.getAvgCost()*item.getShares();
                currentValue += item.getMarketValue();
                daysPl += item.getDaysPL();
                totalPl += item.getTotalPL();
                // Yesterday's value is today's close minus the day's change, times shares: close
                // 12 and change 2 on 5 shares give (12 - 2) * 5 = 50, and a day profit of 10 on
                // that base shows as 20%.
                beforeDayValue += (item.getStock().getClosePrice()-item.getStock().getChange())*item.getShares();
            }
            // With nothing held or a zero base, a percentage is 0 rather than NaN or infinity.
            daysPlPercent = beforeDayValue == 0 ? 0 : (daysPl/beforeDayValue)*100;
            totalPlPercent = totalCost == 0 ? 0 : (totalPl/totalCost)*100;
        }
        // Amounts pass through the shared formatter from CommonHelper, and the percentages get a %
        // sign appended.
        tvTotalCost.setText(""+format.format(totalCost));
        tvCurrentValue.setText(""+format.format(currentValue));
        tvTotalPl.setText(""+format.format(totalPl));
        tvTotalPlPercent.setText(format.format(totalPlPercent)+"%");
        tvDaysPl.setText(""+format.format(daysPl));
        tvDaysPlPercent.setText(format.format(daysPlPercent)+"%");

        // Without an attached context the texts are still set but their colours stay as they were.
        if (context!=null) {
            // Only a strictly positive amount is green; zero counts with losses and is shown red.
            if (daysPl>0)
            {
                tvDaysPl.setTextColor(context.getResources().getColor(R.color.text_color_green));
                tvDaysPlPercent.setTextColor(context.getResources().getColor(R.color.text_color_green));
            }
            else
            {
                tvDaysPl.setTextColor(context.getResources().getColor(R.color.text_color_red));
                tvDaysPlPercent.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }

            if (totalPl>0)
            {
                tvTotalPl.setTextColor(context.getResources().getColor(R.color.text_color_green));
                tvTotalPlPercent.setTextColor(context.getResources().getColor(R.color.text_color_green));
            }
            else
            {
                tvTotalPl.setTextColor(context.getResources().getColor(R.color.text_color_red));
                tvTotalPlPercent.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
    }
}
