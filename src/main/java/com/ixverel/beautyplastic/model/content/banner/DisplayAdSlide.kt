/*
 * Wraps a list of display ads as one slide model that can be drawn through Compose or bound
 * through a layout resource. Binding fans out to each ad, and equality and hashing extend the base
 * model's with the item list.
 */
package com.ixverel.beautyplastic.model.content.banner

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.DisplayAdLargeItemComponent
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DisplayAdSlide constructor(
    val items: List<DisplayAd>
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable {
    @Composable
    override fun composeContent() {
        DisplayAdLargeItemComponent(displayAdSlide = this)
    }

    @LayoutRes
    override fun getLayoutId(): Int? =
        if (type == "section.slide.ad") {
            LayoutIds2.section_slide_ad
        } else {
            LayoutIds2.display_ad_slide
        }

    /**
     * A non-slide argument makes the safe cast yield null, so the item comparison fails and the
     * result is false.
     */
    override fun equals(other: Any?) =
        super.equals(other) && items == (other as? DisplayAdSlide)?.items

    /**
     * Ads are bound in list order; an empty list binds nothing.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) =
        items.forEach { ModelBinder.bind(it, context, viewModel) }

    /**
     * Mixes the same two parts that equals compares, so equal slides hash alike.
     */
    override fun hashCode() = super.hashCode() * 31 + items.hashCode()

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }


    override fun toString(): String = "DisplayAdSlide(items=$items)"
}
