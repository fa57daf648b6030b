// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a named
// SharedPreferences store of the SDK, kept in the app's private preferences.
package com.renvivel.common.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;

import java.util.Map;
import java.util.Set;

public final class DatabaseSharedPreferences implements SharedPreferences {
    private final String name;
    private SharedPreferences store;

    private DatabaseSharedPreferences(String name) {
        this.name = name;
    }

    /** The store opens on first use, so it can be created before the SDK has its context. */
    public static DatabaseSharedPreferences create(String name) {
        return new DatabaseSharedPreferences(name);
    }

    private synchronized SharedPreferences store() {
        if (store == null) {
            store = PfCommons.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return store;
    }

    @Override
    public Map<String, ?> getAll() {
        return store().getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return store().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return store().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return store().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return store().contains(key);
    }

    @Override
    public Editor edit() {
        return store().edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
