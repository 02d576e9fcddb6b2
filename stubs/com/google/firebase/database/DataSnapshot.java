// Stand-in for the Firebase Realtime Database client (not served here): one node of the JSON tree,
// mapped onto a class as Firebase maps it, key by key through a public setter or public field.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        // Only a JSON object is mapped, through a public no-argument constructor. So in this stub
        // getValue(Map.class) throws DatabaseException, unlike Firebase, which returns a map. A
        // number is never converted either: getValue(Long.class) on a small JSON integer throws
        // here, where Firebase gives a Long.
        if (!(value instanceof JSONObject)) {
            throw new DatabaseException("Can't convert " + value + " to " + valueType.getName());
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = valueType.getConstructor().newInstance();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                set(result, key, object.isNull(key) ? null : object.opt(key));
            }
            return result;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DatabaseException("Can't convert " + getKey() + " to " + valueType.getName(), e);
        }
    }

    private static void set(Object target, String key, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                method.invoke(target, value);
                return;
            }
        }
        try {
            target.getClass().getField(key).set(target, value);
        } catch (NoSuchFieldException e) {
            // Firebase skips a key that the class has no place for.
        }
    }

    /** The children in Firebase's key order: integer keys first, by value; then the rest as strings. */
    List<DataSnapshot> children() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                Long x = asInteger(a);
                Long y = asInteger(b);
                if (x != null && y != null) {
                    return x.compareTo(y);
                }
                return x != null ? -1 : y != null ? 1 : a.compareTo(b);
            }
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            Object child = child(value, key);
            if (child != null) {
                children.add(new DataSnapshot(ref.child(key), child));
            }
        }
        return children;
    }

    /** The child of a JSON node under one key, or null when it has none. */
    static Object child(Object node, String key) {
        if (node instanceof JSONObject) {
            node = ((JSONObject) node).opt(key);
        } else if (node instanceof JSONArray && key.matches("[0-9]{1,9}")) {
            node = ((JSONArray) node).opt(Integer.parseInt(key));
        } else {
            node = null;
        }
        return node == JSONObject.NULL ? null : node;
    }

    private static Long asInteger(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? number : null;
    }
}
