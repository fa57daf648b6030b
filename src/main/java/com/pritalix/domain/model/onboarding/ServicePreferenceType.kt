package com.pritalix.domain.model.onboarding

/**
 * 서비스 선호 타입
 *
 * 사용자가 선호하는 섹션
 * */
enum class ServicePreferenceType {
    /**
     * Declaration order fixes ordinal; adding entries at the end keeps existing ordinals.
     */
    SURGERY,
    TREATMENTS,
}
