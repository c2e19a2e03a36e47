/*
 * Lets a host handle buy and sell transactions for a stock symbol and supply the fragment used to
 * enter the transaction.
 */
package com.mivevex.scstock.Dialog;

import com.mivevex.scstock.Fragment.PortfolioBaseFragment;
import com.mivevex.scstock.Models.PortfolioTransactionItem;

public interface PortfolioAddRemoveListener {
    void onBuy(String symbol, PortfolioTransactionItem item);

    void onSell(String symbol, PortfolioTransactionItem item);

    /**
     * isBuy chooses which transaction fragment is returned.
     */
    PortfolioBaseFragment getTransactionFragment(boolean isBuy);
}
