// Stand-in for the app's shop server (the .ashx handlers and pictures under m.shop.example and
// m.store.example): a loopback JDK HTTP server answering from shop.json and upload/ beside it.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopServer implements HttpHandler {

    // Fields of a goods row in the list answers.
    private static final String[] ROW = {"itemid", "title", "pic_url", "pprice", "price", "service_ids", "recom", "sale7day"};
    private static final String[] BRIEF = {"itemid", "title", "pic_url", "pprice"};

    private final File dir;
    private final JSONObject data;
    private final List<String[]> shares = new ArrayList<String[]>();
    private HttpServer http;

    private ShopServer(File dir) throws IOException {
        this.dir = dir;
        data = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "shop.json").toPath()), StandardCharsets.UTF_8));
    }

    // Serves the data folder (property shop.data, default stubs/shopserver) on 127.0.0.1; port 0 picks a free one.
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(new File(System.getProperty("shop.data", "stubs/shopserver")));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).baseUrl());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object answer;
        switch (path.toLowerCase(Locale.ROOT)) {
            case "/app/handler/getbannerlist.ashx":
                answer = named("banner_list", data.getJSONArray("banners"));
                break;
            case "/app/handler/getmenunavlist.ashx":
                answer = named("menu_nav_list", data.getJSONArray("menu"));
                break;
            case "/app/handler/getrecommendlist.ashx":
            case "/app/handler/getsearchgoodslist.ashx":
                answer = page(q);
                break;
            case "/app/handler/goods/getgoodsimg_five.ashx":
                answer = named("goodsimg_five", goodsField(q, "five"));
                break;
            case "/app/handler/goods/getgoodsimg_desc.ashx":
                answer = named("goodsimg_desc", goodsField(q, "desc"));
                break;
            case "/app/handler/goods/getgoodsimg_color.ashx":
                answer = named("goodsimg_color", goodsField(q, "color"));
                break;
            case "/app/handler/goods/getfriendscirclemsg.ashx":
                answer = named("friendscircle_msg", goodsField(q, "msg"));
                break;
            case "/app/handler/goods/getimpluginforgoodsinfo.ashx":
                answer = imInfo(q.get("itemid"));
                break;
            case "/app/handler/friendcircle/addfriendscirclelog.ashx":
                answer = share(q);
                break;
            case "/app/handler/getappversion.ashx":
                answer = data.getJSONObject("version");
                break;
            case "/app/handler/getsearchgoodslistforimg.ashx":
                answer = searchByImage(ex);
                break;
            default:
                picture(ex, path);
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject named(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    private JSONObject goods(String itemid) {
        for (Object o : data.getJSONArray("goods")) {
            if (((JSONObject) o).getString("itemid").equals(itemid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject g, String[] keys) {
        JSONObject row = new JSONObject(true);
        for (String k : keys) {
            row.put(k, g.get(k));
        }
        return row;
    }

    private String goodsField(Map<String, String> q, String key) {
        JSONObject g = goods(q.get("itemid"));
        return g == null ? "" : g.getString(key);
    }

    // Goods sorted descending by the orderfiled data field, page next (from 1) of count rows.
    private JSONArray page(Map<String, String> q) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray("goods")) {
            rows.add((JSONObject) o);
        }
        if (q.containsKey("orderfiled")) {
            final String key = q.get("orderfiled").toLowerCase(Locale.ROOT);
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(b.getDoubleValue(key), a.getDoubleValue(key));
                }
            });
        }
        int next = q.containsKey("next") ? Integer.parseInt(q.get("next")) : 1;
        int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (next - 1) * count); i < rows.size() && page.size() < count; i++) {
            page.add(pick(rows.get(i), ROW));
        }
        return page;
    }

    private JSONObject imInfo(String itemid) {
        JSONObject g = goods(itemid);
        if (g == null) {
            JSONObject r = named("Code", "0");
            r.put("Msg", "no goods " + itemid);
            return r;
        }
        JSONObject r = pick(g, BRIEF);
        r.put("Code", "1");
        return r;
    }

    private JSONObject share(Map<String, String> q) {
        String itemid = q.get("itemid");
        shares.add(new String[]{itemid, q.get("forwardtype"), q.get("useridentity")});
        int n = 0;
        for (String[] s : shares) {
            if (s[0] != null && s[0].equals(itemid)) {
                n++;
            }
        }
        JSONObject r = named("itemid", itemid);
        r.put("count", n);
        return r;
    }

    // Goods whose picture file has the bytes of the uploaded part "fileimg".
    private JSONArray searchByImage(HttpExchange ex) throws IOException {
        byte[] file = part(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"), "fileimg");
        JSONArray found = new JSONArray();
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            File pic = new File(dir, g.getString("pic_url"));
            if (file != null && pic.isFile() && Arrays.equals(file, Files.readAllBytes(pic.toPath()))) {
                found.add(pick(g, BRIEF));
            }
        }
        return found;
    }

    // The body of the multipart part with the given name, or null.
    private static byte[] part(byte[] body, String type, String name) {
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, Arrays.copyOfRange(sep, 2, sep.length), 0);
        while (at >= 0) {
            int head = indexOf(body, blank, at);
            int end = head < 0 ? -1 : indexOf(body, sep, head);
            if (end < 0) {
                return null;
            }
            String headers = new String(body, at, head - at, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, head + 4, end);
            }
            at = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // /upload/NAME is served from the upload folder.
    private void picture(HttpExchange ex, String path) throws IOException {
        File f = new File(new File(dir, "upload"), new File(path).getName());
        if (!path.toLowerCase(Locale.ROOT).startsWith("/upload/") || !f.isFile()) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = f.getName().toLowerCase(Locale.ROOT);
        boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        send(ex, 200, jpeg ? "image/jpeg" : "image/png", Files.readAllBytes(f.toPath()));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq).toLowerCase(Locale.ROOT), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
