/*
 * Maps a YouTube video's title, description, video ID and thumbnails onto a ContentItem via Gson,
 * with one layout key, "youtube.cell", in ModelType.
 */
package com.pritalix.remote.model.hospital

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class YoutubeVideoModelResponse : ContentItem() {
    enum class ModelType(val type: String) {
        CELL("youtube.cell");

        companion object{}
    }

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("video_id")
    private var video_id: String? = null

    @SerializedName("thumbnails")
    private var thumbnails: String? = null
}
