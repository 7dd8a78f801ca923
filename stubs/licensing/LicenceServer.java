// Stand-in for the licence server (licensing.example) that LicenceInfo asks about activation codes,
// which can't be had here. It answers getcodestatus.php on loopback and refuses every code: it never
// says "0" (valid and unused) nor "1" (used), so no code activates the app.
// Start it with: java stubs/licensing/LicenceServer.java [port]   (8089 when none is given)
// The app's requests reach it when the app's JVM has -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package licensing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

    /**
     * Starts the server on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getcodestatus.php", exchange -> {
            byte[] unknownCode = "2".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, unknownCode.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(unknownCode);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Licence server stand-in on " + server.getAddress());
    }
}
