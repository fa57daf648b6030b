/*
 * Top tab on the event screen that renders itself in Compose and reports impressions by event id.
 * Clicks and like taps go to handlers that its owner sets. bindData routes clicks to handleClick,
 * and copyWithToggledLike builds a copy with the like flipped and the state that is not in the
 * constructor carried over.
 */
package com.ixverel.beautyplastic.model.content.home

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.item.EventTabHomeItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.etc.ApiEndpointProvider
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import impressions.DiffItem
import navigation.openScheme

/**
 * 이벤트 화면에서 최상단 탭 버튼
 *
 * @property eventId 값이 없으면 scheme 에서 event id 를 추출한다.
 */
data class EventTab(
    @JvmField val image: String? = null,
    @JvmField val name: String? = null,
    @JvmField val discountPrice: Int? = null,
    @JvmField val discountRate: Int? = null,
    @JvmField val badgeLabel: String? = null,
    @get:JvmName("isLikedValue") val isLiked: Boolean = false,
    @SerializedName("event_id") private val eventId: Long? = null,
    override val path: String? = null,
) : Model(), ModelComposable, ModelDataBindable, EventTabGettable, DiffItem, ApiEndpointProvider {

    /**
     * This is not a constructor property, so data-class equals, hashCode and copy ignore it;
     * copyWithToggledLike moves it across by hand.
     */
    private var isTabSelected = false
    /**
     * The JvmName on the getter and setter stops the generated accessors from clashing with the
     * explicit get and set functions below; the next two properties do the same.
     */
    @get:JvmName("likedCategorySchemeValue") @set:JvmName("setLikedCategorySchemeValue") var likedCategoryScheme: String? = null
    @get:JvmName("likedBannerImageValue") @set:JvmName("setLikedBannerImageValue") var likedBannerImage: String? = null
    @get:JvmName("likedServiceValue") @set:JvmName("setLikedServiceValue") var likedService: String? = null
    private var likeHandler: ((EventTab) -> Unit)? = null
    private var detailLogHandler: (() -> Unit)? = null
    private var selectHandler: (() -> Unit)? = null

    @SuppressLint("ComposableNaming")
    @Composable
    override fun composeContent() {
        EventTabHomeItemComponent(
            tab = this,
            showLogin = isTabSelected
        )
    }

    fun isLiked() = isLiked

    fun setLikedBannerImage(likedBannerImage: String?) {
        this.likedBannerImage = likedBannerImage
    }

    fun getLikedBannerImage() = likedBannerImage

    fun getLikedService() = likedService

    fun setLikedService(likedService: String?) {
        this.likedService = likedService
    }

    fun getLikedCategoryScheme() = likedCategoryScheme

    fun setLikedCategoryScheme(likedCategoryScheme: String?) {
        this.likedCategoryScheme = likedCategoryScheme
    }

    fun setLikeHandler(likeHandler: ((EventTab) -> Unit)?) {
        this.likeHandler = likeHandler
    }

    fun setDetailLogHandler(detailLogHandler: (() -> Unit)?) {
        this.detailLogHandler = detailLogHandler
    }

    fun setSelectHandler(selectHandler: (() -> Unit)?) {
        this.selectHandler = selectHandler
    }

    fun setTabSelected(isTabSelected: Boolean) {
        this.isTabSelected = isTabSelected
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Captures viewModel so later clicks can open the scheme; handleClick receives the model
        // but does not read it.
        detailHandler = { model -> handleClick(viewModel, model) }
    }

    override fun GetImageThumbnail(): String {
        return image ?: ""
    }

    override fun GetTitle(): String {
        return name ?: ""
    }

    override fun GetModelScrapable(): Boolean = true
    override fun GetModelScraped(): Boolean = isLiked

    override fun getDiscountPrice(): Int = discountPrice ?: 0
    override fun GetDiscountPercent(): Int = discountRate ?: 0

    /**
     * eventId 가 없으면 scheme 에서 event id 를 추출한다.
     */
    fun getEventId(): String? =
        eventId?.toString() ?: EVENT_ID_IN_SCHEME.find(scheme.orEmpty())?.run { groupValues[1] }

    override fun GetModelScrapHandler(): () -> Unit {
        // The lambda reads likeHandler only when it runs, so a handler set after this call is
        // still used; with no handler, the tap does nothing.
        return { invokeLike() }
    }

    private fun invokeLike() {
        likeHandler?.invoke(this)
    }

    private fun handleClick(viewModel: ActionViewModel, model: Model) {
        val handler = selectHandler
        // An unselected tab with a select handler only calls that handler; otherwise the tab logs
        // and opens its scheme when the scheme is non-empty.
        if (!isTabSelected && handler != null) {
            handler.invoke()

        } else {
            scheme?.takeIf { it.isNotEmpty() }?.apply {
                detailLogHandler?.invoke()
                viewModel.openScheme(this)
            }
        }
    }

    companion object {
        private val EVENT_ID_IN_SCHEME = "/detail/events/(\\d+)".toRegex()

        /**
         * 테스트용 샘플 탭을 만든다.
         */
        fun createSample(): EventTab {
            return EventTab(
                image = "https://images.beautyclinic.example/identity/thumbnail/th_review3.png",
                name = "이벤트명",
                discountPrice = 1500000,
                discountRate = 49,
                badgeLabel = "최근 본",
                isLiked = true
            ).apply {
                // These Model fields are not constructor parameters; with eventId left null,
                // getEventId reads 20462 from this scheme.
                id = "test_event_tab"
                type = ModelType.EVENT_TAB.getType()
                scheme = "babi://v7/detail/events/20462"
            }
        }
    }

    override val impressionCategory: String
        get() = "event_impression"

    override fun objectId(): String? {
        // Uses the same value as getEventId, so a tab with neither an eventId nor a matching
        // scheme reports null.
        return getEventId()
    }

    override fun getImpressionObjectType(): String  {
        return "event"
    }

    @SuppressLint("ComposableNaming")
    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    /**
     * isLiked 를 반전한 복사본을 만들고 Model 필드와 isTabSelected 값을 옮긴다.
     */
    fun copyWithToggledLike(): EventTab {
        // copy passes only constructor properties, so the Model fields and isTabSelected are set
        // by hand below; the liked properties and the three handlers stay at their defaults on the
        // copy.
        val copiedEventTab = copy(
            isLiked = !this.isLiked
        ).apply {
            id = this@EventTab.id
            type = this@EventTab.type
            scheme = this@EventTab.scheme
            impressionScheme = this@EventTab.impressionScheme
            recommendationScheme = this@EventTab.recommendationScheme
        }
        copiedEventTab.isTabSelected = this.isTabSelected
        return copiedEventTab
    }

    enum class ModelType(private val type: String) {
        EVENT_TAB("event.tab");

        fun getType() = type

        companion object {
            /**
             * With the single entry, this gives a list holding event.tab.
             */
            fun getTypeNames(): List<String> = ModelType.entries.map { it.getType() }
        }
    }
}
