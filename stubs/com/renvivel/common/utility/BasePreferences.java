// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): SharedPreferences
// over the one a subclass gives, with put helpers that apply at once.
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public abstract class BasePreferences implements SharedPreferences {
    protected abstract Object getPreferences();

    protected abstract SharedPreferences getSharedPreferences();

    public void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    @Override
    public Map<String, ?> getAll() {
        return getSharedPreferences().getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return getSharedPreferences().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return getSharedPreferences().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    @Override
    public Editor edit() {
        return getSharedPreferences().edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
