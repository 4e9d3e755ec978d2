// Stand-in for the app's own server: serves the catalogue and message files of data/ by name and
// endless live radio streams (/stream/<name>), with ICY metadata when the client asks for it.
// Run: java stubs/server/RadioServer.java [port]   (default 8080, on localhost)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class RadioServer {
    // audio bytes between two ICY metadata blocks
    public static final int META_INT = 1024;
    // metadata blocks that pass before the next title from data/titles.txt is announced
    public static final int BLOCKS_PER_TITLE = 40;
    public static File data = new File("stubs/server/data");
    // one line per request: path, whether ICY metadata was asked for, and the client's User-Agent
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("RadioServer on http://localhost:" + (args.length > 0 ? args[0] : "8080"));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", RadioServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        log.add(path + " icy=" + icy + " ua=" + ex.getRequestHeaders().getFirst("User-Agent"));
        try (OutputStream out = ex.getResponseBody()) {
            if (path.startsWith("/stream/")) {
                String query = ex.getRequestURI().getQuery();
                long limit = query != null && query.startsWith("bytes=") ? Long.parseLong(query.substring(6)) : Long.MAX_VALUE;
                ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
                if (icy) {
                    ex.getResponseHeaders().set("icy-metaint", "" + META_INT);
                }
                ex.sendResponseHeaders(200, 0);
                stream(out, icy, limit);
                return;
            }
            File file = new File(data, path.substring(1));
            if (path.length() < 2 || path.indexOf("..") >= 0 || !file.isFile()) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            ex.sendResponseHeaders(200, body.length);
            out.write(body);
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    static void stream(OutputStream out, boolean icy, long limit) throws IOException, InterruptedException {
        List<String> titles = Files.readAllLines(new File(data, "titles.txt").toPath());
        byte[] audio = new byte[META_INT];
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) i;
        }
        String sent = "";
        for (long block = 0; limit > 0; block++) {
            int n = (int) Math.min(META_INT, limit);
            out.write(audio, 0, n);
            limit -= n;
            if (icy && n == META_INT) {
                String title = titles.get((int) (block / BLOCKS_PER_TITLE % titles.size()));
                // a block of length 0 means the title did not change
                byte[] meta = title.equals(sent) ? new byte[0] : ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                int len = (meta.length + 15) / 16;
                out.write(len);
                out.write(meta);
                out.write(new byte[len * 16 - meta.length]);
                sent = title;
            }
            out.flush();
            // about 50 kB a second, like a 400 kbit/s stream
            Thread.sleep(20);
        }
    }
}
