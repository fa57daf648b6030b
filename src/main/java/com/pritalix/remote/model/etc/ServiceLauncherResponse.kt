/*
 * Models a service launcher cell from JSON with a title, an image and a nullable new-badge flag,
 * tagged by the single value service_launcher.cell.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class ServiceLauncherResponse(
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("image")
    private var image: String? = null,
    @SerializedName("new_badge")
    private var newBadge: Boolean? = null,
) : ContentItem() {

    enum class ModelType(val value: String) {
        CELL("service_launcher.cell");

        companion object
    }
}
