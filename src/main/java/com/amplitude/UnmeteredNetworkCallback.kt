/*
 * Network-callback handling that disables the owner's Amplitude bandwidth throttler and flushes
 * when a network becomes available, and re-enables the throttler when a network is lost. Both
 * callbacks do nothing while the owner's handle is null.
 */
package com.amplitude

import android.net.ConnectivityManager
import android.net.Network

class UnmeteredNetworkCallback(private val owner: UnmeteredNetworkListener) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // No Wi-Fi check is made here, so which networks trigger this callback depends on the
        // request it is registered with.
        owner.handle?.let { handle ->
            handle.amplitude.logger?.debug(
                "UnmeteredNetworkListener, onNetworkAvailable, " +
                    "disabling bandwidth throttler.",
            )

            // when the network is available, disable the throttler
            handle.amplitude.bandwidthThrottler.enabled = false
            handle.amplitude.flush()
        }
    }

    override fun onLost(network: Network) {
        owner.handle?.let { handle ->
            handle.amplitude.logger?.debug(
                "UnmeteredNetworkListener, onNetworkUnavailable, " +
                    "enabling bandwidth throttler.",
            )

            // when the network is lost, enable the throttler
            handle.amplitude.bandwidthThrottler.enabled = true
        }
    }
}
