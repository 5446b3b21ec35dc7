/*
 * Stand-in for the app's web server (BuildConfig.SERVER_ENDPOINT): a small JDK-only HTTP server on
 * 127.0.0.1 that answers the app's calls from the JSON files in stubs/server/data and draws every
 * image it serves as a plain placeholder. Not the real server and not its content.
 *
 * In process (tests): StubServer.ensureStarted(). On its own, from the project root:
 *   java stubs/server/StubServer.java [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    /**
     * Path suffix of each JSON call (AppService, ApiService) and the data file that answers it (the
     * whole NetResponse body).
     */
    private static final String[][] JSON_ROUTES = {
            {"GridPictureCollage_ExampleStudio_PhotoFrames.php", "frames.json"},
            {"GridPictureCollage_ExampleStudio_Stickers.php", "stickers.json"},
            {"SettingAds.php", "setting_ads.json"},
            {"AppInfo.php", "app_info.json"},
            {"ListMoreApp.php", "more_apps.json"},
    };

    /**
     * State lives in system properties (strings only), so it is one per JVM even when Robolectric
     * loads this class again in another sandbox class loader.
     */
    private static final String KEY_STARTED = "stubserver.started";
    private static final String KEY_RESPONSE = "stubserver.response.";
    private static final String KEY_COUNT = "stubserver.count.";
    /**
     * Written in the data files where the server's own address belongs.
     */
    private static final String BASE = "${base}";

    private static final Pattern FRAME = Pattern.compile("Frames/([^/]+)/frame(\\d+)\\.png$");
    private static final Pattern FRAME_THUMB = Pattern.compile("Frames/([^/]+)/Thumb/frame(\\d+)\\.png$");
    private static final Pattern STICKER = Pattern.compile("Sticker/([^/]+)/image_(\\d+)\\.png$");
    private static final Pattern LAYOUT = Pattern.compile("PhotoEditor/Layout/(\\d+)/(\\d+)\\.png$");
    private static final Pattern FILTER = Pattern.compile("PhotoEditor/Filter/filter(\\d+)\\.jpg$");
    private static final Pattern APP_FRAME = Pattern.compile("app/frame(\\d+)\\.png$");

    private static File sDataDir;

    /**
     * Starts the server once per JVM on 127.0.0.1, port server.port (default 18080).
     */
    public static synchronized void ensureStarted() {
        if (System.getProperty(KEY_STARTED) != null) {
            return;
        }
        start(Integer.getInteger("server.port", 18080));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 18080);
        start(port);
        System.out.println("StubServer: http://127.0.0.1:" + port + "/ data " + sDataDir);
    }

    /**
     * Answers every path ending with pathSuffix with body (status 200) instead of the data file;
     * null goes back to the data file.
     */
    public static void setResponse(String pathSuffix, String body) {
        if (body == null) {
            System.clearProperty(KEY_RESPONSE + pathSuffix);
        } else {
            System.setProperty(KEY_RESPONSE + pathSuffix, body);
        }
    }

    /**
     * Number of requests so far whose path contains pathPart.
     */
    public static int requestCount(String pathPart) {
        int total = 0;
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(KEY_COUNT) && key.substring(KEY_COUNT.length()).contains(pathPart)) {
                total += Integer.parseInt(System.getProperty(key));
            }
        }
        return total;
    }

    private static void start(int port) {
        System.setProperty("java.awt.headless", "true");
        sDataDir = findDataDir();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
            System.setProperty(KEY_STARTED, String.valueOf(port));
        } catch (IOException e) {
            throw new RuntimeException("StubServer: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    private static File findDataDir() {
        // Tests give project.basedir; main runs from the project root.
        return new File(System.getProperty("project.basedir", "."), "stubs/server/data");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        count(path);
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";

        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(KEY_RESPONSE) && path.endsWith(key.substring(KEY_RESPONSE.length()))) {
                send(exchange, 200, "application/json", System.getProperty(key).replace(BASE, base).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        for (String[] route : JSON_ROUTES) {
            if (path.endsWith(route[0])) {
                String json = readData(route[1]).replace(BASE, base);
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        BufferedImage image = image(path, base);
        if (image == null) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean jpeg = path.endsWith(".jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, jpeg ? "jpg" : "png", out);
        send(exchange, 200, jpeg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    private static void count(String path) {
        synchronized (System.getProperties()) {
            String value = System.getProperty(KEY_COUNT + path);
            System.setProperty(KEY_COUNT + path, String.valueOf(value == null ? 1 : Integer.parseInt(value) + 1));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(sDataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The placeholder for path, or null when the data does not list it.
     */
    private static BufferedImage image(String path, String base) throws IOException {
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.7f, 0.9f);
        Matcher m;
        if ((m = FRAME_THUMB.matcher(path)).find()) {
            return listed(readData("frames.json"), "nameFolder", m.group(1), "totalFrame", m.group(2))
                    ? shape(150, 150, color, false) : null;
        }
        if ((m = FRAME.matcher(path)).find()) {
            return listed(readData("frames.json"), "nameFolder", m.group(1), "totalFrame", m.group(2))
                    ? border(600, 600, 40, color) : null;
        }
        if ((m = STICKER.matcher(path)).find()) {
            return listed(readData("stickers.json"), "folder", m.group(1), "totalImage", m.group(2))
                    ? shape(200, 200, color, true) : null;
        }
        String images = readData("images.json");
        if ((m = LAYOUT.matcher(path)).find()) {
            int style = Integer.parseInt(m.group(1));
            int n = Integer.parseInt(m.group(2));
            return style >= 1 && style <= number(images, "layoutStyles") && n >= 1 && n <= number(images, "layoutsPerStyle")
                    ? border(600, 600, 20, color) : null;
        }
        if ((m = FILTER.matcher(path)).find()) {
            int n = Integer.parseInt(m.group(1));
            return n >= 1 && n <= number(images, "filters") ? shape(400, 400, color, false) : null;
        }
        if ((m = APP_FRAME.matcher(path)).find()) {
            int n = Integer.parseInt(m.group(1));
            return n >= 1 && n <= number(images, "appFrames") ? border(600, 600, 40, color) : null;
        }
        // Covers, tab icons and app icons: any address the data files give on this server.
        for (String url : urls(base)) {
            if (path.endsWith(url)) {
                return path.contains("IconAndCover") ? shape(400, 200, color, false) : shape(96, 96, color, true);
            }
        }
        return null;
    }

    /**
     * True when the data names folder with a count of at least n (in the data files the count key
     * follows the folder key in each entry).
     */
    private static boolean listed(String json, String folderKey, String folder, String countKey, String n) {
        Matcher m = Pattern.compile("\"" + folderKey + "\"\\s*:\\s*\"" + Pattern.quote(folder)
                + "\"\\s*,\\s*\"" + countKey + "\"\\s*:\\s*(\\d+)").matcher(json);
        int i = Integer.parseInt(n);
        return m.find() && i >= 1 && i <= Integer.parseInt(m.group(1));
    }

    private static int number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /**
     * Every address on this server that a data file or a set response names, and every sticker
     * tab icon (a file name under Sticker/IconSticker/).
     */
    private static Set<String> urls(String base) throws IOException {
        StringBuilder all = new StringBuilder();
        for (File file : sDataDir.listFiles()) {
            all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(KEY_RESPONSE)) {
                all.append(System.getProperty(key));
            }
        }
        Set<String> urls = new HashSet<String>();
        Matcher m = Pattern.compile(Pattern.quote(BASE) + "([^\"]*)\"").matcher(all);
        while (m.find()) {
            urls.add("/" + m.group(1));
        }
        m = Pattern.compile("\"icon\"\\s*:\\s*\"([^\"]+)\"").matcher(all);
        while (m.find()) {
            urls.add("/Sticker/IconSticker/" + m.group(1));
        }
        return urls;
    }

    /**
     * A solid border round a transparent window, so the photos under it show through.
     */
    private static BufferedImage border(int w, int h, int width, Color color) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(width, width, w - 2 * width, h - 2 * width);
        g.dispose();
        return image;
    }

    /**
     * A solid oval on transparent (stickers, icons), or a solid colour filling the image.
     */
    private static BufferedImage shape(int w, int h, Color color, boolean oval) {
        BufferedImage image = new BufferedImage(w, h, oval ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        if (oval) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        return image;
    }
}
