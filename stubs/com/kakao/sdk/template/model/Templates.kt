// Stand-in for the Kakao share message templates (com.kakao.sdk:v2-template), which no registry here serves.
package com.kakao.sdk.template.model

import org.json.JSONArray
import org.json.JSONObject

/** A message template that can be written out as the JSON the share page reads. */
sealed interface DefaultTemplate {
    /**
     * This interface is sealed, so in this stub only the feed, commerce and location templates
     * below can implement it, while the Kakao SDK also has text and list templates.
     */
    val objectType: String
    fun toJson(): JSONObject
}

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        putOpt("web_url", webUrl)
        putOpt("mobile_web_url", mobileWebUrl)
        androidExecutionParams?.let { put("android_execution_params", JSONObject(it)) }
        iosExecutionParams?.let { put("ios_execution_params", JSONObject(it)) }
    }
}

data class Content(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        putOpt("title", title)
        putOpt("image_url", imageUrl)
        put("link", link.toJson())
        putOpt("description", description)
        putOpt("image_width", imageWidth)
        putOpt("image_height", imageHeight)
    }
}

data class Social(
    val likeCount: Int? = null,
    val commentCount: Int? = null,
    val sharedCount: Int? = null,
    val viewCount: Int? = null,
    val subscriberCount: Int? = null,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        putOpt("like_count", likeCount)
        putOpt("comment_count", commentCount)
        putOpt("shared_count", sharedCount)
        putOpt("view_count", viewCount)
        putOpt("subscriber_count", subscriberCount)
    }
}

data class Commerce(
    val regularPrice: Int,
    val discountPrice: Int? = null,
    val fixedDiscountPrice: Int? = null,
    val discountRate: Int? = null,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("regular_price", regularPrice)
        putOpt("discount_price", discountPrice)
        putOpt("fixed_discount_price", fixedDiscountPrice)
        putOpt("discount_rate", discountRate)
    }
}

data class Button(val title: String, val link: Link) {
    fun toJson(): JSONObject = JSONObject().put("title", title).put("link", link.toJson())
}

private fun List<Button>?.toJsonArray(): JSONArray? = this?.let { buttons -> JSONArray(buttons.map { it.toJson() }) }

data class FeedTemplate(
    val content: Content,
    val social: Social? = null,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate {
    override val objectType: String get() = "feed"
    override fun toJson(): JSONObject = JSONObject().apply {
        put("object_type", objectType)
        put("content", content.toJson())
        social?.let { put("social", it.toJson()) }
        putOpt("buttons", buttons.toJsonArray())
        putOpt("button_title", buttonTitle)
    }
}

data class CommerceTemplate(
    val content: Content,
    val commerce: Commerce,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate {
    override val objectType: String get() = "commerce"
    override fun toJson(): JSONObject = JSONObject().apply {
        put("object_type", objectType)
        put("content", content.toJson())
        put("commerce", commerce.toJson())
        putOpt("buttons", buttons.toJsonArray())
        putOpt("button_title", buttonTitle)
    }
}

data class LocationTemplate(
    val address: String,
    val content: Content,
    val addressTitle: String? = null,
    val social: Social? = null,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate {
    override val objectType: String get() = "location"
    override fun toJson(): JSONObject = JSONObject().apply {
        put("object_type", objectType)
        put("address", address)
        putOpt("address_title", addressTitle)
        put("content", content.toJson())
        social?.let { put("social", it.toJson()) }
        putOpt("buttons", buttons.toJsonArray())
        putOpt("button_title", buttonTitle)
    }
}
