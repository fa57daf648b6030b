/*
 * Parcelable header row holding a title and an image string. It returns them through GetTitle and
 * GetImageThumbnail, and draws itself by passing itself to AiRecommendHeaderItemComponent. Its
 * other block hook keeps the inherited behaviour.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.os.Parcelable

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.AiRecommendHeaderItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionTableAiHeader(
    private val title: String,
    private val image: String,
) : Model(),
    ModelComposable,
    Parcelable,
    SectionTableAiHeaderGettable
{

    @Composable
    override fun composeContent() {
        AiRecommendHeaderItemComponent(this)
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Adds nothing of its own; the given block is handled entirely by the inherited
        // implementation.
        super.composeViewControlledModel(block)
    }

    override fun GetTitle(): String {
        return title
    }

    override fun GetImageThumbnail(): String {
        return image
    }

    companion object {
        /**
         * Returns a new instance built from fixed literals; the second literal fills the image
         * field, not a subtitle.
         */
        fun createSample(): SectionTableAiHeader {
            return SectionTableAiHeader("title", "subTitle")
        }
    }
}
