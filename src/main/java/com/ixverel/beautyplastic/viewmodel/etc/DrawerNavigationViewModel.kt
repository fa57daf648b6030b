/*
 * Drives the app's navigation drawer by holding one immutable DrawerNavigationUiState in a
 * MutableStateFlow and replacing it with copy() whenever a request returns. refresh() starts the
 * mission, menu, point, CRM exhibition, mission summary, claimable review point and recent event
 * loads, which run independently, and each handler shown writes only its own fields. Recent events
 * and the user menu first land in private state flows; collectors started in init and in
 * mapUserMenu turn them into section models, counts and badges. Click callbacks log drawer taps
 * and route through navigate, and three BehaviorSubjects republish raw results for view-based
 * screens.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import navigation.navigate
import icons.IconResources

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.networks.BaseRetrofitService
import app.binding.CallOutGatewayBinder
import com.ixverel.beautyplastic.fragment.search.ContentMoreBinder
import app.binding.SectionHeaderBinder
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.etc.DrawerBenefitMenuListItem
import com.ixverel.beautyplastic.compose.etc.DrawerMenuListItem
import com.ixverel.beautyplastic.compose.etc.DrawerTopItem
import com.ixverel.beautyplastic.compose.etc.DrawerUserSectionItem
import com.ixverel.beautyplastic.compose.etc.UpcomingBenefitMenuListItem
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventBinder
import com.ixverel.beautyplastic.domain.usecase.event.GetRecentEventListUseCase
import com.ixverel.beautyplastic.domain.usecase.home.CrmExhibitionsUseCase
import com.ixverel.beautyplastic.domain.usecase.home.ExhibitionResult
import com.ixverel.beautyplastic.extension.toJsonArray
import com.ixverel.beautyplastic.compose.etc.PointBadge
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.MissionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.mission.MissionSummary
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.DiscountVoucherListType
import app.binding2.EventBinder
import app.resources2.ResourcePrimary
import app.resources2.ResourceSecondary
import impressions.UblImpressionContext
import network.ApiServiceFactory
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject
import com.ixverel.beautyplastic.R

class DrawerNavigationViewModel : ModelViewModel() {
    /**
     * Starts with placeholder texts such as "0원" and "0개" that stay until the matching fetch
     * succeeds; every onClick is a method reference on this view model.
     */
    private val uiState = MutableStateFlow(
        DrawerNavigationUiState(
        pointItem = DrawerTopItem(
            icon = IconResources.pointIcon,
            title = "포인트",
            content = "0원",
            onClick = ::onPointClick,
        ),
        voucherItem = DrawerTopItem(
            icon = IconResources.voucherIcon,
            title = "할인권",
            content = "0개",
            onClick = ::onDiscountClick,
        ),
        benefitItem = UpcomingBenefitMenuListItem,
        userPostSection = DrawerUserSectionItem(
            imageRes = R.drawable.ic_drawer_post,
            title = R.string.drawer_reward,
            onClick = ::onRewardClick
        ),
        userAskSection = DrawerUserSectionItem(
            imageRes = R.drawable.ic_drawer_doctor_asked,
            title = R.string.drawer_doctor_asked,
            onClick = ::onDoctorAskedClick
        ),
        userCouponSection = DrawerUserSectionItem(
            imageRes = R.drawable.ic_drawer_coupon_book,
            title = R.string.drawer_coupon_book,
            onClick = ::onCouponBookClick
        ),
        userReservationSection = DrawerUserSectionItem(
           imageRes = IconResources.reservationIcon,
            title = R.string.drawer_tracked,
            onClick = ::onTrackedNavigation
        )
    ))
    /**
     * The same MutableStateFlow object, not a read-only view, so updates made through exposedState
     * in mapUserMenu and through uiState elsewhere land in one state.
     */
    val exposedState = uiState
    /**
     * Stays null until fetchUserMenu parses a UserMenu; the reward and doctor-asked clicks return
     * early while it is null.
     */
    private val userMenuState = MutableStateFlow<UserMenu?>(null)
    /**
     * Null before the first fetch so filterNotNull skips the initial value, while an empty fetched
     * list still passes and yields the empty cell.
     */
    private val recentEventsState = MutableStateFlow<List<Model>?>(null)
    /**
     * Lazy, so the Empty cell and its string lookups are built once, on the first empty list, and
     * reused afterwards.
     */
    private val emptyCell = lazy(::createEmptyCell)
    /** Each fetched recent-event list, for the view-based drawer's recycler. */
    val recentEventsChanged: BehaviorSubject<List<Model>> = BehaviorSubject.create()
    /** Scrap, asked and coupon counts of each fetched menu, formatted as badge text. */
    val myMenuShortcutItemsCount: BehaviorSubject<Triple<String, String, String>> = BehaviorSubject.create()
    /** Each fetched usable point amount. */
    val myPoint: BehaviorSubject<Int> = BehaviorSubject.create()

    init {
        // Starts the recent-events collector before any fetch can set recentEventsState.
        mapRecentEvents()
    }
    
    private fun loadMissionSummary() {
        request(
            ServerUrlConfig.apiService.getResource("missions", "summary"),
            successHandler = { response ->
                try {
                    // A null body or a body that is not an array ends the handler without touching
                    // benefitItem.
                    val body = response.body() ?: return@request
                    val elements = body.toJsonArray() ?: return@request
                    val missionSummaries = ArrayList<MissionSummary>()
                    for (element in elements) {
                        // 파싱에 실패한 항목은 건너뜀
                        val summary = try {
                            // Each element is parsed on its own, so one malformed entry is dropped
                            // without losing the others.
                            GsonUtils.gson.fromJson(element.toString(), MissionSummary::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        if (summary != null) {
                            missionSummaries.add(summary)
                        }
                    }
                    // If every element failed to parse, the list is empty and the benefit row
                    // falls back to UpcomingBenefitMenuListItem.
                    uiState.update {
                        it.copy(
                            benefitItem = if (missionSummaries.isEmpty()) {
                                UpcomingBenefitMenuListItem
                            } else {
                                DrawerBenefitMenuListItem("결제 시 할인받는 포인트 받기", missionSummaries)
                            }
                        )
                    }
                } catch (e: Exception) {
                }
            },
            showLoading = false
        )
    }
    
    fun fetchUserPoints(successRunnable: Runnable? = null, endRunnable: Runnable? = null) {
        request(
            ServerUrlConfig.apiService.getAction("users", "me", "point"),
            successHandler = { response ->
                try {
                    // Any parse error is swallowed by the outer catch; a missing usable_amount key
                    // skips both the update and successRunnable, while endRunnable still goes to
                    // request as its endHandler.
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    if (json.has("usable_amount")) {
                        // myPoint is emitted before the drawer state is updated, with the same
                        // amount formatted by FormatUtils.formatPrice for the point row.
                        myPoint.onNext(json.get("usable_amount").asInt)
                        uiState.update {
                            it.copy(
                                pointItem = it.pointItem.copy(
                                    content = FormatUtils.formatPrice(json.get("usable_amount").asInt)
                                )
                            )
                        }
                        runCallback(successRunnable)
                    }
                } catch (e: Exception) {
                }
            },
            endHandler = endRunnable,
            showLoading = false
        )
    }
    
    private fun getClaimableReviewPoint() {
        // The variation value is fixed and sent as a query parameter with the request.
        val eventParam = mapOf("hackle_variation" to "B")
        request(
            ServerUrlConfig.apiService.getUrlWithParams("v2/reviews/claimable_point", HashMap<String, Any>(eventParam)),
            successHandler = { response ->
                val result = runCatching {
                    GsonUtils
                        .gson
                        .fromJson(response.body(), ClaimableReviewPointResponse::class.java)
                }
                result.getOrNull()?.let {
                    // Passing push lets the card open its scheme through this view model.
                    applyClaimableItem(it.toBenefitCard(this::push))
                }
            },
            showLoading = false
        )
    }
    
    /**
     * Replaces reviewWriteItem outright, so a null argument removes the card from the drawer.
     */
    private fun applyClaimableItem(item: PointBadge?) {
        uiState.update {
            it.copy(reviewWriteItem = item)
        }
    }
    
    fun fetchUserMenu(
        successRunnable: Runnable? = null,
        endRunnable: Runnable? = null
    ) {
        val endPoint = "users/me/menu"
        request(
            ServerUrlConfig.apiService.getUrl(endPoint),
            successHandler = { response ->
                val menu = parseModel(response.body()) as? UserMenu ?: return@request
                userMenuState.value = menu
                myMenuShortcutItemsCount.onNext(
                    Triple(formatBadgeCount(menu.eventCount), formatBadgeCount(menu.askedCount), formatBadgeCount(menu.couponCount))
                )
                runCallback(successRunnable)
            },
            endHandler = endRunnable,
            showLoading = false
        )
    }
    
    private fun mapRecentEvents() {
        recentEventsState
            .filterNotNull()
            .onEach { models ->
                val shouldShowMore = models.size > 5
                val header = SectionHeader().apply {
                    // The timestamp suffix gives the header a new id on every emission.
                    id = SectionHeader::class.java.simpleName + "_" + System.currentTimeMillis()
                    title = Global.appContext.getString(R.string.drawer_recent_events)
                    type = "section.header"
                    subImage = if (shouldShowMore) {
                        R.drawable.ic_section_more
                    } else {
                        null
                    }
                    scheme = if (shouldShowMore) {
                        "babi://v6/detail/users/me/events/views"
                    } else {
                        null
                    }
                }
                // Binding attaches the header's handlers using this view model.
                SectionHeaderBinder().bind(header, this@DrawerNavigationViewModel)
                // 섹션 아이템 데이터
                val events = models.take(5)
                for (model in events) {
                    // Types are rewritten in place on the fetched objects, which are the same
                    // objects recentEventsChanged publishes.
                    model.type = when (model) {
                        is Event -> "event.cell.vertical_small"
                        is PrepaymentEvent -> "prepayment_event.cell.vertical_small"
                        else -> model.type
                    }
                }
                // 섹션 아이템 더보기 뷰
                val more =
                    if (shouldShowMore) {
                        val contentMore = ContentMore().apply {
                            type = "raw.more.horizontal"
                            scheme = "babi://v6/detail/users/me/events/views"
                            title = Global.appContext.getString(R.string.drawer_more).trim()
                        }
                        ContentMoreBinder().bind(contentMore, this@DrawerNavigationViewModel)
                        listOf(contentMore)
                    } else {
                        emptyList()
                    }
                val table = SectionTableHorizontal().apply {
                    id = SectionTableHorizontal::class.java.simpleName + "_" + System.currentTimeMillis()
                    type = "raw.table.horizontal"
                }
                // The when has no else branch, so models other than Event and PrepaymentEvent stay
                // unbound but still get the tracking wrapper.
                table.setItems(events.map { model ->
                    when (model) {
                        is Event -> EventBinder().bind(model, this@DrawerNavigationViewModel)
                        is PrepaymentEvent -> PrepaymentEventBinder().bind(model, this@DrawerNavigationViewModel)
                    }
                    // 클릭 추적 후 기존 핸들러 실행
                    val oldHandler = model.detailHandler
                    // Logs the click with the model id, then runs the handler the binder set, if
                    // any.
                    model.detailHandler = {
                        EventTracker.trackRecentEventClick(model.id.toString())
                        oldHandler?.invoke(model)
                    }
                    model
                } + more)
                // Header and table are set even for an empty list; recentEventEmpty is non-null
                // only when the fetched list is empty.
                uiState.update { state ->
                    state.copy(
                        recentEventsSectionHeader = header,
                        recentEventsSectionItems = table,
                        recentEventEmpty = if (models.isEmpty()) getEmptyCell() else null
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun createEmptyCell(): Empty {
        return Empty(
            title = Global.appContext.getString(R.string.drawer_empty_title),
            description = Global.appContext.getString(R.string.drawer_empty_content),
            buttonTitle = Global.appContext.getString(R.string.drawer_empty_button),
        ).apply {
            type = "empty.cell"
            composeIcon = R.drawable.ic_empty_event
            composeIconColor = SemanticColorToken.Content.Neutral.soft
            wrapContentHeight = true
            // Tapping the empty cell opens the surgery event listing.
            detailHandler = {
                openSurgeryEvent(it)
            }
        }
    }

    private fun getEmptyCell(): Empty {
        return emptyCell.value
    }

    private fun openSurgeryEvent(it: Model) {
        // Always pushes the same surgery event scheme, whatever model is passed.
        push("babi://v7/detail/event/surgery")
    }

    fun getUserId(): String? {
        // Null until a user menu has been loaded.
        return userMenuState.value?.id
    }

    private fun onPointClick() {
        navigate {
            goPoint()
        }
    }

    private fun onTrackedNavigation() {
        EventTracker.trackDrawerMenuClick(Global.appContext.getString(R.string.drawer_tracked))
        navigate {
            goReservationList()
        }
    }

    private fun onDiscountClick() {
        navigate {
            // Opens the voucher list in its wallet mode with every other argument left null.
            goDiscountVoucherList(null, null, DiscountVoucherListType.WALLET.value, null)
        }
    }

    private fun onRewardClick() {
        EventTracker.trackDrawerMenuClick(Global.appContext.getString(R.string.drawer_reward))
        // The tap is logged even when no menu is loaded yet; only the navigation is skipped.
        userMenuState.value ?: return
        navigate {
           goMyPosts(
               userMenuState.value
           )
        }
    }

    private fun onDoctorAskedClick() {
        EventTracker.trackDrawerMenuClick(Global.appContext.getString(R.string.drawer_doctor_asked))
        userMenuState.value ?: return
        navigate {
           // orEmpty passes an empty id if the loaded menu has no id.
           goDoctorAskedList(getUserId().orEmpty())
        }
    }

    private fun onCouponBookClick() {
        EventTracker.trackDrawerMenuClick(Global.appContext.getString(R.string.drawer_coupon_book))
        // Unlike the reward and doctor-asked clicks, this navigates without waiting for the user
        // menu.
        navigate {
           goPrepaymentMyCouponBooks()
        }
    }

    fun fetchRecentEvents() {
        launch("FETCH_RECENT_EVENTS") {
            // A fresh API service is built for each call from the current client config.
            val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            val events = GetRecentEventListUseCase(apiService)
                .fetchRecentEvents("ALL")?.items?.filterIsInstance<Model>() ?: emptyList()
            for (model in events) {
                // A navigation snapshot is taken for each model.
                val context = UblNavigation.MAIN_MYBABITALK.snapshot()
                // Keeps an existing object index, defaulting to 0, and relabels the impression
                // under the recent-events section name.
                val index = model.ublImpressionContext?.objectIndex ?: 0
                model.ublImpressionContext = UblImpressionContext("최근 본 이벤트", index, context)
            }
            // Setting the state wakes the mapRecentEvents collector, which builds the drawer
            // section from this list.
            recentEventsState.value = events
            recentEventsChanged.onNext(events)
        }
    }

    fun mapUserMenu() {
        // 마지막 확인 시점 이후 갱신된 메뉴에 새 표시
        DrawerTimeState.askedTime.map {
            // take(1) compares only the first value, and the drawer time is read once at that
            // moment, so later changes to either time do not update isNew.
            isAfterDrawerTime(it)
        }.take(1).onEach { isNew ->
            exposedState.update { state -> state.copy(userAskSection = state.userAskSection.copy(badgeVisible = isNew)) }
        }.launchIn(viewModelScope)
        // Same first-value check as above, driving the coupon book badge.
        DrawerTimeState.couponTime.map {
            isAfterDrawerTime(it)
        }.take(1).onEach { isNew ->
            exposedState.update { state -> state.copy(userCouponSection = state.userCouponSection.copy(badgeVisible = isNew)) }
        }.launchIn(viewModelScope)
        // The setting time drives the badge on the post/reward section.
        DrawerTimeState.settingTime.map {
            isAfterDrawerTime(it)
        }.take(1).onEach { isNew ->
            exposedState.update { state -> state.copy(userPostSection = state.userPostSection.copy(badgeVisible = isNew)) }
        }.launchIn(viewModelScope)
        // Unlike the take(1) flows above, this collector keeps running, so every later menu fetch
        // refreshes the counts.
        userMenuState.filterNotNull().onEach { menu ->
            val formatCount: (Int) -> String = {
                when {
                    // Same capping rule as formatBadgeCount: 0 gives "", 150 gives "99+", 42 gives
                    // "42".
                    it >= 100 -> "99+"
                    it == 0 -> ""
                    else -> it.toString()
                }
            }
            val askCount = menu.askCount ?: 0
            val couponBookCount = menu.couponBookCount ?: 0
            val discountVoucherCount = menu.discountVoucherCount ?: 0
            val userPostCount = menu.userPostCount ?: 0
            exposedState.update { oldState ->
                oldState.copy(
                    voucherItem = oldState.voucherItem.copy(content = "${discountVoucherCount}개"),
                    userPostSection = oldState.userPostSection.copy(content = formatCount(userPostCount)),
                    userAskSection = oldState.userAskSection.copy(content = formatCount(askCount)),
                    userCouponSection = oldState.userCouponSection.copy(content = formatCount(couponBookCount)),
                )
            }
        }.launchIn(viewModelScope)
    }

    /** Badge text: "" for none, the count up to 99, "99+" above. */
    private fun formatBadgeCount(count: Int?): String {
        val value = count ?: 0
        return when {
            value >= 100 -> "99+"
            value == 0 -> ""
            else -> value.toString()
        }
    }

    /** True when [time] is later than the last time the drawer was shown. */
    private fun isAfterDrawerTime(time: Date?): Boolean {
        val drawerTime = DrawerTimeState.drawerTime.value
        // Either time being null yields false, and an equal time is not counted as newer.
        return time != null && drawerTime != null && time > drawerTime
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the base class's disposables after the base cleanup runs.
        disposables.clear()
    }

    fun refresh() {
        // Each call starts its own asynchronous work, so the order here does not fix the order in
        // which results reach the state.
        MissionHelper.fetchAvailableMissions()
        fetchUserMenu()
        fetchUserPoints()
        getCrmExhibitions()
        loadMissionSummary()
        getClaimableReviewPoint()
        fetchRecentEvents()
    }

    private fun getCrmExhibitions() {
        viewModelScope.launch {
            // An error result becomes null and returns early, leaving crmExhibition unchanged.
            val exhibition = when (val result = CrmExhibitionsUseCase().invoke()) {
                is ExhibitionResult.Success -> result.exhibition
                is ExhibitionResult.Error -> null
            } ?: return@launch
            // The service type is set before binding.
            exhibition.appServiceType = AppServiceType.Type.SURGERY
            CallOutGatewayBinder().bind(exhibition, this@DrawerNavigationViewModel)
            // The handler set by the binder is captured first so the wrapper can log the click and
            // then delegate to it.
            val detailHandler = exhibition.detailHandler
            exhibition.detailHandler = {
                EventTracker.trackCrmExhibitionClick(exhibition.exhibitionId.toString())
                detailHandler?.invoke(exhibition)
            }
            uiState.update { it.copy(crmExhibition = exhibition) }
        }
    }
}
