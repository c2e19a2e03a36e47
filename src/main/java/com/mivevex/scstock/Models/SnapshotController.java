/*
 * Turns one flat array of snapshot strings into labelled groups for display. initMap reads fixed
 * positions of the array and builds a SnapshotItem for each row. It files each group's list under
 * a heading string in the static map, and sets SECTION from the array's last element. The heading
 * constants serve both as map keys and as the heading passed to each item, so callers look groups
 * up with the same constants. Both static fields stay null until initMap runs, and each call
 * replaces them.
 */
package com.mivevex.scstock.Models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnapshotController {


    /**
     * Keyed by the heading constants. Being a HashMap, iterating it does not yield the sections in
     * the order initMap puts them, so a caller needing a fixed order must fetch by key.
     */
    public static Map<String, List<SnapshotItem>> map = null;
    /**
     * With the minimum 179-element array this is arr[178], the same string used as the label of
     * the final trading-signal row.
     */
    public static String SECTION = null;
    // HEADINGS
    public static final String General = "General";
    public static final String PriceData = "Price Data";
    public static final String Performance = "Performance";
    public static final String Vol_Data = "Volume Data";
    public static final String Cap_Data = "Capitalization Data";
    public static final String Earnings = "Earnings";
    public static final String Equity_Ratios = "Equity Ratios";
    public static final String Dividends = "Dividends";
    public static final String Sales = "Sales";
    /**
     * Map keys must match exactly, trailing space included, so lookups should use this constant
     * rather than a retyped literal.
     */
    public static final String Enterprise_Value = "Enterprise Value (EV) ";
    public static final String Cash = "Cash";
    public static final String Net_Asset_Value = "Net Asset Value (NAV)";
    public static final String Profitablility = "Profitablility";
    public static final String Liquidity = "Liquidity";
    public static final String Solvency = "Solvency";
    public static final String Insurance = "Insurance";
    public static final String Advances_Deposits = "Advances & Deposits";
    public static final String Technicals = "Technicals";
    public static final String Trading_Signals = "SCS Trading Signal";

    /**
     * Needs arr.length >= 179, since the highest index read is 178. A shorter array throws
     * ArrayIndexOutOfBoundsException, an empty one already at the SECTION line, and a null one
     * throws NullPointerException. Slots are fixed positions and are not read in array order, so
     * each group picks its own indices.
     */
    public static void initMap(String[] arr) throws Exception
    {
        // The new map is published before any group is added, so if a read fails part way, map
        // still holds the groups put before the failing read.
        map = new HashMap<>();
        SECTION = arr[arr.length-1];
        List<SnapshotItem> itemList = null;


        // General
        itemList = new ArrayList<>();
        // General rows use the one-argument constructor on slots 0 to 4, with no heading or label
        // passed here.
        itemList.add(new SnapshotItem(arr[0]));
        itemList.add(new SnapshotItem(arr[1]));
        itemList.add(new SnapshotItem(arr[2]));
        itemList.add(new SnapshotItem(arr[3]));
        itemList.add(new SnapshotItem(arr[4]));
        map.put(General, itemList);


        // Price Data
        itemList = new ArrayList<>();
        // Two-value rows pass the higher slot first: Day Range gets arr[6] then arr[5]. The 1
        // Month and 6 Month rows use slots 10 to 13, while 52 Weeks takes 8 and 7, which sit
        // between them.
        itemList.add(new SnapshotItem(PriceData, "Day Range", arr[6], arr[5]));
        itemList.add(new SnapshotItem(PriceData, "1 Month Range", arr[11], arr[10]));
        itemList.add(new SnapshotItem(PriceData, "6 Month Range", arr[13], arr[12]));
        itemList.add(new SnapshotItem(PriceData, "52 Weeks Range", arr[8], arr[7]));
        map.put(PriceData, itemList);

        // Performance
        itemList = new ArrayList<>();
        // Reads slots 20 to 23 in order, while the Volume and Capitalization groups below take 9
        // and 14 to 19 out of order.
        itemList.add(new SnapshotItem(Performance, "1 Month Performance", arr[20]));
        itemList.add(new SnapshotItem(Performance, "3 Month Performance", arr[21]));
        itemList.add(new SnapshotItem(Performance, "6 Month Performance", arr[22]));
        itemList.add(new SnapshotItem(Performance, "1 Year Performance", arr[23]));
        map.put(Performance, itemList);

        // Volume Data
        itemList = new ArrayList<>();
        itemList.add(new SnapshotItem(Vol_Data, "Volume", arr[14]));
        itemList.add(new SnapshotItem(Vol_Data, "Avg Volume", arr[9]));
        itemList.add(new SnapshotItem(Vol_Data, "Beta", arr[17]));
        map.put(Vol_Data, itemList);

        // Capitalization Data
        itemList = new ArrayList<>();
        itemList.add(new SnapshotItem(Cap_Data, "Total No Shares", arr[18]));
        itemList.add(new SnapshotItem(Cap_Data, "Market Capitalization", arr[19]));
        itemList.add(new SnapshotItem(Cap_Data, "Free Float", arr[15]));
        itemList.add(new SnapshotItem(Cap_Data, "Face Value", arr[16]));
        map.put(Cap_Data, itemList);

        // Earnings
        itemList = new ArrayList<>();
        // Second values run 24 to 31 and first values 32 to 37, but not in row order: Latest EPS
        // takes arr[33] and arr[27], while Last Annual EPS takes arr[32] and arr[26].
        itemList.add(new SnapshotItem(Earnings, "Latest EPS", arr[33], arr[27]));
        itemList.add(new SnapshotItem(Earnings, "EPS Last Quarter", arr[25], arr[24]));
        itemList.add(new SnapshotItem(Earnings, "Last Annual EPS\u00a0", arr[32], arr[26]));
        itemList.add(new SnapshotItem(Earnings, "Price To Earning P/E", arr[34], arr[28]));
        itemList.add(new SnapshotItem(Earnings, "Exp Price To Earning P/E", arr[35], arr[29]));
        itemList.add(new SnapshotItem(Earnings, "Exp Earning Growth", arr[36], arr[30]));
        itemList.add(new SnapshotItem(Earnings, "Price Earning Growth", arr[37], arr[31]));
        map.put(Earnings, itemList);

        //Equity Ratios
        itemList = new ArrayList<>();
        // Each row's two slots are 13 apart, the size of this group: Book Value is arr[51] and
        // arr[38], and Return On Cap Employed is arr[63] and arr[50].
        itemList.add(new SnapshotItem(Equity_Ratios, "Book Value", arr[51], arr[38]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Exp Book Value", arr[52], arr[39]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Book Value Growth", arr[53], arr[40]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Exp Book Value Growth", arr[54], arr[41]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Price To Book Value", arr[55], arr[42]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Exp Price To Book Value", arr[56], arr[43]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Return On Equity", arr[57], arr[44]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Exp Return On Equity ", arr[58], arr[45]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Retention Ratio", arr[59], arr[46]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Exp Retention Ratio", arr[60], arr[47]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Equity To Assets Ratio", arr[61], arr[48]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Return On Assets", arr[62], arr[49]));
        itemList.add(new SnapshotItem(Equity_Ratios, "Return On Cap Employed", arr[63], arr[50]));
        map.put(Equity_Ratios, itemList);

        // Dividends
        itemList = new ArrayList<>();
        // Same pattern with an offset of 10: Dividend uses arr[74] and arr[64], and Exp Payout
        // Ratio uses arr[83] and arr[73].
        itemList.add(new SnapshotItem(Dividends, "Dividend", arr[74], arr[64]));
        itemList.add(new SnapshotItem(Dividends, "Dividend Yield", arr[75], arr[65]));
        itemList.add(new SnapshotItem(Dividends, "Interim Dividend", arr[76], arr[66]));
        itemList.add(new SnapshotItem(Dividends, "Dividend Last Quarte", arr[77], arr[67]));
        itemList.add(new SnapshotItem(Dividends, "Exp Dividend", arr[78], arr[68]));
        itemList.add(new SnapshotItem(Dividends, "Exp Dividend Yield", arr[79], arr[69]));
        itemList.add(new SnapshotItem(Dividends, "Exp Dividend Growth", arr[80], arr[70]));
        itemList.add(new SnapshotItem(Dividends, "Dividend Cover", arr[81], arr[71]));
        itemList.add(new SnapshotItem(Dividends, "Payout Ratio", arr[82], arr[72]));
        itemList.add(new SnapshotItem(Dividends, "Exp Payout Ratio", arr[83], arr[73]));
        map.put(Dividends, itemList);

        // Sales
        itemList = new ArrayList<>();
        // Offset 6 here, running from arr[90]/arr[84] to arr[95]/arr[89].
        itemList.add(new SnapshotItem(Sales, "Sales Per Share", arr[90], arr[84]));
        itemList.add(new SnapshotItem(Sales, "Exp Sales Per Share ", arr[91], arr[85]));
        itemList.add(new SnapshotItem(Sales, "Price To Sales", arr[92], arr[86]));
        itemList.add(new SnapshotItem(Sales, "Exp Price To Sales ", arr[93], arr[87]));
        itemList.add(new SnapshotItem(Sales, "Sales Per Share Growth", arr[94], arr[88]));
        itemList.add(new SnapshotItem(Sales, "Exp Sales Per Share Growth", arr[95], arr[89]));
        map.put(Sales, itemList);

        // Enterprise Value
        itemList = new ArrayList<>();
        // Offset 5 for every row except Market Capitalization.
        itemList.add(new SnapshotItem(Enterprise_Value, "EV To Sales", arr[101], arr[96]));
        itemList.add(new SnapshotItem(Enterprise_Value, "Exp EV To Sales ", arr[102], arr[97]));
        itemList.add(new SnapshotItem(Enterprise_Value, "Enterprise Value", arr[103], arr[98]));
        // The second value reuses arr[19], the same slot the Capitalization group shows, paired
        // with its own first-value slot arr[104].
        itemList.add(new SnapshotItem(Enterprise_Value, "Market Capitalization", arr[104], arr[19]));
        itemList.add(new SnapshotItem(Enterprise_Value, "EV To EBITDA", arr[105], arr[99]));
        itemList.add(new SnapshotItem(Enterprise_Value, "EV Per Share", arr[106], arr[100]));
        map.put(Enterprise_Value, itemList);

        // Cash
        itemList = new ArrayList<>();
        itemList.add(new SnapshotItem(Cash, "Cash Flow Per Share", arr[109], arr[107]));
        itemList.add(new SnapshotItem(Cash, "Cash Per Share", arr[110], arr[108]));
        map.put(Cash, itemList);

        // Net Asset Value
        itemList = new ArrayList<>();
        // Offset 4, covering slots 111 to 118.
        itemList.add(new SnapshotItem(Net_Asset_Value, "Net Asset Value", arr[115], arr[111]));
        itemList.add(new SnapshotItem(Net_Asset_Value, "Discount To NAV", arr[116], arr[112]));
        itemList.add(new SnapshotItem(Net_Asset_Value, "Exp Net Asset Value", arr[117], arr[113]));
        itemList.add(new SnapshotItem(Net_Asset_Value, "Exp Discount To NAV", arr[118], arr[114]));
        map.put(Net_Asset_Value, itemList);

        // Profitability
        itemList = new ArrayList<>();
        // Slots 129 to 138 with offset 5. Insurance and Advances below take 119 to 128, so the
        // array order differs from the order groups are built.
        itemList.add(new SnapshotItem(Profitablility, "Net Profit Margin ", arr[134], arr[129]));
        itemList.add(new SnapshotItem(Profitablility, "Gross Profit Margin ", arr[135], arr[130]));
        itemList.add(new SnapshotItem(Profitablility, "EBIT Margin", arr[136], arr[131]));
        itemList.add(new SnapshotItem(Profitablility, "EBITDA Margin", arr[137], arr[132]));
        itemList.add(new SnapshotItem(Profitablility, "Net Interest Margin", arr[138], arr[133]));
        map.put(Profitablility, itemList);

        // Liquidity
        itemList = new ArrayList<>();
        itemList.add(new SnapshotItem(Liquidity, "Interest Cover", arr[147], arr[139]));
        itemList.add(new SnapshotItem(Liquidity, "Times Interest Earned", arr[148], arr[140]));
        itemList.add(new SnapshotItem(Liquidity, "Inventory Turnover", arr[149], arr[141]));
        itemList.add(new SnapshotItem(Liquidity, "Asset Turnover", arr[150], arr[142]));
        itemList.add(new SnapshotItem(Liquidity, "Current Ratio", arr[151], arr[143]));
        itemList.add(new SnapshotItem(Liquidity, "Effective Tax Rate ", arr[152], arr[144]));
        itemList.add(new SnapshotItem(Liquidity, "Quick Ratio ", arr[153], arr[145]));
        itemList.add(new SnapshotItem(Liquidity, "Net Interest To Assets", arr[154], arr[146]));
        map.put(Liquidity, itemList);

        // Solvency
        itemList = new ArrayList<>();
        // The two debt-to-equity rows read arr[161]/arr[157] and arr[162]/arr[158], while the
        // debt-to-assets rows after them take the lower 159/155 and 160/156.
        itemList.add(new SnapshotItem(Solvency, "Long Debt To Equity ", arr[161], arr[157]));
        itemList.add(new SnapshotItem(Solvency, "Total Debt To Equity ", arr[162], arr[158]));
        itemList.add(new SnapshotItem(Solvency, "Long Debt To Assets", arr[159], arr[155]));
        itemList.add(new SnapshotItem(Solvency, "Total Debt To Assets", arr[160], arr[156]));
        map.put(Solvency, itemList);

        // Insurance
        itemList = new ArrayList<>();
        // Slots 125 to 128, offset 2.
        itemList.add(new SnapshotItem(Insurance, "Underwriting Result To PAT", arr[127],arr[125]));
        itemList.add(new SnapshotItem(Insurance, "Investment Income To PAT", arr[128],arr[126]));
        map.put(Insurance, itemList);

        // Advances & Deposits
        itemList = new ArrayList<>();
        // Slots 119 to 124, offset 3.
        itemList.add(new SnapshotItem(Advances_Deposits, "Equity To Advances", arr[122], arr[119]));
        itemList.add(new SnapshotItem(Advances_Deposits, "Advance Deposite Ratios", arr[123], arr[120]));
        itemList.add(new SnapshotItem(Advances_Deposits, "Cash To Deposits Ratio", arr[124], arr[121]));
        map.put(Advances_Deposits, itemList);

        // Technicals
        itemList = new ArrayList<>();
        // Single values from arr[163] to arr[173], one per row in order.
        itemList.add(new SnapshotItem(Technicals, "MACD Daily", arr[163]));
        itemList.add(new SnapshotItem(Technicals, "MACD Weekly", arr[164]));
        itemList.add(new SnapshotItem(Technicals, "RSI Daily", arr[165]));
        itemList.add(new SnapshotItem(Technicals, "Support 1", arr[166]));
        itemList.add(new SnapshotItem(Technicals, "Support 2", arr[167]));
        itemList.add(new SnapshotItem(Technicals, "Resistance 1", arr[168]));
        itemList.add(new SnapshotItem(Technicals, "Resistance 2", arr[169]));
        itemList.add(new SnapshotItem(Technicals, "SMA 10", arr[170]));
        itemList.add(new SnapshotItem(Technicals, "SMA 30", arr[171]));
        itemList.add(new SnapshotItem(Technicals, "SMA 50", arr[172]));
        itemList.add(new SnapshotItem(Technicals, "SMA 100", arr[173]));
        map.put(Technicals, itemList);

        // SCS Trading Signal
        itemList = new ArrayList<>();
        // Signal rows take arr[176] first, then arr[174] and arr[175].
        itemList.add(new SnapshotItem(Trading_Signals, "Current Signal", arr[176]));
        itemList.add(new SnapshotItem(Trading_Signals, "Current Signal Initiated On", arr[174]));
        itemList.add(new SnapshotItem(Trading_Signals, "Current Signal Initiated At", arr[175]));
        // This row's label comes from the data, arr[178], rather than a fixed string, with
        // arr[177] as its value.
        itemList.add(new SnapshotItem(Trading_Signals, arr[178],arr[177]));

        map.put(Trading_Signals, itemList);
    }
}
