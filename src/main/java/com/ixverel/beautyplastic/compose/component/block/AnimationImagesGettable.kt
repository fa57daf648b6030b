package com.ixverel.beautyplastic.compose.component.block

import com.google.gson.annotations.SerializedName

interface AnimationImagesGettable {

    // 애니메이션 슬라이더에 등록된 이미지 목록
    fun GetAnimationImage(): List<String> { return listOf() }

    // 애니메이션 타입 (none 이면 애니메이션 없음, 디폴트: none)
    fun GetAnimationType(): AnimationType { return AnimationType.NONE }

    /**
     * Gson reads the lowercase JSON names above; NONE has no SerializedName and serves as the
     * default type.
     */
    enum class AnimationType {
        @SerializedName("enlarge") ENLARGE, // 등장
        @SerializedName("slide") SLIDE, // 슬라이드
        @SerializedName("transition") TRANSITION, // 슬라이드(좌측 롤링)
        @SerializedName("contents_swap") CONTENTS_SWAP, // 콘텐츠 교체
        NONE
    }
}
