/*
 * Stand-in for the backend's database (the JSON API's and the ASMX order service's data). It is a
 * stand-in: the tables live in memory as org.json rows, loaded fresh from seed.json on every
 * start, and grow with what the app posts.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class Data {

    private final JSONObject db;

    private Data(JSONObject db) {
        this.db = db;
    }

    static Data load() throws IOException, JSONException {
        try (InputStream in = Data.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) throw new IOException("standin/seed.json is not on the class path");
            Data d = new Data(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            // A seeded crop without a financial year belongs to the current one; {year} in its dates
            // is that year's first calendar year.
            String fy = currentFinYear();
            for (JSONObject c : d.rows("plantations")) {
                if (!c.optString("Fin_Year").isEmpty()) continue;
                c.put("Fin_Year", fy);
                for (String k : new String[]{"ProductionYear", "Session_Start_Date", "Session_End_Date"})
                    c.put(k, c.optString(k).replace("{year}", fy.substring(0, 4)));
            }
            return d;
        }
    }

    JSONObject farmer() throws JSONException {
        return db.getJSONObject("farmer");
    }

    /** The rows of one table, live: changes to a row change the table. */
    List<JSONObject> rows(String table) throws JSONException {
        JSONArray a = db.optJSONArray(table);
        if (a == null) db.put(table, a = new JSONArray());
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    void add(String table, JSONObject row) throws JSONException {
        rows(table);
        db.getJSONArray(table).put(row);
    }

    void remove(String table, JSONObject row) throws JSONException {
        JSONArray a = db.getJSONArray(table);
        for (int i = 0; i < a.length(); i++)
            if (a.getJSONObject(i) == row) {
                a.remove(i);
                return;
            }
    }

    /** First row whose key equals the value, compared as text ("7" matches 7). */
    JSONObject find(String table, String key, Object value) throws JSONException {
        String v = String.valueOf(value);
        for (JSONObject r : rows(table))
            if (r.has(key) && str(r, key).equals(v)) return r;
        return null;
    }

    /** A column of the row found, or "" when there is none. */
    String lookup(String table, String key, Object value, String column) throws JSONException {
        JSONObject r = find(table, key, value);
        return r == null ? "" : str(r, column);
    }

    /** Next free number of a numeric id column. */
    long nextId(String table, String key) throws JSONException {
        long max = 0;
        for (JSONObject r : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r, key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    String cropName(Object cropId) throws JSONException {
        return lookup("crops", "CropId", cropId, "CropName");
    }

    String categoryOfCrop(Object cropId) throws JSONException {
        return lookup("crops", "CropId", cropId, "CategoryId");
    }

    String categoryName(Object categoryId) throws JSONException {
        return lookup("categories", "CategoryId", categoryId, "CategoryName");
    }

    String varietyName(Object varietyId) throws JSONException {
        return lookup("varieties", "VarietyId", varietyId, "VarietyName");
    }

    String unitName(Object unitId) throws JSONException {
        return lookup("units", "UnitId", unitId, "UnitName");
    }

    // ---------------------------------------------------------------- small helpers

    static String str(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    /** A filter value that means "no filter": absent, empty, "-1" or "0". */
    static boolean none(String v) {
        return v == null || v.trim().isEmpty() || v.equals("-1") || v.equals("0");
    }

    /** Ids sent as a JSON array or as comma-separated text; "-1" and empty entries are dropped. */
    static Set<String> ids(JSONObject in, String key) {
        Set<String> set = new HashSet<>();
        Object v = in.opt(key);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) set.add(String.valueOf(a.opt(i)).trim());
        } else if (v != null && v != JSONObject.NULL) {
            for (String s : String.valueOf(v).split(",")) set.add(s.trim());
        }
        set.removeIf(Data::none);
        return set;
    }

    static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
    }

    /** Dates as the app writes them (d/M/yyyy); null when unreadable. */
    static Date date(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("d/M/yyyy", Locale.ROOT);
            f.setLenient(false);
            return f.parse(s.trim());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** April to March, e.g. "2025-2026", the way the app computes it. */
    static String currentFinYear() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        return now.get(Calendar.MONTH) < Calendar.APRIL ? (y - 1) + "-" + y : y + "-" + (y + 1);
    }

    /** A row from alternating keys and values. */
    static JSONObject row(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }
}
