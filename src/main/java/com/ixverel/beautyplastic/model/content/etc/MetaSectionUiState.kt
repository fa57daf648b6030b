/*
 * Models the loading states of a meta section: Resolved and Reloading carry levels, Skeleton and
 * Failed carry none, and the helpers reduce these states to emptiness checks.
 */
package com.ixverel.beautyplastic.model.content.etc

sealed interface MetaSectionUiState {
    data object Skeleton : MetaSectionUiState
    data class Resolved(val levels: List<MetaSectionLevel>) : MetaSectionUiState
    data class Reloading(val levels: List<MetaSectionLevel>) : MetaSectionUiState
    data object Failed : MetaSectionUiState

    /** 已加载，但最后一层没有轮播内容且第一层没有 CTA。 */
    fun hasNoContent(): Boolean = when (this) {
        is Resolved -> levels.lastOrNull()?.node?.carousel.isNullOrEmpty() &&
            levels.firstOrNull()?.node?.cta == null
        else -> false
    }

    /**
     * Reloading never counts as empty here, because hasNoContent checks only Resolved.
     */
    fun isPlaceholderOrEmpty(): Boolean = this is Skeleton || this is Failed || hasNoContent()

    /**
     * Reloading still yields its held levels; the when must list every state.
     */
    fun getLevelsOrEmpty(): List<MetaSectionLevel> = when (this) {
        is Resolved -> levels
        is Reloading -> levels
        Skeleton, Failed -> emptyList()
    }
}
