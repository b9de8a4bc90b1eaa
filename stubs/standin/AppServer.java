// Stand-in for the app's server (ad stat, check and event endpoints), used by tests and the example.
package standin;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    static final String P = "/ad/api/wz/pad/", OK = "{\"code\":0}";
    static final String[] WORDS = {"福", "禄", "寿", "喜"};
    // path -> handler of the payload ("data" decrypted if present, else raw body); lock this to change
    public final Map<String, Function<String, String>> routes = new HashMap<>();
    public volatile boolean checkEnabled = true;
    private final Map<String, List<String>> got = new HashMap<>();
    private final Map<String, Integer> fails = new HashMap<>();
    private final Map<String, int[]> boxes = new HashMap<>(); // {l,t,r,b,misses}
    private final Map<String, String> words = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer http;
    private int n;

    public static AppServer start() {
        try {
            AppServer s = new AppServer();
            for (String p : new String[]{"v2/ad-act-stat", "voice-stat", "plat-fill-stat", "global-fill-stat", "ad-error", "ad-show"})
                s.routes.put(P + p, b -> OK);
            s.routes.put(P + "capt/check", s::check);
            s.routes.put("/event", b -> OK);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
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
        int[] b = boxes.get(uuid);
        return b == null ? null : Arrays.copyOf(b, 4);
    }

    public synchronized String word(String uuid) {
        return words.get(uuid);
    }

    private void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out = new byte[0];
        int code = 200;
        try {
            String body = new String(read(x.getRequestBody()), UTF_8);
            if (p.equals("/img/check.png")) {
                out = read(AppServer.class.getResourceAsStream("/standin/check.png"));
                type = "image/png";
            } else synchronized (this) {
                Function<String, String> f = routes.get(p);
                if (f == null) code = 404;
                else if (fails.getOrDefault(p, 0) > 0) {
                    fails.merge(p, -1, Integer::sum);
                    code = 500;
                } else {
                    String d = val(body, "data");
                    String in = d == null ? body : new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(d)), UTF_8);
                    out = f.apply(in).getBytes(UTF_8);
                    got.computeIfAbsent(p, k -> new ArrayList<>()).add(in);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = new byte[0];
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private String check(String in) {
        String u = val(in, "uuid"), xs = val(in, "x"), ys = val(in, "y");
        int[] b = boxes.get(u);
        if (!checkEnabled || "1".equals(val(in, "closeFlag"))) return sign(u, -1);
        if (xs == null || ys == null || b == null) return challenge(u, 0);
        double x = Double.parseDouble(xs), y = Double.parseDouble(ys);
        if (x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3]) return sign(u, 0);
        return ++b[4] >= 3 ? sign(u, 1) : challenge(u, b[4]);
    }

    private String challenge(String u, int misses) {
        int l = ++n * 70 % 261, t = n * 50 % 141;
        boxes.put(u, new int[]{l, t, l + 60, t + 60, misses});
        words.put(u, WORDS[n % WORDS.length]);
        return "{\"img\":" + q(url() + "/img/check.png") + ",\"word\":" + q(words.get(u)) + "}";
    }

    private String sign(String u, int errors) {
        boxes.remove(u);
        words.remove(u);
        return "{\"sign\":" + q("sign-" + u + "-" + ++n) + (errors < 0 ? "" : ",\"errorsFlag\":" + errors) + "}";
    }

    public static byte[] aes(int mode, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec("YOUR_ENCRYPT_KEY".getBytes(UTF_8), "AES"));
        return c.doFinal(in);
    }

    // value of a flat JSON key as a string (number or unescaped string), or null
    public static String val(String j, String key) {
        int i = j.indexOf("\"" + key + "\":");
        if (i < 0) return null;
        for (i += key.length() + 3; j.charAt(i) == ' '; ) i++;
        StringBuilder b = new StringBuilder();
        if (j.charAt(i) != '"') {
            while (i < j.length() && ",}]".indexOf(j.charAt(i)) < 0) b.append(j.charAt(i++));
            String s = b.toString().trim();
            return s.equals("null") ? null : s;
        }
        for (char c; (c = j.charAt(++i)) != '"'; b.append(c))
            if (c == '\\') {
                c = j.charAt(++i);
                if (c == 'n') c = '\n';
                if (c == 'u') c = (char) Integer.parseInt(j.substring(i + 1, (i += 4) + 1), 16);
            }
        return b.toString();
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.append('"').toString();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int k; (k = in.read(buf)) > 0; ) o.write(buf, 0, k);
        in.close();
        return o.toByteArray();
    }
}
