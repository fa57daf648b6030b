/*
 * Shows a list of discount vouchers and, depending on the launching intent, either issues the
 * chosen vouchers or returns an applied voucher to the caller. The intent extras are read into
 * three fields, both when the view model is built and on each composition. Those fields decide the
 * top-bar title, the bottom-button text and what a confirm tap does. The voucher list and the
 * button state come from the view model's flows. A side effect subscribes to the view model's
 * update subject, bumps its counter on each non-null update and asks it to refresh. When the view
 * model's apply pair turns true, the screen sets RESULT_OK with the voucher extra and finishes.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.badge.NavigationBarComponent
import app.resources.ResourceIds
import app.ui.applyTo
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.NewJoinDiscountVoucherSectionComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.DiscountVoucherListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.DiscountVoucherListType
import kotlin.reflect.KClass
import java.util.Date

class DiscountVoucherListComposeActivity :
    BaseComposeActivity<DiscountVoucherListComposeViewModel>() {
    /**
     * Null when the intent lacks the coupon extra; any present value, 0 included, counts as having
     * a coupon, and it is handed to the view model as its minimum price.
     */
    private var prepaymentCouponId: Int? = null
    private var voucherListType: DiscountVoucherListType = DiscountVoucherListType.DEFAULT
    /**
     * Issued id of the voucher preselected by the caller, or null; it reaches the view model only
     * when the view model is created.
     */
    private var selectedVoucherIssuedId: String? = null

    @Composable
    override fun ComposeContent(navController: Int) {
        // The intent extras are read after the view model, so voucherListType is filled before
        // the top bar below reads it, also when a retained view model skips the factory. If
        // there is no view model, nothing is drawn.
        val viewModel = getViewModel() ?: return
        readIntentExtras()
        Scaffold(
            topBar = { composeTopBar(this) },
            content = { paddingValues ->
                composeSurfaceContent(viewModel, this, paddingValues)
            }
        )
    }

    @Composable
    private fun composeSurfaceContent(
        viewModel: DiscountVoucherListComposeViewModel,
        activity: DiscountVoucherListComposeActivity,
        paddingValues: PaddingValues
    ) {
        androidx.compose.material3.Surface(
            modifier = Modifier
                .padding(paddingValues)
                .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            composeVoucherColumn(viewModel, activity)
        }

        // The subscription is added to viewModel.disposables, so its lifetime follows that
        // container. Errors are only printed, so a failing stream ends the subscription and stops
        // bumping the counter without crashing the screen.
        oldScreenSideEffectPlaceholder@ OldScreenSideEffect(viewModel) {
            // 업데이트 이벤트 구독 후 목록 다시 불러오기
            viewModel.subscribeUpdate()
            viewModel.updateSubject.asObservable()
                .filter { it != null }
                .subscribe({
                    // Each non-null update increments the counter. Both the list state and the
                    // date given to the section component key on counter.value, so this is what
                    // makes them change.
                    viewModel.incrementCounter()
                }, { e -> e.printStackTrace() })
                .applyTo(viewModel.disposables)
            viewModel.refresh()
        }
    }

    @Composable
    private fun composeVoucherColumn(
        viewModel: DiscountVoucherListComposeViewModel,
        activity: DiscountVoucherListComposeActivity
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SemanticColorToken.Container.Neutral.inverse),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 리스트 (비어 있으면 EmptyItem 표시)
            val dataList by viewModel.newJoinVouchersFlow.collectAsState()
            val listState = rememberLazyListState()
            // Weight 1f lets the list take all the height left over after the fixed 52dp button,
            // which keeps the button at the bottom. The vouchers are drawn through onHeader rather
            // than as list items; when the list is empty, onHeader is null and only the empty icon
            // and title are passed.
            DataListView(
                modifier = Modifier.weight(1f),
                viewModel = viewModel,
                listState = listState,
                boolState = viewModel.boolState,
                refreshable = false,
                dataListState = viewModel.counter.value,
                emptyItems = if (dataList.isEmpty()) {
                    listOf(
                        EmptyItem.EmptyIcon(),
                        EmptyItem.EmptyTitle(ResourceIds.discountVoucherEmptyTitle)
                    )
                } else emptyList(),
                onHeader = if (dataList.isNotEmpty()) {
                    {
                        composeVoucherItems(viewModel, dataList)
                    }
                } else null
            )
            // 버튼 UI
            val uiState by viewModel.uiState.collectAsState()
            val selectedVoucher = uiState.discountVoucher
            // There are three cases. Without the coupon extra, the button uses the issue label.
            // With the coupon extra, the apply label carries the selected voucher's formatted
            // discount only when that voucher is applied, and "0" otherwise. For example, a coupon
            // launch with no applied voucher shows the apply label with "0".
            val buttonText = if (!activity.hasCouponExtra()) {
                stringResource(ResourceIds.discountVoucherIssueButton)
            } else if (selectedVoucher != null && selectedVoucher.applied) {
                stringResource(
                    ResourceIds.discountVoucherApplyButton,
                    FormatUtils.formatThousands(selectedVoucher.discountAmount)
                )
            } else {
                stringResource(ResourceIds.discountVoucherApplyButton, "0")
            }
            var applyPair = uiState.apply
            // The effect is keyed on the apply pair, so it reruns only when the view model
            // publishes a new pair. A null pair, or one whose first value is false, leaves the
            // screen open. A true first value returns the pair's second value under
            // extra_applied_discount_voucher and closes the activity.
            LaunchedEffect(applyPair) {
                if (uiState.apply != null && uiState.apply?.first == true) {
                    val result = Intent().apply {
                        putExtra("extra_applied_discount_voucher", uiState.apply?.second)
                    }
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            BottomButtonUnitComponent(
                onClick = { handleConfirm(activity, viewModel) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 10.dp)
                    .height(52.dp), // 버튼 높이 52로 고정
                text = buttonText,
                type = ButtonColorType.PLASTIC_SURGERY,
                enabled = uiState.isBottomButtonEnabled,
            )
        }
    }

    private fun handleConfirm(
        activity: DiscountVoucherListComposeActivity,
        viewModel: DiscountVoucherListComposeViewModel
    ) {
        activity.submitSelection(viewModel)
    }

    @Composable
    private fun composeVoucherItems(
        viewModel: DiscountVoucherListComposeViewModel,
        dataList: List<DiscountVoucher>
    ) {
        NewJoinDiscountVoucherSectionComponent(
            vouchers = dataList,
            dataFlow = remember(viewModel.counter.value) { mutableStateOf(Date()) }
        )
    }

    @Composable
    private fun composeTopBar(activity: DiscountVoucherListComposeActivity) {
        NavigationBarComponent(
            title = when (activity.voucherListType) {
                DiscountVoucherListType.WALLET -> stringResource(ResourceIds.discountVoucherWalletTitle)
                DiscountVoucherListType.SELECT -> stringResource(ResourceIds.discountVoucherSelectTitle)
                else -> stringResource(ResourceIds.discountVoucherListTitle)
            },
            modifier = Modifier.statusBarsPadding(),
            onLeadClick = { activity.finish() }
        )
    }

    /**
     * This tracks only whether the extra was present, so it stays false until readIntentExtras has
     * run.
     */
    private fun hasCouponExtra() =
        prepaymentCouponId != null

    /**
     * Without a coupon, the selected vouchers are issued and RESULT_OK is set, but the activity
     * stays open. With a coupon, the view model runs its usability check with this activity's
     * helper setup and release callbacks, and this method itself neither sets a result nor
     * finishes.
     */
    private fun submitSelection(viewModel: DiscountVoucherListComposeViewModel) {
        if (!hasCouponExtra()) {
            viewModel.issueSelectedVouchers()
            setResult(Activity.RESULT_OK)
            return
        }
        viewModel.checkVoucherUsable(this::setupActivityHelper, this::releaseActivityHelper)
    }

    override fun viewModelClass(): KClass<DiscountVoucherListComposeViewModel> =
        DiscountVoucherListComposeViewModel::class

    /**
     * The factory runs createViewModel, which stores the intent extras into the fields before it
     * constructs the view model.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            initializer {
                createViewModel(this)
            }
        }

    /**
     * Besides building the view model, this sets prepaymentCouponId, selectedVoucherIssuedId and
     * voucherListType. Until the extras are read, hasCouponExtra() is false and the type is DEFAULT.
     */
    private fun createViewModel(extras: CreationExtras): DiscountVoucherListComposeViewModel {
        // The secret voucher id is read only here and goes straight to the view model; it is not
        // kept in a field.
        val secretVoucherId = intent.getStringExtra("extra_secret_voucher_id")
        readIntentExtras()

        return DiscountVoucherListComposeViewModel(
            type = voucherListType,
            minimumPrice = prepaymentCouponId,
            selectedDiscountVoucherIssuedId = selectedVoucherIssuedId,
            secretVoucherId = secretVoucherId,
            customBinders = listOf(DiscountVoucherBinder { setResult(Activity.RESULT_OK) })

        )
    }

    private fun readIntentExtras() {
        // hasExtra is checked first because getIntExtra returns its default 0 for a missing key,
        // which would make a missing coupon look the same as coupon 0.
        prepaymentCouponId = if (intent.hasExtra("extra_prepayment_coupon")) {
            intent.getIntExtra("extra_prepayment_coupon", 0)
        } else {
            null
        }
        selectedVoucherIssuedId = intent.getStringExtra("extra_selected_discount_voucher_issued_id")
        // A list-type string wins whenever fromValue recognises it. When fromValue returns null,
        // the type is inferred: SELECT with a coupon extra and DEFAULT without one. For example,
        // an intent carrying only extra_prepayment_coupon gives SELECT, so the top bar shows the
        // select title and the button shows the apply label.
        voucherListType =
            DiscountVoucherListType.fromValue(intent.getStringExtra("extra_discount_voucher_list_type"))
                ?: if (hasCouponExtra()) DiscountVoucherListType.SELECT
                else DiscountVoucherListType.DEFAULT
    }
}
