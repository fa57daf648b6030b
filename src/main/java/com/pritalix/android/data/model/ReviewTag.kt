package com.pritalix.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 리뷰 태그 모델
 *
 * @property id 태그 고유 ID
 * @property name 태그 명 (예: "친절해요", "비용이 저렴해요")
 * @property type 태그 타입 (병원 선정 사유, 좋았던 점, 아쉬운 점)
 */
@Parcelize
data class ReviewTag(
    val id: Int,
    val name: String,
    val type: TagType
) : Parcelable {
    /**
     * Each ReviewTag carries exactly one of these, since type is non-null.
     */
    enum class TagType {
        HOSPITAL_REASON,      // 병원 선정 사유
        GOOD_POINT,           // 좋았던 점
        BAD_POINT             // 아쉬운 점
    }
}
