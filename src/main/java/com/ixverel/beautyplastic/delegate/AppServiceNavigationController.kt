/*
 * Keeps the AppService navigation state in StateFlows that screens observe: the tab list with its
 * selected index and type, a notification flag, the drawer menu red dot, the usable point amount
 * and tooltip visibility. Selecting a type goes through AppServiceType.setTabType. collectService
 * mirrors AppServiceType.tabFlow into the shared serviceTypeState and from there into
 * toolBarState, so that collector must run for tab-type changes to reach the toolbar. Collectors
 * start on a caller's scope, or on a scope that ends when an Rx CompositeSubscription is cleared.
 * A second set of overrides maps activity-level types to this Type by enum name.
 */
package com.ixverel.beautyplastic.delegate

import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.FlagCombiner
import com.ixverel.beautyplastic.helper.MissionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.AppServiceType.Type
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.asFlow
import app.ui.parseJsonObject
import com.ixverel.beautyplastic.activity.AppServiceType as ActivityServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.Subscriptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import data.content.AppServiceNavigation

/**
 * 将 AppService 的服务分组、可见 tab、徽标和积分刷新收敛到一个控制器中。
 * 这里维护的是导航状态，不是具体列表内容。
 */
internal class AppServiceNavigationController : AppServiceNavigation {
    companion object {
        /**
         * Lives in the companion object, so every controller instance shares it and a type seen
         * earlier outlives the controller; syncCurrentServiceType does nothing while it is
         * non-null.
         */
        private val serviceTypeState = MutableStateFlow<Type?>(null)
    }

    private val hasNotification = MutableStateFlow(false)
    private val toolBarState = MutableStateFlow(AppServiceToolBarState())
    private val menuRedDot = MutableStateFlow(false)
    /**
     * Stays null until the point request succeeds and its body parses; a parse exception leaves
     * the previous value.
     */
    private val acquirePoint = MutableStateFlow<Int?>(null)
    private val tooltipVisible = MutableStateFlow(false)

    // 当前工具栏状态是导航层的唯一状态源；tab、selectedIndex、selectedType 都从这里派生。
    private val tabs: List<Type>
        get() = toolBarState.value.currentTabs

    private val selectedIndex: Int
        get() = toolBarState.value.selectedTabIndex

    private val selectedType: Type?
        get() = toolBarState.value.currentServiceType

    /**
     * Runs only while the preference reports the tooltip as pending. The preference is written
     * right after launching the request, without waiting for the response.
     */
    private fun showAcquirePointTooltip(coroutineScope: CoroutineScope) {
        if (!PreferencesHelper.isAcquirePointTooltipShown()) return
        coroutineScope.launch {
            val response1 = ServerUrlConfig.getApiService().getUrl("users/me/point")
            NetworkManager.executeWithSuccess(response1) {
                try {
                    // Reads the integer usable_amount from the response body's JSON object; a
                    // missing body or key gives null.
                    acquirePoint.value = it.body()?.let { body ->
                        body.parseJsonObject()?.get("usable_amount")?.asInt
                    }
                } catch (e: Exception) {
                }
            }
        }
        PreferencesHelper.setAcquirePointTooltipShown(false)
    }

    private fun updateToolBarState(state: AppServiceToolBarState) {
        // Replaces the whole state rather than merging, so callers must pass the tabs, index and
        // type together.
        toolBarState.update { state }
    }

    override fun toolBarStateFlow(): StateFlow<AppServiceToolBarState> = toolBarState

    override fun showDrawerNavigationMenuTooltip() {
        // Shown at most once per the stored flag; nothing in this class sets tooltipVisible back
        // to false.
        if (PreferencesHelper.isDrawerNavigationMenuTooltipShown()) return
        tooltipVisible.value = true
        PreferencesHelper.setDrawerNavigationMenuTooltipShown()
    }

    override fun tooltipVisibleFlow(): StateFlow<Boolean> = tooltipVisible

    override fun updateSelectedAppServiceTab(
        coroutineScope: CoroutineScope, tab: Type
    ) {
        coroutineScope.launch(Dispatchers.Default) {
            // Calls setTabType only when the type actually changes, so an unchanged selection does
            // not re-enter tabFlow.
            if (tab != currentServiceTypeOrNull()) {
                AppServiceType.setTabType(tab)
            }
            // The index is looked up in tabs when the coroutine runs: with tabs [SURGERY,
            // TREATMENTS] and tab TREATMENTS it is 1, and a tab not in the list gives -1.
            updateToolBarState(AppServiceToolBarState(tabs, tabs.indexOf(tab), tab))
        }
    }

    override fun hasNotificationFlow(): StateFlow<Boolean> = hasNotification

    /**
     * Keeps the selected type at its position in the new list. If TREATMENTS is selected and the
     * new tabs are [TREATMENTS, SURGERY], the index is 0; a null or absent type gives -1. The
     * third constructor argument keeps its default.
     */
    override fun updateTabs(currentTabs: List<Type>) {
        updateToolBarState(
            AppServiceToolBarState(
                currentTabs,
                currentTabs.indexOf(currentServiceTypeOrNull())
            )
        )
    }

    override fun collectTooltip(coroutineScope: CoroutineScope) {
        DrawerTimeState.subject.asObservable().asFlow().onEach {
            if (it) {
                // Each true value from DrawerTimeState.subject tries to show the tooltip;
                // showAcquirePointTooltip applies its own preference check.
                showAcquirePointTooltip(coroutineScope)
            }
        }.launchIn(coroutineScope)
    }

    override fun updateSelectedAppServiceTabIndex(coroutineScope: CoroutineScope, index: Int) {
        coroutineScope.launch(Dispatchers.Default) {
            // index must be inside tabs, or tabs[index] throws inside the coroutine.
            if (tabs[index] != currentServiceTypeOrNull()) {
                AppServiceType.setTabType(tabs[index])
            }
            updateToolBarState(AppServiceToolBarState(tabs, index, tabs[index]))
        }
    }

    override fun subscribeMenuRedDot(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val timeFlows = buildList {
                add(DrawerTimeState.askedTime)
                add(DrawerTimeState.couponTime)
                add(DrawerTimeState.voucherTime)
                add(DrawerTimeState.pointTime)
                add(DrawerTimeState.settingTime)
            }.toTypedArray()
            // True when any section time is later than drawerTime, or when missionDismissState is
            // true. With drawerTime 100 and couponTime 150 the dot shows; with drawerTime null,
            // only the mission flag counts. The inner combine emits only after all five time flows
            // have emitted.
            combine(
                DrawerTimeState.drawerTime,
                combine(*timeFlows) { it.toList() },
                MissionHelper.missionDismissState
            ) { drawerTime, times, showed ->
                times.any { it != null && drawerTime != null && it > drawerTime } || showed
            }.onEach {
                menuRedDot.value = it
            }.launchIn(coroutineScope)
        }
    }

    override fun menuRedDotFlow(): StateFlow<Boolean> = menuRedDot

    override fun acquirePointFlow(): StateFlow<Int?> = acquirePoint

    override fun currentServiceTypeOrNull(): Type? = selectedType

    override fun collectNotification(coroutineScope: CoroutineScope) {
        FlagCombiner.combinedFlag.asObservable().asFlow().onEach {
            hasNotification.value = it
        }.launchIn(coroutineScope)
    }

    override fun collectService(coroutineScope: CoroutineScope) {
        // Collects nothing if tabs is empty at call time, so updateTabs or
        // initAppServiceNavigationController must come first.
        if (tabs.isEmpty()) return
        AppServiceType.tabFlow.filterNotNull()
            .onEach { if (it != serviceTypeState.value) serviceTypeState.value = it }
            .launchIn(coroutineScope)
        // Only types in the current tabs pass; the 100 ms debounce collapses quick successive
        // selections into the last one.
        serviceTypeState.filter { it in tabs }.filterNotNull().distinctUntilChanged().debounce(100)
            .onEach {
                val index = tabs.indexOfFirst { t -> t == it }
                updateToolBarState(AppServiceToolBarState(tabs, index, it))
            }
            .launchIn(coroutineScope)
        // drop(1) skips the value current at subscription, so only later changes reorder the tabs.
        // With tabs [SURGERY, TREATMENTS, X], where X is not a visible type, switching to
        // TREATMENTS gives [TREATMENTS, SURGERY, X] at index 0; other visible types leave
        // everything unchanged.
        AppServiceType.selectedTypeFlow.filterNotNull().distinctUntilChanged()
            .filter { it in AppServiceType.visibleTypes }.drop(1).onEach {
                // Read before the toolbar is replaced, so the tab shown before the reorder is
                // re-selected; an index of -1 gives null and the new type is selected instead.
                val currentType = tabs.getOrNull(selectedIndex)
                val others = tabs.filter { s -> s !in AppServiceType.visibleTypes }
                val newTabs = when (it) {
                    Type.SURGERY -> listOf(Type.SURGERY, Type.TREATMENTS) + others
                    Type.TREATMENTS -> listOf(Type.TREATMENTS, Type.SURGERY) + others
                    else -> return@onEach
                }
                updateToolBarState(AppServiceToolBarState(newTabs, newTabs.indexOf(it), it))
                if (currentType != null) {
                    AppServiceType.setTabType(currentType)
                } else {
                    AppServiceType.setTabType(it)
                }
            }.launchIn(coroutineScope)
    }

    override fun syncCurrentServiceType() {
        // An already known type is kept.
        if (serviceTypeState.value != null) return
        if (tabs.isEmpty()) return
        // serviceTypeState is null at this point, so the result comes from selectedTypeSubject's
        // value when that value is one of the tabs; otherwise the method returns without
        // selecting.
        val resolved = serviceTypeState.value.takeIf { it in tabs }
            ?: AppServiceType.selectedTypeSubject.value.takeIf { it in tabs }
            ?: return
        AppServiceType.setTabType(resolved)
    }

    // AppServiceNavigationDelegate: the same state under the screens' names; its types are
    // activity.AppServiceType's, matched to this one's by name.
    override val currentServiceType: ActivityServiceType.Type
        get() = ActivityServiceType.Type.valueOf((selectedType ?: Type.SURGERY).name)

    override val appServiceToolBarState: StateFlow<AppServiceToolBarState> get() = toolBarState

    override val acquirePointTooltip: StateFlow<Int?> get() = acquirePoint

    override val notiState: StateFlow<Boolean> get() = hasNotification

    override val thirdNavMenuRedDot: StateFlow<Boolean> get() = menuRedDot

    override val drawerNavigationMenuTooltip: StateFlow<Boolean> get() = tooltipVisible

    /**
     * Type.valueOf throws IllegalArgumentException for any activity type name that has no
     * counterpart here.
     */
    override fun initAppServiceNavigationController(currentTabs: List<ActivityServiceType.Type>) {
        updateTabs(currentTabs.map { Type.valueOf(it.name) })
    }

    // The Rx callers hand a CompositeSubscription: the collecting scope ends when it is cleared.
    private fun scopeOf(disposable: CompositeSubscription): CoroutineScope {
        // Each call creates a new scope. SupervisorJob keeps one failed collector from cancelling
        // the others in the same scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        disposable.add(Subscriptions.create { scope.cancel() })
        return scope
    }

    override fun subscribeService(disposable: CompositeSubscription) {
        collectService(scopeOf(disposable))
    }

    override fun subscribeNotification(disposable: CompositeSubscription) {
        collectNotification(scopeOf(disposable))
    }

    override fun subscribeMenuRedDot(disposable: CompositeSubscription) {
        subscribeMenuRedDot(scopeOf(disposable))
    }

    override fun subscribeTooltip(coroutineScope: CoroutineScope, disposable: CompositeSubscription) {
        // Collects on the caller's coroutine scope rather than on one tied to the subscription.
        collectTooltip(coroutineScope)
    }

    override fun updateSelectedAppServiceTab(coroutineScope: CoroutineScope, tab: ActivityServiceType.Type) {
        // Maps by enum name, so the two Type enums must share constant names.
        updateSelectedAppServiceTab(coroutineScope, Type.valueOf(tab.name))
    }

    override fun showDrawerNavigationTooltip() {
        showDrawerNavigationMenuTooltip()
    }
}
