// Stand-in for the install referrer receiver of the Kakao ad tracker (com.kakao.ad:tracker), which
// no registry here serves. It reads the referrer of the install broadcast and logs it.
package com.kakao.ad.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KakaoAdInstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("KakaoAdTracker", "install referrer " + (intent != null ? intent.getStringExtra("referrer") : null));
    }
}
