package com.pritalix.presentation.model.review

/**
 * 문의 타입 (일반 문의, 의사 문의, 병원 문의)
 *
 * @property NORMAL 일반 문의
 * @property DOCTOR 의사 문의
 * @property HOSPITAL 병원 문의
 */
enum class AskTypeModel {
    /**
     * A when over these three types without else must cover each one.
     */
    NORMAL,
    DOCTOR,
    HOSPITAL
}
