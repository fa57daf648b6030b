// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the id the SDK sends with its
// requests: a random id made once and kept in the app's preferences.
package com.renvivel.uma;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AidProvider {
    private AidProvider() {
    }

    public static synchronized String getAid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("uma_aid", Context.MODE_PRIVATE);
        String aid = preferences.getString("aid", null);
        if (aid == null) {
            aid = UUID.randomUUID().toString();
            preferences.edit().putString("aid", aid).apply();
        }
        return aid;
    }
}
