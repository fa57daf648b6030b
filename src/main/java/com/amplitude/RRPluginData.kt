/*
 * Holds the plugin name and payload; a console payload always gets the console plugin name.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class RRPluginData(
    @SerializedName("plugin")
    private val plugin: String,
    @SerializedName("payload")
    val payload: Any,
) {
    constructor(payload: ConsolePayload) : this("rrweb/console@1", payload)
}
