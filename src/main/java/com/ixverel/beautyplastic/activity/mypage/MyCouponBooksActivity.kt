package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.viewmodel.mypage.MyCouponBookHeaderViewModel
import kotlin.reflect.KClass

/**
 * 쿠폰북 리스트 Activity.
 *
 * `ComposeActivity2<MyCouponBookHeaderViewModel>` 상속. onStart 마다 `fetchRedDots` 를 호출한다.
 *
 * 진입 시 Intent extra `EXTRA_TYPE = "type"` 문자열을 `CouponBookTab` 으로
 * 변환하여 `MyCouponBooksScreen` 의 초기 Tab 으로 사용.
 */
class MyCouponBooksActivity : BaseComposeActivity<MyCouponBookHeaderViewModel>() {

    companion object {
        /** Intent extra key — 초기 Tab 을 지정하는 문자열. */
        const val EXTRA_TYPE = "type"
    }

    override fun viewModelClass(): KClass<MyCouponBookHeaderViewModel> = MyCouponBookHeaderViewModel::class

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not only on creation, so red dots refresh each time the screen
        // returns to the foreground. Skipped when no view model exists.
        getViewModel()?.fetchRedDots()
    }

    @Composable
    override fun ComposeContent(seed: Int) {
        val vm = getViewModel() ?: return
        // getStringExtra yields null when the extra is absent, and that null is passed to
        // fromName as is.
        val initialTab = CouponBookTab.fromName(intent.getStringExtra(EXTRA_TYPE))
        MyCouponBooksScreen(
            headerViewModel = vm,
            initialTabType = initialTab,
            onFinished = { finish() },
        )
    }
}
