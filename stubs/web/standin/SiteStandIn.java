// Stand-in for the outside video sites that the app's resolvers call (no machine here reaches them).
// It is not part of the app. It listens on 127.0.0.1 as an HTTP proxy: CONNECT host:443 is answered
// with its own TLS, under a key it makes with keytool for the hosts it plays; absolute-form http
// requests go to its plain server. Each page and answer is computed from the request (the video id
// in the path, the forms listed in an optional "offer" query parameter), and every video host
// serves, for any path, deterministic bytes that begin with the path itself (404 where the path
// names "missing").
// Run it alone: java stubs/web/standin/SiteStandIn.java PORT (it stops when its standard input ends).
// Point a JVM at it: -Dhttp(s).proxyHost=127.0.0.1 -Dhttp(s).proxyPort=PORT and
// -Djavax.net.ssl.trustStore=<the key store it makes> (see README.md).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SiteStandIn {
    /** The hosts that the key covers; the plain-http host is served without TLS. */
    static final List<String> HOSTS = Arrays.asList("vm.tiktok.com", "www.tiktok.com",
            "tikapi.herokuapp.com", "api2.musical.ly", "v16m.tiktokcdn.com", "www.facebook.com",
            "m.facebook.com", "video.xx.fbcdn.net", "www.instagram.com", "instagram.fna.fbcdn.net",
            "player.vimeo.com", "vod-progressive.akamaized.net", "www.dailymotion.com",
            "proxy.dmcdn.net", "9gag.com", "twsaver.com", "video.twimg.com");
    static final List<String> VIDEO_HOSTS = Arrays.asList("v16m.tiktokcdn.com", "video.xx.fbcdn.net",
            "instagram.fna.fbcdn.net", "vod-progressive.akamaized.net", "proxy.dmcdn.net",
            "img-9gag-fun.9cache.com", "video.twimg.com");
    static final int VIDEO_LENGTH = 40000;
    private static final String PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        System.out.println("site stand-in on 127.0.0.1:" + args[0]);
        // Runs until its standard input ends (Ctrl-D, or the test JVM that started it exits).
        while (System.in.read() != -1) {
            // nothing to read
        }
        System.exit(0);
    }

    private static void start(int port) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket front = new ServerSocket(port, 50, loopback);
        HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{plain, tls}) {
            server.createContext("/", SiteStandIn::handle);
            server.setExecutor(Executors.newCachedThreadPool(SiteStandIn::daemon));
            server.start();
        }
        daemon(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    daemon(() -> proxy(client, plain.getAddress().getPort(), tls.getAddress().getPort())).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    /** The bytes that a video host serves for a path. */
    public static byte[] videoBytes(String path) {
        byte[] head = path.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[VIDEO_LENGTH];
        System.arraycopy(head, 0, bytes, 0, head.length);
        for (int i = head.length; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + path.hashCode());
        }
        return bytes;
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    /** The key store named by javax.net.ssl.trustStore (else stand-in.p12), made if absent. */
    private static SSLContext sslContext() throws Exception {
        File store = new File(System.getProperty("javax.net.ssl.trustStore", "stand-in.p12"));
        if (!store.exists()) {
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : HOSTS) {
                san.append(",dns:").append(host);
            }
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=StandIn",
                    "-ext", san.toString(), "-keystore", store.getAbsolutePath(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed for " + store);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Reads one request head; CONNECT is tunnelled to the TLS server, anything else replayed to the plain one. */
    private static void proxy(Socket client, int plainPort, int tlsPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // The last four bytes read, one per byte of an int: the head ends at CR LF CR LF.
            int last = 0;
            while (last != 0x0d0a0d0a) {
                int b = in.read();
                if (b == -1) {
                    return;
                }
                head.write(b);
                last = (last << 8) | b;
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            // Only the word CONNECT is checked: unlike a real proxy, which opens its tunnel to the
            // host and port named in the request line, this one sends every CONNECT to its own TLS
            // server and every other request to its plain server, whatever host the request names;
            // handle then picks the site by the Host header.
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? tlsPort : plainPort)) {
                if (connect) {
                    // This 200 does not depend on the named host or port, so even a CONNECT to a
                    // host outside HOSTS, or to a port other than 443, is accepted here.
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                Thread up = daemon(() -> pipe(in, server));
                up.start();
                pipe(server.getInputStream(), c);
                up.join();
            }
        } catch (Exception e) {
            // the client or the server went away: the connection ends
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed on the other side
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String query2 = query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8);
        String[] segments = path.split("/");
        String id = segments.length == 0 ? "" : segments[segments.length - 1];
        String offer = query2.contains("offer=") ? query2.substring(query2.indexOf("offer=") + 6).split("&")[0] : null;
        if (VIDEO_HOSTS.contains(host)) {
            if (path.contains("missing")) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "video/mp4", videoBytes(path));
            }
            return;
        }
        switch (host) {
            case "vm.tiktok.com":
                redirect(exchange, "https://www.tiktok.com/@someone/video/" + id + "?is_from_webapp=1");
                break;
            case "www.tiktok.com":
                page(exchange, "<title>TikTok " + id + "</title>", "<p>video " + id + "</p>");
                break;
            case "tikapi.herokuapp.com": {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace("\\/", "/");
                String link = body.replaceFirst("(?s).*\"link\"\\s*:\\s*\"([^\"]*)\".*", "$1");
                if (!link.startsWith("https://www.tiktok.com/@")) {
                    send(exchange, 400, "application/json", "{\"error\":\"bad link\"}".getBytes(StandardCharsets.UTF_8));
                    break;
                }
                String video = link.substring(link.lastIndexOf('/') + 1);
                send(exchange, 200, "application/json", ("{\"videoUrlNoWaterMark\":\"https://api2.musical.ly/aweme/v1/playwm/?video_id="
                        + video + "\"}").getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "api2.musical.ly":
                redirect(exchange, "https://v16m.tiktokcdn.com/video/" + query2.replaceFirst(".*video_id=", ""));
                break;
            case "www.facebook.com":
            case "m.facebook.com": {
                String cdn = "https://video.xx.fbcdn.net/v/" + id;
                String og = offers(offer, "og") ? "<meta property=\"og:video\" content=\"" + cdn + "_og.mp4?efg=1&oh=2\">" : "";
                String hd = offers(offer, "hd") ? "\"" + cdn + "_hd.mp4\"" : "null";
                String sd = offers(offer, "sd") ? "\"" + cdn + "_sd.mp4\"" : "null";
                String sources = offers(offer, "hd") || offers(offer, "sd") ? "var video = {hd_src:" + hd + ",sd_src:" + sd + ",hd_tag:\"720p\"};" : "";
                page(exchange, "<title>Facebook</title>" + og, "<script>" + sources + "</script>");
                break;
            }
            case "www.instagram.com":
                page(exchange, "<meta property=\"og:video\" content=\"https://instagram.fna.fbcdn.net/v/" + id
                        + ".mp4?_nc_ht=1&oh=2\">", "<p>post " + id + "</p>");
                break;
            case "player.vimeo.com": {
                StringBuilder files = new StringBuilder();
                for (String quality : new String[]{"720", "360"}) {
                    if (offers(offer, quality)) {
                        files.append(files.length() == 0 ? "" : ",").append("{\"profile\":1,\"width\":").append(quality.equals("720") ? 1280 : 640)
                                .append(",\"mime\":\"video/mp4\",\"fps\":25,\"url\":\"https://vod-progressive.akamaized.net/").append(id).append('/')
                                .append(quality).append("p.mp4\",\"quality\":\"").append(quality).append("p\",\"height\":").append(quality).append('}');
                    }
                }
                page(exchange, "<title>Vimeo " + id + "</title>", "<script>var config = {\"video\":{\"id\":\"" + id
                        + "\"},\"request\":{\"files\":{\"progressive\":[" + files + "]}}};</script>");
                break;
            }
            case "www.dailymotion.com": {
                // 240 is always there, as the lowest quality; 380, 480 and 720 as offered.
                StringBuilder qualities = new StringBuilder();
                for (String quality : new String[]{"240", "380", "480", "720"}) {
                    if (quality.equals("240") || offers(offer, quality)) {
                        qualities.append(qualities.length() == 0 ? "" : ",").append('"').append(quality)
                                .append("\":[{\"type\":\"video/mp4\",\"url\":\"https://proxy.dmcdn.net/sec/").append(id)
                                .append("/H264-").append(quality).append(".mp4\"}]");
                    }
                }
                page(exchange, "<title>Dailymotion</title>", "<script>var config = {\"metadata\":{\"id\":\"" + id
                        + "\",\"qualities\":{" + qualities + "}}};</script>");
                break;
            }
            case "9gag.com":
                page(exchange, "<title>9GAG</title>", "<video><source src=\"https://img-9gag-fun.9cache.com/photo/" + id
                        + "_460sv.mp4\" type=\"video/mp4\"></video>");
                break;
            case "twsaver.com": {
                String tweet = query2.replaceFirst("^url=", "").replaceFirst("\\?.*", "");
                String status = tweet.substring(tweet.lastIndexOf('/') + 1);
                String video = "https://video.twimg.com/ext_tw_video/" + status + "/pu/vid/";
                String body = (offers(offer, "hd") ? "<p><a href=\"" + video + "1280x720/" + status + ".mp4\">Download</a> High Definition</p>" : "")
                        + (offers(offer, "medium") ? "<p><a href=\"#\" onclick=\"dl('" + video + "640x360/" + status + ".mp4')\">Download</a> Medium Quality</p>" : "");
                page(exchange, "<title>Twitter video</title>", body);
                break;
            }
            default:
                send(exchange, 404, "text/plain", ("no such host " + host).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Without an offer parameter every form is offered. */
    private static boolean offers(String offer, String form) {
        return offer == null || Arrays.asList(offer.split(",")).contains(form);
    }

    private static void page(HttpExchange exchange, String head, String body) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>" + head + "</head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
