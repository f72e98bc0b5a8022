/*
 * Stand-in for the game's SDK servers, which can't be had here: Jao88 login verify, orders, role
 * logs and H5 pages, and the U8 token, order and update address calls. It checks what it is sent
 * (the U8 sign with the app key it is started with), issues ids and prints each request.
 * Start: java stubs/src/sdkserver/SdkServer.java [port, 8080] [U8 app key, YOUR_U8_APP_KEY]
 */
package sdkserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {
    /** Each request's parameters, with its "_path" and "_answer". */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final String appKey;
    private final ServerSocket server;

    public static void main(String[] args) throws IOException {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "YOUR_U8_APP_KEY");
        System.out.println("SDK server stand-in at " + server.url());
    }

    public static SdkServer start(int port, String appKey) throws IOException {
        return new SdkServer(port, appKey);
    }

    private SdkServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** One request a connection; the request line is read as sent, so raw JSON in a query passes. */
    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            String target = request[1];
            int query = target.indexOf('?');
            String path = query < 0 ? target : target.substring(0, query);
            Map<String, String> params = parse(query < 0 ? null : target.substring(query + 1));
            params.putAll(parse(new String(in.readNBytes(length), StandardCharsets.UTF_8)));
            String answer = path.startsWith("/h5/") ? page(path, params) : answer(path, params);
            System.out.println(request[0] + " " + path + " " + params + " -> " + answer);
            params.put("_path", path);
            params.put("_answer", answer);
            requests.add(params);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (path.startsWith("/h5/") ? "text/html" : "application/json")
                    + "; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            System.out.println("bad request: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/login/verify":
                if (empty(p.get("uid")) || empty(p.get("session"))) {
                    return json(1001, "uid or session missing");
                }
                String jauid = accounts.computeIfAbsent(p.get("channel") + ":" + p.get("uid"),
                        k -> "ja" + ids.incrementAndGet());
                return json(0, "ok", "jauid", jauid, "token", token(),
                        "overtime", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400));
            case "/pay/order":
                if (!p.getOrDefault("money", "").matches("[1-9][0-9]*") || empty(p.get("productId"))) {
                    return json(2001, "bad amount or product");
                }
                return json(0, "ok", "orderId", "JO" + ids.incrementAndGet());
            case "/role/log":
                if (!p.getOrDefault("type", "").matches("[012]") || empty(p.get("sid")) || empty(p.get("roleId"))) {
                    return json(3001, "bad role log");
                }
                return json(0, "ok");
            case "/api/user/token":
                Matcher user = Pattern.compile("\"userId\":\"([^\"]+)\"").matcher(p.getOrDefault("extension", ""));
                if (!signed(p, "&extension=" + p.get("extension")) || !user.find()) {
                    return json(4001, "sign or extension error");
                }
                return json(0, "ok", "uid", "u8" + accounts.computeIfAbsent("u8:" + user.group(1),
                        k -> String.valueOf(ids.incrementAndGet())), "uname", user.group(1), "token", token());
            case "/api/order/generate":
                if (empty(p.get("appid")) || empty(p.get("channel"))) {
                    return json(4002, "appid or channel missing");
                }
                return json(0, "ok", "orderId", p.get("appid") + p.get("channel") + ids.incrementAndGet());
            case "/api/game/updateApkUrl":
                if (!signed(p, "")) {
                    return json(4001, "sign error");
                }
                return json(0, "ok", "url", url() + "/apk/" + p.get("appid") + "/" + p.get("channel_sub")
                        + "/" + p.get("gameVer") + "-" + p.get("vName") + "-" + p.get("vCode") + ".apk");
            default:
                return json(404, "no such call");
        }
    }

    private String page(String path, Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<html><body><h1>").append(path.substring(4)).append("</h1>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("<p>").append(entry.getKey()).append(": ")
                    .append(entry.getValue().replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    private boolean signed(Map<String, String> p, String extension) {
        String text = "appid=" + p.get("appid") + "&channel=" + p.get("channel") + "&channel_sub="
                + p.get("channel_sub") + extension + appKey;
        return md5(text).equals(p.get("sign"));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty() || value.equals("null");
    }

    private static String json(int code, String msg, String... data) {
        StringBuilder sb = new StringBuilder("{\"code\":").append(code).append(",\"msg\":\"").append(msg)
                .append("\",\"data\":{");
        for (int i = 0; i < data.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append('"').append(data[i]).append("\":\"")
                    .append(data[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append("}}").toString();
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                params.put(URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
