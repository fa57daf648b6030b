package com.pritalix.presentation.model.review

import com.pritalix.domain.model.review.ReviewImage

/**
 * 시술 전후 구분 (PRESENTATION 객체)
 *
 * 시술 전 사진과 시술 후 사진을 구분하기 위한 enum입니다.
 *
 * @see [ReviewImage.SurgeryType]
 *
 */
enum class SurgeryType {
    BEFORE,
    AFTER;

    /**
     * Domain [ReviewImage.SurgeryType]로 변환합니다.
     *
     * @return 변환된 Domain SurgeryType
     */
    fun toDomain(): ReviewImage.SurgeryType = when (this) {
        BEFORE -> ReviewImage.SurgeryType.BEFORE
        AFTER -> ReviewImage.SurgeryType.AFTER
    }

    companion object {
        /**
         * Domain [ReviewImage.SurgeryType]을 Presentation [SurgeryType]로 변환합니다.
         *
         * @param domain 변환할 Domain SurgeryType
         *
         * @return 변환된 Presentation SurgeryType
         */
        fun fromDomain(domain: ReviewImage.SurgeryType): SurgeryType = when (domain) {
            ReviewImage.SurgeryType.BEFORE -> BEFORE
            ReviewImage.SurgeryType.AFTER -> AFTER
        }
    }
}
