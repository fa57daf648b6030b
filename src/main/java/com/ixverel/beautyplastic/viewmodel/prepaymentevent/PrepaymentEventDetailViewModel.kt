/*
 * Backs a prepayment event detail screen: it loads one event, builds the screen's rows as a flat
 * list of Models, then adds a discount voucher section once vouchers arrive. onLoadCallbacks
 * requests the detail, handleDetailResponse appends the rows parseJson builds and only then starts
 * loadDiscountVouchers, and handleVoucherResponse inserts its rows at headerIndex, which parseJson
 * records. Screen state is shared through a StateFlow of UiState and two Rx BehaviorSubjects.
 * onModelUpdated keeps the voucher total row in step when a voucher changes, and a session change
 * reloads everything.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import android.net.Uri
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import app.core.ModelBinder
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import com.ixverel.beautyplastic.model.content.prepaymentevent.Feature
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventAdvantage
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventBenefitCalculator
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstAffordable
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstIssuable
import com.ixverel.beautyplastic.networks.ApiClient
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import subscriptions.addTo
import app.ui.getJsonArrayOrNull
import app.ui.getJsonElement
import app.ui.getJsonObjectOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.ixverel.beautyplastic.R
import retrofit2.Call
import retrofit2.Response
import rx.subjects.BehaviorSubject
import app.session.SessionManager

/**
 * The constructor's event only needs an id or a scheme for the first request; each successful
 * parse replaces it with the event mapped from the server data.
 */
class PrepaymentEventDetailViewModel(
    prepaymentEvent: PrepaymentEvent,
    val fromQuickLink: Boolean = false,
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {
    
    /**
     * isLiked and isLive come from the event; the voucher fields stay at their defaults until the
     * voucher request ends or returns a list.
     */
    data class UiState(
        val isLiked: Boolean,
        val isLive: Boolean,
        val isDiscountVoucherLoaded: Boolean = false,
        val discountVoucher: DiscountVoucher? = null
    ) {
        /** Only a live event can be bought. */
        val isPurchasable: Boolean
            get() = isLive

        /** The bottom banner waits for the voucher load, so it shows the voucher once known. */
        val showsBottomBanner: Boolean
            get() = isDiscountVoucherLoaded
    }
    
    /**
     * Reassigned by parseJson only when the data maps to a PrepaymentEvent, so a failed mapping
     * keeps the previous event.
     */
    var prepaymentEvent: PrepaymentEvent = prepaymentEvent
    /**
     * Stays -1 until parseJson runs, and handleVoucherResponse inserts its section at this index,
     * so vouchers must not be loaded before the first parse.
     */
    private var headerIndex = -1
    /**
     * Holds the feature section rows that parseJson builds; they are put in the list only for
     * generated-image events and otherwise stay here for other callers.
     */
    var prepaymentEvents = ArrayList<Model>()
    /**
     * Set on every parse, and null when the data doesn't map to a PrepaymentEvent.
     */
    var disclaimer: PrepaymentEvent? = null
    /**
     * The full voucher list from the last voucher response that produced a chosen voucher;
     * onModelUpdated recounts the total from it.
     */
    var discountVouchers: List<DiscountVoucher>? = null
    
    private val mutableUiState = MutableStateFlow(
        UiState(
            isLiked = prepaymentEvent.isLiked ?: false,
            isLive = prepaymentEvent.hospital?.isLive() ?: false
        )
    )
    /**
     * Read-only view of mutableUiState; every change goes through mutableUiState.update.
     */
    var uiState: StateFlow<UiState> = mutableUiState.asStateFlow()
    /**
     * Starts false and is pushed true only when a voucher list was parsed on a screen opened from
     * a quick link.
     */
    private val likeSubject = BehaviorSubject.create(false)
    // True once the options should open by themselves: a screen opened from a quick link goes
    // straight to the option choice when the detail has loaded.
    private val showPaymentOptionSubject = BehaviorSubject.create(false)
    /**
     * Run after a failed detail request; with no action set, a failure only reports the error and
     * runs the failure callback.
     */
    private var finishAction: (() -> Unit)? = null

    /** What the screen does when the detail can't be loaded: close, as there is nothing to show. */
    fun setFinishAction(action: () -> Unit) {
        finishAction = action
    }

    /**
     * Because it is a BehaviorSubject, a subscriber that attaches after the detail loads still
     * gets the latest value, true when the options should open.
     */
    fun getShowPaymentOptionSubject(): BehaviorSubject<Boolean> {
        return showPaymentOptionSubject
    }
    
    /**
     * Changes only uiState; likeSubject is not touched.
     */
    fun setLiked(isLiked: Boolean) {
        mutableUiState.update { state ->
            state.copy(isLiked = isLiked)
        }
    }
    
    fun getLikeSubject(): BehaviorSubject<Boolean> {
        return likeSubject
    }
    
    /**
     * Every session emission after the first one reloads the detail; the subscription is added to
     * disposables with the view model's other subscriptions.
     */
    fun observeSession() {
        SessionManager.observableSource()
            .skip(1)
            .subscribe { onAuthChanged() }
            .addTo(disposables)
    }
    
    /**
     * Passes refresh two Runnables, one that sets boolState to true and one that sets it to false.
     */
    private fun onAuthChanged() {
        refresh(
            Runnable {
                boolState.value = true
            },
            Runnable {
                boolState.value = false
            }
        )
    }
    
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val call: Call<*>
        // With no id there is nothing to request, so none of the handlers run.
        if (prepaymentEvent.id?.isNotEmpty() != true) {
            return
        }
        // A non-empty scheme is used as the request path, after stripScheme; only without one does
        // the path fall back to "prepayment_events/" plus the id.
        call = if ((prepaymentEvent.scheme?.length ?: 0) > 0) {
            ApiClient.getApiService().getUrl(prepaymentEvent.scheme?.stripScheme().orEmpty())
        } else {
            ApiClient.getApiService().getUrl("prepayment_events/" + prepaymentEvent.id)
        }
        
        // The success and failure lambdas wrap the caller's handlers, so the detail's own work
        // runs around them.
        request(
            call,
            startHandler,
            { response -> handleDetailResponse(successHandler, response) },
            { response -> onDetailError(failureHandler, response) },
            endHandler
        )
    }
    
    /**
     * The failure callback runs before finishAction, so the caller reacts before the screen may
     * close.
     */
    private fun onDetailError(runnable: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(runnable)
        finishAction?.invoke()
    }
    
    /**
     * The success callback runs before the rows are appended.
     */
    private fun handleDetailResponse(runnable: Runnable?, response: Response<*>) {
        runCallback(runnable)
        // appendData must come before loadDiscountVouchers: the voucher response looks for the
        // header row and uses the headerIndex that parseJson sets here.
        appendData(parseJson(response.body() as String?))
        // The voucher request starts only after a successful detail load.
        loadDiscountVouchers()
        EventTracker.trackEventDetail(prepaymentEvent)
        // Opening the options is signalled only after the detail rows exist.
        if (fromQuickLink) showPaymentOptionSubject.onNext(true)
    }
    
    /**
     * The request has no start or failure handler; onVoucherLoadFailed is passed in the
     * end-handler position.
     */
    private fun loadDiscountVouchers() {
        request(
            ApiClient.getApiService().getUrlWithParams(
                "users/me/issued_discount_vouchers",
                hashMapOf(
                    "is_usable" to true,
                    "include_issuable" to true
                )
            ),
            null,
            { response -> handleVoucherResponse(response) },
            null,
            { onVoucherLoadFailed() }
        )
    }
    
    /**
     * Marking the load finished lets showsBottomBanner turn on, and discountVoucher stays null
     * unless a response sets it.
     */
    private fun onVoucherLoadFailed() {
        mutableUiState.update { it.copy(isDiscountVoucherLoaded = true) }
    }
    
    private fun handleVoucherResponse(response: Response<*>) {
        // The body is parsed from a String; a root that is a primitive or anything else but an
        // object leaves both the list and the chosen voucher null.
        val jsonString = response.body() as String?
        val voucherModels: List<DiscountVoucher>?
        val voucher: DiscountVoucher? = if (JsonParser.parseString(jsonString).isJsonObject) {
            val root = JsonParser.parseString(jsonString).asJsonObject
            // Only an array under "data" gives vouchers; any other value leaves both results null.
            val data = root["data"]
            if (data.isJsonArray) {
                val dataJsonArray = data.asJsonArray
                // Each voucher's row type depends on whether it has an issued id: without one it
                // is an issuable voucher, with one an issued voucher, and both kinds are marked as
                // detail rows.
                voucherModels = dataJsonArray.map { item -> GsonUtils.getGson().fromJson(item, DiscountVoucher::class.java).apply {
                    if (discountVoucherIssuedId == null) {
                        type = "prepayment_event.detail.issuable_discount_voucher_list"
                        isDetail = true
                    } else {
                        type = "prepayment_event.detail.discount_voucher_list"
                        isDetail = true
                    }
                }
                }

                
                // The voucher firstAffordable returns for the event's discount price is marked
                // applied; when it returns none, firstIssuable's pick is used and applied is left
                // as it came.
                voucherModels.firstAffordable(prepaymentEvent.discountPrice)
                    ?.let { 
                        it.applied = true
                        return@let it
                    } ?: voucherModels.firstIssuable()
            }
            else {
                voucherModels = null
                null
            }
        } else if (JsonParser.parseString(jsonString).isJsonPrimitive) {
            voucherModels = null
            null
        } else {
            voucherModels = null
            null
        }
        
        if (voucher != null) {
            // 이벤트 가격 업데이트
            items.withIndex().firstOrNull { it.value?.type == "prepayment_event.detail.header" }?.value?.let { headerModel ->
                (headerModel as? PrepaymentEvent)?.isDiscountVoucherAvailable = voucher.applied
                (headerModel as? PrepaymentEvent)?.discountVoucherAmount = voucher.discountAmount
                // The header row gets the chosen voucher's applied flag and discount amount and is
                // replaced in place, so the event price shown can reflect the voucher.
                replaceInList(headerModel)
            }
            
            // 쿠폰 섹션 생성
            val voucherSection = ArrayList<Model>()
            
            // 헤더 추가
            voucherSection.add(SectionHeader().apply {
                type = "section.header"
                title = Global.getAppContext().getString(R.string.prepayment_event_issuable_voucher_list_header_title)
                // The arrow and count appear only with more than one voucher: with 3 vouchers
                // totalCount is 3, and with 1 the header has no arrow.
                if ((voucherModels?.size ?: 0) > 1) {
                    subImage = R.drawable.ic_arrow_right
                    totalCount = voucherModels?.size ?: 0
                }
                backgroundColorRes =
                    ContextCompat.getColor(Global.getAppContext(), R.color.blush)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                // The header opens the voucher list screen, the same target as the total row
                // below.
                scheme = "babi://v6/detail/prepayment_events/discount_voucher/list"
            })
            
            // 쿠폰 추가 (하나만)
            voucherSection.add(voucher)


            // The total counts every issuable voucher in the list, not only the one shown.
            val issuableVouchers = voucherModels
                ?.filter { it.isIssuable }
             ?: emptyList()

            if (issuableVouchers.isNotEmpty()) {
                // Adds up discountAmount, so issuable vouchers of 3000 and 5000 give a total row
                // of 8000; with none issuable the row is left out.
                val totalDiscountPrice = issuableVouchers.fold(0) { acc, voucher ->
                    acc + (voucher.discountAmount)
                }
                val voucherTotalDiscountPrice = DiscountVoucherTotalDiscountPrice(totalDiscountPrice)
                voucherTotalDiscountPrice.scheme= "babi://v6/detail/prepayment_events/discount_voucher/list"

                voucherSection.add(
                    voucherTotalDiscountPrice
                )
            }

            // 구분선 추가
            voucherSection.add(SeparatorLine(8, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })
            
            // pendingItems gets the section before it is inserted.
            pendingItems.set(voucherSection)
            // 헤더 영역 바로 다음 위치에 삽입
            insertAll(headerIndex, voucherSection)
            
            // Stored only when a voucher was chosen, so a response with no usable voucher leaves
            // the previous list in place.
            this.discountVouchers = voucherModels
        }
        // Independent of whether a voucher was chosen; a parsed list, even one with no pick, is
        // enough.
        if (voucherModels != null && fromQuickLink) {
            likeSubject.onNext(true)
        }
        // Written on every parsed response, so a response with no pick clears any earlier voucher.
        mutableUiState.update {
            it.copy(
                discountVoucher = voucher
            )
        }
    }
    
    /**
     * Only DiscountVoucher updates do anything here; other models are ignored.
     */
    override fun onModelUpdated(model: Model) {
        try {
            if (model is DiscountVoucher) {
                // Works on the first total row in the list; when there is none, only the counter
                // and uiState change.
                items.filterIsInstance<DiscountVoucherTotalDiscountPrice>()
                    .firstOrNull()
                    ?.let { totalDiscountPrice ->
                        val nonDetailVouchers = discountVouchers?.asSequence()
                            ?.filter { it.isIssuable }?.toList()

                        // When no stored voucher is issuable any more, the total row is removed
                        // instead of showing zero.
                        if (nonDetailVouchers.isNullOrEmpty()) {
                            val index = items.indexOf(totalDiscountPrice)
                            removeAt(index)
                        } else {
                            // The same first total row is looked up again, and its total is
                            // recomputed from the stored list's current isIssuable and
                            // discountAmount values.
                            items.filterIsInstance<DiscountVoucherTotalDiscountPrice>()
                                .firstOrNull()
                                ?.let { totalDiscountPrice ->
                                    val totalPrice = nonDetailVouchers.fold(0) { acc, voucher ->
                                        acc + (voucher.discountAmount)
                                    }
                                    totalDiscountPrice.totalDiscountPrice = totalPrice
                                }

                            }

                }

                // Exceptions thrown while recounting skip this step and the uiState update.
                incrementCounter()
                mutableUiState.update {
                    it.copy(
                        discountVoucher = model
                    )
                }
            }
        } catch (e: Exception) {
            // 갱신 중 오류는 무시한다
        }
    }
    
    /**
     * Builds every detail row in display order, collecting nulls from failed mappings in a list
     * that filterNotNull drops at the end; an exception stops the build, and the rows added so far
     * are still returned.
     */
    override fun parseJson(jsonString: String?): List<Model> {
        val SPAN_SIZE: Int = 8
        val items = ArrayList<Model?>()
        try {
            val root = JsonParser.parseString(jsonString).asJsonObject
            // A "data" that isn't an object gives an empty list and leaves the current event and
            // uiState as they are.
            if (!root["data"].isJsonObject) {
                return items.filterNotNull()
            }
            val data = root["data"].asJsonObject
            prepaymentEvent = ModelMapper.createModelFromJson(data) as? PrepaymentEvent ?: return items.filterNotNull()
            
            // 찜/라이브 상태를 UiState에 반영
            mutableUiState.update { 
                // Liked and live are set from the fresh event, with missing values counting as
                // false.
                it.copy(
                    isLiked = prepaymentEvent.isLiked == true,
                    isLive = prepaymentEvent.hospital?.isLive() == true
                )
            }
            
            // The banner is the first row only when the event has a banner image.
            if (!prepaymentEvent.bannerImage.isNullOrEmpty()) {
                items.add(Image().apply {
                    type = "raw.image"
                    image = prepaymentEvent.bannerImage
                })
            }
            // The header is mapped again from data rather than reusing prepaymentEvent, and it
            // takes the review's scheme when a review is present.
            items.add((ModelMapper.createModelFromJson(data) as? PrepaymentEvent)?.apply {
                type = "prepayment_event.detail.header"
                if(data.has("review") && !data["review"].isJsonNull){
                    reviewScheme = data["review"].asJsonObject["scheme"].asString
                }
            })
            items.add(PrepaymentEventBenefitCalculator())
            
            items.add(SeparatorLine(1, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            // The voucher section goes here, after the header rows: with a banner the rows so far
            // are image, header, calculator and thin separator, so headerIndex is 4, and without a
            // banner it is 3.
            headerIndex = items.size
            items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            // The hospital row links to the event's hospitalScheme and is dropped when the mapped
            // event has no hospital.
            items.add(
                (ModelMapper.createModelFromJson(data) as? PrepaymentEvent)?.hospital?.apply {
                    type = "hospital.cell.eventdetail.sm"
                    scheme = prepaymentEvent.hospitalScheme
                })
            items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            // The review block is added only for a present, non-null "review" object.
            if (data.has("review") && !data["review"].isJsonNull) {
                val review = data["review"].asJsonObject
                val reviewHeader = GsonUtils.getGson().fromJson<SectionHeader>(
                    review,
                    SectionHeader::class.java
                ).apply {
                    type = "section.header"
                    subImage = R.drawable.ic_arrow_right
                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                }
                // A missing score gives 0f and a missing or non-integer count gives 0.
                val rating = Rating(
                    data.getJsonElement("review_score")?.getAsFloat() ?: 0f,
                    data.getJsonElement("review_count")?.asIntOrNull() ?: 0
                ).apply {
                    type = "rating.cell"
                }
                // Without item.data there is no best review, and its null slot is removed at the
                // end.
                val bestReview = data.getJsonObjectOrNull("item")?.getJsonObjectOrNull("data")
                    ?.let{
                        GsonUtils.getGson().fromJson(
                            it,
                            PrepaymentReview::class.java
                        ).apply { type = "prepayment_event_best_review.cell" }
                    }
                items.addAll(
                    listOf(
                        reviewHeader,
                        rating,
                        SeparatorLine(SPAN_SIZE, R.color.blush),
                        bestReview
                    )
                )
                items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                    composeSeparatorColor = SemanticColorToken.Divider.default
                })
            }

            // payments
            if (prepaymentEvent.paymentOptions?.isNotEmpty() == true) {
                items.add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.getAppContext()
                        .getString(R.string.prepayment_events_detail_prepayment_title)
                    backgroundColorRes =
                        ContextCompat.getColor(
                            Global.getAppContext(),
                            R.color.blush
                        )
                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                })
                // Options are numbered from 1 in list order, so three options get 1, 2 and 3;
                // items that aren't PaymentOption keep no number.
                prepaymentEvent.paymentOptions?.forEachIndexed { index, paymentOption ->
                    val number = index + 1
                    when (val option = paymentOption) {
                        is PaymentOption -> option.apply { optionNumber = number }
                    }
                }
                items.addAll(prepaymentEvent.paymentOptions ?: emptyList())
                items.add(SeparatorLine(24, R.color.blush))
            }

            items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            items.add(SectionHeader().apply {
                type = "section.header"
                title = "이벤트 설명"
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            })
            // The description falls back to an empty string, so the text row is always added.
            items.add(ContentText().apply {
                type = "raw.text"
                this.data = prepaymentEvent.description ?: ""
                paddingTop = 0
                paddingBottom = 16
                color = ContextCompat.getColor(Global.getAppContext(), R.color.black_a80)
                alignment = 2
                composeAlignment = TextAlign.Start
            })
            // isShowFull follows isGeneratedImage, the same flag that decides below whether
            // features show inline.
            items.add(Image().apply {
                type = "raw.image.full"
                image = prepaymentEvent.image
                smallImage = prepaymentEvent.image
                isShowFull = prepaymentEvent.isGeneratedImage
            })
            // The disclaimer is another mapping of data, typed as a disclaimer row; it is null
            // when the data isn't a PrepaymentEvent.
            disclaimer = ModelMapper.createModelFromJson(data)
                .let {
                    when (val event = it) {
                        is PrepaymentEvent -> event.apply { type = "prepayment_event.detail.disclaimer" }
                        else -> null
                    }
                }
            
            // The three feature sections go in a fixed order: event, management, hospital.
            if (data.has("prepayment_event_features") && !data["prepayment_event_features"].isJsonNull) {
                // Cleared first, so a reload doesn't add the feature rows twice.
                prepaymentEvents.clear()
                val eventFeatures = data["prepayment_event_features"].asJsonObject
                prepaymentEvents.addAll(
                    buildFeatureSection(eventFeatures, "event_features", { createEventFeatureDivider() }, null))
                prepaymentEvents.addAll(
                    buildFeatureSection(eventFeatures, "management_features", { createManagementFeatureDivider() }, null))
                // Only the hospital section gets a trailing divider. Its Feature items are flagged
                // with isHospitalFeatures = false.
                prepaymentEvents.addAll(
                    buildFeatureSection(eventFeatures, "hospital_features", { createHospitalFeatureDivider() }, { createHospitalFeatureFallbackDivider() })
                        .onEach { feature ->
                            when (feature) {
                                is Feature -> feature.isHospitalFeatures = false
                            }
                        }
                )
            }

            // Events without a generated image get a "more" row in place of the features and
            // disclaimer, which stay in prepaymentEvents and disclaimer.
            if (!prepaymentEvent.isGeneratedImage) {
                items.add(ContentMore().apply {
                    title = Global.getAppContext().getString(R.string.text_more)
                    type = "raw.more.image"
                })
            } else {
                items.addAll(prepaymentEvents)
                items.add(disclaimer)
            }
            
            // The hospital name is put into the inquiry text's format string.
            items.add(ContentText().apply {
                type = "raw.text"
                this.data = String.format(
                    Global.getAppContext().getString(R.string.prepayment_events_detail_inquire_hospital),
                    prepaymentEvent.hospitalName
                )
                color = ContextCompat.getColor(Global.getAppContext(), R.color.black_a65)
                paddingTop = SPAN_SIZE
                paddingBottom = SPAN_SIZE
                alignment = 4
                composeAlignment = TextAlign.Center
            })

            items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            items.add(SectionHeader().apply {
                type = "section.header"
                title = Global.getAppContext().getString(R.string.prepayment_events_detail_side_effect)
                // The URL is rebuilt from its scheme, authority and path only, so any query or
                // fragment is dropped; when parseUri gives null, the raw URL is used.
                scheme = prepaymentEvent.sectionSideeffectUrl?.parseUri()?.let { uri ->
                    Uri.Builder().scheme(uri.scheme)
                        .authority(uri.authority)
                        .path(uri.path)
                        .toString()
                } ?: prepaymentEvent.sectionSideeffectUrl
                subImage = R.drawable.ic_arrow_right
                backgroundColorRes =
                    (ContextCompat.getColor(Global.getAppContext(), R.color.blush))
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            })

            items.add(PrepaymentEventAdvantage().apply { type = "prepayment_event.detail.advantage" })
            items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            // Present "prepayment_event_qna" data adds a header row and a separator, and at most
            // one entry.
            if (data.has("prepayment_event_qna") && !data["prepayment_event_qna"].isJsonNull) {
                val eventQna = data["prepayment_event_qna"].asJsonObject
                val scheme = eventQna["scheme"].asString
                val eventQnas = eventQna["data"].asJsonArray
                // Every entry is mapped and given the section's scheme, but take(1) keeps only the
                // first.
                val models = eventQnas
                    .map { ModelMapper.createModelFromJson(it.asJsonObject).apply { this.scheme = scheme } }
                    .take(1)

                // The header opens the Q&A list only when there is an entry; with none it has no
                // arrow and isn't fully clickable.
                val qnaHeader = (ModelMapper.createModelFromJson(eventQna) as? SectionHeader)?.apply {
                    this.scheme = scheme
                    isFullClickable = models.isNotEmpty()
                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                }
                if (models.isNotEmpty()) {
                    qnaHeader?.subImage = R.drawable.ic_arrow_right
                }
                items.add(qnaHeader)
                items.add(SeparatorLine(SPAN_SIZE))
                
                // 첫 번째 QNA 항목만 표시
                if (models.isNotEmpty()) {
                    // Places a separator between entries and drops the last one: one entry gives
                    // [entry, separator], which becomes just [entry].
                    items.addAll(
                        models.zip(List(models.size) {
                            SeparatorLine(24)
                        }).flatMap { (model, separator) ->
                            listOf(model, separator)
                        }.dropLast(1)
                    )
                }
            }

            items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            })

            // ---------- Exhibitions ----------
            if (data.has("exhibitions") && !data["exhibitions"].isJsonNull) {
                val exhibitions = data["exhibitions"].asJsonObject
                // The header's other fields come from the exhibitions JSON; type, title,
                // clickability and padding are then set over them.
                items.add(GsonUtils.getGson().fromJson<SectionHeader>(
                    exhibitions,
                    SectionHeader::class.java
                ).apply {
                    type = "section.header"
                    title = Global.getAppContext().getString(R.string.main_exhibitions)
                    isFullClickable = true
                    setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                })

                // Each exhibition is mapped on its own, in order.
                exhibitions?.get("data")?.asJsonArray?.let { arr ->
                    arr.forEach { el ->
                        val jo = el.asJsonObject
                        items.add(ModelMapper.createModelFromJson(jo))
                    }
                }

                items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                    composeSeparatorColor = SemanticColorToken.Divider.default
                })
            }

            // ---------- Region Events ----------
            if (data.has("region_events") &&
                !data["region_events"].isJsonNull
            ) {
                (data.getJsonArrayOrNull("region_events"))?.forEach { element ->
                    val jsonObject = element.asJsonObject
                    // A "section.table" entry adds its own row only when it has a title, followed
                    // by each of its items.data rows; any other type is added as one row.
                    when (jsonObject.getJsonElement("type")?.asString) {
                        "section.table" -> {
                            if(jsonObject.has("title")){
                                items.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                            }
                            jsonObject["items"]?.asJsonObject?.get("data")?.asJsonArray
                                ?.forEach { item -> items.add(ModelMapper.createModelFromJson(item.asJsonObject)) }
                        }
                        
                        else -> {
                            items.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                        }
                    }
                }

                items.add(SeparatorLine(SPAN_SIZE, R.color.gray).apply {
                    composeSeparatorColor = SemanticColorToken.Divider.default
                })
            }

            // ---------- Events ----------
            data["events"].asJsonObject["data"].takeIf { it.isJsonArray }?.asJsonArray?.let { events ->
                val eventModels = events.map { ModelMapper.createModelFromJson(it.asJsonObject) }
                // A "data" that isn't an array, or an empty one, adds no events header; a missing
                // "events" object throws, which ends the build here.
                if (!eventModels.isNullOrEmpty()) {
                    items.add(SectionHeader().apply {
                        type = "section.table"
                        title = Global.getAppContext().getString(R.string.main_events)
                        setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                    })
                    items.addAll(eventModels)
                }
            }
        } catch (e: Exception) {
            // The exception is only printed, and the rows built so far are returned.
            e.printStackTrace()
        }
        
        return items.filterNotNull()
    }

    /**
     * A missing member gives an empty list, so neither divider is added for a section the server
     * left out.
     */
    private fun buildFeatureSection(
        featureJson: JsonObject,
        memberName: String,
        prefixAction: (() -> Model)?,
        suffixAction: (() -> Model)?
    ): ArrayList<Model> {
        val result = ArrayList<Model>()
        if (featureJson.has(memberName)) {
            // The prefix divider comes before the section's header and items.
            prefixAction?.apply { result.add(this.invoke()) }
            val featureObject = featureJson[memberName].asJsonObject
            if (featureObject.has("title")) {
                result.add(SectionHeader().apply {
                    type = "section.header"
                    title = featureObject["title"].asString
                    backgroundColorRes = ContextCompat.getColor(
                        Global.getAppContext(), R.color.gray
                    )
                })
            }
            // Every item is read as a Feature and given the feature row type; a missing or
            // non-array "items" gives a section with no feature rows.
            if (featureObject.has("items") && featureObject["items"].isJsonArray) {
                result.addAll(featureObject["items"].asJsonArray.map { jsonElement ->
                    GsonUtils.getGson().fromJson(
                        jsonElement,
                        Feature::class.java
                    ).apply { this.type = "prepayment_event.detail.feature" }
                })
            }
            // Only callers that pass a suffix get a closing divider.
            suffixAction?.apply { result.add(this.invoke()) }
        }
        return result
    }
    /**
     * Each divider builder makes a new 24-unit gray separator per call, so no row instance is
     * shared between sections.
     */
    private fun createEventFeatureDivider(): Model {
        return SeparatorLine(24, R.color.gray).apply {
            composeSeparatorColor = SemanticColorToken.Divider.default
        }
    }
    
    private fun createManagementFeatureDivider(): Model {
        return SeparatorLine(24, R.color.gray).apply {
            composeSeparatorColor = SemanticColorToken.Divider.default
        }
    }
    
    private fun createHospitalFeatureDivider(): Model {
        return SeparatorLine(24, R.color.gray).apply {
            composeSeparatorColor = SemanticColorToken.Divider.default
        }
    }
    
    private fun createHospitalFeatureFallbackDivider(): Model {
        return SeparatorLine(24, R.color.gray).apply {
            composeSeparatorColor = SemanticColorToken.Divider.default
        }
    }
    
    /**
     * 목록에서 전달받은 모델과 같은 항목을 찾아 삭제한다.
     */
    fun removeModel2(target: Model) {
        // The index comes from a copy of the list, and every match is removed by its index.
        items.toList().asSequence().withIndex()
            .filter { indexedValue -> isSameModel(target, indexedValue) }
            .forEach { indexedValue -> removeAt(indexedValue.index) }
    }
    
    /**
     * 두 모델이 동일한지 확인하는 함수
     */
    private fun isSameModel(
        model: Model?,
        indexedValue: IndexedValue<Model?>
    ): Boolean {
        // Uses ==, so matching follows Model's equals rather than identity.
        return indexedValue.value == model
    }
}
