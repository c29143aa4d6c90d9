// Stand-in for Firebase Realtime Database's Query (not served): reads the value at a path of the
// JSON file named by the system property "firebase.database.file", optionally ordered by key and
// kept to the child with one key; results are delivered once on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    static final String FILE_PROPERTY = "firebase.database.file";

    final List<String> path;
    private final boolean byKey;
    private final String equalKey;

    Query(List<String> path, boolean byKey, String equalKey) {
        this.path = path;
        this.byKey = byKey;
        this.equalKey = equalKey;
    }

    /** orderByKey. */
    public Query i() {
        return new Query(path, true, equalKey);
    }

    /** equalTo: with key ordering, keeps only the child with this key. */
    public Query f(String key) {
        if (!byKey) {
            throw new IllegalStateException("equalTo is only supported after orderByKey");
        }
        return new Query(path, true, key);
    }

    /** addListenerForSingleValueEvent: reads the file now, delivers the result on the main thread. */
    public void b(final o listener) {
        Runnable delivery;
        try {
            final a_2 snapshot = new a_2(select(readTree()));
            delivery = () -> listener.onDataChange(snapshot);
        } catch (IOException | RuntimeException e) {
            final b_2 error = new b_2("Cannot read the database file: " + e.getMessage());
            delivery = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static Object readTree() throws IOException {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            throw new IOException("system property " + FILE_PROPERTY + " is not set");
        }
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        try {
            return convert(new JSONTokener(text).nextValue());
        } catch (org.json.JSONException e) {
            throw new IOException(file + " is not valid JSON: " + e.getMessage(), e);
        }
    }

    /** org.json values to Map (in file order), List, String, Long, Double, Boolean or null. */
    private static Object convert(Object json) throws org.json.JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                list.add(convert(array.get(index)));
            }
            return list;
        }
        if (json instanceof Number) {
            Number number = (Number) json;
            double d = number.doubleValue();
            if (json instanceof Integer || json instanceof Long
                    || (d == Math.rint(d) && Math.abs(d) < 9.0e18)) {
                return number.longValue();
            }
            return d;
        }
        return json;
    }

    private Object select(Object tree) {
        Object value = tree;
        for (String key : path) {
            value = child(value, key);
        }
        if (!byKey) {
            return value;
        }
        if (equalKey != null) {
            Object kept = child(value, equalKey);
            if (kept == null) {
                return null;
            }
            Map<String, Object> only = new LinkedHashMap<>();
            only.put(equalKey, kept);
            return only;
        }
        if (value instanceof Map) {
            Map<String, Object> sorted = new TreeMap<>(KEY_ORDER);
            sorted.putAll(castMap(value));
            return new LinkedHashMap<>(sorted);
        }
        return value;
    }

    /** The child under key: a Map entry, or a List element whose index is key; else null. */
    private static Object child(Object value, String key) {
        if (value instanceof Map) {
            return castMap(value).get(key);
        }
        if (value instanceof List && key.matches("\\d{1,9}")) {
            List<?> list = (List<?>) value;
            int index = Integer.parseInt(key);
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    /** Key order: keys that are 32-bit integers first, by value, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static Integer asInt(String key) {
        if (!key.matches("-?\\d{1,10}")) {
            return null;
        }
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }
}
