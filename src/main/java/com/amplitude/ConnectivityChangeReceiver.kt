/*
 * Reacts to connectivity-change broadcasts by switching the bandwidth throttler of the Amplitude
 * instance reached through the owner's handle. An active Wi-Fi network that is connected or
 * connecting turns the throttler off and triggers a flush. Any other state turns the throttler on.
 * Nothing happens while the owner's handle is null.
 */
package com.amplitude

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityChangeReceiver(private val owner: UnmeteredNetworkListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action reach this receiver but are ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // A null active network counts as not Wi-Fi, so losing all connectivity falls into the
            // branch that enables throttling.
            val isWifi = activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI

            // when the network is connected via Wi-Fi, disable the throttler
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting && isWifi) {
                owner.handle?.let { handle ->
                    handle.amplitude.logger?.debug(
                        "UnmeteredNetworkListener, onNetworkAvailable, " +
                            "disabling bandwidth throttler.",
                    )
                    handle.amplitude.bandwidthThrottler.enabled = false
                    // The flush follows the disable, so queued events are sent without throttling.
                    handle.amplitude.flush()
                }
            } else {
                // otherwise (no network, not connected or not Wi-Fi), enable the throttler
                owner.handle?.let { handle ->
                    handle.amplitude.logger?.debug(
                        "UnmeteredNetworkListener, onNetworkUnavailable, " +
                            "enabling bandwidth throttler.",
                    )
                    handle.amplitude.bandwidthThrottler.enabled = true
                }
            }
        }
    }
}
