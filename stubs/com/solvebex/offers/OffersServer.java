// Stand-in for the ticket SDK's offers server (an ad service): HTTPS on this machine for
// GET /publishers/<key>/api/. It answers 200 with the next offer of its list that the user has
// not had, 204 when none is left, and 400 when a required parameter is missing. Its key store is
// the file named by the offers.keystore system property (password "changeit"); the build makes it.
package com.solvebex.offers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OffersServer {
    static final String[] OFFERS = {"chest-101", "chest-102", "chest-103"};
    static final String[] REQUIRED_PARAMETERS = {"user_id", "sub_id", "device_id", "sub_id2", "sub_id3"};

    private final HttpsServer server;
    private final Map<String, Integer> offersHad = new HashMap<>();

    private OffersServer(HttpsServer server) {
        this.server = server;
    }

    public static OffersServer start(int port) throws IOException, GeneralSecurityException {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("offers.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final OffersServer offersServer = new OffersServer(httpsServer);
        httpsServer.createContext("/publishers/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                offersServer.answer(exchange);
            }
        });
        httpsServer.start();
        return offersServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (!"GET".equals(exchange.getRequestMethod()) || path.length != 4 || !"api".equals(path[3])) {
            send(exchange, 404, "");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        for (String name : REQUIRED_PARAMETERS) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                send(exchange, 400, "");
                return;
            }
        }
        String user = query.get("user_id");
        int had = offersHad.containsKey(user) ? offersHad.get(user) : 0;
        if (had >= OFFERS.length) {
            send(exchange, 204, "");
            return;
        }
        offersHad.put(user, had + 1);
        String offer = OFFERS[had];
        send(exchange, 200, "{\"pretio_offer_id\":\"" + offer + "\",\"url\":\"https://"
                + exchange.getRequestHeaders().getFirst("Host") + "/offers/" + offer + "\"}");
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
