// Stand-in for Google's Drive server (can't be had here): a small HTTP server on this machine that
// keeps its files in a folder and answers the Drive v3 calls drive.DriveHelper makes: list files by
// query, create a folder, and a multipart upload. The app's Drive client reaches it through the
// setting drive.rootUrl (a Java system property) set to getRootUrl().
// Start: README.md says how (it takes FOLDER [PORT [QUOTA_BYTES]]).
package localdrive;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class LocalDriveServer {
    private static final Pattern FIELD_TERM = Pattern.compile("(name|mimeType)\\s*(=|!=)\\s*'((?:[^'\\\\]|\\\\.)*)'");
    private static final Pattern PARENT_TERM = Pattern.compile("'([^']*)'\\s+in\\s+parents");
    private static final Pattern TRASHED_TERM = Pattern.compile("trashed\\s*=\\s*(true|false)");

    private final Gson gson = new Gson();
    private final File folder;
    private final long quotaBytes;
    private final HttpServer server;

    /** Serves the files of folder on this machine's loopback address; port 0 takes a free one. */
    public static LocalDriveServer start(File folder, int port, long quotaBytes) throws IOException {
        return new LocalDriveServer(folder, port, quotaBytes);
    }

    private LocalDriveServer(File folder, int port, long quotaBytes) throws IOException {
        this.folder = folder;
        this.quotaBytes = quotaBytes;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getRootUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The metadata of every stored file and folder. */
    public List<JsonObject> files() throws IOException {
        List<JsonObject> files = new ArrayList<>();
        File[] entries = folder.listFiles((dir, name) -> name.endsWith(".json"));
        for (File entry : entries == null ? new File[0] : entries) {
            files.add(gson.fromJson(new String(Files.readAllBytes(entry.toPath()), StandardCharsets.UTF_8), JsonObject.class));
        }
        return files;
    }

    /** The bytes stored for the file with this id. */
    public File contentOf(String id) {
        return new File(folder, id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Any Authorization value is accepted here; real Drive checks the token and answers
            // 401 to one it rejects.
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                error(exchange, 401, "Login Required.", "required");
            } else if ("GET".equals(exchange.getRequestMethod()) && "/drive/v3/files".equals(path)) {
                list(exchange);
            } else if ("POST".equals(exchange.getRequestMethod()) && "/drive/v3/files".equals(path)) {
                JsonObject metadata = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
                send(exchange, 200, store(metadata, null));
            } else if ("POST".equals(exchange.getRequestMethod()) && "/upload/drive/v3/files".equals(path)
                    && ("&" + exchange.getRequestURI().getQuery() + "&").contains("&uploadType=multipart&")) {
                // Only uploadType=multipart is served; resumable and media uploads, which Drive
                // also takes, get 404 here.
                upload(exchange);
            } else {
                error(exchange, 404, "Not Found", "notFound");
            }
        } catch (RuntimeException e) {
            error(exchange, 400, "Invalid Value: " + e.getMessage(), "invalid");
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange) throws IOException {
        String query = "";
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // Only q is read: pageSize, pageToken and fields are ignored, so every match comes back in
        // one page with all stored metadata, where Drive pages results and by default returns only
        // a few fields.
        for (String param : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (param.startsWith("q=")) {
                query = URLDecoder.decode(param.substring(2), "UTF-8");
            }
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject file : files()) {
            if (matches(file, query)) {
                matches.add(file);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("files", gson.toJsonTree(matches));
        send(exchange, 200, answer);
    }

    /** The terms of a Drive query joined by "and": name or mimeType = or != 'x', 'id' in parents, trashed = b. */
    private static boolean matches(JsonObject file, String query) {
        // Drive's query language also has contains, or, not and parentheses; such terms throw
        // here, which ends in a 400.
        for (String term : query.isEmpty() ? new String[0] : query.trim().split("(?i)\\s+and\\s+")) {
            Matcher field = FIELD_TERM.matcher(term);
            Matcher parent = PARENT_TERM.matcher(term);
            Matcher trashed = TRASHED_TERM.matcher(term);
            if (field.matches()) {
                String value = field.group(3).replace("\\'", "'");
                boolean equal = file.has(field.group(1)) && file.get(field.group(1)).getAsString().equals(value);
                if (equal != "=".equals(field.group(2))) {
                    return false;
                }
            } else if (parent.matches()) {
                // A file created without parents has none stored here, so 'root' in parents never
                // matches it, unlike Drive, which puts such files in the root of My Drive.
                if (!file.has("parents") || !file.get("parents").toString().contains("\"" + parent.group(1) + "\"")) {
                    return false;
                }
            } else if (trashed.matches()) {
                // Nothing is ever trashed here, so trashed = true matches no file.
                if (Boolean.parseBoolean(trashed.group(1))) {
                    return false;
                }
            } else {
                throw new IllegalArgumentException(term);
            }
        }
        return true;
    }

    /** A multipart/related body: the metadata part, then the media part. */
    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the media part turns back into the same bytes.
        String body = new String(body(exchange), StandardCharsets.ISO_8859_1);
        String[] parts = body.split("--" + Pattern.quote(boundary));
        JsonObject metadata = gson.fromJson(partBody(parts[1]), JsonObject.class);
        byte[] media = partBody(parts[2]).getBytes(StandardCharsets.ISO_8859_1);
        long used = 0;
        for (JsonObject file : files()) {
            used += contentOf(file.get("id").getAsString()).length();
        }
        // The quota counts only the bytes stored in this folder; Drive's counts the whole account.
        if (used + media.length > quotaBytes) {
            error(exchange, 403, "The user's Drive storage quota has been exceeded.", "storageQuotaExceeded");
            return;
        }
        send(exchange, 200, store(metadata, media));
    }

    private static String partBody(String part) {
        String content = part.substring(part.indexOf("\r\n\r\n") + 4);
        return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
    }

    private JsonObject store(JsonObject metadata, byte[] media) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        metadata.addProperty("id", id);
        if (!metadata.has("mimeType")) {
            metadata.addProperty("mimeType", "application/octet-stream");
        }
        if (media != null) {
            Files.write(contentOf(id).toPath(), media);
        }
        Files.write(new File(folder, id + ".json").toPath(), gson.toJson(metadata).getBytes(StandardCharsets.UTF_8));
        return metadata;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void error(HttpExchange exchange, int code, String message, String reason) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject detail = new JsonObject();
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        error.add("errors", gson.toJsonTree(new JsonObject[]{detail}));
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(exchange, code, answer);
    }

    private void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalDriveServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? Long.parseLong(args[2]) : Long.MAX_VALUE);
        System.out.println("Drive stand-in at " + server.getRootUrl() + " (files in " + args[0]
                + "); run the app with -Ddrive.rootUrl=" + server.getRootUrl());
    }
}
