/*
 * Holds a Gson-parsed promotion cell: name, type name, image strings, categories, hospital, and an
 * optional nested bottom popup with type text, disclaimer and source URL.
 */
package com.pritalix.remote.model.region

import app.remote.model.ContentItem
import com.pritalix.remote.model.hospital.HospitalResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor, which Gson uses. Any
 * key absent from the JSON keeps its "", empty list or null. Because categories is typed Any, Gson
 * fills it with its generic maps, lists, strings, numbers or booleans.
 */
data class PromotionResponse(
  @JvmField @SerializedName("name") val name: String = "",
  @JvmField @SerializedName("type_name") val typeName: String = "",
  @JvmField @SerializedName("images") val images: List<String> = emptyList(),
  @JvmField @SerializedName("categories") val categories: List<Any> = emptyList(),
  @JvmField @SerializedName("hospital") val hospital: HospitalResponse? = null,
  @JvmField @SerializedName("bottom_popup_info") val bottomPopupInfo: BottomPopupInfoResponse? = null
) : ContentItem() {

  enum class ModelType(val type: String) {
    CELL("promotion.cell");

    companion object
  }

  /**
   * All three popup fields are nullable, and the popup is itself a ContentItem.
   */
  data class BottomPopupInfoResponse(
    @SerializedName("type_text") var typeText: String?,
    @SerializedName("disclaimer_text") var disclaimerText: String?,
    @SerializedName("source_url") var sourceUrl: String?
  ): ContentItem()
}
