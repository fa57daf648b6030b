/*
 * Loads the price comparison detail for one treatment, turns it into list models, and then loads
 * that hospital's reviews. onLoadCallbacks decodes the response "data" object into UiState.Detail
 * and stores it in the state flow. It then appends the event, long image, more-button and
 * disclaimer models through DataListViewModel. Last, it chains into loadReviews, which must run
 * after the detail is stored because its fallback path comes from hospitalScheme. selectTab and
 * expandImages only change state: expandImages also rewrites the Image items already in the list.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import app.core.ModelBinder
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.AddressGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountDisplayable
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.item.PriceComparisonAnotherEventItem
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.event.TreatmentOptionsWrapper
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.binding2.TreatmentOptionBinder
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.R
import androidx.compose.ui.text.style.TextAlign
import app.ui.CollectionUtils
import kotlin.math.roundToInt

/**
 * treatmentId goes into the request path, while eventId and rank go in as optional query values.
 * customBinders is handed unchanged to DataListViewModel.
 */
class PriceComparisonDetailViewModel(
    val treatmentId: String,
    val eventId: String?,
    val rank: Int,
    customBinders: List<ModelBinder<out Model>>
) : DataListViewModel(customBinders) {

    /**
     * Single immutable snapshot for the screen. selectTab writes selectedTabIndex and expandImages
     * writes showsMore. hasReview turns true once a review page is non-empty, and shouldFinish
     * turns true when the detail request fails.
     */
    data class UiState(
        val detail: Detail = Detail(),
        val selectedTabIndex: Int = 0,
        val showsMore: Boolean = false,
        val hasReview: Boolean = false,
        val shouldFinish: Boolean = false
    ) {
        /**
         * Gson builds this from the response "data" object. It implements the block interfaces so
         * shared UI components can read its title, prices, badges and address.
         */
        data class Detail(
            val hospitalId: String = "",
            val hospitalName: String = "",
            val hospitalShort: String = "",
            val address: String = "",
            val price: Long = 0,
            val discountedPrice: Long = 0,
            val eventThumbnailImage: String = "",
            val hospitalThumbnailImage: String = "",
            override val askCount: Int = 0,
            val starAvg: Float = 0.0f,
            @get:JvmName("reviewCountValue") val reviewCount: Int = 0,
            val priceAvg: Long = 0,
            val longImage: String = "",
            val event: Event? = null,
            val badge: Badge = Badge(),
            val hospitalScheme: String = "",
            val subcategories: List<Int> = listOf(),
            // The primary button's scheme, and the tracking values sent with the surgery button's
            // click.
            val primaryScheme: String = "",
            val trackingLocation: String? = null,
            val trackingSource: String? = null,
            @SerializedName("treatment_option") private val treatmentOptionsWrapper: TreatmentOptionsWrapper = TreatmentOptionsWrapper(
                TreatmentOptionsWrapper.Items(listOf())
            ),
        ) : Model(), EventModelGettable, BadgeListGettable, AddressGettable {
            /**
             * Returns hospitalShort, not hospitalName, as the title.
             */
            override fun GetTitle(): String = hospitalShort

            /**
             * An empty event thumbnail falls back to the hospital thumbnail.
             */
            override fun GetEventImageThumbnail(): String = this.eventThumbnailImage.ifEmpty { this.hospitalThumbnailImage }

            override fun getSalePrice(): Int = this.discountedPrice.toInt()

            val originPrice: Int get() = this.price.toInt()

            val personAskCount: Int get() = this.askCount

            override fun GetRatingCount(): Int = this.reviewCount

            override fun getReviewCount(): Int = this.reviewCount

            /**
             * Rounds to one decimal place, for example 4.36 becomes 43.6, then 44, then 4.4.
             */
            override fun GetRatingAvg(): Float = (this.starAvg * 10.0f).roundToInt() / 10.0f

            val isTodayLast: Boolean
                get() = false

            /**
             * Gives one PRIMARY_100 badge when the badge text is non-empty, otherwise an empty
             * list.
             */
            override fun GetBadgeList(): List<BadgeData> {
                val badgeList = listOf<BadgeData>()
                if (this.badge.text.isNotEmpty()) {
                    return listOf(
                        BadgeData(
                            badgeColor = BadgeColor.PRIMARY_100,
                            text = this.badge.text,
                        )
                    )
                }

                return badgeList
            }

            /**
             * Adds a badge only when the average price exceeds the discounted price by more than
             * 10000. For example, 150000 minus 120000 gives 30000, which shows a badge, while a
             * gap of exactly 10000 shows none.
             */
            override fun GetSubBadgeList(): List<BadgeData> {
                val price = this.priceAvg.toInt() - this.discountedPrice.toInt()
                var badgeList = listOf<BadgeData>()
                if (price > 10000) {
                    badgeList = listOf<BadgeData>(
                        BadgeData(
                            text = "평균가보다 ${FormatUtils.instance.formatTenThousandUnit(price)} 저렴해요",
                        )
                    )
                }

                return badgeList
            }


            /**
             * Uses integer division, so an origin price of 100000 and a sale price of 70000 give
             * 30. An origin price of 0 throws ArithmeticException, which is caught and returns 0.
             */
            override fun getDiscountRate(): Int {
                    return try {
                        (((this.originPrice - this.getSalePrice()) * 100) / this.originPrice)
                    } catch (e: ArithmeticException) {
                        0
                    }
                }

            override fun GetAddressInfo(): String = this.address

            data class Badge(
                val text: String = "",
            )

            /**
             * Event block shown in the list; ComposeModel renders it as
             * PriceComparisonAnotherEventItem.
             */
            data class Event(
                val title: String = "",
                val discountedPrice: Long = 0,
                val originPrice: Long = 0,
                val startDate: String = "",
                val endDate: String = "",
                val target: String = "",
                val sideEffect: String = "",
                val eventType: String = "",
            ) : Model(), TitleGettable2, ModelComposable, DiscountDisplayable, DiscountPercentGettable {
                override fun GetTitle(): String = this.title

                // Discount Display
                override fun getFinalPrice(): Int = this.discountedPrice.toInt()

                /**
                 * Checks for zero before dividing. For example, 50000 and 40000 give 20, and an
                 * origin price of 0 gives 0.
                 */
                override fun GetDiscountPercent(): Int {
                        if (this.originPrice.toInt() == 0) return 0
                        return (((this.originPrice.toInt() - this.discountedPrice.toInt()) * 100) / this.originPrice.toInt())
                    }

                @Composable
                override fun ComposeModel() {
                    PriceComparisonAnotherEventItem(this)
                }
            }

            /**
             * Unwraps the options nested under the "treatment_option" key.
             */
            val treatmentOptionList: List<TreatmentOption>
                get() = treatmentOptionsWrapper.items.data
        }
    }

    /**
     * The only writer of UiState; the UI reads it through uiState.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> get() = _uiState

    private val loadingFlow = MutableStateFlow(false)
    val getLoadingState: StateFlow<Boolean> get() = loadingFlow

    /**
     * startHandler goes only to the detail request. successHandler, failureHandler and endHandler
     * are passed on to loadReviews, so they fire around the review request rather than this one.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A rank below 1 becomes null, the same as a missing eventId, before the map is built.
        val queries = CollectionUtils.removeNullValues(
            hashMapOf(
                "event_id" to eventId,
                "rank" to if (rank > 0) rank else null
            )
        )

        request(
            ServerUrlConfig.apiService.getUrlWithParams(
                "compare_price/detail/${treatmentId}",
                ProxyRetrofitQueryMap(queries)
            ),
            startHandler,
            { response ->
                val element = JsonParser.parseString(response.body()).asJsonObject
                val dataElement = element.get("data")
                // When "data" is not an object, nothing is appended and loadReviews is not called.
                if (!dataElement.isJsonObject) return@request

                // Each treatment option is bound with this view model and given its position as
                // index. This happens inside the update, so the stored detail already holds bound
                // options.
                _uiState.update { oldValue ->
                    val newValue = oldValue.copy(
                        detail = GsonUtils.gson.fromJson(dataElement, UiState.Detail::class.java)
                    )
                    newValue.detail.treatmentOptionList.forEachIndexed { index, treatmentOption ->
                        TreatmentOptionBinder().bind(treatmentOption, this)
                        treatmentOption.index = index
                    }
                    newValue
                }

                val models = mutableListOf<Model>()

                // Events of type "auto" are not listed
                if (uiState.value.detail.event?.eventType != "auto") {
                    uiState.value.detail.event?.let { models.add(it) }
                }

                // isShowFull copies showsMore, so a reload after expandImages keeps the image
                // expanded.
                val longImage = Image().apply {
                    type = "raw.image.full"
                    image = uiState.value.detail.longImage
                    smallImage = uiState.value.detail.longImage
                    isShowFull = uiState.value.showsMore
                }
                models.add(longImage)
                models.add(
                    ContentMore().apply {
                        title = Global.requireAppContext()
                            .getString(R.string.symbol_view_all_faq)
                        type = "raw.more.image"
                    },
                )
                // Every event-derived field is null when the detail has no event, but hospitalName
                // is still set.
                PrepaymentEvent().apply {
                    type = "prepayment_event.detail.disclaimer"
                    sideEffect = uiState.value.detail.event?.sideEffect
                    target = uiState.value.detail.event?.target
                    hospitalName = uiState.value.detail.hospitalName
                    startDate = uiState.value.detail.event?.startDate
                    endDate = uiState.value.detail.event?.endDate
                }.let { models.add(it) }
                // The disclaimer string is formatted with the hospital name and drawn in the t500
                // color.
                ContentText().apply {
                    type = "raw.text"
                    data = String.format(
                        Global.requireAppContext().getString(R.string.prepayment_event_disclaimer),
                        uiState.value.detail.hospitalName
                    )
                    color =
                        ContextCompat.getColor(Global.requireAppContext(), R.color.t500)
                    paddingTop = 8
                    paddingBottom = 8
                    alignment = 4
                    composeAlignment = TextAlign.Center
                }.let { models.add(it) }

                // All five or six models are appended together, in the order they were built.
                appendData(models.toMutableList())

                // Reads subcategories from the state that was just updated.
                loadReviews(
                    subcategories = _uiState.value.detail.subcategories,
                    successHandler,
                    failureHandler,
                    endHandler,
                )
            },
            {
                // Shows a toast only when the error body parses to a JSON object, using its
                // "message" value. shouldFinish is set in every failure case.
                val response = it.errorBody()
                val element = JsonParser.parseString(response?.string())
                if (element.isJsonObject) {
                    showToast(
                        element.asJsonObject.get("message").asString
                    )
                }
                _uiState.update {
                    it.copy(shouldFinish = true)
                }
            }
        )
    }

    fun selectTab(index: Int) {
        _uiState.update {
            it.copy(selectedTabIndex = index)
        }
    }

    /**
     * Sends the subcategories as a list under "subcategories[]". When nextPageLink is set it is
     * used as the path. Otherwise the path is the hospital scheme, stripped of its scheme, plus
     * "/reviews", which depends on the detail being loaded first.
     */
    fun loadReviews(
        subcategories: List<Int>,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val queries = hashMapOf(
            "subcategories[]" to subcategories
        )

        val serviceApi = if (!nextPageLink.isNullOrEmpty()) {
            ServerUrlConfig.apiService.getUrlWithParams(
                nextPageLink.orEmpty(),
                ProxyRetrofitQueryMap(queries)
            )
        } else {
            ServerUrlConfig.apiService.getUrlWithParams(
                "${uiState.value.detail.hospitalScheme.stripScheme()}/reviews",
                ProxyRetrofitQueryMap(queries)
            )
        }


        // The caller's successHandler runs before parsing, so it fires even when the page is
        // empty. An empty page returns early and leaves hasReview unchanged. Otherwise a section
        // header followed by the spaced review models is appended.
        request(
            serviceApi,
            successHandler = {
                runCallback(successHandler)

                val reviewList = parseJson(it.body())
                if (reviewList.isEmpty()) return@request

                _uiState.update { state ->
                    state.copy(hasReview = true)
                }

                val models = mutableListOf<Model>()
                SectionHeader().apply {
                    type = "section.header"
                    title = "해당 병원 시술 후기"
                    prevTitle = "이 병원에서 시술 받은 유저의 리얼 후기"
                }.let { models.add(it) }
                models.addAll(makeSpaceDataList(reviewList))

                appendData(models.toMutableList())
            },
            failureHandler = { runCallback(failureHandler) },
            endHandler = { runCallback(endHandler) }
        )
    }

    /**
     * Setting showsMore affects only images built later. The forEach flips every Image already in
     * items, not only the long image, and pushes each one back through replaceInList.
     */
    fun expandImages() {
        _uiState.update {
            it.copy(showsMore = true)
        }

        val images = this.items.filterIsInstance<Image>()

        images.forEach {
            it.isShowFull = true
            replaceInList(it)
        }
    }
    
}
