package com.ixverel.beautyplastic.fragment.home

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.extension.registerMultiplePermissionForActivityResult
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.LOCATION_PERMISSIONS
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.home.HomeSurgeryViewModel

class HomeSurgeryComposeFragment : DataListComposeFragment<HomeSurgeryViewModel>(), SchemeReceivable {
    companion object {
        @JvmStatic
        fun newInstance(): HomeSurgeryComposeFragment {
            return HomeSurgeryComposeFragment()
        }
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.SURGERY

    /**
     * serviceType is null when the view model does not implement AppServiceTypeHolder.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainHomeTab((viewModel as? AppServiceTypeHolder)?.serviceType)
    }

    override fun viewModelClass() = HomeSurgeryViewModel::class

    override fun provideViewModelFactory() = viewModelFactory {
        initializer {
            // The factory runs only when the view model is first created. By then
            // requestPermissionLauncher, declared further down, is already initialised.
            HomeSurgeryViewModel(
                listOf(
                    HomeSideSideEffectBinder(),
                    HomeSectionHorizontalSideEffectBinder(),
                    HomeRankingTreatmentsSectionContentsSideEffectBinder(),
                    HomeDisplayAdSlideSideEffectBinder(),
                    HomeCallOutGatewaySideEffectBinder(),
                    HomeEventSideEffectBinder(),
                    HomePrepaymentEventSideEffectBinder(),
                    HomeSectionHeaderSideEffectBinder(childFragmentManager),
                    HomeCurrentRegionSideEffectBinder(requestPermissionLauncher) { context }
                )
            )
        }
    }

    override fun bindViews() = Unit
    override fun initData() = Unit

    /**
     * Registered as a property initializer, so it happens at construction. That meets the
     * ActivityResult rule that launchers be registered before the fragment is started.
     */
    private val requestPermissionLauncher =
        registerMultiplePermissionForActivityResult(object : ActivityResultCallback<Map<String, Boolean>> {
            override fun onActivityResult(permissions: Map<String, Boolean>) {
                // Any one granted location permission (e.g. coarse only) counts. A permission
                // missing from the result map counts as denied.
                val isGrantedAtLeastOne = LOCATION_PERMISSIONS.any { permissions[it] ?: false }
                if (isGrantedAtLeastOne.not()) {
                    // No location permission granted: offer to open the app settings
                    CheckDialogHelper(childFragmentManager)
                        .setTitleText("위치 정보 접근을 허용하고\n내 주변 병원 정보를 확인해보세요")
                        .setGuideText("앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?")
                        .setYesButtonAction("설정하기") {
                            // The fragment may be detached by the time the button is tapped, so a
                            // null context is skipped.
                            context?.let { cxt ->
                                RedirectHelper.goAppDetailSetting(cxt)
                            }
                        }.setNoButtonAction("취소").showDialog()
                } else {
                    viewModel?.runCurrentRegionDetail()
                }
            }
        })


    @Composable
    override fun ComposeContent(h: Int) {
        // The list state is remembered across recompositions and also handed to the base fragment
        // through setListState.
        rememberLazyListState().also {
            setListState(it)
            HomeSurgeryScreen(viewModel = viewModel, listState = it, this.lifecycleScope, navigationHandler = this)
        }
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // Each check returns early unless the path begins main/home/surgery. A missing segment
        // also returns, because let yields Unit only when the segment is present.
        uri.pathSegments.getOrNull(0)?.let { defaultDomain ->
            if (defaultDomain != "main") return
        } ?: return

        uri.pathSegments.getOrNull(1)?.let { serviceType ->
            if (serviceType != "home") return
        } ?: return

        uri.pathSegments.getOrNull(2)?.let { path ->
            if (path != "surgery") return
        } ?: return
    }

    fun updateDiscountVoucherFloatingButton(visibility: Boolean) {
        // Only false clears the voucher; true leaves the current state unchanged.
        if (!visibility) viewModel?.setDiscountVoucherNull()
    }
}
