/*
 * Builds the screen that shows the details of one completed purchase. `PaymentDetailScreen`
 * collects the view model's `uiState` and passes that snapshot, along with the view model's action
 * methods, into `Content`. `Content` stacks the sections in one scrolling column: options,
 * purchase info, price, payment method, terms, and an optional notice and refund button. Each
 * section only reads the `UiState` it is given and sends user actions back out through callbacks.
 * The one piece of local state is the expand flag in `Terms`. The preview builds its `UiState`
 * from `createPaymentOption` and renders it through the public `PaymentDetailContent` wrapper.
 */
package com.ixverel.beautyplastic.compose.payment

import android.app.Activity
import android.os.Build
import android.telephony.PhoneNumberUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import block.DividerHorizontalComponent
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.InfoRow
import com.ixverel.beautyplastic.compose.component.item.PaymentEventOptionsSection
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTreatment
import com.ixverel.beautyplastic.model.content.prepaymentevent.hasMultipleOptionsWithPoints
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PaymentDetailViewModel
import java.util.Locale
import com.ixverel.beautyplastic.R
import theme.AppTheme

/**
 * 구매정보 화면
 */
@Composable
fun PaymentDetailScreen(
    viewModel: PaymentDetailViewModel
) {
    // The back handler casts this context to `Activity`, so the screen must be hosted directly in
    // an Activity context or pressing back throws a `ClassCastException`.
    val context = LocalContext.current
    // `collectAsState` recomposes the whole screen each time the view model emits a new `UiState`,
    // so every section always reads one consistent snapshot.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationBarComponent(
                title = stringResource(id = R.string.payment_detail_title),
                modifier = Modifier.statusBarsPadding(),
                onBack = { (context as Activity).finish() }
            )
        }
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The view model's methods are passed as references, so `Content` and the sections
            // below it never hold the view model. That is why the preview can render them with
            // empty lambdas.
            Content(
                uiState = uiState,
                onPush = viewModel::push,
                onToast = viewModel::toast,
                onTermsLinkClick = viewModel::openUrl,
                onRetry = viewModel::fetchTerms
            )
        }
    }
}

/**
 * Two options with three sessions each are rendered. One has all three sessions used
 * (`availableCount` 0) and the other has two used (`availableCount` 1). Every other `UiState`
 * field keeps its default value.
 */
@Preview(showBackground = true)
@Composable
fun PrepaymentEventPurchasedDetailScreenPreview() {
    AppTheme {

        // Goes through `PaymentDetailContent` rather than `PaymentDetailScreen` because the
        // preview has no view model to collect state from.
        PaymentDetailContent(
            uiState=PaymentDetailViewModel.UiState(
                merchantUid = "123123123",
                paymentOptions = listOf(createPaymentOption(name = "남성청결/여성청결...비뇨의학",
                    optionCount = 3,
                    refundStatus = PaymentOption.RefundStatus.PURCHASE_COMPLETED,
                    usedCount = 3,
                    refundCount = 3,
                    scheme = "https://www.naver.com"),createPaymentOption(name = "남성청결/여성청결...비뇨의학",
                    optionCount = 3,
                    refundStatus = PaymentOption.RefundStatus.PURCHASE_COMPLETED,
                    usedCount = 2,
                    refundCount = 3,
                    scheme = "https://www.naver.com"))
            ),


            onPush = {},
            onToast = {},
            onTermsLinkClick = {},
            onRetry = {}
        )
    }
}


/**
 * 구매 정보 섹션
 */
@Composable
private fun PurchaseInfo(
    uiState: PaymentDetailViewModel.UiState,
    onToast: (String) -> Unit
) {
    // Read once per composition and captured by the copy chip's click lambda below.
    val clipboardManager = LocalClipboardManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 구매정보 헤더
        SectionHeaderBarItemComponent(
            model = SectionHeaderBarModel(
                title = stringResource(id = R.string.purchase_info_title)
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 구매 날짜
            InfoRow(stringResource(id = R.string.purchase_date), uiState.purchasedAt)


            // 구매 상품
            InfoRow(stringResource(id = R.string.product_name), uiState.eventGettable?.GetTitle().orEmpty())


            // 전화번호
            val formattedPhone = PhoneNumberUtils.formatNumber(uiState.phoneNumber, Locale.getDefault().country)
                ?: uiState.phoneNumber
            // `formatNumber` with the device's country code returns null when it cannot format the
            // number, and the raw `phoneNumber` is shown in that case. The same number can
            // therefore look different on devices set to different regions.
            InfoRow(stringResource(id = R.string.phone_number), formattedPhone)


            // 주문번호 (복사 버튼 포함)
            InfoRow(stringResource(id = R.string.order_number), uiState.merchantUid) {
                // Copies `merchantUid` as plain text, read from the `uiState` captured at the last
                // recomposition.
                ButtonChipUnitComponent(
                    text = stringResource(id = R.string.copy),
                    type = ButtonChipColorType.COMMON_3,
                    size = ButtonChip.Size.SMALL,
                    onClick = {
                        val clipData = AnnotatedString(uiState.merchantUid)
                        clipboardManager.setText(clipData)
                        // API 32 이하에서만 Toast 표시
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            // From Android 13 (API 33) the system shows its own confirmation when
                            // an app writes to the clipboard, so the toast is limited to older
                            // versions to avoid showing two confirmations.
                            onToast("복사되었습니다.")
                        }
                    }
                )
            }
        }
    }
}

/**
 * 구매약관 섹션 (아코디언)
 */
@Composable
private fun Terms(
    uiState: PaymentDetailViewModel.UiState,
    onTermsLinkClick: (String) -> Unit,
    onRetry: () -> Unit
) {
    // Starts expanded. Plain `remember` keeps the flag only while `Terms` stays in composition, so
    // it resets to true after Activity recreation or when the legacy branch replaces this section.
    var isExpanded by remember { mutableStateOf(true) }

    val terms = uiState.terms

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While `terms` is null, only the placeholder is drawn: a loading state when
        // `isTermsLoading` is set, otherwise the error text with a retry that calls `onRetry`.
        if (terms == null) {
            TermsPlaceholder(
                isLoading = uiState.isTermsLoading,
                errorText = stringResource(R.string.terms_load_failed),
                onRetryClicked = onRetry
            )
            // Returns from the `Column` content lambda, so the header, divider and body below are
            // skipped until terms arrive.
            return@Column
        }

        // Tapping the header flips `isExpanded`, which drives the `AnimatedVisibility` below. A
        // null title shows as an empty header.
        TermsHeader(
            title = terms.title.orEmpty(),
            expanded = isExpanded,
            onExpandToggled = { isExpanded = !isExpanded },
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
            )

        // Drawn whether the body is expanded or not, so the header stays visually separated.
        DividerHorizontalComponent(color = SemanticColorToken.Content.Neutral.bright)

        // Animates the term blocks in and out rather than removing them instantly when the header
        // is toggled.
        AnimatedVisibility(
            visible = isExpanded,

            ) {
            // Null `blocks` become an empty list, so an expanded body with no blocks shows only
            // its padding. Link taps go out through `onTermsLinkClick`.
            TermsBlocks(
                blocks = terms.blocks.orEmpty(),
                modifier = Modifier.padding(16.dp),
                onLinkClick = onTermsLinkClick
            )
        }
    }
}

/**
 * 결제수단 섹션
 */
@Composable
private fun MethodInfo(
    uiState: PaymentDetailViewModel.UiState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A new `SectionHeader` is built and configured on every recomposition. `stringResource`
        // can be called inside `apply` because its lambda is inlined into this composable.
        SectionHeaderItem(
            sectionHeader = SectionHeader().apply {
                title = stringResource(id = R.string.payment_method)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The fixed 81dp width means a longer method name wraps onto more lines instead of
                // widening the column.
                Text(
                    text = uiState.paymentMethod,
                    modifier = Modifier.width(81.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySDefault
                )
                // Shown under the method name in the subtler colour, 8dp below it.
                Text(
                    text =  uiState.cardInfo ,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.bodySDefault
                )
            }
            // Aligned to the top end of the `Box`, so the amount shares the first row with the
            // method name. The 4dp vertical padding offsets it from the top edge.
            Text(
                text = FormatUtils.formatWonAmount(uiState.paymentMethodPrice),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(vertical = 4.dp),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySDefault
            )
        }
    }
}

/**
 * 구약관 섹션
 */
@Composable
private fun LegacyTerms() {
    // Uses the bright background, unlike the other sections' inverse colour. Its text comes
    // entirely from string resources and does not depend on `UiState`.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeaderItem(
            sectionHeader = SectionHeader().apply {
                title = stringResource(id = R.string.legacy_terms_title)
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        Text(
            text = stringResource(id = R.string.legacy_terms_content),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.bodySDefault
        )

        // Adds bottom space, since the text above has no vertical padding of its own.
        Spacer(modifier = Modifier.size(20.dp))
    }
}

/**
 * 환불 정보 및 버튼 섹션
 */
@Composable
private fun Buttons(
    uiState: PaymentDetailViewModel.UiState,
    onPush: (String) -> Unit
) {
    // Centres both children. Each one is shown only when its own string is non-empty.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 환불 추가 정보 (InfoView)
        if (uiState.noticeMessage.isNotEmpty()) {
            // Shown in the error colour. The icon's content description repeats the message.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = uiState.noticeMessage,
                    modifier = Modifier.size(12.dp),
                    tint = SemanticColorToken.Content.Error.default
                )
                Text(
                    text = uiState.noticeMessage,
                    color = SemanticColorToken.Content.Error.default,
                    style = BdsTypography.captionMDefault
                )
            }


        }

            // 환불요청 버튼
            if (uiState.refundScheme.isNotEmpty()) {
                // Tapping passes `refundScheme` to `onPush`, which in the screen is the view
                // model's `push`.
                BottomButtonUnitComponent(
                    text = "환불 요청하기",
                    onClick = { onPush(uiState.refundScheme) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    style = ButtonColorType.PLASTIC_SURGERY,

                )
            }

    }
}

/**
 * 구매내역 상세 본문
 */
@Composable
private fun Content(
    uiState: PaymentDetailViewModel.UiState,
    onPush: (String) -> Unit,
    onToast: (String) -> Unit,
    onTermsLinkClick: (String) -> Unit,
    onRetry: () -> Unit
) {
    // The whole body scrolls as one column. The sections use fixed layouts and no lazy lists, so
    // all of them are composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Container.Neutral.bright)
            .verticalScroll(rememberScrollState())
    ) {
        // The options section appears if either an event or at least one option exists. Its
        // trailing 8dp spacer only comes with it.
        if (uiState.eventGettable != null || uiState.paymentOptions.isNotEmpty()) {
            PaymentEventOptionsSection(
                uiState.eventGettable,
                uiState.paymentOptions,
                title = stringResource(id = R.string.purchase_option_title)
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Always shown, even when the options section above is hidden.
        PurchaseInfo(uiState, onToast)

        Spacer(modifier = Modifier.height(8.dp))

        // Amounts are widened to `Long` before being passed. Only the options for which
        // `hasMultipleOptionsWithPoints` returns true are passed as the per-option list, so the
        // list may be empty while the options section above still shows every option.
        PaymentPriceSection(
            uiState.originalPrice.toLong(),
            uiState.discountAmount.toLong(),
            uiState.pointAmount.toLong(),
            uiState.discountVoucherAmount.toLong(),
            uiState.paymentPrice.toLong(),
            uiState.paymentOptions.filter { it.hasMultipleOptionsWithPoints() },
            Modifier.background(SemanticColorToken.Container.Neutral.inverse),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Always shown, with its total formatted from `paymentMethodPrice` by `FormatUtils`.
        MethodInfo(uiState)

        // When `isLegacyTerms` is set, the fixed legacy text is shown, and `terms`,
        // `isTermsLoading` and the retry callback are ignored.
        if (uiState.isLegacyTerms) {
            LegacyTerms()
        } else {
            Terms(uiState, onTermsLinkClick, onRetry)
        }

        // Checks the same two conditions `Buttons` checks internally, so the 16dp spacer and the
        // button section appear only when at least one of their parts will render.
        if (uiState.noticeMessage.isNotEmpty() || uiState.refundScheme.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Buttons(uiState, onPush)
        }
    }
}

/**
 * Public entry point to the private `Content`, used by the preview and taking the same callbacks
 * the screen passes in.
 */
@Composable
fun PaymentDetailContent(
    uiState: PaymentDetailViewModel.UiState,
    onPush: (String) -> Unit,
    onToast: (String) -> Unit,
    onTermsLinkClick: (String) -> Unit,
    onRetry: () -> Unit
) {
    Content(
        uiState = uiState,
        onPush = onPush,
        onToast = onToast,
        onTermsLinkClick = onTermsLinkClick,
        onRetry = onRetry
    )
}

/**
 * 미리보기용 결제 옵션 생성
 */
fun createPaymentOption(
    name: String,
    optionCount: Int,
    refundStatus: PaymentOption.RefundStatus = PaymentOption.RefundStatus.PURCHASE_COMPLETED,
    usedCount: Int = 0,
    refundCount: Int = 0,
    scheme: String? = null
): PaymentOption {
    // With `optionCount` 3: `totalPrice` is 1,500,000, `salePrice` is 1,260,000 and
    // `pricePerOption` is always 500,000. An `optionCount` of 0 throws `ArithmeticException` on
    // the division. Values above 4294 overflow `Int` in the multiplication.
    val totalPrice = 500000 * optionCount
    val salePrice = optionCount * (420000)
    val pricePerOption = totalPrice / optionCount

    // 사용한 회차만큼 시술 내역 생성
    val treatmentList = List(usedCount) { index ->
        val round = index + 1
        // One treatment per used session, numbered from round 1. Each is priced at
        // `pricePerOption`, and its last two amounts are zero.
        PaymentTreatment("${round}회차", "2024.07.0$round", pricePerOption, 0, 0)
    }
    // For `usedCount` 2 this is 1,000,000, giving an `expectedRefundPrice` of 1,260,000 -
    // 1,000,000 = 260,000. For `usedCount` 3 it is 1,500,000, and the expected refund becomes
    // -240,000.
    val usedPrice = pricePerOption * usedCount

    // availableCount goes negative when usedCount exceeds optionCount.
    val payOption = PaymentOption(
            refundStatus = refundStatus,
            name = name,
            discountRate = 16,
            beforePrice = totalPrice,
            discountPrice = totalPrice - salePrice,
            paymentPrice = salePrice,
            discountedPrice = salePrice,
            discountVoucherDiscountAmount = 0,
            pointDiscountAmount = 0,
            totalCount = optionCount,
            refundCount = refundCount,
            refundedAt = null,
            treatmentsTotalCount = optionCount,
            wrapperPaymentTreatments = Wrapper.WPaymentTreatments(treatmentList),
            availablePurchase = true,
            optionType = PaymentOption.OptionType.DEFAULT,
            optionCount = optionCount,
            thumbnailImage = null,
            unitPrice = pricePerOption,
            usedCount = usedCount,
            availableCount = optionCount - usedCount,
            refundable = true,
            usedOptionUnitPrice = pricePerOption,
            customerChargePrice = usedPrice,
            expectedRefundPrice = salePrice - usedPrice,
    )
    // `scheme` is assigned after construction because it is a mutable property rather than a
    // constructor argument.
    payOption.scheme = scheme
    return payOption
}
