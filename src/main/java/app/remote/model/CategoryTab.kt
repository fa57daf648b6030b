package app.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 카테고리 탭 응답 모델
 */
open class CategoryTab: ContentItem() {
    // 탭 이름
    @SerializedName("name")
    var name: String? = null

    // 설명
    @SerializedName("description")
    var description: String? = null

    // 카테고리 타입
    @SerializedName("category_type")
    var categoryType: Int = 0

    // 탭별 커뮤니티 경로
    @SerializedName("path")
    private var path: String? = null

    // 탭별 웹 URL
    @SerializedName("web_url")
    private var webUrl: String? = null

    // 탭 선택 여부
    @SerializedName("is_tab_selected")
    private var isTabSelected: Boolean = false

    // 탭 이미지 URL
    @SerializedName("image_url")
    var imageUrl: String? = null

    // 즐겨찾기 여부
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false

    // 선택 여부
    @SerializedName("is_selected")
    private var isSelected: Boolean = false

    // 탭 클릭 가능 여부
    @SerializedName("is_tab_possible")
    private var isTabPossible: Boolean = true  // 기본값은 true

    /**
     * Empty, but it gives CategoryTab.Companion as a receiver for extensions. Id, type and scheme
     * fields come from ContentItem. A missing is_tab_possible key keeps true.
     */
    companion object
}
