// Stand-in for the app's server, the wzsdk part: the user's gold and cash, the gold exchange and its records, video watch counts and ECPM totals, risk status and business error reports.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Function;

public class WzServer {
    public static final String USER_INFO = "/user/api/wz/user/user-info", EXCHANGE_CFG = "/user/api/wz/gold/exchange-cfg",
            EXCHANGE = "/user/api/wz/gold/exchange", RECORDS = "/user/api/wz/gold/exchange-record",
            WATCH_NUM = "/user/api/wz/video/watch-num", BIZ_ERROR = "/user/api/wz/report/biz-error",
            RISK_STATUS = "/risk/api/status", RISK_REPORT = "/risk/api/ad-report";
    // the watch counts and ECPM totals, each also the name of its limit
    public static final String[] KEYS = {"oneProductDayVideo", "oneProductDayFullVideo", "oneProductLifeVideo",
            "oneProductLifeFullVideo", "platformDayVideo", "platformDayFullVideo", "platformLifeVideo",
            "platformLifeFullVideo", "oneProductDayEcpm", "oneProductLifeEcpm", "platformDayEcpm", "platformLifeEcpm"};
    static final Gson GSON = new Gson();
    public long gold, cents; // the user's balance: gold, and cash in fen
    public int rate = 10000, minGold = 100; // the exchange config: gold per yuan, least gold an exchange takes
    public final List<String> riskItems = new ArrayList<>();
    public final Map<String, Map<String, Number>> limits = new HashMap<>(); // section -> limit -> value
    public final Map<String, Number> watch = new HashMap<>(); // count or ECPM total by its KEYS name
    public final Map<String, String> bizErrors = new HashMap<>(); // path -> msg of the error answer it gets
    private final List<Map<String, Object>> records = new ArrayList<>(); // newest first

    public WzServer(AppServer s) {
        route(s, USER_INFO, in -> ok(balance()));
        route(s, EXCHANGE_CFG, in -> {
            Map<String, Object> m = new HashMap<>();
            m.put("rate", rate);
            m.put("minGold", minGold);
            return ok(m);
        });
        route(s, EXCHANGE, this::exchange);
        route(s, RECORDS, in -> {
            int size = in.get("pageSize").getAsInt(), from = Math.min((in.get("pageNum").getAsInt() - 1) * size, records.size());
            return ok(Collections.singletonMap("list", records.subList(from, Math.min(from + size, records.size()))));
        });
        route(s, WATCH_NUM, in -> ok(watch));
        route(s, RISK_STATUS, in -> {
            Map<String, Object> m = new HashMap<>();
            m.put("riskItems", riskItems);
            m.put("ad", limits);
            return ok(m);
        });
        route(s, RISK_REPORT, in -> {
            if (in.has("ecpm"))
                for (int i = 8; i < KEYS.length; i++)
                    watch.merge(KEYS[i], in.get("ecpm").getAsDouble(), (a, b) -> a.doubleValue() + b.doubleValue());
            return ok(null);
        });
        route(s, BIZ_ERROR, in -> ok(null));
    }

    // sets the limit named by a KEYS name in its section, e.g. oneProductDayVideo in oneProductDayLimit
    public void limit(String key, Number value) {
        String section = key.endsWith("Ecpm") ? "ecpmLimit" : key.replaceAll("(Full)?Video$", "Limit");
        limits.computeIfAbsent(section, k -> new HashMap<>()).put(key, value);
    }

    private void route(AppServer s, String path, Function<JsonObject, String> f) {
        s.routes.put(path, b -> bizErrors.containsKey(path) ? err(bizErrors.get(path)) : f.apply(GSON.fromJson(b, JsonObject.class)));
    }

    private String exchange(JsonObject in) {
        long g;
        try {
            g = in.get("gold").getAsLong();
        } catch (RuntimeException e) {
            return err("金币数量有误");
        }
        if (g <= 0 || g < minGold) return err("至少兑换" + minGold + "金币");
        if (g > gold) return err("金币不足");
        long c = g * 100 / rate;
        gold -= g;
        cents += c;
        Map<String, Object> r = new HashMap<>();
        r.put("gold", g);
        r.put("cash", yuan(c));
        r.put("time", System.currentTimeMillis());
        records.add(0, r);
        return ok(balance());
    }

    private Map<String, Object> balance() {
        Map<String, Object> m = new HashMap<>();
        m.put("gold", gold);
        m.put("cash", yuan(cents));
        return m;
    }

    static String yuan(long fen) {
        return fen / 100 + "." + (fen % 100 < 10 ? "0" : "") + fen % 100;
    }

    static String ok(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("error", false);
        m.put("errCode", 0);
        m.put("msg", "");
        m.put("data", data);
        return GSON.toJson(m);
    }

    static String err(String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("error", true);
        m.put("errCode", 1);
        m.put("msg", msg);
        return GSON.toJson(m);
    }
}
