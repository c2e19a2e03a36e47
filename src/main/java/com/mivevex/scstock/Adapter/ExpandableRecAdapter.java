/*
 * Shows stocks grouped under StockHeader rows in a bignerdranch expandable recycler, with header
 * rows collapsed to nothing unless enabled. parentList holds the full data and tempParentList
 * holds what is shown. filterBySector replaces tempParentList with a single header of matching
 * stocks, and clearFilter restores the full list. Tapping a child row opens SnapshotActivity,
 * while the options icon opens a popup that shows a watch-list or portfolio dialog fragment when
 * Realm already holds such lists. Row positions from the holders are resolved against
 * tempParentList, so it must stay the list last passed to setParentList.
 */
package com.mivevex.scstock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivevex.scstock.Activity.SnapshotActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Fragment.PortFolioFragment;
import com.mivevex.scstock.Fragment.WatchListFragment;
import com.mivevex.scstock.Models.AddListCallback;
import com.mivevex.scstock.Models.PortFolioItem;
import com.mivevex.scstock.Models.Stock;
import com.mivevex.scstock.Models.StockHeader;
import com.mivevex.scstock.Models.WatchItem;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.CommonHelper;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandableRecAdapter extends ExpandableRecyclerAdapter<StockHeader, Stock, ExpandableRecAdapter.HeaderHolder, ExpandableRecAdapter.StockHolder> implements AddListCallback {
    /**
     * Full data exactly as given to the constructor; filtering always searches this list and never
     * replaces it.
     */
    List<StockHeader> parentList;
    /**
     * The groups currently shown; this is the same reference as parentList until filterBySector
     * swaps in a new one-header list.
     */
    List<StockHeader> tempParentList;
    private static final String plus = "+";
    private static final String minus = "-";
    /**
     * Headers stay hidden unless the list is non-empty and showHeaders is true. A null or
     * empty list always keeps them hidden.
     */
    private boolean hideHeader = true;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null, yet child
     * binding, row clicks and the popup actions all read it.
     */
    private Context context;
    /**
     * Shared number formatter from CommonHelper, used for every numeric cell.
     */
    DecimalFormat format;

    public ExpandableRecAdapter(Context context, List<StockHeader> parentItemList, boolean showHeaders) {
        super(parentItemList);
        this.context = context;
        format = CommonHelper.getFormatter();
        this.parentList = parentItemList;
        this.tempParentList = parentItemList;
        if (parentItemList != null && parentItemList.size() > 0) {
            if (!showHeaders) {
                this.hideHeader = true;
            } else {
                this.hideHeader = false;
            }
        }
    }

    /**
     * Works the same as the constructor above but takes no context.
     */
    public ExpandableRecAdapter(List<StockHeader> parentItemList, boolean showHeaders) {
        super(parentItemList);
        format = CommonHelper.getFormatter();
        this.parentList = parentItemList;
        this.tempParentList = parentItemList;
        if (parentItemList != null && parentItemList.size() > 0) {
            if (!showHeaders) {
                this.hideHeader = true;
            } else {
                this.hideHeader = false;
            }
        }
    }

    @Override
    public HeaderHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_header, parent, false);
        // A hidden header still exists as an adapter item, but it is shrunk to 1 px and set GONE
        // so it takes no visible space; this is decided once, when the holder is created.
        if (hideHeader) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = 1;
            view.setVisibility(View.GONE);
        }
        return new HeaderHolder(view);
    }

    @Override
    public StockHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_row_item_layout, parent, false);
        return new StockHolder(view);
    }

    @Override
    public void onBindParentViewHolder(HeaderHolder parentViewHolder, int parentPosition, StockHeader parentListItem) {
        parentViewHolder.tvHeading.setText(parentListItem.getHeading());
        // Only the TextView is made visible here; a hidden header stays hidden because its root
        // view is GONE.
        parentViewHolder.tvHeading.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public int getChildCount(int parentPosition) {
        // Counts the children of the shown groups, so the result follows the current filter; an
        // index out of range throws.
        return tempParentList.get(parentPosition).getChildList().size();
    }

    @Override
    public void onBindChildViewHolder(StockHolder childViewHolder, int parentPosition, int childPosition, Stock childListItem) {
        childViewHolder.tvName.setText(childListItem.getName());
        childViewHolder.tvSymbol.setText((childListItem.getSymbol()));
        String cp = format.format(childListItem.getClosePrice());

        if (cp != null) {
            // The left padding is chosen from the formatted text by CommonHelper in dp and then
            // converted to pixels, so close prices of different lengths get different offsets.
            childViewHolder.tvClosePrice.setPadding(CommonHelper.dpToPx(context, CommonHelper.getPaddingForClosePrice(cp)), 0, 0, 0);
        }

        childViewHolder.tvClosePrice.setText(cp);
        childViewHolder.tvVolume.setText("" + format.format(childListItem.getVolume()));
        childViewHolder.tvHigh.setText("" + format.format(childListItem.getHighPrice()));
        childViewHolder.tvLow.setText("" + format.format(childListItem.getLowPrice()));
        childViewHolder.tvLdcp.setText("" + format.format(childListItem.getAvgPrice()));
        // Only a change above zero is shown in green with a "+" prefix; zero and negative changes
        // are shown in red, and a negative number carries its own minus sign. Example: change 1.5
        // and percent 2.3 give "+1.5" and "(+2.3%)" (the percent goes through the formatter, the
        // change does not); a change of 0 is shown red without a sign.
        if (childListItem.getChange() > 0) {
            childViewHolder.tvChange.setText(plus + "" + childListItem.getChange());
            childViewHolder.tvChangePercent.setText("(" + plus + format.format(childListItem.getChangePercentage()) + "%)");
            childViewHolder.tvChange.setTextColor(childViewHolder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_green));
            childViewHolder.tvChangePercent.setTextColor(childViewHolder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_green));
            childViewHolder.ivArrow.setImageResource(R.mipmap.green2);
        } else {
            childViewHolder.tvChange.setText("" + childListItem.getChange());
            childViewHolder.tvChange.setTextColor(childViewHolder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_red));
            childViewHolder.tvChangePercent.setText("(" + format.format(childListItem.getChangePercentage()) + "%)");
            childViewHolder.tvChangePercent.setTextColor(childViewHolder.tvChangePercent.getContext().getResources().getColor(R.color.text_color_red));
            childViewHolder.ivArrow.setImageResource(R.mipmap.red2);
        }
    }

    /**
     * Restores the full data as the shown list and redraws it.
     */
    public void clearFilter() {
        tempParentList = parentList;
        setParentList(tempParentList, false);
        notifyParentDataSetChanged(false);
    }

    public List<StockHeader> getTempParentList() {
        return tempParentList;
    }


    /**
     * Returns the first group's children, or null when there are no groups.
     */
    public List<Stock> getChilds() {
        return getChilds(0);
    }

    public List<Stock> getChilds(int index) {
        if (tempParentList != null && tempParentList.size() > index) {
            return tempParentList.get(index).getChildList();
        }
        return null;
    }

    /**
     * A null sector does nothing. Otherwise all matching stocks are gathered into one group that
     * reuses the heading of the first full-data group; with no matches that group has an empty
     * child list. Example: "Banking" pulls matching stocks from every header into a single group.
     */
    public void filterBySector(String input) {

        if (input != null) {
            tempParentList = new ArrayList<>();

            List<Stock> list = filterStocksBySector(input);

            tempParentList.add(new StockHeader(list, parentList.get(0).getHeading()));
            setParentList(tempParentList, false);
            notifyParentDataSetChanged(false);
        }
    }

    public List<Stock> filterStocksBySector(String sector) {
        List<Stock> list = new ArrayList<>();


        // The search runs over parentList rather than tempParentList, so filters do not stack:
        // each call searches all the data again.
        for (StockHeader header : parentList) {
            if (header != null && header.getChildList() != null) {

                // The cast lets the library's child item list be read as Stock.
                for (Stock stock : (List<Stock>) header.getChildItemList()) {
                    // The match is exact and case-sensitive, and stocks with a null sector never
                    // match.
                    if (stock.getSector() != null && stock.getSector().equals(sector)) {
                        list.add(stock);
                    }
                }
            }
        }

        return list;
    }

    @Override
    public void onAdd(String watchListType, String watchListId) {

    }

    @Override
    public void onCancel() {

    }

    public class HeaderHolder extends ParentViewHolder {

        TextView tvHeading;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvHeading = itemView.findViewById(R.id.tvHeading);
        }
    }


    /**
     * The whole row and the options icon share this listener, and the click is sorted by the
     * view's id.
     */
    public class StockHolder extends ChildViewHolder implements View.OnClickListener {
        public TextView tvSymbol, tvName, tvClosePrice, tvVolume, tvChangePercent, tvChange, tvHigh, tvLow, tvLdcp;
        public ImageView ivArrow, ivOptions;

        public StockHolder(View itemView) {
            super(itemView);
            tvSymbol = itemView.findViewById(R.id.tvSymbol);
            tvName = itemView.findViewById(R.id.tvName);
            tvClosePrice = itemView.findViewById(R.id.tvClosePrice);
            tvVolume = itemView.findViewById(R.id.tvVolume);
            tvLow = itemView.findViewById(R.id.tvLow);
            tvHigh = itemView.findViewById(R.id.tvHigh);
            tvLdcp = itemView.findViewById(R.id.tvLdcp);
            tvChange = itemView.findViewById(R.id.tvChange);
            tvChangePercent = itemView.findViewById(R.id.tvChangePercent);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            ivOptions = itemView.findViewById(R.id.ivOptions);


            ivOptions.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.ivOptions) {
                Intent intent = new Intent(context, SnapshotActivity.class);
                // Parent and child positions from the library are looked up in tempParentList, so
                // a filtered view opens the stock that is actually shown.
                intent.putExtra("Key", tempParentList.get(getParentAdapterPosition()).getChildList().get(getChildAdapterPosition()).getSymbol());
                context.startActivity(intent);
            } else {

                // The positions are taken now and looked up in tempParentList again only when a
                // menu item is picked.
                showPopup(v, getParentAdapterPosition(), getChildAdapterPosition());
            }
        }

    }


    /**
     * Opens the watch-list chooser only if Realm already holds at least one watch list, passing
     * the stock symbol as "Key". The context is cast to AppCompatActivity, so the adapter must be
     * built with such an activity.
     */
    private void addToWatchList(Stock stock) {
        List<WatchItem> list = RealmDataModel.getWatchList();
        if (list != null && list.size() > 0) {
            WatchListFragment fragment = new WatchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Key", stock.getSymbol());
            fragment.setArguments(bundle);
            fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "tag");
        } else {
            Toast.makeText(context, "No item in watchlist, please add an item first in watchlist tab", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like addToWatchList, but checks Realm's portfolio list and opens PortFolioFragment.
     */
    private void addToPortFolio(Stock stock) {
        List<PortFolioItem> list = RealmDataModel.getPortfolioList();
        if (list != null && list.size() > 0) {
            PortFolioFragment fragment = new PortFolioFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Key", stock.getSymbol());
            fragment.setArguments(bundle);
            fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "tag");
        } else {

            Toast.makeText(context, "No item in Portfolio, please add an item first in portfolio tab", Toast.LENGTH_SHORT).show();

        }
    }

    private void showPopup(View v, final int parentPos, final int childPos) {
        final PopupMenu popup = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.add_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_port_folio:
                        addToPortFolio(tempParentList.get(parentPos).getChildList().get(childPos));
                        break;

                    case R.id.action_watch_list:
                        addToWatchList(tempParentList.get(parentPos).getChildList().get(childPos));
                        break;

                }
                // Returns true for every menu item, including ids neither case matches, so every
                // click counts as handled.
                return true;
            }
        });
        popup.show();
    }
}
