// Stand-in for the app's server, the wzsdk part: its user, gold, risk, reward, notice and config endpoints.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers PATHS on an AppServer: the gold exchange, watch counts, risk status, reward notices and rounds,
 * earn-more entries, the splash notice, the configs, real names and the users' dynamics.
 */
public class WzServer implements AppServer.Route {
    public static final String USER_INFO = "/user/api/wz/user/user-info";
    public static final String EXCHANGE_CFG = "/user/api/wz/gold/exchange-cfg";
    public static final String EXCHANGE = "/user/api/wz/gold/exchange";
    public static final String RECORDS = "/user/api/wz/gold/exchange-record";
    public static final String WATCH_NUM = "/user/api/wz/video/watch-num";
    public static final String BIZ_ERROR = "/user/api/wz/report/biz-error";
    public static final String RISK_STATUS = "/risk/api/status";
    public static final String RISK_REPORT = "/risk/api/ad-report";
    public static final String STATIC_CFG = "/user/api/wz/config/static";
    public static final String NOTICE = "/user/api/wz/reward/notice";
    public static final String BONUS = "/user/api/wz/reward/bonus";
    public static final String SINGLE = "/user/api/wz/reward/single-activity";
    public static final String REWARD_REPORT = "/user/api/wz/reward/report";
    public static final String ENTRY = "/user/api/wz/func/entry";
    public static final String SPLASH = "/user/api/wz/notice/splash";
    public static final String NOTICE_STAT = "/user/api/wz/notice/stat";
    public static final String DYNAMIC_CFG = "/user/api/wz/config/dynamic";
    public static final String REAL_NAME = "/user/api/wz/user/real-name";
    public static final String CERTIFICATION = "/user/api/wz/user/certification";
    public static final String SINGLE_CHECK = "/user/api/wz/reward/single-activity/check";
    public static final String DISCOVER = "/user/api/wz/discover/dynamic";
    static final String[] PATHS = {USER_INFO, EXCHANGE_CFG, EXCHANGE, RECORDS, WATCH_NUM, BIZ_ERROR, RISK_STATUS,
            RISK_REPORT, STATIC_CFG, NOTICE, BONUS, SINGLE, REWARD_REPORT, ENTRY, SPLASH, NOTICE_STAT, DYNAMIC_CFG,
            REAL_NAME, CERTIFICATION, SINGLE_CHECK, DISCOVER};
    // the watch counts and ECPM totals, each also the name of its limit
    public static final String[] KEYS = {"oneProductDayVideo", "oneProductDayFullVideo", "oneProductLifeVideo",
            "oneProductLifeFullVideo", "platformDayVideo", "platformDayFullVideo", "platformLifeVideo",
            "platformLifeFullVideo", "oneProductDayEcpm", "oneProductLifeEcpm", "platformDayEcpm", "platformLifeEcpm"};
    public long gold; // the user's gold
    public long cents; // the user's cash in fen
    public int rate = 10000; // the exchange config: gold per yuan
    public int minGold = 100; // the least gold an exchange takes
    public final List<String> riskItems = new ArrayList<>();
    public final Map<String, Map<String, Number>> limits = new HashMap<>(); // section -> limit -> value
    public final Map<String, Number> watch = new HashMap<>(); // count or ECPM total by its KEYS name
    public final Map<String, String> bizErrors = new HashMap<>(); // path -> msg of the error answer it gets
    public final Set<String> noData = new HashSet<>(); // paths that answer success without data
    public long videoInterval = 30000; // ms between two reward videos of one place
    public int noticeGold = 100; // a reward notice's gold (0: no notice)
    public int noticeLimit = 3; // claims a scene a day
    public int singleGold = 50; // a single-activity round's gold
    public int singleRounds = 3; // rounds a place a day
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
    private final AppServer server;
    private int noticeIds;

    public WzServer(AppServer server) {
        this.server = server;
        for (String path : PATHS) {
            server.routes.put(path, this);
        }
    }

    /** The answer to a request of one of PATHS: the error set in bizErrors, no data, else the path's own. */
    @Override
    public String answer(String path, String body) {
        if (bizErrors.containsKey(path)) return err(bizErrors.get(path));
        if (noData.contains(path)) return ok(null);
        JsonObject in = AppServer.GSON.fromJson(body, JsonObject.class);
        Map<String, Object> data = new HashMap<>();
        switch (path) {
            case USER_INFO:
                return ok(balance());
            case EXCHANGE_CFG:
                data.put("rate", rate);
                data.put("minGold", minGold);
                return ok(data);
            case EXCHANGE:
                return exchange(in);
            case RECORDS:
                return page(records, in);
            case WATCH_NUM:
                return ok(watch);
            case RISK_STATUS:
                data.put("riskItems", riskItems);
                data.put("ad", limits);
                return ok(data);
            case RISK_REPORT:
                if (in.has("ecpm")) {
                    double ecpm = in.get("ecpm").getAsDouble();
                    for (int i = 8; i < KEYS.length; i++) {
                        Number total = watch.get(KEYS[i]);
                        watch.put(KEYS[i], total == null ? ecpm : total.doubleValue() + ecpm);
                    }
                }
                return ok(null);
            case BIZ_ERROR:
                return ok(null);
            case STATIC_CFG:
                return ok(Collections.singletonMap("videoIntervalTime", videoInterval));
            case NOTICE:
                return notice(str(in, "sceneParam"));
            case BONUS:
                return bonus(in.get("noticeId").getAsInt());
            case SINGLE:
                return single(str(in, "placeId"), str(in, "uuid"));
            case REWARD_REPORT:
                increment(rewardReports, str(in, "taskKey"));
                return ok(null);
            case ENTRY:
                List<Map<String, Object>> funcList = entries.get(str(in, "cateKey"));
                data.put("funcList", funcList == null ? new ArrayList<Map<String, Object>>() : funcList);
                return ok(Collections.singletonMap("list", Collections.singletonList(data)));
            case SPLASH:
                if (splashId == 0 || splashOff.contains(splashId)) return ok(null);
                data.put("id", splashId);
                data.put("img", server.url() + "/img/check.png");
                data.put("funcType", 1);
                data.put("funcOpt", "OPEN_LINK");
                data.put("funcParam", splashLink);
                return ok(data);
            case NOTICE_STAT:
                if (in.get("type").getAsInt() == 1) {
                    splashOff.add(in.get("splashMsgId").getAsInt());
                }
                return ok(null);
            case DYNAMIC_CFG:
                return ok(dynamicConfig);
            case REAL_NAME:
                data.put("realName", realName != null);
                if (realName != null) {
                    data.put("name", realName.charAt(0) + "**");
                }
                return ok(data);
            case CERTIFICATION:
                return certification(str(in, "name"), str(in, "idCard"));
            case SINGLE_CHECK:
                // 2 closed (no rounds at all), 0 disabled (the day's rounds are used), 1 enabled
                return ok(Collections.singletonMap("status", singleRounds <= 0 ? 2
                        : counts.getOrDefault(LocalDate.now() + SINGLE, 0) >= singleRounds ? 0 : 1));
            case DISCOVER:
                return page(dynamics, in);
            default:
                throw new IllegalArgumentException(path);
        }
    }

    // adds an earn-more entry named by its funcOpt
    public void entry(String cateKey, String funcOpt, String funcParam) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("funcName", funcOpt);
        entry.put("funcType", 1);
        entry.put("funcOpt", funcOpt);
        entry.put("funcParam", funcParam);
        if (!entries.containsKey(cateKey)) {
            entries.put(cateKey, new ArrayList<Map<String, Object>>());
        }
        entries.get(cateKey).add(entry);
    }

    // the page that pageNum and pageSize ask for, as {"list":[...]}
    static String page(List<?> all, JsonObject in) {
        int size = in.get("pageSize").getAsInt();
        int from = Math.min((in.get("pageNum").getAsInt() - 1) * size, all.size());
        return ok(Collections.singletonMap("list", all.subList(from, Math.min(from + size, all.size()))));
    }

    static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    // sets the limit named by a KEYS name in its section, e.g. oneProductDayVideo in oneProductDayLimit
    public void limit(String key, Number value) {
        String section = key.endsWith("Ecpm") ? "ecpmLimit" : key.replaceAll("(Full)?Video$", "Limit");
        if (!limits.containsKey(section)) {
            limits.put(section, new HashMap<String, Number>());
        }
        limits.get(section).put(key, value);
    }

    private static void increment(Map<String, Integer> countMap, String key) {
        countMap.put(key, countMap.getOrDefault(key, 0) + 1);
    }

    private String notice(String scene) {
        if (noticeGold <= 0) return ok(null);
        Map<String, Object> notice = new HashMap<>();
        boolean limited = counts.getOrDefault(LocalDate.now() + scene, 0) >= noticeLimit;
        notice.put("limitFlag", limited ? 1 : 0);
        if (!limited) {
            notices.put(++noticeIds, scene);
            notice.put("id", noticeIds);
            notice.put("title", "恭喜获得");
            notice.put("rewardGold", String.valueOf(noticeGold));
        }
        return ok(notice);
    }

    private String bonus(int noticeId) {
        String scene = notices.remove(noticeId);
        if (scene == null) return err("奖励已领取");
        increment(counts, LocalDate.now() + scene);
        gold += noticeGold;
        Map<String, Object> bonus = new HashMap<>();
        bonus.put("currencyType", 1);
        bonus.put("showRewardGold", String.valueOf(noticeGold));
        bonus.put("showRewardAmount", yuan(noticeGold * 100L / rate));
        return ok(bonus);
    }

    private String single(String placeId, String uuid) {
        String day = LocalDate.now() + placeId;
        int rounds = counts.getOrDefault(day, 0);
        if (uuid != null && rounds < singleRounds && uuids.add(uuid)) {
            counts.put(day, ++rounds);
            increment(counts, LocalDate.now() + SINGLE);
            gold += singleGold;
        }
        Map<String, Object> round = new HashMap<>();
        round.put("gold", String.valueOf(singleGold));
        round.put("enable", rounds < singleRounds ? 1 : 0);
        return ok(round);
    }

    private String certification(String name, String idCard) {
        if (name == null || name.trim().isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) return err("姓名或身份证号有误");
        realName = name.trim();
        return ok(null);
    }

    private String exchange(JsonObject in) {
        long exchangeGold;
        try {
            exchangeGold = in.get("gold").getAsLong();
        } catch (RuntimeException e) {
            return err("金币数量有误");
        }
        if (exchangeGold <= 0 || exchangeGold < minGold) return err("至少兑换" + minGold + "金币");
        if (exchangeGold > gold) return err("金币不足");
        long exchangeCents = exchangeGold * 100 / rate;
        gold -= exchangeGold;
        cents += exchangeCents;
        Map<String, Object> record = new HashMap<>();
        record.put("gold", exchangeGold);
        record.put("cash", yuan(exchangeCents));
        record.put("time", System.currentTimeMillis());
        records.add(0, record);
        return ok(balance());
    }

    private Map<String, Object> balance() {
        Map<String, Object> balance = new HashMap<>();
        balance.put("gold", gold);
        balance.put("cash", yuan(cents));
        return balance;
    }

    static String yuan(long fen) {
        return fen / 100 + "." + (fen % 100 < 10 ? "0" : "") + fen % 100;
    }

    static String ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("error", false);
        answer.put("errCode", 0);
        answer.put("msg", "");
        answer.put("data", data);
        return AppServer.GSON.toJson(answer);
    }

    static String err(String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("error", true);
        answer.put("errCode", 1);
        answer.put("msg", msg);
        return AppServer.GSON.toJson(answer);
    }
}
