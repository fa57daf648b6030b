package com.pritalix.presentation.model.review

import com.pritalix.domain.model.review.ReviewImage
import app.model.ReviewImageModel

// ============================================================
// Converter Extensions (Domain ↔ Presentation ReviewImage)
// ============================================================

/**
 * ReviewImageModel을 Domain의 ReviewImage로 변환합니다.
 *
 * @return 변환된 Domain ReviewImage
 *
 */
fun ReviewImageModel.toDomain() = ReviewImage(
    imageUrl = imageUrl,
    smallImageUrl = smallImageUrl,
    scheme = scheme,
    // Presentation SurgeryType -> Domain SurgeryType
    surgeryType = surgeryType?.toDomain(),
    order = order,
    isMain = isMain,
)

/**
 * Domain의 ReviewImage를 ReviewImageModel로 변환합니다.
 *
 * @return 변환된 ReviewImageModel
 *
 */
fun ReviewImage.toPresentation() = ReviewImageModel(
    imageUrl = imageUrl,
    smallImageUrl = smallImageUrl,
    scheme = scheme,
    // Domain SurgeryType -> Presentation SurgeryType
    surgeryType = surgeryType?.let { type ->
        SurgeryType.fromDomain(type)
    },
    order = order,
    isMain = isMain,
)
