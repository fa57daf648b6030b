/*
 * Models a bubble-style section tab holding a label and an API path, where a null label reads as
 * an empty title. A companion builds samples whose id embeds the given text, and a nested enum
 * supplies the type string.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ApiEndpointProvider

data class SectionTab(
    val text: String?,
    override val path: String?
) : Model(), SectionTabGettable, ApiEndpointProvider {

    override fun GetTitle(): String = text ?: ""

    companion object {
        fun createSample(text: String): SectionTab {
            return SectionTab(
                text = text,
                path = "/v2/home/segment_recommendations/reviews?segment=low&page=3&category_id=1010001"
            ).apply {
                // Embedding the text keeps sample ids distinct; "A" gives test_section_tab_A.
                id = "test_section_tab_$text"
                type = ModelType.BUBBLE_TAB.getType()
            }
        }
    }

    enum class ModelType(
        private val type: String,
    ) {
        BUBBLE_TAB("bubble.tab"),
        ;

        fun getType() = type

        companion object {
            /**
             * Returns ["bubble.tab"], since there is a single entry.
             */
            fun getTypeNames(): List<String> {
                val types = mutableListOf<String>()
                SectionTab.ModelType.entries.forEach { types.add(it.getType()) }
                return types
            }
        }
    }
}
