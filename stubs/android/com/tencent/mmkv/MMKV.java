/*
 * Stand-in for MMKV, whose native library can't load on a desktop JVM: the same calls over one
 * in-memory map for the life of the process.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {

    private static final MMKV DEFAULT = new MMKV();

    /**
     * Values live only in this map and are lost when the process ends, while real MMKV keeps them
     * in files.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static String initialize(Context context) {
        // This only builds the root path; the real call also loads the native library and sets up
        // storage under that path.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, float value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }

    public void clearAll() {
        values.clear();
    }
}
