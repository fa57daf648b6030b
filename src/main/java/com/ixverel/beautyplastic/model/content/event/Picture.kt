/*
 * Immutable picture option with nullable flags that default to false.
 */
package com.ixverel.beautyplastic.model.content.event

data class Picture(
    @JvmField val name: String? = null,
    @JvmField val text: String? = null,
    @JvmField val selected: Boolean? = false,
    @JvmField val required: Boolean? = false
)
