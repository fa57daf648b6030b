// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a short toast in
// the middle of the screen, shown from the main thread.
package com.renvivel.common.utility;

import android.view.Gravity;
import android.widget.Toast;

import com.renvivel.common.PfCommons;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showCenterToast(final String text) {
        PfCommons.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(PfCommons.getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
