/*
 * Models a price comparison callout that can draw itself in Compose and exposes its title,
 * description, icon, icon colour and average price through the getter interface. On the Compose
 * path, ComposeModel passes this model to renderPriceComparisonCallOut. On the binding path,
 * bindData hands the model and the action view model to a PriceComparisonCallOutHandler. Only
 * title and priceAvg come from the data; the description, icon and colour are the same for every
 * instance.
 */
package com.ixverel.beautyplastic.model.content.search

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.pricecomparison.PriceComparisonCallOutHandler
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.renderPriceComparisonCallOut
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.resources3.DrawableRes

data class PriceComparisonCallOut(
    private val title: String,
    private val priceAvg: Long
) : Model(),
    ModelComposable,
    ModelDataBindable,
    PriceComparisonCallOutGettable{

    @Composable
    override fun ComposeModel() {
        renderPriceComparisonCallOut(this)
    }

    /**
     * toInt keeps only the low 32 bits of the stored Long.
     */
    override fun getPriceAvg(): Int {
        return priceAvg.toInt()
    }

    /**
     * The description is a fixed label and does not depend on the model's data.
     */
    override fun GetDescription(): String {
        return "시술 평균가"
    }

    @Composable
    override fun GetIconColor(): Color {
        // The colour comes from the theme token, so reading it needs a composable context.
        return SemanticColorToken.Content.Neutral.soft
    }

    override fun GetIconId(): Int? {
        return DrawableRes.priceComparisonIcon
    }

    override fun GetTitle(): String {
        return title
    }

    @Composable
    override fun composeViewControlledModel(composeBlock: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(composeBlock)
    }

    /**
     * A new handler is created on each call, and the context is not passed on.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        PriceComparisonCallOutHandler().bindViewModel(this, viewModel)
    }

}
