/*
 * Wraps one SharedPreferences, either looked up by name through PreferencesFactory or given
 * directly as a DatabaseSharedPreferences. The same instance is handed to BasePreferences through
 * both overridden getters.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

public class BasicPreferences
    extends BasePreferences
{
    private final SharedPreferences sp;

    public BasicPreferences(final String prefName)
    {
        this.sp = PreferencesFactory.get(prefName);
    }

    public BasicPreferences(DatabaseSharedPreferences databaseSharedPreferences) {
        this.sp = databaseSharedPreferences;
    }

    @Override
    protected Object getPreferences()
    {
        return this.sp;
    }

    @Override
    protected final SharedPreferences getSharedPreferences()
    {
        return this.sp;
    }
}
