// Stand-in for the station server, which can't be had here. It listens on 127.0.0.1 only and
// answers every POST with a 12-character preamble followed by {"station": [...]}, the array
// being the content of the station file it is given (objects with the string fields id, name,
// lat, lng, capacity, availBike and address), read anew for each request.
package stationserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class StationServer {

    /** The 12 characters that the app drops before parsing the reply. */
    static final String PREAMBLE = "var station=";

    private final HttpServer server;

    /** Starts serving the station file on a free loopback port. */
    public StationServer(Path stationFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                String stations = new String(Files.readAllBytes(stationFile), StandardCharsets.UTF_8);
                body = (PREAMBLE + "{\"station\":" + stations.trim() + "}").getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give the app's station_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stations";
    }

    public void stop() {
        server.stop(0);
    }
}
