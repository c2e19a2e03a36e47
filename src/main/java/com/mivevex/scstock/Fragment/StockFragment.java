/*
 * Shows stocks in an expandable RecyclerView, with spinners that sort rows and filter them by
 * sector. onCreateView sets up the spinners, reads the list type and market name from the
 * arguments, then calls showList, which loads stocks through RealmDataModel and wraps them in
 * headers. Single mode and the no-argument case get one header; Group mode gets three top-ten
 * headers for volume, gainers and losers. The spinner listeners and sort share the adapter field:
 * they sort the adapter's child list in place and then tell the adapter each parent's children
 * changed. A successful sync rebuilds the whole list.
 */
package com.mivevex.scstock.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.Adapter.ExpandableRecAdapter;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.SyncCallback;
import com.mivevex.scstock.Models.ListType;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.StockHeader;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockFragment extends Fragment implements SyncCallback {

    /**
     * Bundle key for the market name when the type is Single; TAG_GROUP is the key used when the
     * type is Group.
     */
    public static final String TAG = StockFragment.class.getSimpleName();
    public static final String TAG_GROUP = StockFragment.class.getSimpleName()+"gROUP";
    List<Stock> list;
    RecyclerView recyclerView;
    private String marketGroupName;
    private Spinner spSort;
    private Spinner spSector;
    /**
     * Stays Nothing when no arguments are given, which makes showList load every stock under a
     * single "All Stocks" header.
     */
    ListType type = ListType.Nothing;
    /**
     * Replaced on every showList call; the spinner listeners read this field each time they fire,
     * so they act on the adapter current at that moment.
     */
    ExpandableRecAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_stock, container, false);
        recyclerView = view.findViewById(R.id.recView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(llm);

        spSort = view.findViewById(R.id.spSort);
        spSector = view.findViewById(R.id.spSector);

        // Listeners are attached here, but they touch the adapter field only when a selection
        // fires, not while being set up.
        initFilters();


        final Bundle arg = getArguments();

        if (arg != null) {
            // A missing "type" entry yields null, which matches no branch here or in showList, so
            // no adapter gets built.
            type = (ListType) arg.getSerializable("type");
            if (type == ListType.Single) {
                marketGroupName = arg.getString(TAG);
            } else if (type == ListType.Group) {
                marketGroupName = arg.getString(TAG_GROUP);
                view.findViewById(R.id.llSorting).setVisibility(View.GONE);

            }
        }

        // Must run after type and marketGroupName are set, because showList branches on type and
        // queries by marketGroupName.
        showList();

        return view;

    }

    private void initFilters() {
        // Each key is matched by its text in sort; a key with no matching case leaves the order
        // unchanged but still refreshes the rows.
        final String[] sortKeys = AppConstants.getSortKeyList();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, sortKeys);
        spSort.setAdapter(adapter);
        spSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) adapterView.getAdapter().getItem(i);
                if (sortKeys != null && item != null) {
                    // Sorts the list returned by the expandable adapter's getChilds, reached
                    // through StockFragment.this.adapter rather than the local ArrayAdapter of the
                    // same name.
                    sort(item, StockFragment.this.adapter.getChilds());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        List<String> sectorList = AppConstants.getSectorList();
        ArrayAdapter<String> sectorAdp = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, sectorList);
        spSector.setAdapter(sectorAdp);
        spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) adapterView.getAdapter().getItem(i);
                // Position 0 clears the sector filter; any other position filters by that entry's
                // text.
                if (item != null && i != 0) {
                    filterBySector(item);
                }else if(i==0){
                    StockFragment.this.adapter.clearFilter();
                }
                // Re-applies the current sort choice after each filter change, so the children now
                // shown follow the sort spinner.
                String selectedItem = (String) spSort.getSelectedItem();
                if (selectedItem != null) {
                    sort(selectedItem, StockFragment.this.adapter.getChilds());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void filterBySector(String item) {
        adapter.filterBySector(item);
    }


    /**
     * Sorts childList in place with the comparator chosen by item, then refreshes every parent's
     * children. Descending cases return -1 when the first stock is larger: for volumes 500 and
     * 200, Highest Volume puts 500 first and Lowest Volume puts 200 first. Equal values return 0,
     * and Collections.sort is stable, so tied stocks keep their previous order.
     */
    private void sort(String item, List<Stock> childList) {
        switch (item) {
            case "Symbol":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getSymbol().compareTo(t1.getSymbol());
                    }
                });
                break;
            case "Company Name":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getName().compareTo(t1.getName());
                    }
                });
                break;
            case "Highest Volume":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getVolume() > t1.getVolume() ? -1 : (stock.getVolume() < t1.getVolume()) ? 1 : 0;
                    }
                });
                break;
            case "Lowest Volume":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getVolume() > t1.getVolume() ? 1 : (stock.getVolume() < t1.getVolume()) ? -1 : 0;
                    }
                });
                break;
            case "Gainers (PKR)":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getChange() > t1.getChange() ? -1 : (stock.getChange() < t1.getChange()) ? 1 : 0;
                    }
                });
                break;
            case "Losers (PKR)":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getChange() > t1.getChange() ? 1 : (stock.getChange() < t1.getChange()) ? -1 : 0;
                    }
                });
                break;
            case "Gainers (%)":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getChangePercentage() > t1.getChangePercentage() ? -1 : (stock.getChangePercentage() < t1.getChangePercentage()) ? 1 : 0;
                    }
                });

                break;
            case "Losers (%)":

                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getChangePercentage() > t1.getChangePercentage() ? 1 : (stock.getChangePercentage() < t1.getChangePercentage()) ? -1 : 0;
                    }
                });
                break;
            // Highest Price ranks by high price descending, while Lowest Price ranks by low price
            // ascending, so the two cases compare different fields.
            case "Highest Price":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getHighPrice() > t1.getHighPrice() ? -1 : (stock.getHighPrice() < t1.getHighPrice()) ? 1 : 0;
                    }
                });
                break;
            case "Lowest Price":
                Collections.sort(childList, new Comparator<Stock>() {
                    @Override
                    public int compare(Stock stock, Stock t1) {
                        return stock.getLowPrice() > t1.getLowPrice() ? 1 : (stock.getLowPrice() < t1.getLowPrice()) ? -1 : 0;
                    }
                });
                break;

        }
        // For each parent i, marks its children from position 0 through its child count as
        // changed, so the rows redraw in the new order.
        if (adapter != null) {
            for (int i = 0; i < adapter.getParentList().size(); i++) {
                adapter.notifyChildRangeChanged(i,0,adapter.getParentList().get(i).getChildList().size());
            }
        }
    }


    /**
     * Builds the header list for the current type and installs a fresh adapter. It runs on
     * creation and after each successful sync.
     */
    private void showList() {
        List<StockHeader> headerList = new ArrayList<>();
        if (type == ListType.Single) {
            list = RealmDataModel.getStockList(type, "marketIndex", marketGroupName);
            headerList.add(new StockHeader(list, marketGroupName));
            adapter = new ExpandableRecAdapter(getActivity(), headerList, false);
        } else if (type == ListType.Group) {
            list = RealmDataModel.getStockList(type, "marketIndex", marketGroupName);
            // Because the sorts that follow are stable, sorting by symbol first keeps stocks with
            // equal volume in symbol order within the Volume Leaders header.
            Collections.sort(list, new Comparator<Stock>() {
                @Override
                public int compare(Stock stock, Stock t1) {
                    return stock.getSymbol().compareTo(t1.getSymbol());
                }
            });
            Map<String, StockHeader> groupList = getGroupList(list, marketGroupName);
            headerList = new ArrayList<>(groupList.values());
            // Swaps the first two headers in the map's iteration order. The map always holds three
            // entries, so the swap always happens here.
            if (headerList.size() > 1) {
                StockHeader stockHeader1 = headerList.get(0);
                headerList.set(0, headerList.get(1));
                headerList.set(1, stockHeader1);
            }
            adapter = new ExpandableRecAdapter(getActivity(), headerList, true);
        } else if (type == ListType.Nothing) {
            list = RealmDataModel.getStockList(type, null, null);
            headerList.add(new StockHeader(list, "All Stocks"));
            adapter = new ExpandableRecAdapter(getActivity(), headerList, false);
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds three headers keyed by title. Each getList call re-sorts the same list in place, so
     * each header copies its ten stocks before the next category reorders it. Afterwards the list
     * is left in Losers order.
     */
    private Map<String, StockHeader> getGroupList(List<Stock> list, String marketGroupName) {
        Map<String, StockHeader> list_map = new HashMap<>();

        list_map.put("Volume Leaders", new StockHeader(getList(list, marketGroupName, "Volume Leaders"), "Volume Leaders"));
        list_map.put("Gainers", new StockHeader(getList(list, marketGroupName, "Gainers"), "Gainers"));
        list_map.put("Losers", new StockHeader(getList(list, marketGroupName, "Losers"), "Losers"));

        return list_map;
    }

    /**
     * Copies at most the first ten stocks of the sorted list; a list of 4 yields 4, and an empty
     * list yields an empty header.
     */
    private List<Stock> getList(List<Stock> list, String indexName, String type) {
        List<Stock> topStocks = new ArrayList<>();

        List<Stock> sortedStocks = getSortedStocksByType(list, type);
        for (Stock s : sortedStocks) {
            if (topStocks.size() < 10) {
                topStocks.add(s);
            }
        }
        return topStocks;
    }

    /**
     * Sorts list in place and returns that same list. Volume Leaders sorts by volume descending,
     * Gainers by change descending and Losers by change ascending; any other type returns the list
     * in its current order.
     */
    private List<Stock> getSortedStocksByType(List<Stock> list, String type) {
        switch (type) {
            case "Volume Leaders":
                Collections.sort(list, new Comparator<Stock>() {
                    public int compare(Stock stock, Stock t1) {
                        return stock.getVolume() > t1.getVolume() ? -1 : (stock.getVolume() < t1.getVolume()) ? 1 : 0;
                    }
                });
                break;
            case "Gainers":
                Collections.sort(list, new Comparator<Stock>() {
                    public int compare(Stock stock, Stock t1) {
                        return stock.getChange() > t1.getChange() ? -1 : (stock.getChange() < t1.getChange()) ? 1 : 0;
                    }
                });
                break;
            case "Losers":
                Collections.sort(list, new Comparator<Stock>() {
                    public int compare(Stock stock, Stock t1) {
                        return stock.getChange() > t1.getChange() ? 1 : (stock.getChange() < t1.getChange()) ? -1 : 0;
                    }
                });
                break;
        }
        return list;

    }


    @Override
    public void onSynced(boolean status) {
        if (status) {
            showList();
        }
    }

    /**
     * Does nothing on network failure, so the list already shown stays in place.
     */
    @Override
    public void onNetworkFail() {

    }


}
