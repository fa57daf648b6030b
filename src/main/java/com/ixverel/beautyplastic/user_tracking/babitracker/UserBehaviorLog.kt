/*
 * Holds one user behavior record, whose SerializedName keys are the snake_case names that sendUbl
 * also uses. toMap turns the record into a generic map through a Gson round trip, and send sends
 * that map.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class UserBehaviorLog(
  @SerializedName("user_id") val userId: Long?,
  @SerializedName("platform") val platform: String,
  @SerializedName("os_version") val osVersion: String,
  @SerializedName("user_agent") val userAgent: String,
  @SerializedName("app_version") val appVersion: String,
  @SerializedName("adid") val adid: String?,
  @SerializedName("app_uuid") val appUuid: String,
  @SerializedName("navigation") val navigation: String?,
  @SerializedName("navigation_sub") val navigationSub: String?,
  @SerializedName("category") val category: String,
  @SerializedName("object_section") val objectSection: String?,
  @SerializedName("object_type") val objectType: String?,
  @SerializedName("object_id") val objectId: String?,
  @SerializedName("object_idx") val objectIndex: Long?,
  @SerializedName("client_access_time") val clientAccessTime: Long,
  @SerializedName("ab_tests") val abTests: String?,
  @SerializedName("extra") val extra: String?,
  @SerializedName("service_id") val serviceId: Long,
  @SerializedName("region") val region: String,
  @SerializedName("log_uuid") val logUuid: String
) {
  /**
   * Serializes with Long written as strings, then parses the result back as Map<String, Any>.
   * Every field is either String or Long, so every value in the result is a String; for example,
   * serviceId 0 becomes "0". Gson omits nulls by default, so a null adid has no key in the map.
   */
  fun toMap(): Map<String, Any> {
    // A new Gson is built on each call.
    val gson = GsonBuilder()
        .setLongSerializationPolicy(LongSerializationPolicy.STRING) // 모든 Long을 문자열로
        .disableHtmlEscaping() // 필요시 HTML 이스케이프 방지
        .create()

    val json = gson.toJson(this)
    // The anonymous TypeToken subclass keeps the generic Map type, which fromJson needs.
    val typeToken = object : TypeToken<Map<String, Any>>() {}.type
    return gson.fromJson(json, typeToken)
  }
}
