// Stand-in for the app's backend for the privacy request: answers the privacy-terms URLs of a brand
// from stubs/privacy.properties. Run from the project root: java stubs/PrivacyServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class PrivacyServer {
    private static final String PATH = "/agent/app/privacy/get";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        final Properties brands = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/privacy.properties"), StandardCharsets.UTF_8)) {
            brands.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!PATH.equals(exchange.getRequestURI().getPath())) {
                    send(exchange, 404, "");
                    return;
                }
                String brand = param(exchange.getRequestURI().getRawQuery(), "brandDbid");
                String privacy = brand == null ? null : brands.getProperty(brand + ".privacyProtocolUrl");
                String register = brand == null ? null : brands.getProperty(brand + ".registerTermUrl");
                String body;
                if (privacy == null && register == null) {
                    body = "{\"data\":null}";
                } else {
                    body = "{\"data\":{\"privacyProtocolUrl\":" + quote(privacy)
                            + ",\"registerTermUrl\":" + quote(register) + "}}";
                }
                send(exchange, 200, body);
            }
        });
        server.start();
        System.out.println("PrivacyServer listening on http://127.0.0.1:" + port + PATH);
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
