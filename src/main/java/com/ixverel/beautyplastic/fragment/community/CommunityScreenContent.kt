package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

class CommunityScreenContent(
    private val model: CommunityComposeViewModel,
    private val fragment: CommunityComposeFragment,
) {

    @Composable
    fun Content() {
        // Collected as state so the red dots below recompose whenever these flows emit.
        val notiState = model.appServiceNavigationController.notiState.collectAsState()
        val thirdNavMenuRedDot = model.appServiceNavigationController.thirdNavMenuRedDot.collectAsState()

        NavigationBarItemComponent(
            modifier = Modifier.height(56.dp),
            title = fragment.getString(R.string.community),
            menus = arrayOf(
                NavigationMenu(IconMenu(R.drawable.ic_nav_search)) {
                    // requireContext throws if the fragment is no longer attached when the icon is
                    // tapped.
                    RedirectHelper.goSearch(fragment.requireContext())
                },
                NavigationMenu(IconMenu(R.drawable.ic_nav_notification, hasReddotModel = notiState.value)) {
                    // NotificationNavProvider() invokes the object, so the lambda hands the model
                    // a Context-to-Intent factory rather than a ready Intent.
                    model.navigate { NotificationNavProvider() }
                },
                NavigationMenu(IconMenu(R.drawable.ic_nav_all_my, hasReddotModel = thirdNavMenuRedDot.value)) {
                    // 드로어 이벤트 트랙킹
                    EventTracker.shared.sendClickDrawerMenu()
                    // The click is tracked before navigation is requested.
                    model.navigate { DrawerNavProvider() }
                },
            )
        )
    }
}
