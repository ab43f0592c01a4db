/*
 * Stand-in for the app's content server, which can't be had here: the remote config that SplashActivity
 * reads, the ringtone / notification / wallpaper API under ApiClient's base URL, the tone list of the older
 * screens (utils.Const.URL) and the media files they name. Everything comes from the folders in DATA_DIR:
 *   config.json                  served as it is at /config.json
 *   <kind>/<Category>/*          kind = ringtone | notification | wallpaper; cover.png is the category's
 *                                image, every other file is an item (sorted by name)
 *   tones/*                      the tone list
 * Endpoints: GET /api/<kind>/category?appId=, GET /api/<kind>?appId=&pageNo=(from 0)&pageSize=&category=(name),
 * GET /tonelist, and every file under DATA_DIR at its path (/ringtone/Trending/x.wav ...).
 * The AppPackage header and appId are not checked. JDK only.
 * Run: java stubs/server/ContentServer.java PORT [DATA_DIR]   (DATA_DIR defaults to stubs/server/data)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    /** Starts the server on 127.0.0.1:port (0 = any free port; see getAddress()), serving dataDir. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        final File data = dataDir.toFile().getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Content server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        if (path.equals("/tonelist")) {
            StringBuilder json = new StringBuilder("{\"isSucess\": true, \"response\": [");
            for (File tone : items(new File(data, "tones"))) {
                String name = tone.getName();
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ", ").append("{\"title\": ").append(quote(name.substring(0, name.lastIndexOf('.'))))
                        .append(", \"site\": ").append(quote(url(base, data, tone))).append('}');
            }
            sendJson(exchange, json.append("]}"));
        } else if (parts.length == 4 && parts[1].equals("api") && parts[3].equals("category") && new File(data, parts[2]).isDirectory()) {
            StringBuilder json = new StringBuilder();
            List<File> categories = categories(new File(data, parts[2]));
            for (File category : categories) {
                json.append(json.length() == 0 ? "" : ", ").append("{\"id\": ").append(categories.indexOf(category) + 1)
                        .append(", \"categoryName\": ").append(quote(category.getName()))
                        .append(", \"imagePath\": ").append(quote(cover(base, data, category)))
                        .append(", \"isActive\": true, \"createdBy\": null, \"createdDate\": ").append(category.lastModified())
                        .append(", \"modifiedBy\": null, \"modifiedOn\": null}");
            }
            sendJson(exchange, new StringBuilder("{\"isSuccess\": true, \"showMessage\": false, \"response\": [").append(json).append("]}"));
        } else if (parts.length == 3 && parts[1].equals("api") && new File(data, parts[2]).isDirectory()) {
            // A page of one category's items (of every category when none is named), with the total count.
            String name = query.get("category");
            List<File> categories = categories(new File(data, parts[2]));
            File category = null;
            List<File> all = new ArrayList<>();
            for (File c : categories) {
                if (name == null || c.getName().equals(name)) {
                    all.addAll(items(c));
                    category = name == null ? null : c;
                }
            }
            int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "0"));
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
            StringBuilder list = new StringBuilder();
            for (File item : all.subList(Math.min(all.size(), pageNo * pageSize), Math.min(all.size(), (pageNo + 1) * pageSize))) {
                list.append(list.length() == 0 ? "" : ", ").append("{\"fileName\": ").append(quote(item.getName()))
                        .append(", \"path\": ").append(quote(url(base, data, item))).append('}');
            }
            sendJson(exchange, new StringBuilder("{\"isSuccess\": true, \"showMessage\": false, \"response\": {\"totalRecords\": ").append(all.size())
                    .append(", \"data\": {\"catId\": ").append(category == null ? null : categories.indexOf(category) + 1)
                    .append(", \"categoryName\": ").append(quote(name)).append(", \"createdOn\": null, \"icon\": ")
                    .append(quote(category == null ? null : cover(base, data, category)))
                    .append(", \"").append(parts[2]).append("s\": [").append(list).append("]}}}"));
        } else {
            File file = new File(data, path).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(data.getPath() + File.separator)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = file.getName().endsWith(".wav") ? "audio/wav" : file.getName().endsWith(".png") ? "image/png"
                        : file.getName().endsWith(".json") ? "application/json" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            }
        }
    }

    private static List<File> categories(File kind) {
        List<File> list = new ArrayList<>();
        for (File f : sorted(kind)) {
            if (f.isDirectory()) list.add(f);
        }
        return list;
    }

    private static List<File> items(File category) {
        List<File> list = new ArrayList<>();
        for (File f : sorted(category)) {
            if (f.isFile() && !f.getName().equals("cover.png")) list.add(f);
        }
        return list;
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return new ArrayList<>();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static String cover(String base, File data, File category) {
        File cover = new File(category, "cover.png");
        return cover.isFile() ? url(base, data, cover) : null;
    }

    private static String url(String base, File data, File file) {
        StringBuilder url = new StringBuilder(base);
        for (Path segment : data.toPath().relativize(file.toPath())) {
            url.append('/').append(encode(segment.toString()));
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String quote(String s) {
        if (s == null) return "null";
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') q.append('\\').append(c);
            else if (c < 0x20) q.append(String.format("\\u%04x", (int) c));
            else q.append(c);
        }
        return q.append('"').toString();
    }

    private static void sendJson(HttpExchange exchange, CharSequence json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
