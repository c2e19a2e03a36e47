/*
 * Stand-in for the app's back-end server, used by the tests and by the README's command
 * (mvn -B -q test-compile exec:java -Dexec.args=8080). It speaks the app's protocol: POST
 * /api.aspx/apii with {"key": "..."} and GET /apisnap.aspx?symbol=SYM, both answering {"d": [...]}.
 * Every answer is computed from the request and the base data in backend.json (quotes, ratios,
 * tables and snapshots are derived from each stock's close, change, eps, book value and so on).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackEndServer {

    /** A computed table: its rows come from the stocks, one row per stock, in data order. */
    private static final class Table {
        final int viewType;
        final Function<JsonObject, JsonObject> row;

        Table(int viewType, Function<JsonObject, JsonObject> row) {
            this.viewType = viewType;
            this.row = row;
        }
    }

    private static final DateTimeFormatter MONTH_YEAR = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US);
    private static final DateTimeFormatter SIGNAL_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JsonObject data;
    private final LocalDate tradingDate;
    private final Map<String, JsonObject> stocks = new LinkedHashMap<>();
    private final Map<String, Table> fundamentals = new LinkedHashMap<>();
    private final Map<String, Table> technicals = new LinkedHashMap<>();
    private final List<String> posted = new CopyOnWriteArrayList<>();
    private final List<String> keys = new CopyOnWriteArrayList<>();

    private BackEndServer(int port) throws IOException {
        InputStream in = BackEndServer.class.getResourceAsStream("backend.json");
        if (in == null) throw new IllegalStateException("backend/backend.json not found on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        tradingDate = LocalDate.parse(data.get("tradingDate").getAsString());
        for (JsonElement e : data.getAsJsonArray("stocks")) stocks.put(str(e.getAsJsonObject(), "symbol"), e.getAsJsonObject());

        fundamentals.put("Price To Earnings", new Table(0, s -> row(s, "trading_close", f2(num(s, "close")),
                "fpe", f2(div(num(s, "close"), num(s, "eps"))))));
        fundamentals.put("Dividend Yield", new Table(0, s -> row(s, "dividend", f2(num(s, "dividend")),
                "dividend_yield", f2(div(num(s, "dividend"), num(s, "close")) * 100))));
        fundamentals.put("Price To Book", new Table(0, s -> row(s, "call", num(s, "close") < num(s, "bookValue") ? "BUY" : "SELL",
                "price_to_book", f2(div(num(s, "close"), num(s, "bookValue"))))));
        technicals.put("Trading Signals", new Table(1, s -> row(s, "signal", num(s, "change") > 0 ? "BUY" : "SELL",
                "trend", num(s, "change") > 0 ? "Bullish" : "Bearish", "trading_close", f2(num(s, "close")))));
        technicals.put("Moving Averages", new Table(2, s -> row(s, "sma_signal", num(s, "close") > sma(s, 10) ? "BUY" : "SELL",
                "rsi_signal", rsi(s) > 50 ? "BUY" : "SELL", "sma_10", f2(sma(s, 10)))));
        technicals.put("Support And Resistance", new Table(3, s -> row(s, "support_1", f2(2 * pivot(s) - num(s, "high")),
                "resistance_1", f2(2 * pivot(s) - num(s, "low")), "pivot", f2(pivot(s)))));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api.aspx/apii", this::api);
        server.createContext("/apisnap.aspx", this::snapshot);
        server.setExecutor(pool);
    }

    /** Loads the data, binds 127.0.0.1:port (0 picks a free port), starts and returns the server. */
    public static BackEndServer start(int port) {
        try {
            BackEndServer s = new BackEndServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Keys the app POSTed whose content is kept (FCM tokens, registrations, account forms). */
    public List<String> posted() {
        return new ArrayList<>(posted);
    }

    /** Every key POSTed to /api.aspx/apii, plus "snap:SYM" per snapshot GET, in arrival order. */
    public List<String> keys() {
        return new ArrayList<>(keys);
    }

    public static void main(String[] args) throws InterruptedException {
        BackEndServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackEndServer listening on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        String key = str(JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(), "key");
        keys.add(key);
        send(ex, wrap(answer(key)));
    }

    private void snapshot(HttpExchange ex) throws IOException {
        String symbol = null, query = ex.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            String[] kv = part.split("=", 2);
            if (kv[0].equals("symbol") && kv.length == 2) symbol = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        keys.add("snap:" + (symbol == null ? "" : symbol));
        JsonObject stock = symbol == null ? null : stocks.get(symbol);
        send(ex, wrap(stock == null ? new JsonArray() : snapshotOf(stock)));
    }

    private static void send(HttpExchange ex, JsonElement body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject wrap(JsonArray d) {
        JsonObject o = new JsonObject();
        o.add("d", d);
        return o;
    }

    // ---------------------------------------------------------------- answers by key

    private JsonArray answer(String key) {
        JsonObject announcements = data.getAsJsonObject("announcements");
        if (key.equals("KSE Indices")) return markets();
        if (key.equals("AllData")) return quotes(stocks.keySet());
        if (key.equals("MarketView")) return named("Symbols", strings(data.getAsJsonArray("liveMarket")));
        if (key.startsWith("MyStocksnew,")) {
            Set<String> wanted = new LinkedHashSet<>();
            for (String sym : key.substring("MyStocksnew,".length()).split(",")) if (!sym.trim().isEmpty()) wanted.add(sym.trim());
            return quotes(wanted);
        }
        if (key.startsWith("Login|")) {
            String[] parts = key.split("\\|", 3);
            JsonObject account = data.getAsJsonObject("account");
            return status(parts.length == 3 && parts[1].equals(str(account, "user")) && parts[2].equals(str(account, "password")));
        }
        if (key.startsWith("Portfolio|")) return portfolio(key.substring("Portfolio|".length()));
        if (key.equals("NotificationsMain")) return data.getAsJsonArray("notifications").deepCopy();
        if (key.startsWith("Notifications|") || key.startsWith("Registration,") || key.startsWith("AForm|")) {
            posted.add(key);
            return status(true);
        }
        if (key.equals("Fundamentals")) return named("Fundamentals", new ArrayList<>(fundamentals.keySet()));
        if (key.equals("Technicals")) {
            JsonArray d = new JsonArray();
            for (Map.Entry<String, Table> t : technicals.entrySet()) d.add(obj("Technicals", t.getKey(), "ViewType", t.getValue().viewType));
            return d;
        }
        if (key.equals("bm")) return named("bm", new ArrayList<>(announcements.keySet()));
        Table table = fundamentals.containsKey(key) ? fundamentals.get(key) : technicals.get(key);
        if (table != null) {
            JsonArray d = new JsonArray();
            for (JsonObject s : stocks.values()) d.add(table.row.apply(s));
            return d;
        }
        if (announcements.has(key)) return announcements.getAsJsonArray(key).deepCopy();
        return new JsonArray();
    }

    private JsonArray markets() {
        JsonArray d = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject();
            String code = str(m, "code");
            long volume = 0;
            double value = 0;
            for (JsonObject s : stocks.values()) {
                if (strings(s.getAsJsonArray("indices")).contains(code)) {
                    volume += s.get("volume").getAsLong();
                    value += s.get("volume").getAsLong() * num(s, "close");
                }
            }
            d.add(obj("INDEX_CODE", code, "CURRENT_INDEX", f2(num(m, "current")), "VOLUME_TRADED", String.valueOf(volume),
                    "VALUE_TRADED", f2(value), "HIGH_INDEX", f2(num(m, "high")), "LOW_INDEX", f2(num(m, "low")),
                    "NET_CHANGE", f2(num(m, "change")), "PreClose", r2(num(m, "current") - num(m, "change")),
                    "MarketStatus", str(data, "marketStatus")));
        }
        return d;
    }

    /** Quotes of the given symbols that exist, in the given order. */
    private JsonArray quotes(Iterable<String> symbols) {
        JsonArray d = new JsonArray();
        for (String sym : symbols) {
            JsonObject s = stocks.get(sym);
            if (s == null) continue;
            double c = num(s, "close"), ch = num(s, "change"), hi = num(s, "high"), lo = num(s, "low");
            d.add(obj("SYM", sym, "NM", str(s, "name"), "CL", r2(c), "V", s.get("volume").getAsLong(), "CH", r2(ch),
                    "CHP", r2(ch / (c - ch) * 100), "HP", r2(hi), "LP", r2(lo), "AvgP", r2((hi + lo + c) / 3),
                    "BP", r2(num(s, "bid")), "BV", s.get("bidVol").getAsLong(), "AP", r2(num(s, "ask")),
                    "AV", s.get("askVol").getAsLong(), "OC", r2(c - ch), "LastTradeTime", str(s, "lastTradeTime"),
                    "SN", str(s, "sector"), "IN", String.join("|", strings(s.getAsJsonArray("indices")))));
        }
        return d;
    }

    private JsonArray portfolio(String user) {
        JsonObject account = data.getAsJsonObject("account");
        JsonArray d = new JsonArray();
        if (!user.equals(str(account, "user"))) return d;
        for (JsonElement e : account.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            d.add(obj("symbol", str(h, "symbol"), "rate", r2(num(h, "rate")), "quantity", h.get("quantity").getAsInt(),
                    "uin", str(account, "uin")));
        }
        return d;
    }

    /**
     * The snapshot array read by SnapshotController.initMap, by position. Pairs are (value, its
     * description); the balance-sheet shape per section (equity share of assets, net margin,
     * gearing) turns per-share eps, book value and dividend into the remaining ratios.
     */
    private JsonArray snapshotOf(JsonObject s) {
        String[] a = new String[180];
        String section = str(s, "section");
        double c = num(s, "close"), ch = num(s, "change"), hi = num(s, "high"), lo = num(s, "low");
        double eps = num(s, "eps"), bv = num(s, "bookValue"), dv = num(s, "dividend"), shares = num(s, "shares");
        long volume = s.get("volume").getAsLong();
        double chp = ch / (c - ch) * 100;
        double eqShare = 0.45, margin = 0.12, gearing = 0.6;
        if (section.equals("Banking")) { eqShare = 0.08; margin = 0.25; gearing = 0.2; }
        else if (section.equals("Insurance")) { eqShare = 0.25; margin = 0.15; gearing = 0.1; }
        else if (section.equals("Investment")) { eqShare = 0.70; margin = 0.35; gearing = 0.15; }
        else if (section.equals("MFund")) { eqShare = 0.95; margin = 0.60; gearing = 0.0; }
        double assets = bv / eqShare, debt = bv * gearing, cash = bv * 0.15, sps = eps / margin, expSps = sps * 1.08;
        double annualEps = eps * 0.92, expEps = eps * 1.1, expBv = bv + expEps - dv, expDv = dv * 1.1;
        double interest = debt * 0.12, pbt = eps / 0.7, ebit = pbt + interest, ebitda = ebit + sps * 0.05;
        double evps = c + debt - cash, liabilities = assets - bv - debt, gross = margin + 0.18;

        int m = tradingDate.getMonthValue();
        LocalDate quarterEnd = tradingDate.withDayOfMonth(1).minusMonths((m - 1) % 3 + 1);
        int fiscalYear = m > 6 ? tradingDate.getYear() : tradingDate.getYear() - 1;
        String quarter = "Upto " + quarterEnd.format(MONTH_YEAR), annual = "Upto Jun " + fiscalYear;
        String expected = "Exp Jun " + (fiscalYear + 1), ttm = "TTM", now = "Current", lowHigh = "Low - High";

        // General, price, volume and capitalisation data
        a[0] = str(s, "symbol") + "-" + str(s, "name");
        a[1] = str(s, "name");
        a[2] = str(s, "sector");
        a[3] = f2(c);
        a[4] = f2(ch);
        pair(a, 5, range(lo, hi), 6, lowHigh);
        pair(a, 7, range(Math.min(lo, c * 0.78), Math.max(hi, c * 1.18)), 8, lowHigh);
        pair(a, 10, range(Math.min(lo, c * 0.93), Math.max(hi, c * 1.05)), 11, lowHigh);
        pair(a, 12, range(Math.min(lo, c * 0.85), Math.max(hi, c * 1.12)), 13, lowHigh);
        a[9] = String.valueOf(Math.round(volume * 0.85));
        a[14] = String.valueOf(volume);
        a[15] = String.valueOf(Math.round(shares * 0.4));
        a[16] = f2(num(s, "faceValue"));
        a[17] = f2(0.8 + Math.abs(chp) * 0.2);
        a[18] = String.valueOf(Math.round(shares));
        a[19] = String.format(Locale.US, "%.0f", c * shares);
        a[20] = pct(chp * 3); a[21] = pct(chp * 6); a[22] = pct(chp * 9); a[23] = pct(chp * 14);
        // Earnings
        pair(a, 24, f2(eps / 4), 25, quarter);            pair(a, 26, f2(annualEps), 32, annual);
        pair(a, 27, f2(eps), 33, ttm);                    pair(a, 28, f2(div(c, eps)), 34, ttm);
        pair(a, 29, f2(div(c, expEps)), 35, expected);    pair(a, 30, pct((div(expEps, eps) - 1) * 100), 36, expected);
        pair(a, 31, f2(div(div(c, eps), (div(eps, annualEps) - 1) * 100)), 37, ttm);
        // Equity ratios
        pair(a, 38, f2(bv), 51, quarter);                 pair(a, 39, f2(expBv), 52, expected);
        pair(a, 40, pct(div(eps - dv, bv - eps + dv) * 100), 53, ttm);
        pair(a, 41, pct((div(expBv, bv) - 1) * 100), 54, expected);
        pair(a, 42, f2(div(c, bv)), 55, quarter);         pair(a, 43, f2(div(c, expBv)), 56, expected);
        pair(a, 44, pct(div(eps, bv) * 100), 57, ttm);    pair(a, 45, pct(div(expEps, expBv) * 100), 58, expected);
        pair(a, 46, pct((1 - div(dv, eps)) * 100), 59, ttm);
        pair(a, 47, pct((1 - div(expDv, expEps)) * 100), 60, expected);
        pair(a, 48, pct(eqShare * 100), 61, quarter);     pair(a, 49, pct(div(eps, assets) * 100), 62, ttm);
        pair(a, 50, pct(div(ebit, bv + debt) * 100), 63, ttm);
        // Dividends
        pair(a, 64, f2(dv), 74, annual);                  pair(a, 65, pct(div(dv, c) * 100), 75, ttm);
        pair(a, 66, f2(dv / 2), 76, quarter);             pair(a, 67, f2(dv / 4), 77, quarter);
        pair(a, 68, f2(expDv), 78, expected);             pair(a, 69, pct(div(expDv, c) * 100), 79, expected);
        pair(a, 70, pct((div(expDv, dv) - 1) * 100), 80, expected);
        pair(a, 71, f2(div(eps, dv)), 81, ttm);           pair(a, 72, pct(div(dv, eps) * 100), 82, ttm);
        pair(a, 73, pct(div(expDv, expEps) * 100), 83, expected);
        // Sales
        pair(a, 84, f2(sps), 90, ttm);                    pair(a, 85, f2(expSps), 91, expected);
        pair(a, 86, f2(div(c, sps)), 92, ttm);            pair(a, 87, f2(div(c, expSps)), 93, expected);
        pair(a, 88, pct((div(eps, annualEps) - 1) * 100), 94, ttm);
        pair(a, 89, pct((div(expSps, sps) - 1) * 100), 95, expected);
        // Enterprise value (104 describes the market capitalisation at 19)
        pair(a, 96, f2(div(evps, sps)), 101, ttm);        pair(a, 97, f2(div(evps, expSps)), 102, expected);
        pair(a, 98, String.format(Locale.US, "%.0f", evps * shares), 103, now);
        pair(a, 99, f2(div(evps, ebitda)), 105, ttm);     pair(a, 100, f2(evps), 106, now);
        a[104] = now;
        // Cash and net asset value
        pair(a, 107, f2(eps + sps * 0.05), 109, ttm);     pair(a, 108, f2(cash), 110, quarter);
        pair(a, 111, f2(bv), 115, quarter);               pair(a, 112, pct((1 - div(c, bv)) * 100), 116, now);
        pair(a, 113, f2(expBv), 117, expected);           pair(a, 114, pct((1 - div(c, expBv)) * 100), 118, expected);
        // Advances & deposits (advances are half and deposits 80% of assets); insurance PAT split
        pair(a, 119, pct(div(bv, assets * 0.5) * 100), 122, quarter);
        pair(a, 120, pct(div(0.5, 0.8) * 100), 123, quarter);
        pair(a, 121, pct(div(cash, assets * 0.8) * 100), 124, quarter);
        double investmentShare = Math.min(0.9, div(assets * 0.028, eps));
        pair(a, 125, pct((1 - investmentShare) * 100), 127, ttm);
        pair(a, 126, pct(investmentShare * 100), 128, ttm);
        // Profitability
        pair(a, 129, pct(margin * 100), 134, ttm);        pair(a, 130, pct(gross * 100), 135, ttm);
        pair(a, 131, pct(div(ebit, sps) * 100), 136, ttm); pair(a, 132, pct(div(ebitda, sps) * 100), 137, ttm);
        pair(a, 133, pct(div(sps * 0.35, assets) * 100), 138, ttm);
        // Liquidity
        pair(a, 139, f2(div(ebitda, interest)), 147, ttm); pair(a, 140, f2(div(ebit, interest)), 148, ttm);
        pair(a, 141, f2(div(sps * (1 - gross), assets * 0.1)), 149, ttm);
        pair(a, 142, f2(div(sps, assets)), 150, ttm);     pair(a, 143, f2(div(assets * 0.4, liabilities)), 151, quarter);
        pair(a, 144, pct(div(pbt - eps, pbt) * 100), 152, ttm);
        pair(a, 145, f2(div(assets * 0.3, liabilities)), 153, quarter);
        pair(a, 146, pct(div(interest, assets) * 100), 154, ttm);
        // Solvency (70% of the debt is long term)
        pair(a, 155, pct(div(debt * 0.7, assets) * 100), 159, quarter);
        pair(a, 156, pct(div(debt, assets) * 100), 160, quarter);
        pair(a, 157, f2(div(debt * 0.7, bv)), 161, quarter); pair(a, 158, f2(div(debt, bv)), 162, quarter);
        // Technicals: MACD and SMAs from the day's move, pivot-point supports and resistances
        double p = pivot(s);
        a[163] = f2(sma(s, 12) - sma(s, 26));
        a[164] = f2(sma(s, 60) - sma(s, 130));
        a[165] = f2(rsi(s));
        a[166] = f2(2 * p - hi); a[167] = f2(p - (hi - lo)); a[168] = f2(2 * p - lo); a[169] = f2(p + (hi - lo));
        a[170] = f2(sma(s, 10)); a[171] = f2(sma(s, 30)); a[172] = f2(sma(s, 50)); a[173] = f2(sma(s, 100));
        // Trading signal: started when the price crossed its 10-day average
        double start = sma(s, 10);
        a[174] = tradingDate.minusDays(2 + Math.round(Math.abs(chp) * 3)).format(SIGNAL_DATE);
        a[175] = f2(start);
        a[176] = ch > 0 ? "BUY" : "SELL";
        a[177] = pct((ch > 0 ? c - start : start - c) / start * 100);
        a[178] = "Return Since Signal";
        a[179] = section;

        JsonArray d = new JsonArray();
        for (String v : a) d.add(v);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private static double sma(JsonObject s, int days) {
        return num(s, "close") - num(s, "change") * Math.sqrt(days);
    }

    private static double rsi(JsonObject s) {
        double chp = num(s, "change") / (num(s, "close") - num(s, "change")) * 100;
        return Math.max(5, Math.min(95, 50 + chp * 8));
    }

    private static double pivot(JsonObject s) {
        return (num(s, "high") + num(s, "low") + num(s, "close")) / 3;
    }

    /** A table row: company_code first, then the given column/value pairs, company_name last. */
    private static JsonObject row(JsonObject s, String... columns) {
        JsonObject o = new JsonObject();
        o.addProperty("company_code", str(s, "symbol"));
        for (int i = 0; i + 1 < columns.length; i += 2) o.addProperty(columns[i], columns[i + 1]);
        o.addProperty("company_name", str(s, "name"));
        return o;
    }

    /** A JSON object from name/value pairs: strings stay strings, numbers and booleans stay such. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) pairs[i], (Boolean) v);
            else o.addProperty((String) pairs[i], (String) v);
        }
        return o;
    }

    private static JsonArray named(String field, List<String> names) {
        JsonArray d = new JsonArray();
        for (String n : names) d.add(obj(field, n));
        return d;
    }

    private static JsonArray status(boolean ok) {
        JsonArray d = new JsonArray();
        d.add(obj("Status", ok));
        return d;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static void pair(String[] a, int valueAt, String value, int descriptionAt, String description) {
        a[valueAt] = value;
        a[descriptionAt] = description;
    }

    private static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    private static double num(JsonObject o, String field) {
        return o.get(field).getAsDouble();
    }

    private static double div(double x, double y) {
        return y == 0 ? Double.NaN : x / y;
    }

    private static BigDecimal r2(double x) {
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP);
    }

    /** Two decimals, or "N/A" when the value has no basis (a division by zero). */
    private static String f2(double x) {
        if (Double.isNaN(x) || Double.isInfinite(x)) return "N/A";
        BigDecimal r = r2(x);
        return (r.signum() == 0 ? BigDecimal.ZERO.setScale(2) : r).toPlainString();
    }

    private static String pct(double x) {
        String s = f2(x);
        return s.equals("N/A") ? s : s + "%";
    }

    private static String range(double low, double high) {
        return f2(low) + " - " + f2(high);
    }
}
