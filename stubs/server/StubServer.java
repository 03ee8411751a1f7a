/*
 * Stand-in for the game's web server at stats.game.example: the start statistics
 * (game/stats.php), the SMS billing service's count of hints paid (game/fortumo-j2me/sms2.php) and
 * its payment options (game/fortumo-j2me/get_phone2.php). The game reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>), so the URLs in the code stay as they are.
 * It is not part of the MIDlet. Billing answers unpaid (0) unless a test has set a count.
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {
    /** Hints paid per user_id. Only a caller in the same JVM (a test) fills it. */
    public final Map<String, Integer> paid = new ConcurrentHashMap<>();
    /** Every request received, as path and query, in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();

    private final HttpServer http;

    /** Starts serving on localhost at the given port; 0 picks a free one. */
    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // Requests arrive in a proxy's absolute form; only the path and the query matter.
    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        String request = path + (query.isEmpty() ? "" : "?" + query);
        log.add(request);
        System.out.println("request: " + request);

        int status = 200;
        String body = "";
        if (path.endsWith("/sms2.php")) {
            body = String.valueOf(paid.getOrDefault(param(query, "user_id"), 0));
        } else if (path.endsWith("/get_phone2.php")) {
            body = paymentOptions();
        } else if (!path.endsWith("/stats.php")) {
            status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    // "x|<country>|" then one "index:text:name:cost:reference:price|" per option, from phone.txt:
    // its first line (after the '#' comments) is the country code, each further line one option.
    private static String paymentOptions() throws IOException {
        StringBuilder answer = new StringBuilder("x|");
        for (String line : Files.readAllLines(Paths.get("stubs/server/phone.txt"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                answer.append(line.trim()).append('|');
            }
        }
        return answer.toString();
    }

    /** Serves on the port given as the argument, or on a free one; prints the port first. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on localhost:" + server.port());
    }
}
