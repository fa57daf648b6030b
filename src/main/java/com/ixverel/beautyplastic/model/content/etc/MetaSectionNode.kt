package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

/**
 * 메타 섹션의 한 레벨 — 제목/부제, tabs, container, carousel, path, cta 를 담는다.
 */
data class MetaSectionNode(
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val tabs: List<Model> = emptyList(),
    val container: Model? = null,
    val carousel: List<Model> = emptyList(),
    val path: String? = null,
    val cta: MetaSectionCta? = null,
) {
    /** carousel 이 있거나, tabs 와 path 가 모두 비었을 때 true. */
    val hasContent: Boolean get() = carousel.isNotEmpty() || (tabs.isEmpty() && path.isNullOrEmpty())

    companion object {
        // Same value MetaSectionModel assigns to its type.
        const val TYPE = "home.section"
    }
}
