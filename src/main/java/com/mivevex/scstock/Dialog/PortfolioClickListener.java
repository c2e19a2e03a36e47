/*
 * Reports detail, item and sell clicks on a portfolio list row, together with the row's position.
 */
package com.mivevex.scstock.Dialog;

import com.mivevex.scstock.Models.PortFolioListItem;

public interface PortfolioClickListener {
    void onDetailClick(PortFolioListItem listItem, int position);

    void onItemClick(PortFolioListItem listItem, int position);

    void onSellClick(PortFolioListItem listItem, int position);
}
