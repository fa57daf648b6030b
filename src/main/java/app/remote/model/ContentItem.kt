package app.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Base for CategoryTab and CommentItem. Mutable fields and a no-arg constructor let Gson fill
 * inherited fields too.
 */
open class ContentItem {
    // 항목 고유 식별자
    @SerializedName("id")
    var id: String? = null

    // 항목 타입
    @SerializedName("type")
    var type: String? = null

    // 스킴
    @SerializedName("scheme")
    var scheme: String? = null

    // 추천 스킴
    @SerializedName("recommendation_scheme")
    var recommendationScheme: String? = null

    // 노출 스킴
    @SerializedName("impression_scheme")
    var impressionScheme: String? = null

    // A/B 테스트 이벤트
    @SerializedName("ab_test_event")
    var abTestEvent: String? = null

    // 배경 색상
    @SerializedName("background_color")
    private var backgroundColor: String? = null
}
