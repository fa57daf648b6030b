/*
 * Gson model for one short doctor video item that extends ContentItem. Each field maps a
 * snake_case JSON key and stays null when the key is missing. The doctor and tags objects are
 * nested one level deeper under a "data" key, so WSearchDoctor and WTags unwrap that level.
 * ModelType pairs each layout kind with its dotted type string.
 */
package com.pritalix.remote.model.video

import app.remote.model.ContentItem
import com.pritalix.remote.model.hospital.SearchDoctorResponse
import com.google.gson.annotations.SerializedName

class OneDoctorResponse : ContentItem() {
  @SerializedName("category_name") var categoryName: String? = null
  @SerializedName("title") var title: String? = null
  @SerializedName("thumbnail") var thumbnail: String? = null
  @SerializedName("category") var category: Int? = null
  @SerializedName("score_count") var scoreCount: Int? = null
  @SerializedName("total_score") var totalScore: Int? = null
  @SerializedName("questioner") var questioner: String? = null
  @SerializedName("video_path") var videoPath: String? = null
  @SerializedName("profile_photo") var profilePhoto: String? = null
  @SerializedName("created_at") var createdAt: String? = null

  /**
   * Reading the doctor takes two null-safe steps: this wrapper, then its searchDoctor.
   */
  @SerializedName("doctor") var doctor: WSearchDoctor? = null
  @SerializedName("tags") var tags: WTags? = null

  // 액션 관련
  @SerializedName("views") var views: Int? = null
  @SerializedName("favs") var favs: Int? = null
  @SerializedName("is_liked") var isLiked: Boolean? = null
  @SerializedName("is_scored") var isScored: Boolean? = null
  @SerializedName("is_scraped") var isScraped: Boolean? = null

  enum class ViewType { DEFAULT, RELATED }

  /**
   * The class has a no-arg constructor, so Gson runs this initializer and RELATED stays when
   * "view_type" is absent.
   */
  @SerializedName("view_type") var viewType: ViewType = ViewType.RELATED

  /**
   * Computed once on first read and cached, so later changes to doctor are not seen here.
   */
  private val searchDoctor: SearchDoctorResponse? by lazy { doctor?.searchDoctor }


  data class WSearchDoctor(

    @SerializedName("data") var searchDoctor: SearchDoctorResponse? = null
  )

  data class WTags(
    @SerializedName("data") var tags: List<Any>? = null
  )

  enum class ModelType(val type: String) {
    CELL("one_min_doctor.cell"),
    DETAIL("one_min_doctor.detail"),
    CELL_SHORTS ("one_min_doctor.shorts_cell");

    /**
     * The empty companion lets extension functions be declared on ModelType.Companion.
     */
    companion object
  }
}
