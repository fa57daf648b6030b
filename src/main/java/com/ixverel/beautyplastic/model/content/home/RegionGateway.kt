/*
 * Models a region gateway card with title, subtitle, image and region name, and draws it only when
 * its inherited type is region_gateway.cell.feed; any other type composes nothing. The getters
 * turn null text fields into empty strings. bindData must run before the card is tapped, since it
 * installs the detailHandler that opens the scheme through the view model.
 */
package com.ixverel.beautyplastic.model.content.home

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.regionGatewayFeedItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.openScheme

data class RegionGateway(
    val title: String?,
    val subTitle: String?,
    val image: String?,
    val ublRegionName: String?
) : Model(), ModelComposable, ModelDataBindable, RegionGatewayGettable {

    @Composable
    override fun composeContent() {
        // An instance with any other type string is invisible, because no other branch exists.
        if (type == "region_gateway.cell.feed") {
            regionGatewayFeedItem(
                getter = this,
            )
        }
    }

    override fun GetImageThumbnail(): String = image ?: ""
    override fun GetSubTitle(): String = subTitle ?: ""
    override fun GetTitle(): String = title ?: ""

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // scheme is read when the handler runs, not when it is bound, so a later change to scheme
        // takes effect on the next tap.
        detailHandler = {
            if (scheme?.isNotEmpty() == true) {
                viewModel.openScheme(scheme)
            }
        }
    }

    companion object {
        fun createSample(): RegionGateway {
            return RegionGateway(
                title = "영등포/강서 지역 이벤트",
                subTitle = "내 관심 지역 이벤트만 모았어요",
                image = "https://images.sample.example/identity/thumbnail/th_review3.png",
                ublRegionName = "고양/파주"
            ).apply {
                id = "test_region_gateway"
                // Set to the one type composeContent draws, so the sample renders.
                type = "region_gateway.cell.feed"
                scheme = "sample://v7/detail/region_groups/29/events"
            }
        }
    }
}
