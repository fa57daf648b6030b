/*
 * Hosts the surgery home tab as a Compose list screen. The fragment builds its view model with a
 * fixed list of side-effect binders and registers a location-permission launcher that one of those
 * binders receives. It then renders HomeSurgeryScreen with a remembered list state. That screen
 * shows the data list and, while the view model holds a discount voucher, overlays a bottom area
 * with a scroll-to-top button and a voucher card. Its side-effect block starts the view model's
 * subscriptions and loading, and it forwards voucher changes to a parent HomeFragment.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.getRemainTime
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import kotlinx.coroutines.launch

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
     * The service type is passed only when the view model implements AppServiceTypeHolder;
     * otherwise null is sent.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainHomeTab((viewModel as? AppServiceTypeHolder)?.serviceType)
    }

    override fun viewModelClass() = HomeSurgeryViewModel::class

    /**
     * The order of the binder list is the order handed to the view model. The region binder gets a
     * lambda rather than a Context, so the fragment's context is read each time the lambda is
     * called instead of being fixed when the view model is created.
     */
    override fun provideViewModelFactory() = viewModelFactory {
        initializer {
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

    /**
     * Both are left empty because content and data loading come from ComposeContent and the
     * side-effect block in HomeSurgeryScreen.
     */
    override fun bindViews() = Unit
    override fun initData() = Unit

    /**
     * Registration runs as a property initializer, that is, while the fragment is being
     * constructed.
     */
    private val requestPermissionLauncher =
        registerMultiplePermissionForActivityResult(object : ActivityResultCallback<Map<String, Boolean>> {
            override fun onActivityResult(permissions: Map<String, Boolean>) {
                // This is true if any location permission maps to true, and a permission missing
                // from the result counts as denied. For example, fine denied and coarse granted
                // gives true.
                val isGrantedAtLeastOne = LOCATION_PERMISSIONS.any { permissions[it] ?: false }
                if (isGrantedAtLeastOne.not()) {
                    // No location permission granted: offer to open the app settings
                    CheckDialogHelper(childFragmentManager)
                        .setTitleText("위치 정보 접근을 허용하고\n내 주변 병원 정보를 확인해보세요")
                        .setGuideText("앱 설정에서 액세스 권한을 수정할 수 있어요\n이동하시겠어요?")
                        .setYesButtonAction("설정하기") {
                            // If the fragment has no context by the time the button is tapped, the
                            // tap does nothing.
                            context?.let { cxt ->
                                RedirectHelper.goAppDetailSetting(cxt)
                            }
                        }.setNoButtonAction("취소").showDialog()
                } else {
                    // With at least one permission granted, the view model resolves the current
                    // region; a null view model skips this.
                    viewModel?.runCurrentRegionDetail()
                }
            }
        })


    @Composable
    override fun ComposeContent(h: Int) {
        // The same state goes to the base class and to the screen, so both see one scroll
        // position.
        rememberLazyListState().also {
            setListState(it)
            HomeSurgeryScreen(model = viewModel, listState = it, this.lifecycleScope, fragment = this)
        }
    }

    /**
     * Accepts only paths whose first three segments are main, home and surgery; any missing or
     * different segment returns early. Each let block returns Unit when its segment matches, so
     * the elvis return fires only for a missing segment.
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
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
        // Only hiding has an effect: it clears the view model's voucher, while true leaves the
        // state unchanged.
        if (!visibility) viewModel?.setDiscountVoucherNull()
    }
}

@Composable
fun HomeSurgeryScreen(
    model: HomeSurgeryViewModel? = androidx.lifecycle.viewmodel.compose.viewModel(),
    listState: androidx.compose.foundation.lazy.LazyListState,
    lifecycleScope: androidx.lifecycle.LifecycleCoroutineScope,
    fragment: com.ixverel.beautyplastic.fragment.BaseFragment,
) {
    // With no view model, the screen draws nothing and starts no side effects.
    val vm = model ?: return
    
    // Reading this state makes the screen recompose whenever the voucher changes.
    val voucherState = vm.discountVoucherState.collectAsState()
    
    val bottomFabHeight = remember { mutableStateOf(0.dp) }
    // The connection is remembered so one instance survives recomposition. It writes its reported
    // height into bottomFabHeight, which BottomFabBox reads.
    val connection = remember {
        com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection { height ->
            bottomFabHeight.value = height.dp
        }
    }

    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier
            .nestedScroll(connection),
    ) {
        // The list's own scroll-top button is turned off. The only one is inside the voucher area,
        // so it appears only while a voucher exists. The empty content is shown only when there is
        // no voucher.
        DataListView(
            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            vm = vm,
            listState = listState,
            refreshState = vm.composeRefreshState,
            showsScrollTopButton = false,
            emptyContentVisible = voucherState.value == null,
            dataListState = vm.dataListState.value,
        )
        
        // 할인권이 있으면 Bottom FAB로 표시
        if (voucherState.value != null) {
            androidx.compose.foundation.layout.Box(
                modifier = androidx.compose.ui.Modifier
                    .align(androidx.compose.ui.Alignment.BottomCenter),
            ) {
                // This area is composed only while voucherState holds a value.
                com.ixverel.beautyplastic.compose.component._etc.BottomFabBox(
                    bottomFabHeight = bottomFabHeight,
                ) {
                    androidx.compose.foundation.layout.Column(
                        modifier = androidx.compose.ui.Modifier.padding(
                            start = 8.dp,
                            top = 0.dp,
                            end = 8.dp,
                            bottom = 24.dp,
                        ),
                        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp),
                        horizontalAlignment = androidx.compose.ui.Alignment.End,
                    ) {
                        // Shares listState with the list, so pressing it scrolls that same list.
                        ScrollTopButton(
                            listState = listState,
                            modifier = androidx.compose.ui.Modifier.padding(
                                end = 10.dp,
                            ),
                        )
                        
                        WelcomeDiscountVoucher(voucher = voucherState.value) {
                            // The card itself does nothing beyond this call; its action lives in
                            // the view model.
                            vm.clickWelcomeDiscountCoupon()
                        }
                    }
                }
            }
        }
    }
    
    // 이벤트 처리
    ScreenSideEffect(vm) {
        // These calls run on the view model as the receiver. The subscriptions start first, and
        // then the list loads with showLoading and dismissLoading as its first and last callbacks,
        // with null in the two middle slots.
        subscribeUpdate()
        subscribeUpdateReviewPolicy()
        subscribeDeletion()
        subscribeSpecificDeletion()
        getDataList(
            this::showLoading,
            null,
            null,
            this::dismissLoading,
        )
        fetchWelcomeDiscountCoupon()
        subscribeFavoriteCategoriesChanged()
        subscribeHomeUpdated()
        subscribeInitSectionTableLauncher()
        subscribeUserFavoriteRegionChanged()

        // 할인권 상태를 감지해서 HomeFragment FAB 업데이트
        lifecycleScope.launch {
            // Runs in the fragment's lifecycle scope, not the composition, so it keeps collecting
            // until that scope ends. Every emission, including null, sends true or false to the
            // parent, but only when the parent is a HomeFragment.
            discountVoucherState.collect { voucher ->
                val homeFragment = fragment.parentFragment as? com.ixverel.beautyplastic.fragment.home.HomeFragment
                homeFragment?.updateDiscountVoucherFloatingButton(voucher != null)
            }
        }
    }
}

@Composable
fun WelcomeDiscountVoucher(
    voucher: com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher?,
    onClick: () -> Unit,
) {
    // A null voucher draws nothing.
    voucher ?: return

    // The text starts empty and is first filled after the initial one-second delay.
    val remainText = remember { mutableStateOf("") }
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()

    // 남은 시간 업데이트 (1초마다)
    androidx.compose.runtime.LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(1000)
        while (true) {
            coroutineScope.launch {
                remainText.value = voucher.remainTime.getRemainTime(
                    prefix = "종료까지 ",
                    suffix = "",
                )
            }
            kotlinx.coroutines.delay(1000)
        }
    }

    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier
            .clickable {
                onClick()
            }
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                brush = BabiColorPalette.gradientSkinTreatment1,
                shape = MaterialTheme.babiShape.medium,
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            androidx.compose.foundation.Image(
                painter = androidx.compose.ui.res.painterResource(R.drawable.icon_coupon_sm),
                contentDescription = null,
            )

            androidx.compose.foundation.layout.Column(
                modifier = androidx.compose.ui.Modifier.weight(1f),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp),
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                // An empty or null floatingTitle falls back to the formatted resource text with
                // the discount amount. For example, floatingTitle "" uses the resource format
                // filled with toDiscountVoucherPriceString(discountAmount).
                val floatingTitle = voucher.floatingTitle.takeIf { it.isNullOrEmpty().not() }
                    ?: String.format(
                        stringResource(R.string.welcome_discount_voucher_floating_text),
                        com.ixverel.beautyplastic.utils.StringUtil.toDiscountVoucherPriceString(voucher.discountAmount),
                    )
                Text(
                    text = floatingTitle,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.babiTypography.title2,
                )
                Text(
                    text = remainText.value,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.babiTypography.body4,
                )
            }

            // A pill with the use label and a tinted arrow, sized to its content at the end of the
            // row, since the middle column takes the remaining width.
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier
                    .background(
                        color = MaterialTheme.babiColorScheme.containerCommon1,
                        shape = MaterialTheme.babiShape.circle,
                    )
                    .padding(8.dp)
                    .padding(start = 2.dp),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(2.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.welcome_discount_voucher_floating_use),
                    color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.babiTypography.body4,
                )

                androidx.compose.foundation.Image(
                    painter = androidx.compose.ui.res.painterResource(R.drawable.arrow_right_micro),
                    contentDescription = null,
                    colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(
                        MaterialTheme.babiColorScheme.iconSkinTreatment9,
                    ),
                )
            }
        }
    }
}
