/*
 * Hosts the my-page Compose screen: the base activity is given MyPageViewModel through
 * viewModelClass, and ComposeContent draws MyPageScreen with that view model. pageName is read
 * from a string resource and ublNavigation tags the screen as MY_PAGE.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.mypage.MyPageViewModel
import kotlin.reflect.KClass
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.compose.mypage.MyPageScreen

/**
 * 마이페이지 Compose Activity.
 */
class MyPageActivity : BaseComposeActivity<MyPageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun viewModelClass(): KClass<MyPageViewModel> = MyPageViewModel::class

    override val pageName: String get() = Global.getInstance().getString(ResourceIds2.my_page)

    override val ublNavigation: UblNavigation get() = UblNavigation.MY_PAGE

    @Composable
    override fun ComposeContent(seed: Int) {
        // A null view model ends composition here, so neither MyPageScreen nor the
        // OldScreenSideEffect block that calls refresh() is set up.
        val vm = getViewModel() ?: return
        MyPageScreen(vm)
        OldScreenSideEffect(getViewModel()) {
            refresh()
        }
    }
}
