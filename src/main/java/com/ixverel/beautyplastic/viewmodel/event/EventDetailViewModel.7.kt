package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import app.region.RegionFilter2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.NavigationTarget
import rxutil.addTo

/**
 * Screen state for one event's detail page; the constructor event seeds the sections, and
 * uiState's eventValue is checked before booking actions.
 */
class EventDetailViewModel(private val event: Event) : DataListViewModel() {
    private var currentEvent: Event? = null

    // 新しいデータ用のState
    private var sectionStates: Map<SectionType, MutableStateFlow<EventSection?>> = emptyMap()

    private val _uiState = MutableStateFlow(UiState())

    /**
     * Points just past the last EVENT_IMAGE item, or 0 when none exists. Null items never match.
     * Example: image items at positions 2 and 3 give 4.
     */
    val eventImageIndex: Int
        get() {
            val lastIndex = items.indexOfLast { it?.id == EventDetailSectionId.EVENT_IMAGE.id }
            // 見つからない場合は0、見つかった場合はその次のインデックス
            return if (lastIndex == -1) 0 else lastIndex + 1
        }

    val hospitalIndex: Int
        get() {
            val lastIndex = items.indexOfLast { it?.id == EventDetailSectionId.EVENT_HOSPITAL.id }
            return if (lastIndex == -1) 0 else lastIndex + 1
        }

    val recommendEventIndex: Int
        get() {
            // Uses the first match, not the last, so this is the slot after the first carousel
            // item.
            val firstIndex = items.indexOfFirst { it?.id == EventDetailSectionId.RECOMMEND_EVENT.id }
            return if (firstIndex == -1) 0 else firstIndex + 1
        }

    val reviewIndex: Int
        get() {
            // REVIEWを取得
            val reviewLastIndex = items.indexOfLast { it?.id == EventDetailSectionId.REVIEW.id }
            // Falls back from REVIEW to EVENT_ASK_MEMO to PREPAYMENT_EVENT_REVIEW, taking the last
            // item of the first kind found.
            val finalIndex = if (reviewLastIndex == -1) {
                // 無い場合

                // EVENT_ASK_MEMOが有る場合
                val eventAskLastIndex =
                    items.indexOfLast { it?.id == EventDetailSectionId.EVENT_ASK_MEMO.id }
                if (eventAskLastIndex == -1) {

                    // それも無い場合
                    // PREPAYMENT_EVENT_REVIEWかな、相対でも良いけど
                    val paymentEventReviewLastIndex =
                        items.indexOfLast { it?.id == EventDetailSectionId.PREPAYMENT_EVENT_REVIEW.id }
                    paymentEventReviewLastIndex
                } else {
                    eventAskLastIndex
                }
            } else {
                reviewLastIndex
            }

            // When none of the three exists, finalIndex is -1, so this returns 0, as the other
            // index getters do.
            return finalIndex + 1
        }

    fun goEventAsk(
        event: Event,
        isSpecialDiscount: Boolean = false,
        option: PaymentOption? = null,
        eventAskResultLauncher: NavigationTarget?,
    ) {
        // まず、このイベントがliveStateでないなら、予約等は行えないようにする
        if (_uiState.value.isLiveState == false) {
            showMessage(message = Global.getAppContext().getString(R.string.cant_reservation))
            return
        }

        // sectionStatesから取得する
        val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

        // イベントオプションを取得（選択されてるから必ず1つだと思う）
        val selectedOption: EventOptions? =
            eventOptionsSection?.itemList?.firstOrNull() as? EventOptions

        navigate(eventAskResultLauncher) {
            buildEventAskBundle(
                event = event,
                isSpecialDiscount = isSpecialDiscount,
                choosedOption = option,
                selectedPaymentOption = selectedOption
            )
        }
    }

    fun goEventAskWithOptions(
        event: Event,
        eventAskResultLauncher: NavigationTarget?,
        eventOptionResultLauncher: NavigationTarget?,
    ) {
        // まず、このイベントがliveStateでないなら、予約等は行えないようにする
        if (_uiState.value.isLiveState == false) {
            showMessage(message = Global.getAppContext().getString(R.string.cant_reservation))
            return
        }

        // The live check runs before the coroutine starts; goEventAsk checks it again if the
        // options list turns out empty.
        viewModelScope.launch {
            // 初回データ取得完了を待つ（並行で処理された結果を反映させる）
            jobDone?.await()

            // sectionStatesから取得する
            val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

            // EVENT_OPTIONSセクションを取得（選択されてるから必ず1つだと思う）
            val selectedOption = eventOptionsSection?.itemList?.firstOrNull() as? EventOptions
            // A missing section or missing items gives an empty list, which takes the plain
            // EventAsk path below.
            val eventOptions = selectedOption?.items.orEmpty()

            // payment_optionが0の場合は、この前のEventAskの処理をして
            // event/eventAskに進む
            // オプションが0個の場合は、オプションなしでEventAskに遷移
            if (eventOptions.isEmpty()) {
                EventTracker.trackEmptyEventOptions()
                goEventAsk(
                    event = event,
                    eventAskResultLauncher = eventAskResultLauncher
                )
                return@launch
            }

            // バウチャーは一旦なくす、だからEventOptionsのみを渡そう
            navigate(eventOptionResultLauncher) {
                buildEventOptionSheet(
                    targetEventOptions = eventOptions,
                    selectMode = EventOptionViewModel.SelectMode.SINGLE,
                    isAddVat = selectedOption?.includeVat == true
                )
            }
        }
    }

    fun goEventOptions(
        currentPaymentOption: PaymentOption?,
        eventOptionResultLauncher: NavigationTarget?,
    ) {
        viewModelScope.launch {
            // 初回データ取得完了を待つ（並行で処理された結果を反映させる）
            jobDone?.await()

            // DISCOUNT_VOUCHERセクションを取得
            val discountVouchers = sectionStates[SectionType.DISCOUNT_VOUCHERS]
                ?.value
                ?.itemList
                ?.filterIsInstance<DiscountVoucher>()

            // オプションの情報
            // sectionStatesから取得する
            val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

            // イベントオプションを取得（選択されてるから必ず1つだと思う）
            val eventOptions = eventOptionsSection?.itemList?.firstOrNull() as? EventOptions

            navigate(eventOptionResultLauncher) {
                buildEventOptionSheet(
                    targetEventOptions = eventOptions?.items.orEmpty(),
                    paymentOption = currentPaymentOption,
                    discountVouchers = discountVouchers.orEmpty(), // こいつを渡すと、option -> voucherと進むようになる。ないならイベントオプションのみを表示できる
                    isAddVat = eventOptions?.includeVat == true
                )
            }
        }
    }

    /**
     * Returns without navigating when no event has been stored in uiState or it is not a payment
     * event. Unlike goEventAsk, there is no live-state check.
     */
    fun confirmSelectedOptions(selectedOptions: List<PaymentOption>) {
        // 現在のevent情報を取得
        val pickedEvent = uiState.value.content.eventValue ?: return

        // 事前決済イベントでない場合は何もしない
        if (!pickedEvent.isEventPayment) return

        navigateWith {
            buildEventAskBundle(
                event = pickedEvent,
                isSpecialDiscount = false,
                choosedOption = null,
                selectedPaymentOptions = selectedOptions,
            )
        }
    }

    val uiState: StateFlow<UiState> = _uiState
    private var jobDone: Deferred<Unit>? = null

    companion object {}

    enum class SectionType {
        EVENT_BENEFIT_CALCULATOR,
        EVENT_TARGET_OPTION,
        DISCOUNT_VOUCHERS,
        EVENT_ASK_MEMOS_CAROUSEL,
        EVENT_OPTIONS,
        EVENT_IMAGES,
        PREPAYMENT_ADVANTAGE,
        REVIEWS,
        EVENT_ASK_MEMOS,
        PREPAYMENT_REVIEWS,
        EVENT_HOSPITAL,
        PERSONAL_EVENTS
    }

    // DataListの設定をオーバーライド
    override fun getDefaultConfig() = ImpressionInjectionConfig(
        extraProvider = { it is Event || it is Review || it is EventAskMemo || it is EventBenefitCalculator || it is DiscountVoucher }
    )

    /**
     * Ids are the simple class names of the section models, and items are matched by these ids.
     * Renaming one of those classes changes the id it matches. Ids must be distinct, since
     * findById returns the first entry that matches.
     */
    enum class EventDetailSectionId(val id: String) {
        EVENT_IMAGE(EventImage::class.java.simpleName),
        EVENT_HOSPITAL(EventHospital::class.java.simpleName),
        RECOMMEND_EVENT(RecommendEventCarousel::class.java.simpleName),
        REVIEW(Review::class.java.simpleName),
        PREPAYMENT_EVENT_REVIEW(PrepaymentEventReview::class.java.simpleName),
        EVENT_ASK_MEMO(EventAskMemo::class.java.simpleName);

        companion object {
            fun findById(id: String?): EventDetailSectionId? {
                return id?.let { targetId ->
                    entries.find { it.id == targetId }
                }
            }
        }
    }

    data class UiState(
        val content: ContentState = ContentState(),
    ) {
        data class ContentState(
            // イベント発行後に取得
            val eventValue: Event? = null,
        )

        /**
         * False while eventValue is still null, so booking is refused until an event is stored.
         */
        val isLiveState: Boolean
            get() = this.content.eventValue?.indicationStatus == Event.IndicationStatus.LIVE
    }

    /**
     * 現在フルで視認可能なアイテムのindexをもとに、対応するセクションを見つける
     * @param fullyVisibleIndices フルで視認可能なアイテムのインデックス
     * @return 対象セクションのid（見つからない場合はEVENT_IMAGE）
     */
    fun findVisibleSection(fullyVisibleIndices: List<Int>): EventDetailSectionId {
        // フルで視認可能なアイテムの開始位置（ほぼ確実に位置としては1番初めのもの）
        val startIndex = fullyVisibleIndices.firstOrNull { i ->
            val outCasingItem = items.getOrNull(i)
            // SeparatorLine以外の最初のアイテムを返す
            // 本来ならTitle等を除外した方が良いんだけど、TitleはSectionclassにidがないからどうしようもない
            // あと、SeparatorLineのidみてSeparatorLineです！ってしてる箇所もあるけれど
            // idがないからとか、nullで返すとかじゃ汎用性なくなりそうだから、SeparatorLineにeventDetailTagっていうclass dataを追加しても良いかもしれない（それを元にflagを返すとか）
            // 正直、decorationとかheaderみたいなのは別でflagを設けてもいいかも、折り畳みのarrowとかがisBeingClickedなら
            outCasingItem !is SeparatorLine
        } ?: return EventDetailSectionId.EVENT_IMAGE

        // 強制的にイメージセクションを返す、ここ画像都始まり

        // startIndexまでの部分リストを取得する
        val finalIndex = minOf(startIndex + 1, items.size)
        // finalIndex is clamped to items.size. Example: start 7 with 5 items gives subList(0, 5).
        // A start of -1 gives an empty list, so the result is EVENT_IMAGE.
        val targetItems = items.subList(0, finalIndex)

        val eventDetailSectionIds =
            EventDetailSectionId.entries.map { eventDetailSectionId -> eventDetailSectionId.id }

        // The section is the last marker at or before startIndex. Example: EVENT_IMAGE at 0,
        // EVENT_HOSPITAL at 5 and start 7 give EVENT_HOSPITAL.
        val findEventDetailSectionId = targetItems
            .filter { eventDetailSectionIds.contains(it?.id) }
            .lastOrNull()?.id
            .let { EventDetailSectionId.findById(it) }

        return when (findEventDetailSectionId) {
            EventDetailSectionId.EVENT_IMAGE -> EventDetailSectionId.EVENT_IMAGE
            EventDetailSectionId.EVENT_HOSPITAL -> EventDetailSectionId.EVENT_HOSPITAL
            EventDetailSectionId.REVIEW -> EventDetailSectionId.REVIEW
            EventDetailSectionId.PREPAYMENT_EVENT_REVIEW -> EventDetailSectionId.PREPAYMENT_EVENT_REVIEW
            EventDetailSectionId.RECOMMEND_EVENT -> EventDetailSectionId.RECOMMEND_EVENT
            EventDetailSectionId.EVENT_ASK_MEMO -> EventDetailSectionId.EVENT_ASK_MEMO
            // nullは一番初めなのでその場合も必須EventImageを返す
            null -> EventDetailSectionId.EVENT_IMAGE
        }
    }

    // DataListの関数を実装
    override fun updateByModel(model: Model) {
        // The try covers only starting the coroutine; exceptions thrown later inside launch do not
        // reach this catch.
        try {
            // 割引バウチャーがusedになったら、discountVoucherのAPIを再度叩く？
            if (model is DiscountVoucher) {
                viewModelScope.launch {
                    // データのsot
                    val event = _uiState.value.content.eventValue
                    fetchDiscountVouchers(event)
                }
            }
        } catch (e: Exception) {
            // 例外は無視する
        }
    }


    // オプションから選択肢を選ぶとき
    fun goPaymentOption(
        option: PaymentOption,
        eventAskResultLauncher: NavigationTarget?,
        eventOptionResultLauncher: NavigationTarget?,
    ) {
        // Falls back to the constructor event while uiState holds none, so this never works on a
        // null event.
        val event = uiState.value.content.eventValue ?: this.event

        if (event.isEventPayment) {

            val eventOptionsSection = sectionStates[SectionType.EVENT_OPTIONS]?.value

            // イベントオプションを取得
            val eventOptions = eventOptionsSection?.itemList?.firstOrNull() as? EventOptions

            // 選択されたオプションのindexを取得して
            eventOptions?.items?.indexOfFirst { it.id == option.id }
                ?.let {
                    if (it != -1) {
                        // トラッキング
                        EventTracker.trackEventOptionSelected(
                            selectedIndex = it + 1,
                            selectedOption = option.name
                        )
                    }
                }

            // 直接オプションを渡す
            goEventOptions(
                currentPaymentOption = option,
                eventOptionResultLauncher
            )
        } else {

            // このタイミングはOptionが事前決済じゃない場合はここから遷移してOK
            goEventAsk(
                event = event,
                option = option,
                eventAskResultLauncher = eventAskResultLauncher
            )
        }
    }

    fun setSelectedEvent(event: Event?) {
        currentEvent = event
    }

    init {
        // ヘッダーを最初に表示
        headerManager.updateHeader(EventDetailHeader())

        // ネットワーク状態監視の設定
        setupNetworkMonitoring()

        // イベントデータを取得して各セクションのデータを準備
        prepareEventData()

        // セクションの種類と順序を定義
        setupDynamicSections()

        // InitialView状態に設定
        stateManager.setViewState(ViewState.InitialView())

        // ユーザーの状態変化を監視
        observeUserChanges()
    }

    /**
     * Always builds from the constructor event, and reruns on later region changes. Each run
     * replaces the image and hospital sections rather than appending.
     */
    private fun prepareEventData() = viewModelScope.launch(getSupervisedCoroutineContext) {
        // 選択されたイベント情報を取得
        event.let { event ->
            // EventImageセクション用データを更新
            val eventImages =
                EventImage().apply {
                    eventValue = event
                }
            updateSectionEventImage(eventImage = eventImages)

            // EventHospitalセクション用データを更新
            val eventHospital =
                EventHospital().apply {
                    this.event = event
                }
            updateSectionEventHospital(eventHospital = eventHospital)
        }

    }

    suspend fun fetchDiscountVouchers(event: Event? = null) {
        if (event == null || !event.isEventPayment) return
    }

    /**
     * Every SectionType gets its own flow starting at null. Updates for a type left out of this
     * map are silently dropped by the ?. lookups.
     */
    private fun setupDynamicSections() {
        // 各セクションごとのStateFlowを作成
        sectionStates = mapOf(
            SectionType.EVENT_BENEFIT_CALCULATOR to MutableStateFlow<EventSection?>(null),
            SectionType.DISCOUNT_VOUCHERS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_OPTIONS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_IMAGES to MutableStateFlow<EventSection?>(null),
            SectionType.PREPAYMENT_ADVANTAGE to MutableStateFlow<EventSection?>(null),
            SectionType.REVIEWS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_TARGET_OPTION to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_HOSPITAL to MutableStateFlow<EventSection?>(null),
            SectionType.PERSONAL_EVENTS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_ASK_MEMOS to MutableStateFlow<EventSection?>(null),
            SectionType.EVENT_ASK_MEMOS_CAROUSEL to MutableStateFlow<EventSection?>(null),
            SectionType.PREPAYMENT_REVIEWS to MutableStateFlow<EventSection?>(null)
        )
    }

    /**
     * ユーザーのログイン状態変化を監視して再取得
     */
    fun observeUserChanges() {
        // skip(1) drops the first emission, so only later region changes rerun prepareEventData;
        // the first load comes from init. The subscription is disposed with subscriptions.
        RegionFilter2.observeRegions()
            .skip(1) // 初回は無視
            .subscribe {
                // ユーザーイベントのタイミングで再データ取得
                prepareEventData()
            }
            .addTo(subscriptions)
    }

    // セクション更新関数（クリーンなアーキテクチャ）
    private fun updateSectionEventHospital(eventHospital: EventHospital) {
        // Replaces the whole section value with one item, marked Complete and without a separator.
        sectionStates[SectionType.EVENT_HOSPITAL]?.value = EventSection(
            itemList = listOf(eventHospital),
            tag = SectionType.EVENT_HOSPITAL.name,
            state = SectionState.Complete,
            hasSeparator = false
        )
    }

    private fun updateSectionEventImage(eventImage: EventImage) {
        sectionStates[SectionType.EVENT_IMAGES]?.value = EventSection(
            itemList = listOf(eventImage),
            tag = SectionType.EVENT_IMAGES.name,
            state = SectionState.Complete,
            hasSeparator = false
        )
    }

    /**
     * Defaults describe a section with no items in the Empty state.
     */
    data class EventSection(
        val itemList: List<Model?> = emptyList(),
        val tag: String? = null,
        val state: SectionState = SectionState.Empty,
        val hasSeparator: Boolean = false  // 同セクション内の区切り線
    )

    data class PhotoReviewsState(
        val reviews: List<PrepaymentEventReview.Item> = emptyList(),
        val eventOptions: List<String> = emptyList(), // 選択項目タイトル
        val hasNext: Boolean = false,
        val isLoading: Boolean = false,
        val error: String? = null
    )

    sealed class SectionState {
        object Empty : SectionState()

        object Complete : SectionState()
    }
}
