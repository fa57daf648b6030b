/*
 * Gson model for a video content item that extends ContentItem, with enums for display mode and
 * layout type.
 */
package com.pritalix.remote.model.video

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class VideoResponse : ContentItem() {

  @SerializedName("image") var image: String? = null
  @SerializedName("play_time") var playTime: String? = null
  @SerializedName("concept") var concept: String? = null
  @SerializedName("title") var title: String? = null
  @SerializedName("hashtag") var hashtag: String? = null
  /**
   * Non-null, so a missing "view_count" leaves 0 rather than null.
   */
  @SerializedName("view_count") var viewCount: Int = 0
  @SerializedName("youtube_id")
  var youtubeId: String? = null

  enum class Mode {
    HOME,
    LIST,
    DEFAULT
  }

  /**
   * DEFAULT stays when the JSON has no "mode" key.
   */
  @SerializedName("mode")
  var mode = Mode.DEFAULT

  enum class ModelType(val type: String) {
    CELL("video.cell"),
    DETAIL("video.detail");

    companion object
  }

}
