// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): facts about the host app.
package com.renvivel.perfectlib.ymk.widgetpool.aboutPage;

import com.renvivel.common.PfCommons;

public final class AboutInfo {
    private AboutInfo() {
    }

    public static String getPackageName() {
        return PfCommons.getApplicationContext().getPackageName();
    }
}
