/*
 * Stand-in for the program's own HTTP servers (the hosts the code names: api.*.example, forum.example,
 * club.drarono.com, ...), which can't be had here. A plain JDK HTTP server on 127.0.0.1 that answers each
 * request from a data folder of reply files, records every request and keeps what the program posts.
 * Every host the code calls resolves to this machine through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 *
 * The rule:
 * - Port: system property stub.server.port (default 80), bound on 127.0.0.1.
 * - A host may have a loopback address of its own in the hosts file (127.0.x.y, not 127.0.0.1):
 *   the stand-in also listens there and takes the host from the address a request arrives on. The
 *   program's shared HTTP client (loopj AsyncHttpClient, one HttpContext for all requests) can send a
 *   request with the Host header of another one that runs at the same time; the address it connected
 *   to stays right. On 127.0.0.1 the Host header names the host. The hosts file is the one the JVM
 *   resolves with (system property jdk.net.hosts.file).
 * - Reply file: <dataDir>/<host>/<path>, host as above (the Host header without port), path the URL path as is
 *   without its leading slash; an empty path or one ending in "/" gets "index". If the request carries a
 *   method-naming parameter (the first present of method, op, queryid; query or form), <path>@<value> is
 *   tried first, then <path>@<name>=<value> for each request parameter (in the order params holds them:
 *   query, then form), then <path>; for a POST, <file>.post is tried before each <path>@<value> and <path>
 *   file. No file: 404.
 *   The body is sent as is (its bytes); Content-Type application/json if it starts with { or [, a
 *   picture's type for a PNG, JPEG or GIF file (by its first bytes), else text/html; charset utf-8.
 * - Encrypted replies: the code decrypts some replies with tool.Decrypt.DESDecrypt /
 *   template.commonlib.utils.Decrypt.DESDecrypt. Each candidate file above is also tried as
 *   <file>.des (right after <file>): it holds the plain reply, which is sent DES-encrypted the way those
 *   decrypters read it: DES/CBC/PKCS5Padding, key and IV = the first 8 bytes (UTF-8) of system property
 *   autoownershome.des.key (the same setting the decrypters read, same default), result in Base64.
 * - Signed replies: every reply carries the header X-Aoh-Sign, which baseapi.WebInterface checks
 *   against AutoClubApi.getSignMD5(body): the lower-case hex MD5 of the body followed by system property
 *   autoownershome.sign.key (the same setting AutoClubApi reads, same default).
 * - requests(): each request's method, url, host, path (the URL path, with its leading slash) and params
 *   (query + urlencoded form + multipart text parts; a later value for a name replaces an earlier one;
 *   a file part is recorded by its name, with its file name as the value); body (the raw body as
 *   UTF-8 text), files (each file part's bytes by part name) and reply (the file that answered, or null).
 * - System property stub.server.log=true prints one line per request to stdout.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** Default of system property autoownershome.des.key (the decrypters use the same one). */
    public static final String DEFAULT_DES_KEY = "autoownr";
    /** Default of system property autoownershome.sign.key (AutoClubApi.getSignMD5 uses the same one). */
    public static final String DEFAULT_SIGN_KEY = "autoownershome";

    /** One request as the stand-in got it. */
    public static class Request {
        public final String method;
        public final String url;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final Map<String, byte[]> files;
        public volatile String reply;

        Request(String method, String url, String host, String path, Map<String, String> params,
                String body, Map<String, byte[]> files) {
            this.method = method;
            this.url = url;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
            this.files = files;
        }

        @Override
        public String toString() {
            return method + " " + url + " " + params;
        }
    }

    private final File dataDir;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /** Host by the loopback address the hosts file gives it (only the addresses other than 127.0.0.1). */
    private final Map<String, String> hostByAddress = new LinkedHashMap<String, String>();
    private final ExecutorService executor;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        int port = Integer.parseInt(System.getProperty("stub.server.port", "80"));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile != null && new File(hostsFile).isFile()) {
            for (String line : Files.readAllLines(new File(hostsFile).toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
                if (parts.length >= 2 && parts[0].startsWith("127.") && !parts[0].equals("127.0.0.1")) {
                    hostByAddress.put(parts[0], parts[1].toLowerCase());
                }
            }
        }
        try {
            listen("127.0.0.1", port);
            for (String address : hostByAddress.keySet()) {
                listen(address, port);
            }
        } catch (IOException e) {
            for (HttpServer s : servers) {
                s.stop(0);
            }
            executor.shutdownNow();
            throw e;
        }
    }

    private void listen(String address, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 50);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        servers.add(server);
    }

    public static StubServer start(File dataDir) {
        try {
            StubServer s = new StubServer(dataDir);
            for (HttpServer server : s.servers) {
                server.start();
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot bind 127.0.0.1:"
                    + System.getProperty("stub.server.port", "80"), e);
        }
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        executor.shutdownNow();
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            String host = hostByAddress.get(ex.getLocalAddress().getAddress().getHostAddress());
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            if (host == null) {
                host = "127.0.0.1";
            }
            int colon = host.lastIndexOf(':');
            if (colon > 0 && host.indexOf(']') < colon) {
                host = host.substring(0, colon);
            }
            host = host.toLowerCase();
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            String url = "http://" + host + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");

            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            parseUrlEncoded(uri.getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(type, body, params, files);
            }
            Request request = new Request(method, url, host, path, params,
                    new String(body, StandardCharsets.UTF_8), files);
            requests.add(request);

            File file = replyFile(host, path, method, params);
            request.reply = file == null ? null : file.getPath();
            if (Boolean.getBoolean("stub.server.log")) {
                System.out.println("stub server: " + method + " " + url
                        + (body.length > 0 ? " " + params : "") + " -> " + (file == null ? "404" : file.getPath()));
            }
            if (file == null) {
                byte[] none = ("no reply file for " + host + path).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                ex.sendResponseHeaders(404, none.length);
                ex.getResponseBody().write(none);
                return;
            }
            byte[] out = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".des")) {
                out = desEncrypt(new String(out, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            String text = new String(out, StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", contentType(out, text));
            ex.getResponseHeaders().set("X-Aoh-Sign", sign(text));
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The reply file for a request, by the rule at the top; null if there is none. */
    File replyFile(String host, String path, String method, Map<String, String> params) {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        if (rel.isEmpty() || rel.endsWith("/")) {
            rel = rel + "index";
        }
        String named = null;
        for (String key : new String[] {"method", "op", "queryid"}) {
            if (params.containsKey(key)) {
                named = params.get(key);
                break;
            }
        }
        List<String> names = new ArrayList<String>();
        boolean post = "POST".equalsIgnoreCase(method);
        if (named != null) {
            if (post) {
                names.add(rel + "@" + named + ".post");
            }
            names.add(rel + "@" + named);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            names.add(rel + "@" + param.getKey() + "=" + param.getValue());
        }
        if (post) {
            names.add(rel + ".post");
        }
        names.add(rel);
        File dir = new File(dataDir, host);
        for (String name : names) {
            for (String candidate : new String[] {name, name + ".des"}) {
                File f = new File(dir, candidate);
                if (f.isFile()) {
                    return f;
                }
            }
        }
        return null;
    }

    /** JSON if the text starts with { or [; a picture by its first bytes (PNG, JPEG, GIF); else HTML. */
    private static String contentType(byte[] body, String text) {
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return "application/json; charset=utf-8";
        }
        if (body.length > 3 && (body[0] & 0xff) == 0x89 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G') {
            return "image/png";
        }
        if (body.length > 2 && (body[0] & 0xff) == 0xff && (body[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (body.length > 2 && body[0] == 'G' && body[1] == 'I' && body[2] == 'F') {
            return "image/gif";
        }
        return "text/html; charset=utf-8";
    }

    /** DES/CBC/PKCS5Padding, key and IV the first 8 bytes of autoownershome.des.key, Base64. */
    static String desEncrypt(String plain) {
        try {
            byte[] key = System.getProperty("autoownershome.des.key", DEFAULT_DES_KEY).getBytes(StandardCharsets.UTF_8);
            byte[] k8 = new byte[8];
            System.arraycopy(key, 0, k8, 0, Math.min(8, key.length));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k8, "DES"), new IvParameterSpec(k8));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of the body followed by autoownershome.sign.key. */
    static String sign(String body) {
        try {
            String key = System.getProperty("autoownershome.sign.key", DEFAULT_SIGN_KEY);
            byte[] d = MessageDigest.getInstance("MD5").digest((body + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(String type, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = next - 2; // the CRLF before the delimiter
            if (contentEnd < contentStart) {
                contentEnd = contentStart;
            }
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) {
                    params.put(name, filename);
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int from) {
        for (int i = from; i < b.length - 1; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') {
                return i + 2;
            }
        }
        return b.length;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
