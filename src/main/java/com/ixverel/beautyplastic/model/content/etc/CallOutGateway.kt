/*
 * Models a gateway card read from JSON by Gson, where the SerializedName keys map snake_case
 * fields such as sub_title onto the constructor. It can draw itself in two ways. Compose rendering
 * picks an item composable from the inherited type. View rendering supplies a layout id and hands
 * data binding to CallOutGatewayBinder. The title, subtitle and thumbnail getters let item
 * composables read the card through CallOutGatewayGettable.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import app.binding.CallOutGatewayBinder
import resources.LayoutIds
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.CallOutGatewayItemComponent
import com.ixverel.beautyplastic.compose.component.item.growthLoopGatewayFeedItem
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CallOutGateway(
    val title: String,
    @SerializedName(value = "sub_title")
    val subTitle: String,
    @SerializedName(value = "thumbnail_image")
    val thumbnailImage: String,
    @SerializedName(value = "exhibition_id")
    val exhibitionId: Long,
    @SerializedName(value = "campaign_id")
    private val campaignId: String
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable, CallOutGatewayGettable {

    /**
     * The feed branch passes this only through the gettable interface, while the default branch
     * gets the whole model.
     */
    @Composable
    override fun ComposeModel() {
        // Feed cells get their own item layout
        if (type == "growth_loop_gateway.cell.feed") growthLoopGatewayFeedItem(getter = this)
        else CallOutGatewayItemComponent(callOutGateway = this)
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.InfoCallGateway
    }

    override fun GetImageThumbnail(): String {
        return thumbnailImage
    }

    override fun GetSubTitle(): String {
        return subTitle
    }

    override fun GetTitle(): String {
        return title
    }

    /**
     * Defers to Model's equals rather than comparing the constructor fields here.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Compares only title, subtitle and thumbnail on top of Model's check. Two gateways that
     * differ only in exhibitionId or campaignId count as equal here, even though hashCode still
     * tells them apart.
     */
    override fun isEqualTo(other: Model?): Boolean {
        if (other !is CallOutGateway) return false
        return super.isEqualTo(other) &&
                title == other.title &&
                subTitle == other.subTitle &&
                thumbnailImage == other.thumbnailImage
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Names ModelComposable explicitly, so its default implementation is the one that runs.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Builds a new binder on every call and passes the model, context and view model straight
        // through.
        CallOutGatewayBinder().bind(this, context ,viewModel)
    }

    /**
     * Folds all five constructor fields with multiplier 31, so it also covers the two ids that
     * isEqualTo leaves out.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + thumbnailImage.hashCode()
        result = 31 * result + exhibitionId.hashCode()
        result = 31 * result + campaignId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallOutGateway(title=$title, subTitle=$subTitle, thumbnailImage=$thumbnailImage, exhibitionId=$exhibitionId, campaignId=$campaignId)"
    }

    companion object {
        /**
         * Builds a card with fixed text, thumbnail and ids of 1 and "1". appServiceType is not a
         * constructor parameter, so it is set in apply after construction.
         */
        fun create(serviceType: AppServiceType.Type): CallOutGateway =
            CallOutGateway(
                title = "방금 찾아본 시술을 기반으로",
                subTitle = "루미님을 위해 모아봤어요",
                thumbnailImage = "https://images.sample-app.example/service_launcher_icons/v1/240501_first_visit.png",
                exhibitionId = 1,
                campaignId = "1"
            ).apply {
                appServiceType = serviceType
            }

    }
}
