/*
 * Typed get and put helpers over MMKV: getters decode with the caller's default, and setters
 * encode. Both reach the store through getStore, which on first use assigns MMKV.defaultMMKV().
 * MMKV must be initialized before the first call.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {

    public MMKV store = null;

    public KeyValueStore(String name) {
    }

    public static KeyValueStore forName(String name) {
        return new KeyValueStore(name);
    }

    public static KeyValueStore getDefault() {
        return KeyValueStore.forName("app_config");
    }

    /**
     * Keeps four keys across a full wipe by reading them, clearing everything, then writing them
     * back. A key that was missing comes back holding its default: an absent app_version is stored
     * as 1. The instance lock keeps this object's synchronized setters from writing between the
     * clear and the restore.
     */
    public synchronized void clearPreserving() {
        int eventCounter = getInt("app_event", 1);
        int versionCode = getInt("app_version", 1);
        boolean registered = getBool("is_init_pwd", true);
        boolean firstKey = getBool("is_first_key", true);
        // clearAll empties the whole default MMKV store, including keys written by other code.
        getStore().clearAll();

        putInt("app_event", eventCounter);
        putInt("app_version", versionCode);
        putBool("is_init_pwd", registered);
        putBool("is_first_key", firstKey);
    }


    public boolean getBool(String key, boolean defValue) {
        return getStore().decodeBool(key, defValue);
    }


    public float getFloat(String key, float defValue) {
        return getStore().decodeFloat(key, defValue);
    }


    public int getInt(String key, int defValue) {
        return getStore().decodeInt(key, defValue);
    }

    /**
     * Assigns the store once on first access; the instance lock and the class lock are both held
     * while checking, so the field is set only once per object.
     */
    public final synchronized MMKV getStore() {
        if (store == null) {
            synchronized (KeyValueStore.class) {
                if (store == null) {
                    store = MMKV.defaultMMKV();
                }
            }
        }
        return store;
    }


    public String getString(String key, String defValue) {
        return getStore().decodeString(key, defValue);
    }


    public synchronized void putBool(String key, boolean value) {
        getStore().encode(key, value);
    }


    public synchronized void putFloat(String key, float value) {
        getStore().encode(key, value);
    }


    public synchronized void putInt(String key, int value) {
        getStore().encode(key, value);
    }


    public synchronized void putString(String key, String value) {
        getStore().encode(key, value);
    }


    public void remove(String key) {
        getStore().removeValueForKey(key);
    }
}
