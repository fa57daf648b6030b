package com.pritalix.remote.model.mission

import com.google.gson.annotations.SerializedName

/**
 * 미션/혜택 팝업 모델
 *
 * 뱃지 타이틀, 제목, 본문, 이미지, 폴드 피처, 아래 버튼을 렌더링하는 데 필요한 데이터를 담습니다.
 */
data class MissionBenefitPopupResponse(
    @SerializedName("badge_title")
    private var badgeTitle: String? = null,

    @SerializedName("title")
    private var title: String? = null,

    @SerializedName("description")
    private var description: String? = null,

    @SerializedName("image_type")
    private var imageType: ImageTypeResponse? = null,

    @SerializedName("image_url")
    private var imageUrl: String? = null,

    @SerializedName("folding_info")
    private var foldingInfo: FoldingInfoResponse? = null,

    @SerializedName("buttons")
    private var buttons: List<Any>? = null
) {

    /**
     * 이미지 타입 열거형
     */
    enum class ImageTypeResponse {
        /**
         * Gson matches these names exactly. Any other image_type value deserializes to null
         * instead of failing.
         */
        @SerializedName("IMAGE")
        IMAGE,
        /**
         * Renaming a constant is safe only while its SerializedName keeps the JSON spelling.
         */
        @SerializedName("LOTTIE")
        LOTTIE
    }

    /**
     * 폴드(접기) 영역 정보
     *
     * @property title 폴드 타이틀
     * @property description 폴드 본문
     */
    data class FoldingInfoResponse(
        @SerializedName("title")
        private var title: String,

        @SerializedName("description")
        private var description: String
    )
}
