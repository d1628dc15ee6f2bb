/*
 * Stand-in for Firebase's Realtime Database client: one node of the JSON file that
 * DatabaseReference reads (a JSONObject, a value, or null where the node is absent).
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The children in the database's order of keys: integer keys first, by value, then the others as strings
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            keys.sort(DataSnapshot::compareKeys);
            for (String key : keys) {
                children.add(new DataSnapshot(json.opt(key)));
            }
        }
        return children;
    }

    // A new instance of the model, each string child set on its field of the same name
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            T model = type.getDeclaredConstructor().newInstance();
            if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object child = json.opt(key);
                    Field field = findField(type, key);
                    // Only string children are set here, private fields included. The real client
                    // also converts numbers, booleans and nested maps, through setters or public
                    // fields.
                    if (field != null && child instanceof String) {
                        field.setAccessible(true);
                        field.set(model, child);
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make a " + type.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        try {
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static int compareKeys(String a, String b) {
        Long x = integerKey(a);
        Long y = integerKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Long integerKey(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
