package com.amplitude

import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat

class PortMessageHandler(private val owner: SnapshotState) : WebMessagePortCompat.WebMessageCallbackCompat() {
    /**
     * A null message or null data is dropped. Otherwise the data goes to the owner's listener, if
     * one is set.
     */
    override fun onMessage(port: WebMessagePortCompat, message: WebMessageCompat?) {
        message?.let {
            it.data?.let { data -> owner.messageListener?.invoke(data) }
        }
    }
}
