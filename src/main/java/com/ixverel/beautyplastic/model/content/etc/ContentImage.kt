package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

/**
 * 이미지 컨텐츠 모델
 *
 * @property image 이미지 주소
 */
data class ContentImage(
    val image: String?
): Model()
