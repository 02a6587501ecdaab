// Replacement for the app's backend (which does not exist here): a small HTTP server on loopback
// that answers the app's /api/v1/ routes from the in-memory State (see Api) and serves images under
// /img/ (uploaded files, else a generated solid-colour PNG).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Routes each request by its path prefix. An image name is looked up among the State uploads; if
 * it is not there, png draws a PNG for that name and caches it. An API path is parsed into a
 * Request and answered by Api while the State monitor is held, so API calls from the four pool
 * threads run one at a time. A null answer, or a path outside both prefixes, becomes a 404 JSON
 * body with ok set to "0", and a RuntimeException becomes a 500 carrying its text. Request merges
 * query parameters with urlencoded or multipart form fields, where a later duplicate name replaces
 * an earlier one, and it keeps multipart file parts as Upload objects.
 */
public final class StubServer {

    private static StubServer shared;

    private final HttpServer server;
    private final State state = new State();
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> generated = new HashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        api = new Api(state, "http://127.0.0.1:" + server.getAddress().getPort() + "/img/");
    }

    /** Starts the server once per JVM on a free loopback port; later calls return the same one. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                final StubServer s = new StubServer(0);
                // Started from a daemon thread so that the server's own thread is a daemon too.
                Thread starter = new Thread(s.server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                shared = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return shared;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    /** Puts users, posts, sessions, favourites, likes, messages and catalogues back to the seed. */
    public synchronized void reset() {
        state.reset();
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.server.start();
        System.out.println(s.apiUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                byte[] bytes;
                synchronized (state) {
                    bytes = state.uploads.get(name);
                }
                send(ex, 200, name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "image/png",
                        bytes != null ? bytes : png(name));
                return;
            }
            Map<String, Object> answer = null;
            if (path.startsWith("/api/v1/")) {
                Request r = new Request(path.substring(8), ex);
                synchronized (state) {
                    answer = api.answer(r);
                }
            }
            if (answer == null) {
                answer = new HashMap<>();
                answer.put("ok", "0");
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 48x48 PNG of one colour chosen by the name, so each image looks different. */
    private synchronized byte[] png(String name) throws IOException {
        byte[] bytes = generated.get(name);
        if (bytes == null) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            generated.put(name, bytes);
        }
        return bytes;
    }

    /** A file part of a multipart body. */
    static final class Upload {
        final String name, filename;
        final byte[] data;

        Upload(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /**
     * One API call: the path under /api/v1/, the query parameters merged with the form fields of a
     * form-urlencoded or multipart body, and the multipart file parts.
     */
    static final class Request {
        final String path, method;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        Request(String path, HttpExchange ex) throws IOException {
            this.path = path;
            this.method = ex.getRequestMethod();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type == null || body.length == 0) return;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                int at = type.indexOf("boundary=");
                if (at >= 0) multipart(body, type.substring(at + 9).replace("\"", "").split(";")[0].trim());
            }
        }

        /** The parameter, or "" when it is missing or sent without a value (as in "key&token"). */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        /** The file parts with this name, in the order sent. */
        List<Upload> files(String name) {
            List<Upload> list = new ArrayList<>();
            for (Upload u : files) if (u.name.equals(name)) list.add(u);
            return list;
        }

        private void parse(String encoded) throws UnsupportedEncodingException {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // the CRLF before the next delimiter
                byte[] data = new byte[Math.max(0, end - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                if (filename != null) files.add(new Upload(name, filename, data));
                else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
                at = next;
            }
        }

        private static String attribute(String headers, String attribute) {
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String piece : line.split(";")) {
                    piece = piece.trim();
                    if (piece.startsWith(attribute + "=")) return piece.substring(attribute.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
