/*
 * Serves the hint, suggestion and version paths on local ports 80 and 443, and an article page on
 * 443 only, logging each answered request in requests. hintsLeft is shared between check, which
 * reports it, and hint, which lowers it by one and answers with two of the colon-separated known
 * names in random order, or with an error when none are left or fewer than two are known. Suggest
 * answers OK only when all three fields are non-blank. start runs only once; later calls return at
 * once.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-ins, on this machine, for the game's servers (hints.example: check and hint;
 * game-server.example: suggest and latest.version; over http and https) and the encyclopedia's
 * API (&lt;language&gt;.wikipedia.org over https). stubs/hosts points those names here.
 */
public final class GameServers {
    /** Hints that the hints server still gives. */
    public static int hintsLeft = 3;
    /** Every request, as "scheme://host/path?query", in arrival order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started)
            return;
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, "stand-in".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "stand-in".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] { http, https }) {
            server.createContext("/check", exchange -> reply(exchange, String.valueOf(hintsLeft)));
            server.createContext("/hint", exchange -> {
                List<String> known = new ArrayList<String>(List.of(form(exchange).getOrDefault("known", "").split(":")));
                if (hintsLeft <= 0 || known.size() < 2) {
                    reply(exchange, "Error: no hints left");
                    return;
                }
                hintsLeft--;
                Collections.shuffle(known);
                reply(exchange, known.get(0) + ":" + known.get(1));
            });
            server.createContext("/suggest", exchange -> {
                Map<String, String> form = form(exchange);
                boolean complete = true;
                for (String field : new String[] { "src1", "src2", "dst" })
                    complete &= !form.getOrDefault(field, "").trim().isEmpty();
                reply(exchange, complete ? "OK" : "Error: every field is needed");
            });
            server.createContext("/latest.version", exchange -> reply(exchange, "1"));
        }
        https.createContext("/w/api.php", exchange -> {
            String page = query(exchange.getRequestURI().getRawQuery()).getOrDefault("page", "");
            reply(exchange, "<div><p><b>" + page + "</b> is the article that was asked for.</p><p>More about "
                    + page + ".</p></div>");
        });
        http.start();
        https.start();
        started = true;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String text) {
        Map<String, String> values = new HashMap<String, String>();
        if (text != null)
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return values;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        requests.add((exchange instanceof HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
