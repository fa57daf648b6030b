package data.content

import com.ixverel.beautyplastic.delegate.AppServiceNavigationDelegate
import com.ixverel.beautyplastic.delegate.AppServiceToolBarState
import com.ixverel.beautyplastic.manager.AppServiceType.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The service-type tool bar a screen shares with the app (surgery/treatments tabs, the drawer
 * menu's red dot and tooltip, points and notifications); AppServiceNavigationController is the
 * implementation view models delegate to. It carries AppServiceNavigationDelegate, the same role under
 * the screens' names.
 */
interface AppServiceNavigation : AppServiceNavigationDelegate {
    fun toolBarStateFlow(): StateFlow<AppServiceToolBarState>

    fun showDrawerNavigationMenuTooltip()

    fun tooltipVisibleFlow(): StateFlow<Boolean>

    fun updateSelectedAppServiceTab(coroutineScope: CoroutineScope, tab: Type)

    fun hasNotificationFlow(): StateFlow<Boolean>

    fun updateTabs(currentTabs: List<Type>)

    fun collectTooltip(coroutineScope: CoroutineScope)

    override fun updateSelectedAppServiceTabIndex(coroutineScope: CoroutineScope, index: Int)

    fun subscribeMenuRedDot(coroutineScope: CoroutineScope)

    fun menuRedDotFlow(): StateFlow<Boolean>

    fun acquirePointFlow(): StateFlow<Int?>

    fun currentServiceTypeOrNull(): Type?

    fun collectNotification(coroutineScope: CoroutineScope)

    fun collectService(coroutineScope: CoroutineScope)

    override fun syncCurrentServiceType()
}
