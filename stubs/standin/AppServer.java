// Stand-in for the app's server (ad stat, check and event endpoints), used by tests and the example.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Answers the ad stat, check and event endpoints, and the routes others add. */
public class AppServer implements HttpHandler {
    static final String PAD_PATH = "/ad/api/wz/pad/";
    static final String CHECK_PATH = PAD_PATH + "capt/check";
    static final String[] WORDS = {"福", "禄", "寿", "喜"};
    static final Gson GSON = new Gson();
    /** path -> its route, given the payload ("data" decrypted if present, else the raw body); lock this to change */
    public final Map<String, Route> routes = new HashMap<>();
    public volatile boolean checkEnabled = true;
    private final Map<String, List<String>> got = new HashMap<>();
    private final Map<String, Integer> fails = new HashMap<>();
    private final Map<String, int[]> boxes = new HashMap<>(); // {left, top, right, bottom, misses}
    private final Map<String, String> words = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer http;
    private int answerCount;

    /** Answers the payload sent to a path. */
    public interface Route {
        String answer(String path, String payload);
    }

    public static AppServer start() {
        try {
            final AppServer server = new AppServer();
            Route ownRoute = new Route() {
                @Override
                public String answer(String path, String payload) {
                    return server.answer(path, payload);
                }
            };
            for (String path : new String[]{"v2/ad-act-stat", "voice-stat", "plat-fill-stat", "global-fill-stat", "ad-error", "ad-show", "capt/check"}) {
                server.routes.put(PAD_PATH + path, ownRoute);
            }
            server.routes.put("/event", ownRoute);
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.http.setExecutor(server.pool);
            server.http.createContext("/", server);
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized List<String> received(String path) {
        return new ArrayList<>(got.getOrDefault(path, Collections.emptyList()));
    }

    public synchronized void failNext(String path, int times) {
        fails.put(path, times);
    }

    public synchronized int[] box(String uuid) {
        int[] box = boxes.get(uuid);
        return box == null ? null : Arrays.copyOf(box, 4);
    }

    public synchronized String word(String uuid) {
        return words.get(uuid);
    }

    /** The check answers a challenge or a sign; the stats and events answer how many records came. */
    private String answer(String path, String payload) {
        if (path.equals(CHECK_PATH)) {
            return check(payload);
        }
        JsonElement records = GSON.fromJson(payload, JsonElement.class);
        int count = records != null && records.isJsonArray() ? records.getAsJsonArray().size() : 1;
        return "{\"code\":0,\"received\":" + count + "}";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out = new byte[0];
        int code = 200;
        try {
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.equals("/img/check.png")) {
                out = read(AppServer.class.getResourceAsStream("/standin/check.png"));
                type = "image/png";
            } else {
                synchronized (this) {
                    Route route = routes.get(path);
                    if (route == null) {
                        code = 404;
                    } else if (fails.getOrDefault(path, 0) > 0) {
                        fails.put(path, fails.get(path) - 1);
                        code = 500;
                    } else {
                        String data = val(body, "data");
                        String in = data == null ? body : new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
                        out = route.answer(path, in).getBytes(StandardCharsets.UTF_8);
                        if (!got.containsKey(path)) {
                            got.put(path, new ArrayList<>());
                        }
                        got.get(path).add(in);
                    }
                }
            }
        } catch (Exception e) {
            code = 500;
            out = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String check(String in) {
        String uuid = val(in, "uuid");
        String tapXText = val(in, "x");
        String tapYText = val(in, "y");
        int[] box = boxes.get(uuid);
        if (!checkEnabled || "1".equals(val(in, "closeFlag"))) return sign(uuid, -1);
        if (tapXText == null || tapYText == null || box == null) return challenge(uuid, 0);
        double tapX = Double.parseDouble(tapXText);
        double tapY = Double.parseDouble(tapYText);
        if (tapX >= box[0] && tapX <= box[2] && tapY >= box[1] && tapY <= box[3]) return sign(uuid, 0);
        return ++box[4] >= 3 ? sign(uuid, 1) : challenge(uuid, box[4]);
    }

    private String challenge(String uuid, int misses) {
        int left = ++answerCount * 70 % 261;
        int top = answerCount * 50 % 141;
        boxes.put(uuid, new int[]{left, top, left + 60, top + 60, misses});
        words.put(uuid, WORDS[answerCount % WORDS.length]);
        return "{\"img\":" + quote(url() + "/img/check.png") + ",\"word\":" + quote(words.get(uuid)) + "}";
    }

    private String sign(String uuid, int errors) {
        boxes.remove(uuid);
        words.remove(uuid);
        return "{\"sign\":" + quote("sign-" + uuid + "-" + ++answerCount) + (errors < 0 ? "" : ",\"errorsFlag\":" + errors) + "}";
    }

    public static byte[] aes(int mode, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec("YOUR_ENCRYPT_KEY".getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(in);
    }

    /** The value of a top-level key of a JSON object as a string (a number as written), or null. */
    public static String val(String json, String key) {
        JsonElement element = GSON.fromJson(json, JsonElement.class);
        if (element == null || !element.isJsonObject()) return null;
        JsonElement value = element.getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) return null;
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static String quote(String text) {
        return GSON.toJson(text);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
