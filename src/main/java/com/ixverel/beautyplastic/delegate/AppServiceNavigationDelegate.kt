/*
 * Declares the contract for app-service navigation state. It exposes read-only StateFlows for the
 * toolbar, a point tooltip, notifications, a menu red dot and a drawer tooltip. It also has
 * methods that start subscriptions and change the selected tab. Because it extends
 * OnAppServiceSyncListener, implementations also receive that listener's callbacks. Subscription
 * methods take an RxJava CompositeSubscription, while the tooltip and tab methods take a coroutine
 * scope.
 */
package com.ixverel.beautyplastic.delegate

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.view.custom.OnAppServiceSyncListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import rx.subscriptions.CompositeSubscription

interface AppServiceNavigationDelegate : OnAppServiceSyncListener {

    val currentServiceType: AppServiceType.Type

    val appServiceToolBarState: StateFlow<AppServiceToolBarState>

    /**
     * Nullable, so a null value can be emitted in place of an Int.
     */
    val acquirePointTooltip: StateFlow<Int?>

    val notiState: StateFlow<Boolean>

    val thirdNavMenuRedDot: StateFlow<Boolean>

    val drawerNavigationMenuTooltip: StateFlow<Boolean>

    fun initAppServiceNavigationController(currentTabs: List<AppServiceType.Type>)

    fun subscribeService(disposable: CompositeSubscription)

    fun subscribeNotification(disposable: CompositeSubscription)

    fun subscribeMenuRedDot(disposable: CompositeSubscription)

    fun subscribeTooltip(coroutineScope: CoroutineScope, disposable: CompositeSubscription)

    fun updateSelectedAppServiceTab(coroutineScope: CoroutineScope, tab: AppServiceType.Type)

    /**
     * Selects a tab by position, where updateSelectedAppServiceTab selects it by type.
     */
    fun updateSelectedAppServiceTabIndex(coroutineScope: CoroutineScope, index: Int)

    fun showDrawerNavigationTooltip()
}
