// Stand-in for the backend's database: the stub server's whole state, one JSON tree seeded from stub-seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The state: one top-level key per table, each table an array of JSON objects whose keys are the
 * beans' JSON keys. Handlers run synchronized on this object.
 * <p>
 * Seed values written relative to the load time are resolved once when loading:
 * "@now", "@now+3h", "@now-1d+2h" become epoch seconds (numbers); "@date+1d" becomes "yyyy-MM-dd";
 * "@time-2h" becomes "yyyy-MM-dd HH:mm:ss"; "@min+30m" becomes "yyyy-MM-dd HH:mm". Units: s m h d.
 */
public final class Db {

    public final JsonObject root;

    Db(JsonObject root) {
        this.root = root;
    }

    /** seed null: class-path resource /stub-seed.json; else a file path. */
    static Db load(String seed) throws IOException {
        InputStream in = seed == null ? Db.class.getResourceAsStream("/stub-seed.json") : new FileInputStream(seed);
        if (in == null) {
            throw new IOException("stub-seed.json not on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            long now = now();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                e.setValue(resolve(e.getValue(), now));
            }
            return new Db(root);
        }
    }

    private static final Pattern REL = Pattern.compile("^@(now|date|time|min)((?:[+-]\\d+[smhd])*)$");
    private static final Pattern OFF = Pattern.compile("([+-]\\d+)([smhd])");

    private static JsonElement resolve(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                c.setValue(resolve(c.getValue(), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                long t = now;
                Matcher o = OFF.matcher(m.group(2));
                while (o.find()) {
                    long n = Long.parseLong(o.group(1));
                    char u = o.group(2).charAt(0);
                    t += n * (u == 's' ? 1 : u == 'm' ? 60 : u == 'h' ? 3600 : 86400);
                }
                switch (m.group(1)) {
                    case "now":
                        return new JsonPrimitive(t);
                    case "date":
                        return new JsonPrimitive(fmt(t, "yyyy-MM-dd"));
                    case "min":
                        return new JsonPrimitive(fmt(t, "yyyy-MM-dd HH:mm"));
                    default:
                        return new JsonPrimitive(fmt(t, "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
        return e;
    }

    /** The table; an empty one is created if absent. */
    public JsonArray table(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** First row whose key, read as text, equals value; null if none. */
    public JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : rows(table)) {
            if (o.has(key) && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject require(String table, String key, String value) {
        JsonObject o = find(table, key, value);
        if (o == null) {
            throw new Refusal("记录不存在");
        }
        return o;
    }

    /** Adds the row (an "id" is given if it has none) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId(table.substring(0, 1).toUpperCase(Locale.ROOT)));
        }
        table(table).add(row);
        return row;
    }

    public void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    /** prefix + a counter kept in the state (key "_seq"), so new ids never meet seeded ones. */
    public String newId(String prefix) {
        long n = root.has("_seq") ? root.get("_seq").getAsLong() : 100000;
        n++;
        root.addProperty("_seq", n);
        return prefix + n;
    }

    /** Epoch seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- small helpers shared by the endpoint groups ----

    /** The value as text; "" when absent or null. */
    public static String str(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long lng(JsonObject o, String k) {
        return (long) dbl(o, k);
    }

    public static boolean bool(JsonObject o, String k) {
        return "true".equalsIgnoreCase(str(o, k));
    }

    /** The nested object; created empty if absent. */
    public static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            JsonObject n = new JsonObject();
            o.add(k, n);
            return n;
        }
        return e.getAsJsonObject();
    }

    /** Amount text with two decimals, e.g. 12.3 -> "12.30". */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }

    public static String fmt(long sec, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(sec * 1000));
    }

    /** Epoch seconds of local midnight of the day holding sec. */
    public static long dayStart(long sec) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return f.parse(f.format(new Date(sec * 1000))).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Epoch seconds of a local date ("yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"); -1 if unreadable. */
    public static long parseTime(String s) {
        if (s == null) {
            return -1;
        }
        String t = s.trim();
        String p = t.length() <= 10 ? "yyyy-MM-dd" : t.length() <= 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
        try {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            return f.parse(t).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    /** Straight-line distance in metres between two "lng,lat" points; -1 if either is unreadable. */
    public static double distance(String a, String b) {
        double[] p = lngLat(a);
        double[] q = lngLat(b);
        if (p == null || q == null) {
            return -1;
        }
        double r = 6371000;
        double dLat = Math.toRadians(q[1] - p[1]);
        double dLng = Math.toRadians(q[0] - p[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** "lng,lat" -> {lng, lat}; null if unreadable. */
    public static double[] lngLat(String loc) {
        if (loc == null) {
            return null;
        }
        String[] s = loc.split(",");
        if (s.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
