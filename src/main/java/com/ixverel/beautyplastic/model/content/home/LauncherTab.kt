/*
 * Models one launcher tab on the home screen, holding an image, a label and an API path, and draws
 * itself through LauncherTabHomeItemComponent. Selection lives in a private flag that
 * setTabSelected writes and composeContent reads, so the flag must be set before composition for
 * the item to show as selected. Null image or text reach callers as empty strings through the
 * getters.
 */
package com.ixverel.beautyplastic.model.content.home

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.LauncherTabHomeItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.etc.ApiEndpointProvider

data class LauncherTab(
    val image: String?,
    val text: String?,
    override val path: String?
) : Model(), ModelComposable, LauncherTabGettable, ApiEndpointProvider {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * unselected. It is a plain field rather than snapshot state, so a new value shows only when
     * composeContent runs again.
     */
    private var isTabSelected: Boolean = false

    @Composable
    override fun composeContent() {
        LauncherTabHomeItemComponent(
            tab = this,
            isSelected = isTabSelected
        )
    }

    fun setTabSelected(flag: Boolean) {
        isTabSelected = flag
    }

    override fun GetImageThumbnail(): String = image ?: ""

    override fun GetTitle(): String = text ?: ""

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    companion object {
        fun createSample(): LauncherTab {
            return LauncherTab(
                image = "https://images.sample.example/identity/thumbnail/th_review3.png",
                text = "예시클리닉",
                path = "/v2/home/recommendations/section_component?segment=high&page=2&type=review&parent_id=3800"
            ).apply {
                // id and type are inherited from Model and set after construction, with type taken
                // from the enum so the sample reads as launcher.tab.
                id = "test_launcher_tab"
                type = ModelType.LAUNCHER_TAB.getType()
            }
        }
    }

    enum class ModelType(
        private val type: String,
    ) {
        LAUNCHER_TAB("launcher.tab"),
        ;

        fun getType() = type

        companion object {
            /**
             * Collects each entry's string in declaration order; with the single entry this
             * returns ["launcher.tab"].
             */
            fun getTypeNames(): List<String> {
                val types = mutableListOf<String>()
                ModelType.entries.forEach { types.add(it.getType()) }
                return types
            }
        }
    }
}
