/*
 * A stand-in for the app's quote server, written from the client's own code (PostClient, HttpClient,
 * PacketReader, KeyValueParser, QuoteSession, PollingConnection and the screens that read replies).
 * One POST per request to /quote with the body "!=<cmd>&M=<urlencoded UTF-8 argument>"; the reply is
 * HTTP 200 with a JSESSIONID cookie and packets F0 01 <len16> <payload> F1, each payload a UTF-8
 * "k:v;k:v;" text Huffman coded with the code table /beetable.bin and ended by symbol 256.
 * Data: stubs/quote-server/data.txt. Prices move on a simulated market clock by a fixed rule.
 * Run from the repository root: java stubs/quote-server/src/quoteserver/QuoteServer.java [port]
 */
package quoteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

public final class QuoteServer {
    /** One request received: the command and its decoded argument. */
    public record Request(String command, String argument) {}

    static final int LIMIT = 8000;              // decoded payload bytes per packet (client buffer: 8192)
    static final int DAY_START = 8 * 3600 + 45 * 60; // market seconds count from 08:45:00
    static final int START = 2700, SPEED = 3;   // the clock starts at 09:30:00 and runs 3x
    static final int TRIAL_DAYS = 30;
    static final int SLOT = 300;                // seconds per chart point of "6": the client's 56/62-slot day (HourGridView)

    /** One instrument with its trades of the day, made once from its data line. */
    static final class Inst {
        String key, code, type, cat, name, value;
        int ref, lot, up, down, lo, hi, open, close;
        int[] time, price, vol, cumVol, cumOuter, high, low;
        boolean[] outer;
        boolean fo() { return type.equals("f") || type.equals("o"); }
    }

    private final HttpServer http;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, LocalDate> firstLogin = new HashMap<>();
    private final String[] codes = new String[257];
    private final Map<String, Inst> insts = new LinkedHashMap<>();
    private final Map<String, List<String>> lists = new LinkedHashMap<>();
    private final List<String[]> cats = new ArrayList<>(), newsCats = new ArrayList<>(), news = new ArrayList<>(), intl = new ArrayList<>();
    private final Map<String, String> help = new HashMap<>();
    private String day = "24/05/17", marquee, current, extra, sessionId;
    private boolean expired;
    private Integer frozen;
    private final List<String> pushed = new ArrayList<>();
    private final long t0 = System.currentTimeMillis();

    private QuoteServer(int port) throws IOException {
        loadTable();
        loadData();
        http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/quote", this::exchange);
        http.start();
    }

    public static QuoteServer start(int port) {
        try { return new QuoteServer(port); } catch (IOException e) { throw new RuntimeException(e); }
    }

    public int getPort() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }
    public List<Request> getRequests() { synchronized (requests) { return new ArrayList<>(requests); } }
    public void clearRequests() { requests.clear(); }

    /** For tests only: sets the day a login key (its first six parts) first logged in. */
    public synchronized void setFirstLoginDay(String loginKey, LocalDate firstDay) { firstLogin.put(key6(loginKey), firstDay); }

    /** For tests: a packet payload ("E:text;", "t:m;M:text;"...) sent before the reply to the next request. */
    public synchronized void push(String payload) { pushed.add(payload); }

    /** For tests: freezes the market clock at "HH:mm:ss" (null lets it run again). */
    public synchronized void setMarketTime(String hhmmss) {
        frozen = hhmmss == null ? null : Integer.parseInt(hhmmss.substring(0, 2)) * 3600 + Integer.parseInt(hhmmss.substring(3, 5)) * 60 + Integer.parseInt(hhmmss.substring(6, 8)) - DAY_START;
    }

    public static void main(String[] args) {
        QuoteServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Quote stand-in at http://localhost:" + s.getPort() + "/quote");
    }

    // ---------------------------------------------------------------- data

    private void loadTable() throws IOException {
        byte[] t;
        try (InputStream in = QuoteServer.class.getResourceAsStream("/beetable.bin")) {
            t = in != null ? in.readAllBytes() : Files.readAllBytes(Path.of("src/main/resources/beetable.bin"));
        }
        for (int s = 0, p = 0; s < 257; s++) {
            int n = t[p++] & 255;
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < n; i++) b.append((t[p + i / 8] >> (7 - i % 8) & 1) == 1 ? '1' : '0');
            codes[s] = b.toString();
            p += (n + 7) / 8;
        }
    }

    private void loadData() throws IOException {
        Path f = Path.of("stubs/quote-server/data.txt");
        if (!Files.exists(f)) f = Path.of("data.txt");
        for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            line = line.strip().replace(';', '；');
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split("\\|", -1);
            switch (p[0]) {
                case "day" -> day = p[1];
                case "marquee" -> marquee = p[1];
                case "cat" -> cats.add(p);
                case "newscat" -> newsCats.add(p);
                case "news" -> news.add(line.split("\\|", 6));
                case "help" -> help.put(p[1], line.split("\\|", 3)[2]);
                case "intl" -> intl.add(p);
                case "list" -> lists.put(p[1], new ArrayList<>(Arrays.asList(p[2].split(","))));
                case "stock" -> { Inst i = make(p); insts.put(i.key, i); }
                default -> { }
            }
        }
        current = lists.keySet().iterator().next();
    }

    static int cents(String s) { return (int) Math.round(Double.parseDouble(s) * 100); }

    static String px(int c) { return (c / 100) + "." + String.format("%02d", c % 100); }

    static String hms(int sec) { int t = DAY_START + sec; return String.format("%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60); }

    static int hash(String key, int j) {
        int h = key.hashCode() * 0x9E3779B9 + j * 0x85EBCA6B;
        h ^= h >>> 16; h *= 0x7FEB352D; h ^= h >>> 15; h *= 0x846CA68B; h ^= h >>> 16;
        return h & 0x7FFFFFFF;
    }

    static int tick(String type, int p) {
        switch (type) {
            case "t": return 1;
            case "f": return 100;
            case "o": return p < 1000 ? 10 : p < 5000 ? 50 : p < 50000 ? 100 : p < 100000 ? 500 : 1000;
            default: return p < 1000 ? 1 : p < 5000 ? 5 : p < 10000 ? 10 : p < 50000 ? 50 : p < 100000 ? 100 : 500;
        }
    }

    /** Builds the instrument and its trades: every 3-14 market seconds a trade moves the price by the rule. */
    private Inst make(String[] p) {
        Inst i = new Inst();
        i.key = p[1]; i.code = p[2]; i.type = p[3]; i.cat = p[4]; i.name = p[5];
        i.ref = cents(p[6]); i.lot = Integer.parseInt(p[7]); i.value = p.length > 8 ? p[8] : "";
        int u = i.ref * 11 / 10, d = i.ref * 9 / 10;
        i.up = u - u % tick(i.type, u);
        i.down = d % tick(i.type, d) == 0 ? d : d - d % tick(i.type, d) + tick(i.type, d);
        i.lo = i.type.equals("o") ? 10 : i.down;
        i.hi = i.type.equals("o") ? i.ref * 3 : i.up;
        i.open = i.fo() ? 0 : 900;
        i.close = i.fo() ? 18000 : 17100;
        List<int[]> ev = new ArrayList<>();
        int price = i.ref;
        for (int t = i.open + hash(i.key, -1) % 5, j = 0; t <= i.close; j++) {
            int r = hash(i.key, j), dir = (r & 7) < 2 ? -1 : (r & 7) > 5 ? 1 : 0;
            int step = i.type.equals("t") ? 1 + (r >>> 8) % 400 : tick(i.type, price);
            price = Math.max(i.lo, Math.min(i.hi, price + dir * step));
            boolean out = dir > 0 || (dir == 0 && (r >>> 4 & 1) == 1);
            ev.add(new int[] {t, price, 1 + (r >>> 12) % i.lot, out ? 1 : 0});
            t += 3 + (r >>> 20) % 12;
        }
        int n = ev.size();
        i.time = new int[n]; i.price = new int[n]; i.vol = new int[n]; i.outer = new boolean[n];
        i.cumVol = new int[n + 1]; i.cumOuter = new int[n + 1]; i.high = new int[n]; i.low = new int[n];
        for (int k = 0; k < n; k++) {
            int[] e = ev.get(k);
            i.time[k] = e[0]; i.price[k] = e[1]; i.vol[k] = e[2]; i.outer[k] = e[3] == 1;
            i.cumVol[k + 1] = i.cumVol[k] + e[2];
            i.cumOuter[k + 1] = i.cumOuter[k] + (e[3] == 1 ? e[2] : 0);
            i.high[k] = k == 0 ? e[1] : Math.max(i.high[k - 1], e[1]);
            i.low[k] = k == 0 ? e[1] : Math.min(i.low[k - 1], e[1]);
        }
        return i;
    }

    synchronized int now() {
        if (frozen != null) return frozen;
        return (int) Math.min(18000, START + (System.currentTimeMillis() - t0) / 1000 * SPEED);
    }

    /** Number of trades of i made before market second t (exclusive). */
    static int before(Inst i, int t) {
        int k = Arrays.binarySearch(i.time, t);
        if (k < 0) return -k - 1;
        while (k > 0 && i.time[k - 1] == t) k--;
        return k;
    }

    // ---------------------------------------------------------------- quote records

    /** A stock record: @, the moving fields and %, plus the fixed fields when full, plus n when named. */
    private String record(Inst i, boolean full, boolean named, int m) {
        int n = before(i, m + 1);
        StringBuilder b = new StringBuilder("@:").append(i.key).append(';');
        if (named) b.append("n:").append(i.name).append(';');
        if (full) {
            b.append("c:").append(i.code).append(";t:").append(i.type).append(";y:").append(px(i.ref)).append(';');
            if (!i.type.equals("t") && !i.type.equals("o")) b.append("u:").append(px(i.up)).append(";w:").append(px(i.down)).append(';');
        }
        int last = n > 0 ? i.price[n - 1] : i.ref, tk = tick(i.type, last);
        boolean out = n > 0 && i.outer[n - 1];
        int ask1 = n == 0 ? i.ref + tk : out ? last : last + tk, bid1 = n == 0 ? i.ref - tk : out ? last - tk : last;
        StringBuilder a = new StringBuilder(), bb = new StringBuilder(), f = new StringBuilder(), g = new StringBuilder();
        int fs = 0, gs = 0;
        for (int k = 0; k < 5; k++) {
            int ap = ask1 + k * tk, bp = bid1 - k * tk, fv = 1 + hash(i.key, n * 10 + k) % (3 * i.lot), gv = 1 + hash(i.key, n * 10 + k + 5) % (3 * i.lot);
            a.append(ap <= i.hi ? px(ap) : "-").append('_');
            bb.append(bp >= i.lo ? px(bp) : "-").append('_');
            f.append(fv).append('_'); g.append(gv).append('_');
            fs += fv; gs += gv;
        }
        if (n > 0) {
            b.append("z:").append(px(last)).append(";h:").append(px(i.high[n - 1])).append(";l:").append(px(i.low[n - 1]))
                .append(";o:").append(px(i.price[0])).append(';');
        } else {
            b.append("z:-;h:-;l:-;o:-;");
        }
        b.append("v:").append(i.cumVol[n]).append(";s:").append(n > 0 ? i.vol[n - 1] : 0)
            .append(";a:").append(a).append(";b:").append(bb).append(";f:").append(f).append(";g:").append(g)
            .append(";j:").append(i.cumOuter[n]).append(";k:").append(i.cumVol[n] - i.cumOuter[n])
            .append(";1:").append(fs / 3 + 1).append(";2:").append(gs / 3 + 1).append(";3:").append(fs).append(";4:").append(gs)
            .append(";r:").append(n).append(";9:").append(out ? "j" : "k")
            .append(";^:").append(day).append(";%:").append(n > 0 ? hms(i.time[n - 1]) : "08:30:00").append(';');
        return b.toString();
    }

    // ---------------------------------------------------------------- requests

    private void exchange(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            String cmd = null, arg = null;
            for (String kv : new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
                if (kv.startsWith("!=")) cmd = kv.substring(2);
                else if (kv.startsWith("M=")) {
                    try { arg = URLDecoder.decode(kv.substring(2), StandardCharsets.UTF_8); } catch (RuntimeException e) { arg = null; }
                }
            }
            if (cmd != null) requests.add(new Request(cmd, arg));
            List<String> out;
            try { out = cmd == null || arg == null ? List.of() : answer(cmd, arg); } catch (RuntimeException e) { out = List.of(); }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            synchronized (this) { for (String p : pushed) b.write(packet(p)); pushed.clear(); }
            for (String p : out) b.write(packet(p));
            body = b.toByteArray();
        }
        synchronized (this) { if (sessionId == null) sessionId = newId(); ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/"); }
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static String newId() { return Long.toHexString(new Random().nextLong() & Long.MAX_VALUE).toUpperCase(); }

    private static String key6(String loginKey) {
        String[] p = loginKey.split("\\|", -1);
        return String.join("|", Arrays.copyOf(p, Math.min(6, p.length)));
    }

    static int num(String s, int dflt) { try { return Integer.parseInt(s.strip()); } catch (RuntimeException e) { return dflt; } }

    private synchronized List<String> answer(String cmd, String arg) {
        String[] a = arg.split("\\|", -1);
        int m = now();
        List<String> out = new ArrayList<>();
        if (cmd.equals("0d")) {
            sessionId = newId();
            LocalDate today = LocalDate.now(), first = firstLogin.computeIfAbsent(key6(arg), k -> today);
            expired = ChronoUnit.DAYS.between(first, today) >= TRIAL_DAYS;
            if (expired) return List.of("F:試用期已過，請洽詢正式版。;");
            current = a.length > 6 && lists.containsKey(a[6]) ? a[6] : lists.keySet().iterator().next();
            out.add("!:7;M:" + String.join("|", lists.keySet()) + ";");
            for (String k : lists.get(current)) if (insts.containsKey(k)) out.add(record(insts.get(k), true, true, m));
            if (marquee != null) out.add("t:m;M:" + marquee + ";");
            return out;
        }
        if (expired) return List.of("F:試用期已過，請洽詢正式版。;");
        List<String> list = lists.get(current);
        Inst inst = insts.get(a[0]);
        switch (cmd) {
            case "c" -> {
                boolean all = arg.equals("-");
                if (!all && !arg.matches("\\d\\d:\\d\\d:\\d\\d")) return out;
                List<String> keys = new ArrayList<>(list);
                if (extra != null && !keys.contains(extra)) keys.add(extra);
                for (String k : keys) {
                    Inst i = insts.get(k);
                    if (i == null) continue;
                    int n = before(i, m + 1);
                    if (all) out.add(record(i, true, !k.equals(extra) || list.contains(k), m));
                    else if (n > 0 && hms(i.time[n - 1]).compareTo(arg) > 0) out.add(record(i, false, false, m));
                }
            }
            case "0" -> {
                if (!lists.containsKey(arg)) return out;
                current = arg;
                extra = null;
                for (String k : lists.get(arg)) if (insts.containsKey(k)) out.add(record(insts.get(k), true, true, m));
            }
            case "s" -> {
                if (inst == null) return List.of("E:查無此代碼 " + arg + ";");
                if (!list.contains(arg)) list.add(arg);
                out.add(record(inst, true, true, m));
            }
            case "t" -> list.remove(arg);
            case "m" -> {
                int from = num(a[0], -1), to = a.length > 1 ? num(a[1], -1) : -1;
                if (from >= 0 && to >= 0 && from < list.size() && to < list.size()) list.add(to, list.remove(from));
            }
            case "0i" -> {
                if (inst == null) return List.of("E:查無此代碼 " + arg + ";");
                extra = arg;
                out.add(record(inst, true, true, m));
            }
            case "0j" -> { if (arg.equals(extra)) extra = null; }
            case "u" -> {
                String head = "@:" + a[0] + ";!:u;";
                int n = Math.min(200, a.length > 3 ? num(a[3], 0) : 0), mode = a.length > 2 ? num(a[2], -1) : -1;
                if (inst == null || n <= 0 || (mode != 0 && mode != 1)) return List.of(head + "M:-;");
                List<String> items = new ArrayList<>();
                for (String c : candles(inst)) {
                    String label = c.substring(0, 8);
                    if (items.size() < n && (mode == 0 ? label.compareTo(a[1]) <= 0 : label.compareTo(a[1]) < 0)) items.add(c);
                }
                return pack(head, "M", items, "-", true);
            }
            case "6" -> {
                String head = "@:" + a[0] + ";!:6;";
                int startIdx = a.length > 2 ? num(a[2], -1) : -1;
                if (inst == null || startIdx < 0) return List.of(head + "M:-;");
                int done = Math.max(0, Math.min((m - inst.open) / SLOT, (inst.close - inst.open) / SLOT));
                List<String> items = new ArrayList<>();
                for (int k = startIdx; k < done; k++) {
                    int s = inst.open + k * SLOT, e = s + SLOT, i0 = before(inst, s), i1 = before(inst, e);
                    String t = hms(s);
                    items.add(t.substring(0, 2) + t.substring(3, 5) + "|" + k + "|" + px(i1 > 0 ? inst.price[i1 - 1] : inst.ref) + "|" + (inst.cumVol[i1] - inst.cumVol[i0]));
                }
                return pack(head, "M", items, "-", true);
            }
            case "0a" -> {
                int n = inst == null ? 0 : before(inst, m + 1), off = a.length > 1 ? num(a[1], -2) : -2, cnt = a.length > 2 ? num(a[2], 20) : 20;
                cnt = Math.max(1, Math.min(50, cnt));
                if (off == -1) off = Math.max(0, n - cnt);
                List<String> items = new ArrayList<>();
                for (int k = Math.max(off, 0); off >= 0 && k < Math.min(n, off + cnt); k++) {
                    int tk = tick(inst.type, inst.price[k]), p = inst.price[k];
                    items.add(k + "|" + hms(inst.time[k]) + "|" + px(inst.outer[k] ? p - tk : p) + "|" + px(inst.outer[k] ? p : p + tk) + "|" + px(p) + "|" + inst.vol[k]);
                }
                return pack("!:0a;", "0t", items, "", false);
            }
            case "w", "a", "9" -> {
                int off = a.length > 1 ? num(a[1], -1) : -1, cnt = Math.max(1, Math.min(50, a.length > 2 ? num(a[2], 10) : 10));
                List<String> items = new ArrayList<>();
                for (String[] x : news) if (x[1].equals(a[0])) items.add(x[2] + "|" + x[3] + "|" + x[4]);
                return pack("!:" + cmd + ";", "M", page(items, off, cnt), "", false);
            }
            case "f" -> {
                String text = "";
                for (String[] x : news) if (x[2].equals(arg)) text = x[5];
                return List.of(fit("!:f;M:" + text));
            }
            case "h" -> {
                String name = arg.replaceFirst("^clsloader:help/", "").replaceFirst("\\.txt$", "");
                return List.of(fit("!:h;M:" + help.getOrDefault(name, "")));
            }
            case "n" -> {
                List<String> items = new ArrayList<>();
                for (String[] x : intl) if (x[1].equals(arg)) items.add(x[2] + "|" + x[3] + "|" + x[4] + "|" + x[5]);
                return pack("!:n;", "im", items, "", false);
            }
            case "d" -> {
                List<String> items = new ArrayList<>();
                for (String[] c : newsCats) items.add(c[1] + "|" + c[2] + "|" + news.stream().filter(x -> x[1].equals(c[1])).count());
                return pack("!:d;", "M", items, "", false);
            }
            case "i" -> {
                List<String> items = new ArrayList<>();
                for (String[] c : cats) if (c[1].equals(arg)) items.add(c[2] + "|" + c[3] + "|" + insts.values().stream().filter(i -> i.cat.equals(c[2])).count());
                return pack("!:i;", "M", items, "", false);
            }
            case "j", "q" -> {
                List<String> items = new ArrayList<>();
                String q = a[0].toLowerCase();
                insts.values().stream().sorted(Comparator.comparing(i -> i.code))
                    .filter(i -> cmd.equals("j") ? i.cat.equals(a[0]) : !q.isEmpty() && (i.name.toLowerCase().contains(q) || i.code.toLowerCase().contains(q)))
                    .forEach(i -> items.add(i.key + "|" + i.name));
                int off = a.length > 1 ? num(a[1], -1) : -1, cnt = Math.max(1, Math.min(50, a.length > 2 ? num(a[2], 50) : 50));
                return pack("!:" + cmd + ";", "M", page(items, off, cnt), "", false);
            }
            case "v" -> {
                List<String> items = new ArrayList<>();
                for (Inst i : insts.values()) if (i.cat.equals(arg) && i.type.equals("o") && !items.contains(i.value)) items.add(i.value);
                items.sort(Comparator.comparingInt(s -> num(s, 0)));
                return List.of(fit("!:v;M:" + String.join("|", items)));
            }
            case "x" -> {
                List<String> items = new ArrayList<>();
                for (Inst i : insts.values()) if (a.length > 1 && i.cat.equals(a[0]) && i.type.equals("o") && i.value.equals(a[1])) items.add(i.key + "|" + i.name);
                return pack("!:x;", "M", items, "", false);
            }
            default -> { }
        }
        return out;
    }

    static List<String> page(List<String> items, int off, int cnt) {
        return off < 0 || off >= items.size() ? List.of() : items.subList(off, Math.min(items.size(), off + cnt));
    }

    /** Daily candles "yy/MM/dd|o|h|l|c|vol", newest first, for the 80 weekdays before the trading day. */
    private List<String> candles(Inst i) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yy/MM/dd");
        LocalDate d = LocalDate.parse(day, fmt);
        int close = i.ref, unit = Math.max(tick(i.type, i.ref), i.ref / 150 / tick(i.type, i.ref) * tick(i.type, i.ref));
        List<String> out = new ArrayList<>();
        for (int k = 1; k <= 80; k++) {
            do d = d.minusDays(1); while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
            int r = hash(i.key, 100000 + k);
            int prev = Math.max(2 * unit, close - (r % 7 - 3) * unit);
            int open = Math.max(unit, prev + ((r >>> 4) % 3 - 1) * unit);
            int hi = Math.max(open, close) + (r >>> 8) % 3 * unit, lo = Math.max(unit / 2, Math.min(open, close) - (r >>> 12) % 3 * unit);
            out.add(d.format(fmt) + "|" + px(open) + "|" + px(hi) + "|" + px(lo) + "|" + px(close) + "|" + i.lot * (50 + (r >>> 16) % 200));
            close = prev;
        }
        return out;
    }

    // ---------------------------------------------------------------- packets

    /** head + key:item_item_...; split over more packets (multi) or cut to fit one. */
    static List<String> pack(String head, String key, List<String> items, String empty, boolean multi) {
        if (items.isEmpty()) return List.of(head + key + ":" + empty + ";");
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        for (String it : items) {
            String add = (b.length() == 0 ? "" : "_") + it;
            if (bytes(head + key + ":" + b + add + ";") > LIMIT && b.length() > 0) {
                out.add(head + key + ":" + b + ";");
                if (!multi) return out;
                b.setLength(0);
                add = it;
            }
            b.append(add);
        }
        out.add(head + key + ":" + b + ";");
        return out;
    }

    static int bytes(String s) { return s.getBytes(StandardCharsets.UTF_8).length; }

    static String fit(String s) {
        while (bytes(s + ";") > LIMIT) s = s.substring(0, s.length() - 1);
        return s + ";";
    }

    /** F0 01 len16 <payload bytes and end symbol 256, Huffman coded MSB first> F1. */
    private byte[] packet(String payload) {
        ByteArrayOutputStream enc = new ByteArrayOutputStream();
        int acc = 0, nb = 0;
        byte[] p = payload.getBytes(StandardCharsets.UTF_8);
        for (int k = 0; k <= p.length; k++) {
            for (char c : codes[k < p.length ? p[k] & 255 : 256].toCharArray()) {
                acc = acc << 1 | (c - '0');
                if (++nb == 8) { enc.write(acc); acc = 0; nb = 0; }
            }
        }
        if (nb > 0) enc.write(acc << (8 - nb));
        int len = enc.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xF0); out.write(0x01); out.write(len >> 8); out.write(len & 255);
        out.writeBytes(enc.toByteArray());
        out.write(0xF1);
        return out.toByteArray();
    }
}
