/*
 * Stand-in for the app's backend hosts (the JSON API, the ASMX SOAP order service and the weather
 * API). It is a stand-in, not the real service: a small in-process server on 127.0.0.1, reached
 * through the JVM's standard proxy and trust settings, so the URLs in the app stay as written.
 *
 * A raw socket front acts as the HTTP proxy. "CONNECT host:port" is answered with
 * "200 Connection established" and piped to a local HttpsServer; any other request line (an
 * absolute-URI proxy request) pipes the whole connection to a local plain HttpServer. Both
 * servers share one handler that routes by path, whatever the host.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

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
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    static final String STORE_PASSWORD = "standin-pass";
    /** Every host the app's code names; the certificate lists them all. */
    static final String[] HOSTS = {
            "api.agri-board.example", "api.agrimarket.example", "api.farm-portal.example",
            "api.openweathermap.org", "assist.portal.example", "beta.market.example",
            "beta.service-host.example", "beta.soap-service.example", "farmer-api.example",
            "farmer-service.example", "farmerservice.example", "fpc-api.example",
            "fpcapi.agrimarket.example", "offers-api.example", "order-service.example",
            "soap-service.example", "soap.crop-trade.example", "api.agri.example",
            "api.agriboard.example", "api.example", "api.farm-offers.example",
            "api.farmer-portal.example", "api.farmerapp.example", "api.farmoffers.example",
            "api.harvest-portal.example", "beta.example", "beta.spicemarket.example", "beta.spicetrade.example",
            "farmerapi.example", "fpcapi.example", "fpcapi.farmerapp.example",
            "www.marketboard.example", "localhost"};
    static final String[] IPS = {"203.0.113.10", "127.0.0.1"};
    /**
     * The keystore is made once for a list of hosts (the JVM reads javax.net.ssl.trustStore once per
     * process); its name follows the lists, so a changed list makes a new one.
     */
    static final File KEYSTORE = new File("target/standin/standin-"
            + Integer.toHexString(31 * Arrays.hashCode(HOSTS) + Arrays.hashCode(IPS)) + ".jks");

    private static final Pattern API = Pattern.compile("(?i)^(?:/webapi)?/api/(Farmer|FPC)/([A-Za-z_]+)/?$");

    private final Data data;
    private final FarmerApi api;
    private final OrderService soap;
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    /** Paths of backend calls (JSON API and SOAP) that came in plain HTTP, not through TLS. */
    public final Set<String> cleartext = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    private StandInServer() throws Exception {
        data = Data.load();
        api = new FarmerApi(data);
        soap = new OrderService(data);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        front = new ServerSocket(0, 50, lo);
        Thread accept = new Thread(this::acceptLoop, "standin-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server with freshly seeded data and points the JVM's proxy and trust settings at it. */
    public static StandInServer start() {
        try {
            ensureKeystore();
            StandInServer s = new StandInServer();
            String port = String.valueOf(s.port());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            System.setProperty("http.nonProxyHosts", "");
            System.setProperty("javax.net.ssl.trustStore", KEYSTORE.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) closeQuietly(s);
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- TLS

    private static synchronized void ensureKeystore() throws Exception {
        if (KEYSTORE.isFile()) return;
        File dir = KEYSTORE.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        File tmp = File.createTempFile("standin", ".jks", dir);
        tmp.delete();
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) san.append("dns:").append(h).append(',');
        for (String ip : IPS) san.append("ip:").append(ip).append(',');
        san.setLength(san.length() - 1);
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in server",
                "-ext", san.toString(), "-keystore", tmp.getPath(), "-storetype", "JKS",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        try {
            // Another JVM may have made it meanwhile: keep the first one, as it may already be trusted.
            Files.move(tmp.toPath(), KEYSTORE.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (FileAlreadyExistsException e) {
            tmp.delete();
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- proxy front

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = front.accept();
                open.add(client);
                pool.execute(() -> serveProxy(client));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serveProxy(Socket client) {
        Socket backend = null;
        try {
            InputStream in = client.getInputStream();
            String first = readLine(in);
            if (first == null) {
                closeQuietly(client);
                return;
            }
            boolean connect = first.regionMatches(true, 0, "CONNECT ", 0, 8);
            if (connect) {
                while (true) { // skip the CONNECT headers
                    String h = readLine(in);
                    if (h == null || h.isEmpty()) break;
                }
            }
            backend = new Socket(InetAddress.getByName("127.0.0.1"),
                    (connect ? https : http).getAddress().getPort());
            open.add(backend);
            OutputStream toClient = client.getOutputStream();
            OutputStream toBackend = backend.getOutputStream();
            if (connect) {
                toClient.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                toClient.flush();
            } else {
                toBackend.write((first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            final Socket b = backend;
            pool.execute(() -> pipe(b, client));
            pipe(client, backend);
        } catch (IOException e) {
            closeQuietly(client);
            closeQuietly(backend);
        }
    }

    /** Copies bytes from one socket to the other; when either side ends, both are closed. */
    private void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            if (c == '\n') {
                byte[] b = line.toByteArray();
                int n = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, n, StandardCharsets.ISO_8859_1);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private void closeQuietly(Socket s) {
        if (s == null) return;
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = API.matcher(path == null ? "" : path);
            if (!(ex instanceof HttpsExchange) && (m.matches() || String.valueOf(path).toLowerCase().endsWith(".asmx")))
                cleartext.add(path);
            if (path != null && path.toLowerCase().endsWith(".asmx")) {
                type = "text/xml; charset=utf-8";
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                OrderService.Reply r;
                synchronized (data) {
                    r = soap.call(action, request);
                }
                code = r.code;
                body = r.xml;
            } else if (path != null && path.matches("(?i)^/data/2\\.5/forecast/daily/?$")) {
                // Only the q and cnt query parameters are read, so a request with a missing or
                // wrong appid key is answered like any other here, whereas OpenWeatherMap answers
                // such a request with 401.
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                JSONObject w;
                synchronized (data) {
                    w = api.weather(q.get("q"), q.get("cnt"));
                }
                if (w == null) {
                    code = 404;
                    w = new JSONObject().put("cod", "404").put("message", "city not found");
                }
                body = w.toString();
            } else if (path != null && path.matches("(?i)^/Scouts/ContactForAssistance/?$")) {
                type = "text/html; charset=utf-8";
                synchronized (data) {
                    body = api.helpdeskPage();
                }
            } else if (m.matches()) {
                JSONObject in = request.trim().isEmpty() ? new JSONObject() : new JSONObject(request);
                JSONObject out;
                synchronized (data) {
                    out = api.call(m.group(2), in);
                }
                if (out == null) {
                    code = 404;
                    out = new JSONObject().put("StatusCode", "NotFound").put("Message", "No such method: " + m.group(2));
                }
                body = out.toString();
            } else {
                code = 404;
                body = new JSONObject().put("StatusCode", "NotFound").put("Message", "No route for " + path).toString();
            }
        } catch (Exception e) {
            code = 400;
            type = "application/json; charset=utf-8";
            body = "{\"StatusCode\":\"BadRequest\",\"Message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
