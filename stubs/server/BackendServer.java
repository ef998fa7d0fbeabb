/*
 * The replacement of the app's backend: a stand-in server (the real one can't be had), after the
 * contract in shared/server-api.md. Plain JDK HTTP server on 127.0.0.1; form-encoded POSTs at
 * /mobileapp1/<endpoint> answered with JSON objects whose scalars are strings; GET /<path> serves
 * the seed's files (stubs/server/files) and uploaded photos. State is the seed (seed.json, path
 * from the system property lgr.seed) plus what the app sends; it is fresh at each start.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app's backend over HTTP from in-memory tables. handle turns each request's query, form
 * or multipart body into one string map, then, holding the server's lock, passes it to call. call
 * hands any endpoint name it does not know on to content, then payments, then quizzes, and the
 * last gives null, which becomes a 404. Every table is a list of column-to-string rows, filled
 * from the seed by load and grown by insert, which numbers ids and bumps a seq counter shared by
 * all tables. Paid flows need two calls in order: getParams creates a pending payment_orders row,
 * and savePdfOrder or saveMockOrder1 checks that row and then marks it paid.
 */
public final class BackendServer {
    /**
     * Columns sent for each question, in this order, both when a quiz is served and in solutions;
     * pick fills any column a row lacks with an empty string.
     */
    private static final String[] QUESTION = {"id", "question", "image", "option1", "option2", "option3", "option4", "answer", "instruction", "explanation"};
    private static final String[] NOTIFICATION = {"id", "video_link", "video_title", "audio_id", "audio_title", "post_id", "post_title", "pdf_id", "pdf_title", "category_id", "category_name", "result_id", "result_title", "title", "message", "image", "url", "type", "menu", "date"};
    /**
     * Endpoints that still run when userid names no stored user; any other endpoint answers such a
     * userid with the bare text 100, unless the userid is -1 or empty, which call treats as a
     * guest.
     */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("checkVersion", "loginUser", "signupUser", "socialUser", "forgotPassword", "resetPassword"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path files;
    /**
     * Seed settings, with every value turned to text by String.valueOf, such as version_code, MID,
     * secret and sub_amount.
     */
    private final Map<String, String> settings = new HashMap<>();
    /**
     * Table name to rows, each row a column-to-string map in insertion order; table() creates a
     * missing table empty, so a lookup in an unknown table finds nothing instead of failing.
     */
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /**
     * Uploaded photos by their relative URL path; serveFile checks them before the files folder,
     * and they are held only in memory.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Epoch seconds when the server was built; getParams puts it in every payment order id, so
     * runs started in different seconds give different ids even though the order count restarts at
     * 1.
     */
    private final String stamp = String.valueOf(Instant.now().getEpochSecond());
    /**
     * Store order across all tables, bumped by insert; ranked uses it as the last tie-break, in
     * favour of the earlier report.
     */
    private int seq;

    private BackendServer(int port) throws IOException {
        // A backlog of 0 lets the platform choose its default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Daemon threads, so an idle server does not keep the JVM alive; main joins its own thread
        // to stay up.
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        // The seed path comes from the system property lgr.seed, else the default, resolved
        // against the working directory; the files folder sits beside the seed.
        Path seed = Paths.get(System.getProperty("lgr.seed", "stubs/server/seed.json")).toAbsolutePath();
        files = seed.getParent().resolve("files").normalize();
        load(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{base}", baseUrl()));
        // One context catches every path; handle decides between files and endpoints.
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Binds 127.0.0.1 on the port (0 = any free one), loads the seed and starts serving. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    /**
     * The port actually bound, which is not the requested one when 0 was asked.
     */
    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        // Stops at once, without waiting for exchanges in progress, and then interrupts the pool's
        // threads.
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of a stored table (users, pdf_orders, mock_orders, quiz_reports, ...). */
    public synchronized List<Map<String, String>> rows(String table) {
        // Each row is copied, so callers can't change stored rows; calling this for an unknown
        // table also creates it empty.
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> r : table(table)) {
            copy.add(new LinkedHashMap<>(r));
        }
        return copy;
    }

    public static void main(String[] args) throws Exception {
        // Port from the first argument, else 8080.
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement at " + s.baseUrl());
        // Blocks for good; the pool's threads are daemons and would not keep the process running
        // on their own.
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private void load(String text) {
        // The seed is a JSON object: settings is a map of values, each other key whose value is an
        // array becomes a table, and keys holding anything else are ignored.
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getKey().equals("settings")) {
                ((Map<String, Object>) e.getValue()).forEach((k, v) -> settings.put(k, String.valueOf(v)));
            } else if (e.getValue() instanceof List) {
                // A table array's first element is the header of column names, and each later
                // element is one row.
                List<List<Object>> rows = (List<List<Object>>) e.getValue();
                List<Map<String, String>> t = table(e.getKey());
                for (List<Object> r : rows.subList(1, rows.size())) {
                    Map<String, String> m = new LinkedHashMap<>();
                    for (int k = 0; k < rows.get(0).size(); k++) {
                        // A short row gets empty strings for its missing columns, and values
                        // beyond the header are dropped.
                        m.put(String.valueOf(rows.get(0).get(k)), k < r.size() ? String.valueOf(r.get(k)) : "");
                    }
                    t.add(m);
                }
            }
        }
        // Seeded passwords are plain text and are replaced here by their SHA-256 hex, which is the
        // form loginUser compares against.
        for (Map<String, String> u : table("users")) {
            u.put("password", hash(u.get("password")));
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Any path outside /mobileapp1/ is a file request; dropping the leading slash makes it
            // relative to the files folder.
            if (!path.startsWith("/mobileapp1/")) {
                serveFile(ex, path.substring(1));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            // Query parameters go in first, so a body field of the same name overrides them.
            form(ex.getRequestURI().getRawQuery(), p);
            // String.valueOf turns a missing header into the text null, which is not multipart, so
            // such a body is read as a form.
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                // The regex pulls out the boundary, quoted or not, e.g. multipart/form-data;
                // boundary="XyZ" gives XyZ.
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, parts);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            Object reply;
            // Endpoint code runs under the server lock, so the four pool threads change the tables
            // one request at a time.
            synchronized (this) {
                // substring(12) removes /mobileapp1/, which is 12 characters long, leaving the
                // endpoint name.
                reply = call(path.substring(12), p, parts);
            }
            // null means no switch knew the name; a String reply such as 100 is sent as bare text,
            // and any map as JSON.
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "unknown endpoint".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "200".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] data;
        // The upload map is read under the lock because updateProfile adds to it from other
        // request threads.
        synchronized (this) {
            data = uploads.get(rel);
        }
        Path f = files.resolve(rel).normalize();
        // An upload stored under the same path is served instead of a file on disk.
        if (data == null && f.startsWith(files) && Files.isRegularFile(f)) {
            data = Files.readAllBytes(f);
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The extension is what follows the last dot, lower-cased; a name with no dot yields the
        // whole name, which matches no type and is served as application/octet-stream.
        String ext = rel.substring(rel.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpeg") || ext.equals("jpg") ? "image/jpeg"
                : ext.equals("pdf") ? "application/pdf" : ext.equals("wav") ? "audio/wav" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact length is sent up front; for an empty body the JDK server reads length 0 as
        // chunked encoding.
        ex.sendResponseHeaders(code, data.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * Splits on & and then on the first = only, so a=b=c gives a → b=c; a pair without = gives its
     * key an empty value, and a later duplicate key overwrites the earlier one.
     */
    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder also turns + into a space.
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Walks the body from delimiter to delimiter; file parts go to parts as raw bytes and the
     * others to p as text fields, overriding query fields of the same name.
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> parts) {
        // ISO-8859-1 maps each char to one byte, so offsets in the delimiter and headers line up
        // with the raw body.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            // Skips the delimiter and the CRLF after it to reach the part's headers.
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // Ends at the closing delimiter, which has no later delimiter, or at a part with no
            // blank line before the next delimiter; parts already read are kept.
            if (next < 0 || head < 0 || head > next) {
                return;
            }
            String headers = new String(body, start, head - start, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            // Content runs from after the blank line to before the CRLF that precedes the next
            // delimiter; Math.max turns a range that would be negative into zero bytes.
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            if (name.find()) {
                // A part with a filename is kept as bytes under its field name; updateProfile
                // reads its photo as the file part named filename.
                if (headers.contains("filename=")) {
                    parts.put(name.group(1), content);
                } else {
                    p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /**
     * Plain byte search for b in a from the index from, counting a negative from as 0; -1 when
     * absent, including when b is longer than what remains.
     */
    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int k = 0; k < b.length; k++) {
                if (a[i + k] != b[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    private List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * Returns the stored rows themselves, not copies, so callers that change them change the
     * store; a row without the column counts as an empty string.
     */
    private List<Map<String, String>> where(String table, String col, String val) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> r : table(table)) {
            if (r.getOrDefault(col, "").equals(val)) {
                l.add(r);
            }
        }
        return l;
    }

    private Map<String, String> find(String table, String col, String val) {
        // A null value finds nothing, rather than matching rows whose column is empty; with
        // several matches the first stored one wins.
        List<Map<String, String>> l = val == null ? List.of() : where(table, col, val);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds the row with the next numeric id of the table and the store order. */
    private Map<String, String> insert(String table, Object... kv) {
        // The new id is one more than the largest id present, not a counter, so ids 1, 2 and 7
        // give 8; every row of the table needs a numeric id or parseInt throws.
        int max = 0;
        for (Map<String, String> r : table(table)) {
            max = Math.max(max, Integer.parseInt(r.get("id")));
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(max + 1));
        for (int i = 0; i < kv.length; i += 2) {
            // kv alternates column and value; null is stored as an empty string and anything else
            // through String.valueOf, so the int 3 becomes 3.
            row.put((String) kv[i], kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
        }
        row.put("seq", String.valueOf(++seq));
        table(table).add(row);
        return row;
    }

    /**
     * Builds a reply object from alternating keys and values, keeping their order in the JSON.
     */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Missing columns become empty strings, so every listed key appears in the reply.
     */
    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, row.getOrDefault(k, ""));
        }
        return m;
    }

    private static List<Object> picks(List<Map<String, String>> rows, String... keys) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> r : rows) {
            l.add(pick(r, keys));
        }
        return l;
    }

    private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
        // Sorts the given list in place by numeric id, highest first; each caller passes a fresh
        // list from where or a copy of a table, so the stored order is never touched.
        rows.sort(Comparator.comparing((Map<String, String> r) -> Integer.parseInt(r.get("id"))).reversed());
        return rows;
    }

    private static Map<String, Object> result(String code) {
        return obj("result", code);
    }

    private static String now() {
        // Local time as yyyy-MM-dd HH:mm:ss; as text these values sort in time order, which
        // getQuizQuestion relies on.
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static BigDecimal num(String s) {
        try {
            // Trims, then parses a decimal; any failure, null input included, gives null.
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal d) {
        // Drops trailing zeros without exponent form: 12.50 gives 12.5, 100 stays 100 because
        // toPlainString undoes the 1E+2 of stripTrailingZeros, and any zero gives 0.
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static int integer(Object o, int otherwise) {
        // Accepts any decimal text and truncates toward zero, so 3.9 gives 3; null or unparsable
        // input gives the fallback.
        BigDecimal d = o == null ? null : num(String.valueOf(o));
        return d == null ? otherwise : d.intValue();
    }

    private static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            // Lowercase hex of the SHA-256 of the UTF-8 bytes, 64 characters; used for passwords
            // and the payment checksum.
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ids out of a list text: a JSON array of ids or of objects with the key, or a plain list. */
    private static List<String> ids(String text, String key) {
        List<String> l = new ArrayList<>();
        if (text == null) {
            return l;
        }
        try {
            for (Object o : (List<?>) Json.parse(text)) {
                // An object gives its key value, or its id when it lacks the key: with key pdf_id,
                // [{"pdf_id":"4"},{"id":"7"}] gives 4 and 7; a bare element is used as it is.
                Object id = o instanceof Map ? ((Map<?, ?>) o).get(((Map<?, ?>) o).containsKey(key) ? key : "id") : o;
                l.add(String.valueOf(id));
            }
        } catch (RuntimeException e) {
            // When the text is not a JSON array, ids found so far are dropped, the key name is
            // removed, and runs of letters, digits, _ and - become ids: pdf_id=4,pdf_id=7 gives 4
            // and 7.
            l.clear();
            for (String s : text.replace(key, "").split("[^A-Za-z0-9_-]+")) {
                if (!s.isEmpty()) {
                    l.add(s);
                }
            }
        }
        return l;
    }

    private Map<String, String> user(Map<String, String> p) {
        // The user named by userid, or null when userid is absent or unknown.
        return find("users", "id", p.get("userid"));
    }

    private static Map<String, Object> userData(Map<String, String> u) {
        return pick(u, "id", "name", "mobile_no", "email", "user_photo");
    }

    private void loggedIn(Map<String, String> u, Map<String, String> p) {
        // Stores the push token and device id sent with a login or signup; a field not sent keeps
        // its old value.
        for (String k : new String[] {"tokenid", "deviceid"}) {
            if (p.get(k) != null) {
                u.put(k, p.get(k));
            }
        }
    }

    /**
     * Depth-first category tree: each row under parent, with its children in childs when it has
     * any; leaves have no childs key, and the callers start from the roots, whose parent is 0.
     */
    private List<Object> tree(String table, String parent, String... keys) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : where(table, "parent", parent)) {
            Map<String, Object> n = pick(c, keys);
            // Children are found by this node's c_id, so the parent column holds c_id values.
            List<Object> kids = tree(table, c.get("c_id"), keys);
            if (!kids.isEmpty()) {
                n.put("childs", kids);
            }
            l.add(n);
        }
        return l;
    }

    private List<Object> categories() {
        return tree("categories", "0", "c_id", "category", "image", "parent", "menu");
    }

    private List<Object> mockCategories() {
        return tree("mock_categories", "0", "c_id", "category", "image", "price", "description");
    }

    private List<Object> images(Map<String, String> pdf) {
        List<Object> l = new ArrayList<>();
        // Splits the comma list of image names, skipping empty entries such as those from an empty
        // column or a trailing comma.
        for (String s : pdf.get("images").split(",")) {
            if (!s.isEmpty()) {
                l.add(obj("image", s));
            }
        }
        return l;
    }

    private String absolute(String link) {
        return link.isEmpty() || link.startsWith("http") ? link : baseUrl() + "/" + link;
    }

    private List<Object> questions(String table, String quizId) {
        return picks(where(table, "quiz_id", quizId), QUESTION);
    }

    // ---- state rules ----

    /** Date of the user's PDF order holding the PDF, or null. */
    private String pdfPaid(String userId, String pdfId) {
        // Goes from each order item for the PDF to its order and checks the order's owner; the
        // first matching order gives the date.
        for (Map<String, String> item : where("pdf_order_items", "pdf_id", pdfId)) {
            Map<String, String> o = find("pdf_orders", "id", item.get("order_id"));
            if (o.get("user_id").equals(userId)) {
                return o.get("date");
            }
        }
        return null;
    }

    /** Date of the user's mock order covering the quiz (the quiz itself or its whole category), or null. */
    private String mockPaid(String userId, Map<String, String> quiz) {
        for (Map<String, String> o : where("mock_orders", "user_id", userId)) {
            // An order covers the quiz when it was bought for the quiz's whole category (paid_for
            // 1), or when any of its items names the quiz; && binds tighter than ||, so the item
            // check applies whatever paid_for is.
            if (o.get("paid_for").equals("1") && o.get("category_id").equals(quiz.get("category_id"))
                    || where("mock_order_items", "order_id", o.get("id")).stream().anyMatch(i -> i.get("quiz_id").equals(quiz.get("id")))) {
                return o.get("date");
            }
        }
        return null;
    }

    /** Unlock price of a mock category: its price, or with none set the sum of its quizzes' prices. */
    private BigDecimal categoryPrice(Map<String, String> cat) {
        // Only an empty price is derived; a set price of 0 stays 0. With no price and quizzes
        // priced 10 and 15 the unlock price is 25.
        if (!cat.get("price").isEmpty()) {
            return num(cat.get("price"));
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> q : where("mock_quizzes", "category_id", cat.get("c_id"))) {
            sum = sum.add(num(q.get("price")));
        }
        return sum;
    }

    /**
     * The ranked attempts of a quiz in rank order: each user's first stored report; higher score
     * first, then less time taken, then the earlier one.
     */
    private List<Map<String, String>> ranked(String table, String quizId, String score) {
        // putIfAbsent over rows in stored order keeps only each user's first report, so a retake
        // never changes a rank.
        Map<String, Map<String, String>> first = new LinkedHashMap<>();
        for (Map<String, String> r : where(table, "quiz_id", quizId)) {
            first.putIfAbsent(r.get("user_id"), r);
        }
        List<Map<String, String>> l = new ArrayList<>(first.values());
        // Score descending, then time used (total_time minus remain_time) ascending, then seq
        // ascending: with equal scores, 300 − 120 = 180 s used ranks above 300 − 60 = 240 s.
        l.sort(Comparator.comparing((Map<String, String> r) -> num(r.get(score))).reversed()
                .thenComparing(r -> num(r.get("total_time")).subtract(num(r.get("remain_time"))))
                .thenComparing(r -> Integer.parseInt(r.get("seq"))));
        return l;
    }

    /**
     * The user's 1-based place in the ranking, or 0 when the user has no attempt.
     */
    private static int rankOf(List<Map<String, String>> ranked, String userId) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).get("user_id").equals(userId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Stores a quiz or mock report; the figures are counted from questionList and the answer key
     * where the list is given, else taken as posted.
     */
    private Map<String, String> report(String table, String questions, Map<String, String> quiz, Map<String, String> u, Map<String, String> p) {
        List<Map<String, String>> qs = where(questions, "quiz_id", quiz.get("id"));
        // The posted counts in order correct, wrong, skipped, unseen; they stand when no answer
        // list is parsed.
        int[] count = {integer(p.get("correct_ques"), 0), integer(p.get("wrong_ques"), 0), integer(p.get("skip_ques"), 0), integer(p.get("unseen_ques"), 0)};
        // One mark per correct and none per wrong answer when the quiz row lacks those columns.
        BigDecimal pos = num(quiz.getOrDefault("positive_mark", "1"));
        BigDecimal neg = num(quiz.getOrDefault("negative_mark", "0"));
        BigDecimal posted = num(p.getOrDefault("gain_marks", "0"));
        // The posted gain is only tidied by fmt, e.g. 7.50 gives 7.5; unparsable text gives 0.
        String gain = posted == null ? "0" : fmt(posted);
        String answers = p.getOrDefault("questionList", "[]");
        try {
            Map<String, Map<?, ?>> given = new HashMap<>();
            for (Object o : (List<?>) Json.parse(answers)) {
                // Answers are keyed by question_id as text so they match the stored question ids.
                given.put(String.valueOf(((Map<?, ?>) o).get("question_id")), (Map<?, ?>) o);
            }
            // An empty list keeps the posted counts and gain.
            if (!given.isEmpty()) {
                count = new int[4];
                for (Map<String, String> q : qs) {
                    Map<?, ?> a = given.getOrDefault(q.get("id"), Map.of());
                    int ua = integer(a.get("user_answer"), 0);
                    // Per question: an answer above 0 is correct when it equals the key as text
                    // and wrong otherwise; no answer with answer_status 0 is skipped; anything
                    // else, a question missing from the list included, is unseen. Key 2 with
                    // user_answer 2 counts correct.
                    count[ua > 0 ? (String.valueOf(ua).equals(q.get("answer")) ? 0 : 1) : integer(a.get("answer_status"), -1) == 0 ? 2 : 3]++;
                }
                // Gain is positive mark × correct − negative mark × wrong, e.g. 2 × 5 − 0.5 × 2 =
                // 9.
                gain = fmt(pos.multiply(BigDecimal.valueOf(count[0])).subtract(neg.multiply(BigDecimal.valueOf(count[1]))));
            }
        } catch (RuntimeException e) {
            // A questionList that fails here is stored as [], so getQuizSolutionNew can parse the
            // saved report.
            answers = "[]";
        }
        // total_marks is the positive mark times the number of questions; quiz_name comes from
        // title, else quiz_name; type comes from type, else from, else empty.
        return insert(table, "user_id", u.get("id"), "quiz_id", quiz.get("id"),
                "quiz_name", quiz.getOrDefault("title", quiz.get("quiz_name")), "total_ques", qs.size(),
                "correct_ques", count[0], "wrong_ques", count[1], "skip_ques", count[2], "unseen_ques", count[3],
                "total_marks", fmt(pos.multiply(BigDecimal.valueOf(qs.size()))), "gain_marks", gain,
                "total_time", integer(p.get("total_time"), 0), "remain_time", integer(p.get("remain_time"), 0),
                "type", p.getOrDefault("type", p.getOrDefault("from", "")), "date", now(), "answers", answers);
    }

    /** The pending payment order of the user with that id and amount, or null. */
    private Map<String, String> payment(Map<String, String> u, Map<String, String> p) {
        // The order must belong to this user and still be pending, and its amount must equal
        // total_pay_amount numerically, so 50.00 matches 50; a missing amount becomes the text
        // null, which never parses.
        Map<String, String> o = find("payment_orders", "order_id", p.get("orderid"));
        BigDecimal amount = num(String.valueOf(p.get("total_pay_amount")));
        return o != null && o.get("user_id").equals(u.get("id")) && o.get("status").equals("pending")
                && amount != null && amount.compareTo(num(o.get("amount"))) == 0 ? o : null;
    }

    // ---- endpoints ----

    private Object call(String name, Map<String, String> p, Map<String, byte[]> parts) {
        // A missing userid counts as -1, a guest.
        String uid = p.getOrDefault("userid", "-1");
        Map<String, String> u = user(p);
        // Only a userid that is present, not -1 and not empty, yet names no user, gets the bare
        // 100; guests go on with u null.
        if (!OPEN.contains(name) && u == null && !uid.equals("-1") && !uid.isEmpty()) {
            return "100";
        }
        switch (name) {
            case "checkVersion":
                // A blocked user, or a device listed in blocked_devices, gets -1 as the version
                // code instead of the configured one.
                boolean blocked = u != null && u.get("status").equals("blocked") || find("blocked_devices", "device", p.get("device")) != null;
                return obj("newVersionCode", blocked ? "-1" : settings.get("version_code"));
            case "loginUser": {
                Map<String, String> m = find("users", "mobile_no", p.getOrDefault("mobile_no", ""));
                // Unknown mobile, an empty stored mobile as social accounts have, or a password
                // whose hash differs all give -1.
                if (m == null || m.get("mobile_no").isEmpty() || !m.get("password").equals(hash(p.getOrDefault("password", "")))) {
                    return result("-1");
                }
                // The block is checked only after the password matches, so a wrong password
                // answers -1 even for a blocked account.
                if (m.get("status").equals("blocked")) {
                    return result("-2");
                }
                loggedIn(m, p);
                return obj("result", "1", "data", userData(m));
            }
            case "signupUser": {
                String nm = p.getOrDefault("name", "").trim();
                String mobile = p.getOrDefault("mobile_no", "");
                String email = p.getOrDefault("email", "");
                String pw = p.getOrDefault("password", "");
                if (!nm.matches("[A-Za-z ]{1,25}") || !mobile.matches("^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$")
                        || email.length() > 50 || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || pw.isEmpty()) {
                    return result("0");
                }
                // Duplicates are checked by exact mobile and case-insensitive email.
                for (Map<String, String> o : table("users")) {
                    if (o.get("mobile_no").equals(mobile) || o.get("email").equalsIgnoreCase(email)) {
                        return result("-1");
                    }
                }
                // New accounts start active with an empty photo, and only the hash of the password
                // is stored.
                Map<String, String> m = insert("users", "name", nm, "mobile_no", mobile, "email", email, "password", hash(pw),
                        "user_photo", "", "status", "active", "login", "mobile", "created", now());
                loggedIn(m, p);
                return obj("result", "1", "data", userData(m));
            }
            case "socialUser": {
                String email = p.getOrDefault("email", "").trim();
                if (email.isEmpty()) {
                    return result("0");
                }
                Map<String, String> m = null;
                // With several rows for the email, the last stored one wins.
                for (Map<String, String> o : table("users")) {
                    if (o.get("email").equalsIgnoreCase(email)) {
                        m = o;
                    }
                }
                if (m == null) {
                    String nm = p.getOrDefault("name", "");
                    m = insert("users", "name", nm.isEmpty() ? email.replaceAll("@.*", "") : nm, "mobile_no", "", "email", email,
                            "password", "", "user_photo", "", "status", "active", "login", "social", "created", now());
                } else if (m.get("status").equals("blocked")) {
                    return result("-2");
                }
                loggedIn(m, p);
                return obj("result", "1", "data", userData(m));
            }
            case "forgotPassword":
                // Only reports whether the mobile is registered; nothing is sent or stored.
                return result(p.getOrDefault("mobile_no", "").isEmpty() || find("users", "mobile_no", p.get("mobile_no")) == null ? "-1" : "1");
            case "resetPassword": {
                // Stores the hash of the new password on the account found by mobile; an unknown
                // mobile or empty password gives -1.
                Map<String, String> m = p.getOrDefault("mobile_no", "").isEmpty() ? null : find("users", "mobile_no", p.get("mobile_no"));
                if (m == null || p.getOrDefault("password", "").isEmpty()) {
                    return result("-1");
                }
                m.put("password", hash(p.get("password")));
                return result("1");
            }
            case "getHomeData":
                return obj("slider", picks(table("sliders"), "id", "image", "category_id", "menu", "menu_id", "link"),
                        "category", categories(), "quiz", mockCategories());
            case "getQuizCategory":
                return obj("category", categories());
            case "getMockData":
                return obj("quiz", mockCategories());
            default:
                // Names not handled here go on to content, then payments, then quizzes.
                return content(name, p, u, parts);
        }
    }

    private Object content(String name, Map<String, String> p, Map<String, String> u, Map<String, byte[]> parts) {
        // A guest reads as user id -1, which matches no stored row.
        String uid = u == null ? "-1" : u.get("id");
        String category = p.getOrDefault("category", "");
        switch (name) {
            case "getPost":
                return obj("post", picks(newest(where("posts", "category_id", category)), "id", "post_title", "post_description",
                        "post_description_2", "post_description_3", "pdf", "date"));
            case "getSinglePost": {
                Map<String, String> post = find("posts", "id", p.get("post_id"));
                return post == null ? result("0") : obj("result", "1", "post", pick(post, "id", "post_title", "post_description",
                        "post_description_2", "post_description_3", "pdf", "date"));
            }
            case "getPdf": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> pdf : where("pdfs", "category_id", category)) {
                    // is_paid holds the order date, or the text null when the user has not bought
                    // the PDF, free PDFs included.
                    String paid = pdfPaid(uid, pdf.get("id"));
                    l.add(obj("id", pdf.get("id"), "pdf_title", pdf.get("pdf_title"), "pdf_link", pdf.get("pdf_link"),
                            "pdf_category", pdf.get("category_id"), "pdf_price", pdf.get("pdf_price"),
                            "is_paid", paid == null ? "null" : paid, "images", images(pdf)));
                }
                return obj("pdf", l);
            }
            case "getSinglePdf": {
                Map<String, String> pdf = find("pdfs", "id", p.get("pdf_id"));
                if (pdf == null) {
                    return result("0");
                }
                // Only a price of exactly the text 0 is free; any other price needs one of the
                // user's orders to hold the PDF.
                if (!pdf.get("pdf_price").equals("0") && pdfPaid(uid, pdf.get("id")) == null) {
                    return result("-1");
                }
                return obj("result", "1", "url", pdf.get("pdf_link"), "title", pdf.get("pdf_title"), "images", images(pdf));
            }
            case "getVideoList": {
                // An empty or 0 category lists every video; the table is copied so newest does not
                // reorder it.
                List<Map<String, String>> l = category.isEmpty() || category.equals("0") ? new ArrayList<>(table("videos"))
                        : where("videos", "category_id", category);
                List<Object> out = new ArrayList<>();
                for (Map<String, String> v : newest(l)) {
                    out.add(obj("id", v.get("id"), "cover_photo", v.get("cover_photo"), "title", v.get("title"), "link", absolute(v.get("link"))));
                }
                return obj("videos", out);
            }
            case "getSingleVideo": {
                Map<String, String> v = find("videos", "id", p.get("video_id"));
                return v == null ? result("0") : obj("result", "1", "link", absolute(v.get("link")), "category_id", v.get("category_id"), "title", v.get("title"));
            }
            case "getAudioList":
                return obj("audios", picks(where("audios", "category_id", category), "id", "title", "link"));
            case "getSingleAudio": {
                Map<String, String> a = find("audios", "id", p.get("audio_id"));
                return a == null ? result("0") : obj("result", "1", "audio", pick(a, "id", "title", "link"));
            }
            case "getResultList":
                return obj("results", picks(newest(where("results", "category_id", category)), "id", "title", "link"));
            case "getSingleResult": {
                Map<String, String> r = find("results", "id", p.get("result_id"));
                return r == null ? result("0") : obj("result", "1", "link", r.get("link"), "title", r.get("title"));
            }
            case "getNotificationsNew": {
                List<Map<String, String>> l = new ArrayList<>();
                for (Map<String, String> n : table("notifications")) {
                    // A notification with an empty user_id goes to everyone, others only to that
                    // user.
                    if (n.get("user_id").isEmpty() || n.get("user_id").equals(uid)) {
                        l.add(n);
                    }
                }
                return obj("notifications", picks(newest(l), NOTIFICATION));
            }
            case "getCompanyInfo":
                // Reads the setting company_<type>, with type defaulting to about, and falls back
                // to company_about when that setting is missing.
                return obj("result", "1", "data", settings.getOrDefault("company_" + p.getOrDefault("type", "about"), settings.get("company_about")));
            case "saveFeedback": {
                String text = p.getOrDefault("feedback", "").trim();
                if (u == null || text.isEmpty()) {
                    return result("-1");
                }
                insert("feedback", "user_id", uid, "feedback", text, "date", now());
                return result("1");
            }
            case "getProfile":
                if (u == null) {
                    return result("-1");
                }
                // Counts every stored quiz report of the user, retakes included, and every PDF
                // order.
                return obj("result", "1", "quiz_count", String.valueOf(where("quiz_reports", "user_id", uid).size()),
                        "order_count", String.valueOf(where("pdf_orders", "user_id", uid).size()),
                        "name", u.get("name"), "mobile_no", u.get("mobile_no"), "email", u.get("email"), "user_photo", u.get("user_photo"));
            case "updateProfile": {
                if (u == null) {
                    // Here a guest gets the bare 100 rather than a result object.
                    return "100";
                }
                byte[] photo = parts.get("filename");
                // Needs status=image and a non-empty multipart file part named filename.
                if (!"image".equals(p.get("status")) || photo == null || photo.length == 0) {
                    return result("0");
                }
                // The path, uploads/users/<id>_<millis>.jpeg, is stored as the user's photo and
                // served back from uploads by serveFile.
                String path = "uploads/users/" + uid + "_" + Instant.now().toEpochMilli() + ".jpeg";
                uploads.put(path, photo);
                u.put("user_photo", path);
                return obj("result", "1", "url", path);
            }
            default:
                return payments(name, p, u);
        }
    }

    private Object payments(String name, Map<String, String> p, Map<String, String> u) {
        String uid = u == null ? "-1" : u.get("id");
        switch (name) {
            case "getParams": {
                if (u == null) {
                    return result("-1");
                }
                String amount = p.get("amount");
                // Without amount the charge is the sub_amount setting and the order is a
                // subscription; with it, a purchase of that amount.
                BigDecimal a = amount == null ? num(settings.get("sub_amount")) : num(amount);
                if (a == null || a.signum() <= 0) {
                    return result("0");
                }
                // ORD, the start stamp, then the count of payment orders plus one padded to four
                // digits: with stamp S and two earlier orders, ORDS0003.
                String orderId = "ORD" + stamp + String.format("%04d", table("payment_orders").size() + 1);
                insert("payment_orders", "order_id", orderId, "user_id", uid, "amount", fmt(a),
                        "kind", amount == null ? "subscription" : "purchase", "status", "pending", "txnid", "", "created", now());
                // TXN_AMOUNT echoes the posted amount text while the stored amount goes through
                // fmt, e.g. 49.00 sent and 49 stored; payment() later compares them numerically.
                Map<String, Object> list = obj("MID", settings.get("MID"), "ORDER_ID", orderId, "CUST_ID", uid,
                        "MOBILE_NO", p.getOrDefault("usermobile", u.get("mobile_no")), "EMAIL", p.getOrDefault("useremail", u.get("email")),
                        "INDUSTRY_TYPE_ID", settings.get("INDUSTRY_TYPE_ID"), "CHANNEL_ID", settings.get("CHANNEL_ID"),
                        "TXN_AMOUNT", amount == null ? fmt(a) : amount, "WEBSITE", settings.get("WEBSITE"), "CALLBACK_URL", settings.get("CALLBACK_URL"));
                // The SHA-256 hex of all values above, in key order, joined by |, then | and the
                // secret setting; a missing setting enters as the text null.
                list.put("CHECKSUM", hash(String.join("|", list.values().toArray(new String[0])) + "|" + settings.get("secret")));
                // VALIDITY and UNIT are added after the checksum, so it does not cover them.
                list.put("VALIDITY", settings.get("sub_validity"));
                list.put("UNIT", settings.get("sub_unit"));
                return obj("result", "1", "paramList", list);
            }
            case "savePdfOrder": {
                if (u == null) {
                    return result("0");
                }
                // A repeated orderid stores nothing again; it answers 1 to the order's owner and 0
                // to anyone else.
                Map<String, String> done = find("pdf_orders", "orderid", p.get("orderid"));
                if (done != null) {
                    return result(done.get("user_id").equals(uid) ? "1" : "0");
                }
                Map<String, String> pay = payment(u, p);
                List<String> ids = ids(p.get("pdfs"), "pdf_id");
                // Needs a matching pending payment, a non-empty list without duplicate ids, and
                // total_pdf, when sent, equal to the list size.
                if (pay == null || ids.isEmpty() || new HashSet<>(ids).size() != ids.size()
                        || p.containsKey("total_pdf") && integer(p.get("total_pdf"), -1) != ids.size()) {
                    return result("0");
                }
                BigDecimal sum = BigDecimal.ZERO;
                for (String id : ids) {
                    Map<String, String> pdf = find("pdfs", "id", id);
                    // An unknown or free PDF fails the whole order.
                    if (pdf == null || pdf.get("pdf_price").equals("0")) {
                        return result("0");
                    }
                    sum = sum.add(num(pdf.get("pdf_price")));
                }
                // The prices must add up to exactly the payment's amount.
                if (sum.compareTo(num(pay.get("amount"))) != 0) {
                    return result("0");
                }
                // The order row goes in first so its id can key the items.
                Map<String, String> order = insert("pdf_orders", "user_id", uid, "orderid", p.get("orderid"), "txnid", p.get("txnid"),
                        "total_pdf", ids.size(), "total_pay_amount", p.get("total_pay_amount"), "date", now());
                for (String id : ids) {
                    Map<String, String> pdf = find("pdfs", "id", id);
                    insert("pdf_order_items", "order_id", order.get("id"), "pdf_id", id, "pdf_title", pdf.get("pdf_title"), "pdf_price", pdf.get("pdf_price"));
                }
                // The payment is marked paid only after every check has passed, so a refused save
                // leaves it pending for another try.
                pay.put("status", "paid");
                pay.put("txnid", p.getOrDefault("txnid", ""));
                return result("1");
            }
            case "saveMockOrder1": {
                if (u == null) {
                    return result("0");
                }
                Map<String, String> done = find("mock_orders", "orderid", p.get("orderid"));
                if (done != null) {
                    return result(done.get("user_id").equals(uid) ? "1" : "0");
                }
                Map<String, String> pay = payment(u, p);
                Map<String, String> cat = find("mock_categories", "c_id", p.get("category_id"));
                List<String> ids = ids(p.get("quiz_test"), "quiz_id");
                if (pay == null || cat == null) {
                    return result("0");
                }
                BigDecimal sum = BigDecimal.ZERO;
                for (String id : ids) {
                    Map<String, String> q = find("mock_quizzes", "id", id);
                    // Every listed quiz must belong to the chosen category.
                    if (q == null || !q.get("category_id").equals(cat.get("c_id"))) {
                        return result("0");
                    }
                    sum = sum.add(num(q.get("price")));
                }
                String paidFor = p.getOrDefault("paid_for", "");
                // paid_for 1 charges the category's unlock price and covers the whole category;
                // paid_for 2 charges the listed quizzes' sum and needs at least one quiz; any
                // other value fails.
                BigDecimal expected = paidFor.equals("1") ? categoryPrice(cat) : paidFor.equals("2") && !ids.isEmpty() ? sum : null;
                if (expected == null || expected.compareTo(num(pay.get("amount"))) != 0) {
                    return result("0");
                }
                Map<String, String> order = insert("mock_orders", "user_id", uid, "orderid", p.get("orderid"), "txnid", p.get("txnid"),
                        "total_amount", p.get("total_amount"), "total_pay_amount", p.get("total_pay_amount"),
                        "coupon_amount", p.get("coupon_amount"), "coupon_code", p.get("coupon_code"), "paid_for", paidFor,
                        "category_id", cat.get("c_id"), "total_quiz_test", p.get("total_quiz_test"), "type", p.get("type"), "date", now());
                for (String id : ids) {
                    // These items are what mockPaid matches when paid_for is not 1.
                    insert("mock_order_items", "order_id", order.get("id"), "quiz_id", id);
                }
                pay.put("status", "paid");
                pay.put("txnid", p.getOrDefault("txnid", ""));
                return result("1");
            }
            case "getOrderPdf": {
                Map<String, String> o = find("pdf_orders", "id", p.get("order_id"));
                // An unknown order or another user's order gives an empty list.
                return obj("order_pdf", o == null || !o.get("user_id").equals(uid) ? List.of()
                        : picks(where("pdf_order_items", "order_id", o.get("id")), "pdf_id", "pdf_title", "pdf_price"));
            }
            case "getOrderList":
                return obj("orders", picks(newest(where("pdf_orders", "user_id", uid)), "id", "total_pdf", "total_pay_amount", "date"));
            default:
                return quizzes(name, p, u);
        }
    }

    private Object quizzes(String name, Map<String, String> p, Map<String, String> u) {
        String uid = u == null ? "-1" : u.get("id");
        String quizId = p.getOrDefault("quiz_id", "");
        switch (name) {
            case "getMockList1": {
                Map<String, String> cat = find("mock_categories", "c_id", p.get("category_id"));
                List<Object> l = new ArrayList<>();
                // Lists quizzes even when the category is unknown, usually none, and then the
                // amount is 0.
                for (Map<String, String> q : where("mock_quizzes", "category_id", p.getOrDefault("category_id", ""))) {
                    Map<String, Object> row = pick(q, "id", "title", "description", "image", "quiz_time", "negative_mark", "positive_mark", "price");
                    String paid = mockPaid(uid, q);
                    row.put("is_paid", paid == null ? "null" : paid);
                    l.add(row);
                }
                return obj("amount", cat == null ? "0" : fmt(categoryPrice(cat)), "quiz_list", l);
            }
            case "getMockQuestion1": {
                Map<String, String> q = find("mock_quizzes", "id", p.get("id"));
                // An unknown quiz, or a priced one the user has not paid for, gives an empty
                // question list and ques_time 0 rather than an error.
                if (q == null || !q.get("price").equals("0") && mockPaid(uid, q) == null) {
                    return obj("ques_time", "0", "quiz_question", List.of());
                }
                return obj("ques_time", q.get("ques_time"), "quiz_question", questions("mock_questions", q.get("id")));
            }
            case "saveReportMock1": {
                Map<String, String> q = find("mock_quizzes", "id", quizId);
                if (u == null || q == null) {
                    return result("0");
                }
                report("mock_reports", "mock_questions", q, u, p);
                // The rank is read after storing but comes from each user's first report, so a
                // retake returns the original rank.
                List<Map<String, String>> l = ranked("mock_reports", quizId, "gain_marks");
                return obj("result", "1", "rank", String.valueOf(rankOf(l, uid)), "total_user", String.valueOf(l.size()));
            }
            case "getMockLeaderboard1":
            case "getLeaderboard": {
                boolean mock = name.equals("getMockLeaderboard1");
                List<Map<String, String>> l = mock ? ranked("mock_reports", quizId, "gain_marks") : ranked("quiz_reports", quizId, "correct_ques");
                List<Object> board = new ArrayList<>();
                // At most the top 50 places.
                for (int i = 0; i < Math.min(50, l.size()); i++) {
                    Map<String, String> r = l.get(i);
                    Map<String, String> who = find("users", "id", r.get("user_id"));
                    board.add(obj("name", who.get("name"), "user_photo", who.get("user_photo"), "rank", String.valueOf(i + 1),
                            "total_time", r.get("total_time"), "remain_time", r.get("remain_time"),
                            mock ? "gain_marks" : "correct_ques", r.get(mock ? "gain_marks" : "correct_ques")));
                }
                int rank = rankOf(l, uid);
                // A user without an attempt gets rank 0 and zero figures.
                Map<String, String> mine = rank == 0 ? Map.of() : l.get(rank - 1);
                Map<String, Object> me = obj("rank", String.valueOf(rank), "name", u == null ? "" : u.get("name"),
                        "user_photo", u == null ? "" : u.get("user_photo"), "total_time", mine.getOrDefault("total_time", "0"),
                        "remain_time", mine.getOrDefault("remain_time", "0"), "correct_ques", mine.getOrDefault("correct_ques", "0"));
                return mock ? obj("quiz_leaderboard", board, "user_data", List.of(me)) : obj("leaderboard", board, "user_data", List.of(me));
            }
            case "getQuizQuestion": {
                String category = p.getOrDefault("category", "0");
                List<Map<String, String>> l = category.isEmpty() || category.equals("0") ? new ArrayList<>(table("quizzes"))
                        : where("quizzes", "category_id", category);
                // Newest first: created descending, as text, then id descending, since reversed
                // turns the whole chain around.
                l.sort(Comparator.comparing((Map<String, String> q) -> q.get("created")).thenComparing(q -> Integer.parseInt(q.get("id"))).reversed());
                if (l.isEmpty()) {
                    return obj("result", "1", "quiz_question", List.of(), "ques_time", "0");
                }
                // Serves the newest quiz the user has no report for, with result 1.
                for (Map<String, String> q : l) {
                    if (where("quiz_reports", "quiz_id", q.get("id")).stream().noneMatch(r -> r.get("user_id").equals(uid))) {
                        return obj("result", "1", "quiz_id", q.get("id"), "quiz_name", q.get("quiz_name"), "ques_time", q.get("ques_time"),
                                "quiz_question", questions("questions", q.get("id")));
                    }
                }
                // When the user has taken them all, result 2 offers the newest again, with
                // total_time = question count × ques_time, e.g. 10 × 30 = 300.
                Map<String, String> q = l.get(0);
                List<Object> qs = questions("questions", q.get("id"));
                String total = String.valueOf(qs.size() * integer(q.get("ques_time"), 0));
                return obj("result", "2", "quiz_id", q.get("id"), "quiz_name", q.get("quiz_name"), "ques_time", q.get("ques_time"), "questions", qs,
                        "detail", obj("quiz_id", q.get("id"), "quiz_name", q.get("quiz_name"), "total_time", total));
            }
            case "saveReport": {
                Map<String, String> q = find("quizzes", "id", quizId);
                if (u == null || q == null) {
                    return result("0");
                }
                report("quiz_reports", "questions", q, u, p);
                List<Map<String, String>> l = ranked("quiz_reports", quizId, "correct_ques");
                int rank = rankOf(l, uid);
                // The report stored just above puts the user in the list, so rank is at least 1
                // and rank − 1 indexes the user's first attempt.
                return obj("result", "1", "rank", String.valueOf(rank), "total_user", String.valueOf(l.size()),
                        "correct_ques", l.get(rank - 1).get("correct_ques"), "total_time", l.get(rank - 1).get("total_time"),
                        "remain_time", l.get(rank - 1).get("remain_time"));
            }
            case "getQuizReport":
                return obj("reports", picks(newest(where("quiz_reports", "user_id", uid)), "id", "quiz_id", "quiz_name", "date",
                        "total_time", "remain_time", "correct_ques", "wrong_ques", "skip_ques", "total_ques"));
            case "getQuizSolutionNew": {
                Map<String, String> r = find("quiz_reports", "id", p.get("report_id"));
                // The report must be the user's own, and a quiz_id, when sent, must match it.
                if (r == null || !r.get("user_id").equals(uid) || !quizId.isEmpty() && !r.get("quiz_id").equals(quizId)) {
                    return result("-1");
                }
                Map<String, Map<?, ?>> given = new HashMap<>();
                // Reports saved by report hold either [] or text that parsed into a list of answer
                // objects.
                for (Object o : (List<?>) Json.parse(r.get("answers"))) {
                    given.put(String.valueOf(((Map<?, ?>) o).get("question_id")), (Map<?, ?>) o);
                }
                List<Object> qs = new ArrayList<>();
                for (Map<String, String> q : where("questions", "quiz_id", r.get("quiz_id"))) {
                    Map<String, Object> row = pick(q, QUESTION);
                    Map<?, ?> a = given.getOrDefault(q.get("id"), Map.of());
                    // A question left out of the answers shows answer_status -1 and user_answer 0.
                    row.put("answer_status", String.valueOf(integer(a.get("answer_status"), -1)));
                    row.put("user_answer", String.valueOf(integer(a.get("user_answer"), 0)));
                    qs.add(row);
                }
                List<Map<String, String>> l = ranked("quiz_reports", r.get("quiz_id"), "correct_ques");
                return obj("result", "1", "rank", String.valueOf(rankOf(l, uid)), "total_user", String.valueOf(l.size()), "questions", qs);
            }
            default:
                return null;
        }
    }
}
