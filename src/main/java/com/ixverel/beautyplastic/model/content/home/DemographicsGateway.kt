/*
 * Model for a gateway list item that draws itself in Compose only when its type string matches the
 * feed cell type. It exposes its title, subtitle and image through the gettable interface, giving
 * empty strings for nulls. Once bindData has run, its detail handler opens the scheme through the
 * ActionViewModel.
 */
package com.ixverel.beautyplastic.model.content.home

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.demographicsGatewayFeedItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.openScheme

data class DemographicsGateway(
    @JvmField val title: String?,
    @JvmField val subTitle: String?,
    @JvmField val image: String?,
    @JvmField val ublAgeGender: String?,
) : Model(), ModelComposable, ModelDataBindable, DemographicsGatewayGettable {

    @SuppressLint("ComposableNaming")
    @Composable
    override fun composeContent() {
        // Any other type draws nothing, so the type set on the model decides whether the item
        // shows at all.
        when (type) {
            "age_gender_gateway.cell.feed" -> demographicsGatewayFeedItem(this)
            else -> {}
        }
    }

    override fun GetImageThumbnail(): String {
        return image ?: ""
    }

    override fun GetSubTitle(): String {
        return subTitle ?: ""
    }

    override fun GetTitle(): String {
        return title ?: ""
    }

    @SuppressLint("ComposableNaming")
    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // The handler ignores the model passed to it and does nothing when scheme is null or
        // empty.
        detailHandler = { model ->
            scheme?.let {
                if (it.isNotEmpty()) {
                    viewModel.openScheme(it)
                }
            }
        }
    }
}
