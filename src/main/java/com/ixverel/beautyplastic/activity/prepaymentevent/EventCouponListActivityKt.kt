/*
 * Builds a Compose screen for a prepayment event's coupon book: a header with hospital and option
 * details, a tab strip that splits coupons, a list area, and two footer buttons. CouponListScreen
 * collects the view model's uiState and passes each snapshot to CouponListContent.
 * CouponListContent lays out a Scaffold with a navigation bar, the header (CouponListHeader, which
 * wraps CouponBookHeader and the tabs), the footer, and caller-supplied content below the header.
 * Tab clicks go back to the view model, and the new state then flows in again through uiState. The
 * previews send JSON-parsed sample coupons and a hand-built UiState through the same layout, but
 * filter the coupons by tab locally instead of through the view model.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.EventCouponTicketItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.EventCouponListViewModel
import com.ixverel.beautyplastic.extension.parseDataArray
import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent
import app.badge.ButtonDefaultSized
import app.badge.underLineTabBlock
import theme.AppTheme

/**
 * Draws the title block: an optional hospital name, the option name clipped to two lines with an
 * ellipsis, then an info row. Empty strings remove their pieces entirely, so no blank slots or
 * stray gaps appear.
 */
@Composable
private fun CouponBookHeader(uiState: EventCouponListViewModel.UiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // When the hospital name is empty, its Text is skipped, so spacedBy(8.dp) adds no gap
            // above the option name.
            if (uiState.hospitalName.isNotEmpty()) {
                Text(
                    text = uiState.hospitalName,
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.alter,
                )
            }

            Text(
                text = uiState.optionName,
                style = BdsTypography.headingSDefault,
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // Count text and badge text are joined without a separator. With an empty badge this is
        // just the count text, and with both set they run together as one string.
        val infoText = uiState.optionCountText + uiState.optionBadgeText
        // The whole info row is omitted when the joined info text and the expiry text are both
        // empty.
        if (infoText.isNotEmpty() || uiState.expiredText.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (infoText.isNotEmpty()) {
                    Text(
                        text = infoText,
                        style = BdsTypography.bodySDefault,
                        color = SemanticColorToken.Content.Neutral.soft,
                    )
                }
                // The dot appears only when both sides have text, so it never dangles at either
                // end of the row.
                if (infoText.isNotEmpty() && uiState.expiredText.isNotEmpty()) {
                    // Dot separator between the count text and the expiry text
                    Box(
                        modifier = Modifier
                            .size(3.dp)
                            .clip(CircleShape)
                            .background(SemanticColorToken.Background.Neutral.soft)
                    )
                }
                if (uiState.expiredText.isNotEmpty()) {
                    Text(
                        text = uiState.expiredText,
                        style = BdsTypography.bodySDefault,
                        color = SemanticColorToken.Content.Neutral.soft,
                    )
                }
            }
        }
    }
}

/**
 * Stacks the book header above the tab strip, inside one full-width column that does not scroll.
 */
@Composable
private fun CouponListHeader(
    uiState: EventCouponListViewModel.UiState,
    onTabSelected: (EventCouponListViewModel.CouponTab) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        CouponBookHeader(uiState = uiState)

        // Tab positions here refer to visibleTabs, not to the CouponTab declaration order.
        // selectedTabIndex must be measured against this same list, or the underline will mark the
        // wrong tab.
        val visibleTabs = uiState.getVisibleTabs()
        // When no tab is visible, the strip is left out altogether and the list sits directly
        // under the book header.
        if (visibleTabs.isNotEmpty()) {
            // Each label is the tab's label, a space, then its count, such as "label 3".

            underLineTabBlock(
                tabs = visibleTabs.map { tab -> "${tab.label} ${uiState.countFor(tab)}" },
                selectedIndex = uiState.selectedTabIndex(),
                onTabClick = { index -> visibleTabs.getOrNull(index)?.let(onTabSelected) },
            )
        }
    }
}

/**
 * Shared layout for both the live screen and the previews. The content lambda runs inside the same
 * Column after the header, so a child using fillMaxSize takes only the height left below the
 * header.
 */
@Composable
private fun CouponListContent(
    uiState: EventCouponListViewModel.UiState,
    onBack: () -> Unit,
    onTabSelected: (EventCouponListViewModel.CouponTab) -> Unit,
    onSecondary: (String) -> Unit,
    onPrimary: (String) -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The top bar applies status-bar padding and the footer applies navigation-bar padding. The
    // Scaffold's contentPadding then keeps the middle column between them.
    Scaffold(
        topBar = {
            NavigationBarComponent(
                modifier = Modifier.statusBarsPadding(),
                title = "",
                onBack = onBack,
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        bottomBar = {
            CouponListBottomButtons(
                uiState = uiState,
                onSecondary = onSecondary,
                onPrimary = onPrimary,
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
        ) {
            CouponListHeader(
                uiState = uiState,
                onTabSelected = onTabSelected,
            )
            // Caller content comes after the header in a plain Column, so the header stays fixed
            // while the content area handles its own scrolling.
            content()
        }
    }
}

/**
 * Footer row: the secondary button takes its own width, and the primary button fills whatever
 * width is left.
 */
@Composable
private fun CouponListBottomButtons(
    uiState: EventCouponListViewModel.UiState,
    onSecondary: (String) -> Unit,
    onPrimary: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .navigationBarsPadding()
            .padding(
                horizontal = 18.dp,
                vertical = 10.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The secondary button hands uiState.hospitalPhone to onSecondary and performs no action
        // of its own. The value is read at click time from the uiState captured in this
        // composition.
        ButtonDefaultSized(
            ButtonDefault.Type.FILL,
            ButtonDefault.Size.LARGE,
            ButtonRule.ColorSet.NEUTRAL_DEFAULT,
            0.dp,
            stringResource(R.string.coupon_list_footer_text),
            onClick = {
                onSecondary(uiState.hospitalPhone)
            },
        )

        // weight(1f) gives this Box all the row width remaining after the secondary button and the
        // 8.dp spacing.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            ButtonDefaultText(
                type = ButtonDefault.Type.FILL,
                size = ButtonDefault.Size.LARGE,
                color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                text = stringResource(R.string.button_text_visit_reservation),
                onClick = {
                    onPrimary(uiState.hospitalScheme)
                },
            )
        }
    }
}

/**
 * Public entry point. onSecondary and onPrimary default to no-ops, so the footer buttons do
 * nothing unless the host supplies handlers.
 */
@Composable
fun CouponListScreen(
    viewModel: EventCouponListViewModel,
    onFinished: () -> Unit,
    onSecondary: (String) -> Unit = {},
    onPrimary: (String) -> Unit = {},
) {
    // collectAsState recomposes this screen whenever the view model emits a new UiState, and the
    // by-delegate reads the current value.
    val uiState by viewModel.uiState.collectAsState()
    CouponListContent(
        uiState = uiState,
        onBack = onFinished,
        onTabSelected = viewModel::selectTab,
        onSecondary = onSecondary,
        onPrimary = onPrimary,
    ) {
        // The list receives the view model itself as its model, so rows come from that model
        // rather than from uiState. rememberLazyListState keeps the scroll position across
        // recompositions.
        DataListView(
            modifier = Modifier.fillMaxSize(),
            model = viewModel,
            listState = rememberLazyListState(),
            refreshable = false,
        )
    }
}

/**
 * The preview list is a plain Column with a 10.dp top spacer, not a lazy list. It draws every
 * sample coupon at once with EventCouponTicketItemComponent.
 */
@Composable
private fun PreviewCouponList(list: List<PaymentCoupon>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Spacer(modifier = Modifier.size(10.dp))
        list.forEach { item ->
            EventCouponTicketItemComponent(item)

        }
    }
}

/**
 * The preview mimics tab filtering: AVAILABLE keeps coupons where isCouponAllowed() is true, and
 * COMPLETE keeps the rest. The when is used as an expression, so it must cover every CouponTab
 * value, and adding a tab will fail to compile here until it is handled.
 */
@Composable
private fun PreviewCouponListScreen(
    uiState: EventCouponListViewModel.UiState,
) {
    val listData = createSampleCoupons().filter { coupon -> when(uiState.selectedTab) {
        EventCouponListViewModel.CouponTab.AVAILABLE -> coupon.isCouponAllowed()
        EventCouponListViewModel.CouponTab.COMPLETE -> coupon.isCouponAllowed() == false
    } }
    // Only the preview path wraps the layout in AppTheme in this file.
    AppTheme {
        CouponListContent(
            uiState = uiState,
            onBack = {},
            onTabSelected = {},
            onSecondary = {},
            onPrimary = {},
        ) {
            PreviewCouponList(list = listData)
        }
    }
}

// Sample coupons used by the previews
private fun createSampleCoupons(): List<PaymentCoupon> {
    // Five sample coupons: three with status 0, one with status 2 carrying used_at, and one with
    // status 3 carrying refunded_at. Their sequence numbers run from 5 down to 1.
    val json = """
        {
          "data": [
            {
              "id": "1",
              "coupon_number": "E1234-2507-000005",
              "sequence": 5,
              "status": 0,
              "status_str": "사용가능",
              "expired_at": "2026-05-30"
            },
            {
              "id": "2",
              "coupon_number": "E1234-2507-000004",
              "sequence": 4,
              "status": 0,
              "status_str": "사용가능",
              "expired_at": "2026-05-30"
            },
            {
              "id": "3",
              "coupon_number": "E1234-2507-000003",
              "sequence": 3,
              "status": 0,
              "status_str": "사용가능",
              "expired_at": "2026-05-30"
            },
            {
              "id": "4",
              "coupon_number": "E1234-2507-000002",
              "sequence": 2,
              "status": 2,
              "status_str": "사용완료",
              "used_at": "2026-04-10",
              "expired_at": "2026-05-30"
            },
            {
              "id": "5",
              "coupon_number": "E1234-2507-000001",
              "sequence": 1,
              "status": 3,
              "status_str": "환불",
              "refunded_at": "2026-04-11",
              "expired_at": "2026-05-30"
            }
          ]
        }
    """.trimIndent()

    // Each element of the data array is converted to a PaymentCoupon with the shared Gson
    // instance. If parseDataArray returns null, the previews get an empty list instead of failing.
    return json.parseDataArray()?.map {
        GsonUtils.getGson().fromJson(it, PaymentCoupon::class.java)
    } ?: emptyList()
}

/**
 * optionCountText is derived from the two counts. With the defaults, 3 + 2 gives 5 followed by the
 * unit suffix, matching the three status-0 and two other sample coupons.
 */
private fun createSampleUiState(
    selectedTab: EventCouponListViewModel.CouponTab = EventCouponListViewModel.CouponTab.AVAILABLE,
    availableCount: Int = 3,
    completeCount: Int = 2,
    optionBadgeText: String = "",
): EventCouponListViewModel.UiState = EventCouponListViewModel.UiState(
    hospitalName = "예시피부과",
    optionName = "옵션명은 최대 40자까지 작성이 가능하여 두 줄 표기될 수 있습니다",
    optionCountText = "${availableCount + completeCount}회권",
    optionBadgeText = optionBadgeText,
    expiredText = "2026년 05월 30일 만료",
    availableCount = availableCount,
    completeCount = completeCount,
    selectedTab = selectedTab,
)

/**
 * Default state: AVAILABLE tab selected, with counts 3 and 2.
 */
@Composable
@Preview(showBackground = true)
private fun CouponListScreenAvailablePreview() {
    PreviewCouponListScreen(
        uiState = createSampleUiState()
    )
}

/**
 * Same data with COMPLETE selected, so the local filter shows the coupons where isCouponAllowed()
 * is false.
 */
@Composable
@Preview(showBackground = true)
private fun CouponListScreenCompletePreview() {
    PreviewCouponListScreen(
        uiState = createSampleUiState(selectedTab = EventCouponListViewModel.CouponTab.COMPLETE)
    )
}

/**
 * completeCount 0 gives a total of 3, and the badge text is appended directly after the count text
 * in the info row. This exercises the joined-text path in CouponBookHeader.
 */
@Composable
@Preview(showBackground = true)
private fun CouponListScreenSingleTabPreview() {
    PreviewCouponListScreen(
        uiState = createSampleUiState(
            availableCount = 3,
            completeCount = 0,
            optionBadgeText = "(1회체험가)",
        )
    )
}
