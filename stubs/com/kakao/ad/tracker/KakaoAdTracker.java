// Stand-in for the Kakao ad tracker (com.kakao.ad:tracker), which no registry here serves. Events
// go to the log; nothing is sent.
package com.kakao.ad.tracker;

import android.util.Log;

import com.kakao.ad.common.json.Event;

public final class KakaoAdTracker {
    private static final String TAG = "KakaoAdTracker";
    private static final KakaoAdTracker INSTANCE = new KakaoAdTracker();

    private KakaoAdTracker() {
    }

    public static KakaoAdTracker getInstance() {
        return INSTANCE;
    }

    public void sendEvent(Event event) {
        Log.d(TAG, "event " + event);
    }
}
