// Stand-in for the app's server, the wzsdk part: the user's gold and cash, the gold exchange and its records, video watch counts and ECPM totals, risk status, business error reports, static config, reward notices and their bonus, single-activity rounds, reward reports, earn-more entries, the splash notice with its stat reports, the dynamic config, real names and the users' dynamics.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;

public class WzServer {
    public static final String USER_INFO = "/user/api/wz/user/user-info", EXCHANGE_CFG = "/user/api/wz/gold/exchange-cfg",
            EXCHANGE = "/user/api/wz/gold/exchange", RECORDS = "/user/api/wz/gold/exchange-record",
            WATCH_NUM = "/user/api/wz/video/watch-num", BIZ_ERROR = "/user/api/wz/report/biz-error",
            RISK_STATUS = "/risk/api/status", RISK_REPORT = "/risk/api/ad-report",
            STATIC_CFG = "/user/api/wz/config/static", NOTICE = "/user/api/wz/reward/notice", BONUS = "/user/api/wz/reward/bonus",
            SINGLE = "/user/api/wz/reward/single-activity", REWARD_REPORT = "/user/api/wz/reward/report",
            ENTRY = "/user/api/wz/func/entry", SPLASH = "/user/api/wz/notice/splash", NOTICE_STAT = "/user/api/wz/notice/stat",
            DYNAMIC_CFG = "/user/api/wz/config/dynamic", REAL_NAME = "/user/api/wz/user/real-name",
            CERTIFICATION = "/user/api/wz/user/certification", SINGLE_CHECK = "/user/api/wz/reward/single-activity/check",
            DISCOVER = "/user/api/wz/discover/dynamic";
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
    public long videoInterval = 30000; // ms between two reward videos of one place
    public int noticeGold = 100, noticeLimit = 3; // a reward notice's gold (0: no notice), claims a scene a day
    public int singleGold = 50, singleRounds = 3; // a single-activity round's gold, rounds a place a day
    public int splashId = 1; // the splash notice (0: none); not given once a type-1 stat turned it off
    public String splashLink = "https://example.com/notice";
    public final Map<String, List<Map<String, Object>>> entries = new HashMap<>(); // cateKey -> entries
    public final Map<String, Integer> rewardReports = new HashMap<>(); // taskKey -> reports
    public final Map<String, Object> dynamicConfig = new HashMap<>(); // gamepower, gamevideo, mistakeTouchConf
    public String realName; // the certified user's name; null until certified
    public final List<Map<String, Object>> dynamics = new ArrayList<>(); // the users' dynamics, newest first
    private final List<Map<String, Object>> records = new ArrayList<>(); // newest first
    private final Map<Integer, String> notices = new HashMap<>(); // unclaimed notice id -> scene
    private final Map<String, Integer> counts = new HashMap<>(); // day + scene or place -> claims or rounds
    private final Set<String> uuids = new HashSet<>(); // the videos a round was given for
    private final Set<Integer> splashOff = new HashSet<>();
    private int noticeIds;

    public WzServer(AppServer s) {
        route(s, USER_INFO, in -> ok(balance()));
        route(s, EXCHANGE_CFG, in -> {
            Map<String, Object> m = new HashMap<>();
            m.put("rate", rate);
            m.put("minGold", minGold);
            return ok(m);
        });
        route(s, EXCHANGE, this::exchange);
        route(s, RECORDS, in -> page(records, in));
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
        route(s, STATIC_CFG, in -> ok(Collections.singletonMap("videoIntervalTime", videoInterval)));
        route(s, NOTICE, in -> {
            String scene = str(in, "sceneParam");
            if (noticeGold <= 0) return ok(null);
            Map<String, Object> m = new HashMap<>();
            m.put("limitFlag", counts.getOrDefault(LocalDate.now() + scene, 0) >= noticeLimit ? 1 : 0);
            if (m.get("limitFlag").equals(0)) {
                notices.put(++noticeIds, scene);
                m.put("id", noticeIds);
                m.put("title", "恭喜获得");
                m.put("rewardGold", String.valueOf(noticeGold));
            }
            return ok(m);
        });
        route(s, BONUS, in -> {
            String scene = notices.remove(in.get("noticeId").getAsInt());
            if (scene == null) return err("奖励已领取");
            counts.merge(LocalDate.now() + scene, 1, Integer::sum);
            gold += noticeGold;
            Map<String, Object> m = new HashMap<>();
            m.put("currencyType", 1);
            m.put("showRewardGold", String.valueOf(noticeGold));
            m.put("showRewardAmount", yuan(noticeGold * 100L / rate));
            return ok(m);
        });
        route(s, SINGLE, in -> {
            String day = LocalDate.now() + str(in, "placeId"), uuid = str(in, "uuid");
            int rounds = counts.getOrDefault(day, 0);
            if (uuid != null && rounds < singleRounds && uuids.add(uuid)) {
                counts.put(day, ++rounds);
                counts.merge(LocalDate.now() + SINGLE, 1, Integer::sum);
                gold += singleGold;
            }
            Map<String, Object> m = new HashMap<>();
            m.put("gold", String.valueOf(singleGold));
            m.put("enable", rounds < singleRounds ? 1 : 0);
            return ok(m);
        });
        route(s, REWARD_REPORT, in -> {
            rewardReports.merge(str(in, "taskKey"), 1, Integer::sum);
            return ok(null);
        });
        route(s, ENTRY, in -> ok(Collections.singletonMap("list", Collections.singletonList(
                Collections.singletonMap("funcList", entries.getOrDefault(str(in, "cateKey"), Collections.emptyList()))))));
        route(s, SPLASH, in -> {
            if (splashId == 0 || splashOff.contains(splashId)) return ok(null);
            Map<String, Object> m = new HashMap<>();
            m.put("id", splashId);
            m.put("img", s.url() + "/img/check.png");
            m.put("funcType", 1);
            m.put("funcOpt", "OPEN_LINK");
            m.put("funcParam", splashLink);
            return ok(m);
        });
        route(s, NOTICE_STAT, in -> {
            if (in.get("type").getAsInt() == 1) splashOff.add(in.get("splashMsgId").getAsInt());
            return ok(null);
        });
        route(s, DYNAMIC_CFG, in -> ok(dynamicConfig));
        route(s, REAL_NAME, in -> {
            Map<String, Object> m = new HashMap<>();
            m.put("realName", realName != null);
            if (realName != null) m.put("name", realName.charAt(0) + "**");
            return ok(m);
        });
        route(s, CERTIFICATION, in -> {
            String name = str(in, "name"), id = str(in, "idCard");
            if (name == null || name.trim().isEmpty() || id == null || !id.matches("\\d{17}[\\dXx]")) return err("姓名或身份证号有误");
            realName = name.trim();
            return ok(null);
        });
        // 2 closed (no rounds at all), 0 disabled (the day's rounds are used), 1 enabled
        route(s, SINGLE_CHECK, in -> ok(Collections.singletonMap("status", singleRounds <= 0 ? 2
                : counts.getOrDefault(LocalDate.now() + SINGLE, 0) >= singleRounds ? 0 : 1)));
        route(s, DISCOVER, in -> page(dynamics, in));
    }

    // adds an earn-more entry named by its funcOpt
    public void entry(String cateKey, String funcOpt, String funcParam) {
        Map<String, Object> m = new HashMap<>();
        m.put("funcName", funcOpt);
        m.put("funcType", 1);
        m.put("funcOpt", funcOpt);
        m.put("funcParam", funcParam);
        entries.computeIfAbsent(cateKey, k -> new ArrayList<>()).add(m);
    }

    // the page that pageNum and pageSize ask for, as {"list":[...]}
    static String page(List<?> all, JsonObject in) {
        int size = in.get("pageSize").getAsInt(), from = Math.min((in.get("pageNum").getAsInt() - 1) * size, all.size());
        return ok(Collections.singletonMap("list", all.subList(from, Math.min(from + size, all.size()))));
    }

    static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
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
