/*
 * Renders the payment history screen: a navigation bar whose back action calls onFinished, a row
 * of period filter tabs, and the payment list below. Data moves one way: uiState is collected from
 * the view model and passed down, and tab taps go back through setPeriodFilter. A side effect
 * subscribes to payment updates so that a finished refund reloads the list.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.BubbleTabBlockComponent
import app.badge.BubbleTabItemModel
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.PaymentUpdateHelper
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.mypage.MyPaymentListViewModel
import app.ui.applyTo
import com.ixverel.beautyplastic.R

/**
 * The caller supplies the view model instead of this composable creating one, and onFinished is
 * used only as the navigation bar's back action.
 */
@Composable
fun MyPaymentListScreen(
    viewModel: MyPaymentListViewModel,
    onFinished: () -> Unit
) {
    // collectAsState without an initial value needs a StateFlow, and each new UiState recomposes
    // the tabs and their selection from one snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // Scaffold reports the top bar's height as contentPadding, which the content must apply so
    // nothing is drawn under the bar.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = stringResource(R.string.my_payment_list_title),
                modifier = Modifier.systemBarsPadding(),
                onBack = onFinished
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        content = { contentPadding ->
            MyPaymentListContent(
                viewModel = viewModel,
                uiState = uiState,
                contentPadding = contentPadding
            )
        }
    )

    // 환불 완료 시 결제 목록을 다시 불러옵니다.
    OldScreenSideEffect(viewModel) {
        // Only REFUND_COMPLETED passes the filter, so other payment update types never trigger a
        // reload.
        PaymentUpdateHelper
            .observeUpdates()
            .filter { it == PaymentUpdateHelper.PaymentType.REFUND_COMPLETED }
            .subscribe {
                viewModel.refresh()
            }.applyTo(disposables)
    }
}

/**
 * Receives the already collected uiState, so it does not collect the flow a second time, and uses
 * viewModel only for actions and list state.
 */
@Composable
private fun MyPaymentListContent(
    viewModel: MyPaymentListViewModel,
    uiState: MyPaymentListViewModel.UiState,
    contentPadding: PaddingValues
) {
    // Applying contentPadding here places the tabs and the list below the top bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding)
    ) {
        // The arguments are positional, so they must stay in the component's parameter order, and
        // the two ColorSet and BubbleType pairs are easy to swap by mistake.
        BubbleTabBlockComponent(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            BubbleTab.Mode.TAB,
            BubbleTab.Type.DEFAULT,
            ButtonRule.ColorSet.NEUTRAL_SOFT,
            BubbleTab.BubbleType.OUTLINE,
            ButtonRule.ColorSet.NEUTRAL_DEFAULT,
            BubbleTab.BubbleType.FILL,
            uiState.periodFilters.map {
                // Tabs are built in the same order as periodFilters, and a tab is selected by
                // equality: with filters A, B, C and B selected, only the second tab is
                // highlighted, and if the selected filter is not in the list, none is.
                BubbleTabItemModel(
                    title = it.getLabel(),
                    isSelected = (it == uiState.selectedPeriodFilter)
                )
            },
            {
                // The callback receives the tapped tab's index, which maps straight back to
                // periodFilters because both lists share one order: index 2 selects
                // periodFilters[2].
                viewModel.setPeriodFilter(uiState.periodFilters[it])
            }
        )
        // When the list is empty, the action button opens the treatments list filtered to the
        // prepayment_event category; the update counter is read once per composition.
        DataListView(
            modifier = Modifier
                .fillMaxSize(),
            viewModel = viewModel,
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.my_payment_list_empty_title),
                EmptyItem.EmptySubTitle(R.string.my_payment_list_empty_description),
                EmptyItem.EmptyActionButton(
                    text = stringResource(R.string.my_payment_list_empty_button),
                    onClick = {
                        viewModel.push("babi://v7/detail/event/treatments?category_id=prepayment_event")
                    }
                )
            ),
            dataListState = viewModel.dataListState.value
        )
    }
}
