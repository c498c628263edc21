// QqtServer: a STAND-IN for the operator's account and location platform that the app's
// MainService talks to (accounts, members, locating, timers, key / call-in / reminder settings,
// registration look-ups, update download) and for its analytics report endpoint (dailyLog.do).
// It is not that platform: its state is kept in memory and each answer is computed from the
// requests it got. Run: java stubs/QqtServer.java [port] [accounts-file]
// (defaults 8099 and stubs/accounts.txt; the file's format is described at its top).
//
// Wire format (what MainService speaks):
//   GET /qqt/?code=N&user=<account number>&mobile=<selected member>&<param>=<value>...
//   UTF-8, URL-encoded; the screens' request data travels in the param "content" as
//   comma-separated fields. The reply is text lines: line 1 the status ("1" done, "2" the
//   member's phone is not a custom model, "-8001" refused / unknown; login: "1", "999" logged in
//   without members, "101" not registered, "0" wrong password), then the data, one record a line,
//   fields separated by ','.
//   6/27 login (user, pass | imei on the operator's network; version) -> status,
//        "number,userId,userName", the newer version's download address or "", members "name,mobile[,last place,time]"
//   1 locate -> "1", "mobile,x,y,place,time"           17 history (content 6,mobile,from,to) -> "time,place,x,y"...
//   2 timers -> "id,weekday code,HH:mm"...  8 add (3,m,1,code,HH,mm,0,1)  9 modify (3,m,2,HH:mm,code,HH,mm)  7 delete (3,m,3,HHmm,...)
//   25/26 custom-phone check, 15 wake, 16 sleep -> status
//   10 keys -> "1", "mobile,count,k0,null,...,k9,null,mode,flag"  11 save (7,userId,1,k0,null,...,k9,null)
//   12 call-ins -> "1", records "id,phone,name" joined by ';'  13 add (8,m,1,from,to,name,phone,0)  14 delete (8,m,2,id,...)
//   4 reminders -> "1", seven "1"/"0"  5 save (9,,1,f1..f7)   18 feedback (15,user,1,text)
//   23 rename (18,mobile,Base64 name) -> "1" | "0"           24 password (19,user,old,new) -> "1" | "2" wrong | "0"
//   lookup (id = device or SIM id) -> "1", number | "-8001"   membership (user) -> "1" | "0"
//   apply (user, pass): what the operator does on an application SMS: the account is added
//   GET /qqt/download/qqt.apk -> the update file
//   GET /analyticsApi/dailyLog.do?method=save&... stores a report -> "1"; method=list -> count, reports
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QqtServer {

    static class Member {
        String name, mobile;
        boolean custom, sleeping;
        final List<String[]> positions = new ArrayList<>(); // time, place, x, y
        final List<String[]> timers = new ArrayList<>();    // id, weekday code, HH:mm
        final String[] keys = {"null", "null", "null", "null", "null", "null", "null", "null", "null", "null"};
        final Map<String, String> callins = new LinkedHashMap<>(); // id -> "id,phone,name"
        int nextId = 1;
    }

    static class Account {
        String number, password, name, id;
        final Map<String, Member> members = new LinkedHashMap<>();
        String[] reminders = {"0", "0", "0", "0", "0", "0", "0"};
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, String> bound = new HashMap<>(); // device or SIM id -> number
    static final List<String> feedback = new ArrayList<>();
    static final List<String> reports = new ArrayList<>();
    static String newest = "1.0";
    static int nextAccountId = 1001;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/accounts.txt");
        Account last = null;
        for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("account")) {
                last = addAccount(f[1], f[2], f[3]);
                for (int i = 4; i < f.length; i++) bound.put(f[i], f[1]);
            } else if (f[0].equals("member")) {
                Member m = new Member();
                m.name = f[1];
                m.mobile = f[2];
                m.custom = f[3].equals("1");
                last.members.put(m.mobile, m);
            } else if (f[0].equals("version")) {
                newest = f[1];
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/qqt/", QqtServer::platform);
        server.createContext("/analyticsApi/dailyLog.do", QqtServer::analytics);
        server.start();
        System.out.println("QqtServer (stand-in) on http://127.0.0.1:" + port + "/qqt/ with " + accounts.size() + " accounts");
    }

    static Account addAccount(String number, String password, String name) {
        Account a = new Account();
        a.number = number;
        a.password = password;
        a.name = name;
        a.id = String.valueOf(nextAccountId++);
        accounts.put(number, a);
        return a;
    }

    static void platform(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals("/qqt/download/qqt.apk")) {
            send(ex, "application/vnd.android.package-archive", ("QQT stand-in update " + newest).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String reply;
        try {
            reply = answer(q, ex.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) { // content without the fields its code needs
            reply = "-8001";
        }
        System.out.println(q + " -> " + reply.replace('\n', '|'));
        send(ex, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    static void analytics(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String reply = "1";
        if ("list".equals(q.get("method"))) {
            reply = reports.size() + (reports.isEmpty() ? "" : "\n" + String.join("\n", reports));
        } else {
            reports.add(q.toString());
        }
        send(ex, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    static String answer(Map<String, String> q, String host) {
        String code = q.getOrDefault("code", "");
        Account acc = accounts.get(q.get("user"));
        String[] c = q.getOrDefault("content", "").split(",", -1);
        switch (code) {
            case "6", "27" -> {
                return login(q, host);
            }
            case "lookup" -> {
                String number = bound.get(q.get("id"));
                return number == null ? "-8001" : "1\n" + number;
            }
            case "membership" -> {
                return acc != null ? "1" : "0";
            }
            case "apply" -> {
                if (acc == null) addAccount(q.get("user"), q.get("pass"), q.get("user"));
                return "1";
            }
        }
        if (acc == null) return "-8001";
        Member m = acc.members.get(q.get("mobile"));
        switch (code) {
            case "4" -> {
                return "1\n" + String.join(",", acc.reminders);
            }
            case "5" -> {
                acc.reminders = Arrays.copyOfRange(c, 3, 10);
                return "1";
            }
            case "18" -> {
                feedback.add(acc.number + ": " + String.join(",", Arrays.copyOfRange(c, 3, c.length)));
                return "1";
            }
            case "24" -> {
                if (!acc.password.equals(c[2])) return "2";
                if (c[3].isEmpty()) return "0";
                acc.password = c[3];
                return "1";
            }
            case "23" -> {
                Member r = acc.members.get(c[1]);
                try {
                    if (r == null) return "0";
                    r.name = new String(Base64.getDecoder().decode(c[2]), StandardCharsets.UTF_8);
                    return "1";
                } catch (IllegalArgumentException e) {
                    return "0";
                }
            }
        }
        if (m == null) return "-8001";
        switch (code) {
            case "1" -> {
                int n = m.positions.size();
                double base = Math.floorMod(m.mobile.hashCode(), 1000) / 10000.0;
                String x = String.format(Locale.ROOT, "%.6f", 116.3 + base + n * 0.0007);
                String y = String.format(Locale.ROOT, "%.6f", 39.9 + base - n * 0.0004);
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                String place = "东经" + x + "北纬" + y + "附近";
                m.positions.add(new String[]{time, place, x, y});
                return "1\n" + m.mobile + "," + x + "," + y + "," + place + "," + time;
            }
            case "17" -> {
                StringBuilder sb = new StringBuilder("1");
                for (String[] p : m.positions) {
                    String minute = p[0].substring(0, 16);
                    if (minute.compareTo(c[2]) >= 0 && minute.compareTo(c[3]) <= 0) sb.append('\n').append(String.join(",", p));
                }
                return sb.toString();
            }
            case "2" -> {
                StringBuilder sb = new StringBuilder("1");
                for (String[] t : m.timers) sb.append('\n').append(String.join(",", t));
                return sb.toString();
            }
            case "8", "9" -> {
                String time = code.equals("8") ? c[4] + ":" + c[5] : c[3];
                String weekdays = code.equals("8") ? c[3] : c[4];
                for (String[] t : m.timers) {
                    if (t[2].equals(time)) {
                        t[1] = weekdays;
                        return "1";
                    }
                }
                if (m.timers.size() >= 20) return "-8001";
                m.timers.add(new String[]{String.valueOf(m.nextId++), weekdays, time});
                return "1";
            }
            case "7" -> {
                List<String> times = Arrays.asList(c).subList(3, c.length);
                return m.timers.removeIf(t -> times.contains(t[2].replace(":", ""))) ? "1" : "-8001";
            }
            case "25", "26" -> {
                return m.custom ? "1" : "2";
            }
        }
        if (!m.custom) return "2";
        switch (code) {
            case "15", "16" -> {
                m.sleeping = code.equals("16");
                return "1";
            }
            case "10" -> {
                StringBuilder sb = new StringBuilder("1\n" + m.mobile + ",9");
                for (String key : m.keys) sb.append(',').append(key).append(",null");
                return sb.append(",11,1").toString();
            }
            case "11" -> {
                for (int i = 0; i < 10; i++) m.keys[i] = c[3 + 2 * i].isEmpty() ? "null" : c[3 + 2 * i];
                return "1";
            }
            case "12" -> {
                return "1\n" + String.join(";", m.callins.values());
            }
            case "13" -> {
                String id = String.valueOf(m.nextId++);
                m.callins.put(id, id + "," + c[6] + "," + c[5]);
                return "1";
            }
            case "14" -> { // the checked ids, each followed by ','
                boolean removed = false;
                for (int i = 3; i < c.length; i++) removed |= m.callins.remove(c[i]) != null;
                return removed ? "1" : "-8001";
            }
        }
        return "-8001";
    }

    static String login(Map<String, String> q, String host) {
        Account a;
        if (q.get("imei") != null) {
            a = accounts.get(bound.get(q.get("imei"))); // the operator's network names the caller
        } else {
            a = accounts.get(q.get("user"));
            if (a != null && !a.password.equals(q.get("pass"))) return "0";
        }
        if (a == null) return "101";
        StringBuilder sb = new StringBuilder(a.members.isEmpty() ? "999" : "1");
        sb.append('\n').append(a.number).append(',').append(a.id).append(',').append(a.name).append('\n');
        if (older(q.get("version"), newest)) sb.append("http://").append(host).append("/qqt/download/qqt.apk");
        for (Member m : a.members.values()) {
            sb.append('\n').append(m.name).append(',').append(m.mobile);
            if (!m.positions.isEmpty()) {
                String[] p = m.positions.get(m.positions.size() - 1);
                sb.append(',').append(p[1]).append(',').append(p[0]);
            }
        }
        return sb.toString();
    }

    /** Whether version a is older than version b, comparing the dotted numbers. */
    static boolean older(String a, String b) {
        if (a == null) return false;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d < 0;
        }
        return false;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
