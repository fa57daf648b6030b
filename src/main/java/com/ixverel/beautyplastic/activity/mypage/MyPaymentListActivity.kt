/*
 * Shows the payment list in Compose, naming MyPaymentListViewModel as the view model class and
 * MY_PREPAYMENT as the ublNavigation value.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.mypage.MyPaymentListViewModel
import kotlin.reflect.KClass

/**
 * 결제 내역 Compose Activity.
 *
 * 본 Activity 의 자체 네비는 뒤로가기 시 finish 만.
 */
class MyPaymentListActivity : BaseComposeActivity<MyPaymentListViewModel>() {

    override val ublNavigation: UblNavigation get() = UblNavigation.MY_PREPAYMENT
    override fun viewModelClass(): KClass<MyPaymentListViewModel> = MyPaymentListViewModel::class

    @Composable
    override fun ComposeContent(seed: Int) {
        val vm = getViewModel() ?: return
        // Nothing is drawn if getViewModel() returned null; onFinished only closes this activity.
        MyPaymentListScreen(
            viewModel = vm,
            onFinished = { finish() }
        )
    }
}
