/*
 * Shows a confirmation screen after a visit-payment reservation, with a discount coupon card and
 * two bottom actions. The view model is built from the "data" intent extra. ComposeContent then
 * collects the view model's state flows, so the screen recomposes when their values change. The
 * coupon card formats amounts with a thousands separator and leaves out any line whose value is
 * null. The pay button passes the collected scheme state to SchemeHandler, and the inquiry button
 * dials the collected hospital phone through RedirectHelper.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory

import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationDiscountViewModel

import app.badge.NavigationBarComponent
import theme.appShapes

import java.text.DecimalFormat
import kotlin.reflect.KClass

/**
 * The type argument, viewModelClass() and the initializer in provideViewModelFactory() all name
 * ReservationDiscountViewModel, so these three places must change together.
 */
class ReservationSuccessVisitPaymentActivity :
    BaseComposeActivity<ReservationDiscountViewModel>() {

    /**
     * Every creation of the activity sends the tracking event, including recreation after a
     * configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracking call comes after super.onCreate, so the base activity is set up before the
        // event is logged.
        EventTracker.trackReservationSuccessVisitPayment()
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // getStringExtra returns null when the "data" extra is missing, and that null goes
        // straight into the view model constructor.
        val reservationDetailId = intent.getStringExtra("data")
        return viewModelFactory {
            addInitializer(ReservationDiscountViewModel::class) {
                ReservationDiscountViewModel(reservationDetailId)
            }
        }
    }

    /**
     * This custom getter runs again on each read. The "reserve_id" parameter is null while
     * getViewModel() returns null or reserveIdState holds null.
     */
    override val ublNavigation: UblNavigation? get() {
        return UblNavigation.VISIT_PAYMENT_COMPLETE.withParams(
            mapOf("reserve_id" to getViewModel()?.reserveIdState?.value)
        )
    }

    /**
     * Returns the same class the factory initializer registers, so a lookup by this class finds
     * that initializer.
     */
    override fun viewModelClass(): KClass<ReservationDiscountViewModel> {
        return ReservationDiscountViewModel::class
    }

    @Composable
    override fun ComposeContent(
        ElementParam: Int,
    ) {
        // If no view model is available yet, the composable returns early and nothing is drawn for
        // this pass.
        val viewModel = getViewModel() ?: return
        // Each local is bound to a differently named state. procedureName shows hospitalNameState,
        // clinicName shows descriptionState, reserveId holds schemeState, and reservationDate
        // holds expiryAtState.
        val procedureName by viewModel.hospitalNameState.collectAsState()
        val clinicName by viewModel.descriptionState.collectAsState()
        val phoneNumber by viewModel.hospitalPhoneState.collectAsState()
        val reserveId by viewModel.schemeState.collectAsState()
        val discountAmount by viewModel.discountAmountState.collectAsState()
        val minimumPayment by viewModel.minimumPurchaseAmountState.collectAsState()
        // reservationDate is used only as the date for DateUtils.formatDateNullable with pattern
        // "yy.MM.dd HH:mm". The " 까지" suffix is appended to whatever that call returns.
        val reservationDate by viewModel.expiryAtState.collectAsState()

        // The top bar's close control calls finish(), which closes this screen without any other
        // action.
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = stringResource(R.string.event_on_site_payment_discount_apply),
                    modifier = Modifier.statusBarsPadding(),
                    leadControl = NavigationBar.LeadControl.CLOSE,
                    onLeadClick = { finish() }
                )
            },
        ) { paddingValues: PaddingValues ->
            Surface(
                Modifier
                    .padding(paddingValues)
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                // SpaceBetween keeps the info column at the top and the button row at the bottom
                // of this full-size column, whatever the content height.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SemanticColorToken.Container.Neutral.inverse),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 18dp side padding applies to the image, title, coupon card and
                    // description, but not to the button row, which sets its own 16dp.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Vertical rhythm is a 40dp top gap, 16dp below the image, 8dp before the
                        // coupon card and 16dp after it.
                        Spacer(modifier = Modifier.height(40.dp))
                        // The image reuses the top bar title string as its content description.
                        Image(
                            painter = painterResource(R.drawable.img_reservation_success),
                            contentDescription = stringResource(R.string.event_on_site_payment_discount_apply),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The title falls back to an empty string when hospitalNameState is null,
                        // so the Text stays in the layout even when blank.
                        Text(
                            text = procedureName ?: "",
                            color = SemanticColorToken.Content.Neutral.default,
                            textAlign = TextAlign.Center,
                            style = BdsTypography.headingMDefault
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // The border and the background share the same medium shape, so the pink
                        // fill follows the rounded outline. Padding comes last, so it adds inner
                        // space.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    1.dp,
                                    SemanticColorToken.Outline.Pink.subtle,
                                    MaterialTheme.appShapes.medium
                                )
                                .background(
                                    SemanticColorToken.Background.Pink.soft,
                                    MaterialTheme.appShapes.medium
                                )
                                .padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 결제 할인 금액
                            val formatter = DecimalFormat("#,###")
                            // The formatter uses the pattern #,###, so a discount of 15000 is
                            // shown as "15,000" before the "원" suffix.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon is always drawn. Its content description is null when
                                // discountAmount is null, so accessibility services read nothing
                                // for it then.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_discount_coupon),
                                    contentDescription = discountAmount?.let {
                                        "${formatter.format(it)}원 할인권 쏙 넣어드렸어요."
                                    },
                                    tint = SemanticColorToken.Content.Pink.default
                                )
                                // The !! after the null check is needed because a property
                                // delegated with "by" cannot be smart-cast to non-null.
                                if (discountAmount != null) {
                                    Text(
                                        text = "${formatter.format(discountAmount!!)}원 할인권 쏙 넣어드렸어요.",
                                        color = SemanticColorToken.Content.Pink.default,
                                        style = BdsTypography.headingSDefault
                                    )
                                }
                            }

                            // 최소 결제 금액
                            if (minimumPayment != null) {
                                // This line is shown only when a minimum amount exists. For
                                // example, 30000 gives "30,000원 이상 결제 시 사용가능".
                                Text(
                                    text = "${formatter.format(minimumPayment!!)}원 이상 결제 시 사용가능",
                                    color = SemanticColorToken.Content.Neutral.default,
                                    style = BdsTypography.bodySDefault
                                )
                            }

                            // 사용 기한
                            Text(
                                text = DateUtils.formatDateNullable(
                                    format = "yy.MM.dd HH:mm",
                                    date = reservationDate
                                ) + " 까지",
                                color = SemanticColorToken.Content.Neutral.soft,
                                style = BdsTypography.captionSDefault
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // The description text shows descriptionState, with an empty-string
                        // fallback like the title.
                        Text(
                            text = clinicName ?: "",
                            color = SemanticColorToken.Content.Neutral.subtle,
                            textAlign = TextAlign.Center,
                            style = BdsTypography.bodyMDefault
                        )
                    }
                    // Both buttons get the same modifier with weight(1f) inside this Row, so they
                    // split the width equally at 52dp high. The second button is the outlined one:
                    // it calls RedirectHelper.dial with hospitalPhoneState and a Korean chooser
                    // title.
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // 결제하기 버튼
                        val paymentButtonModifier: Modifier = Modifier
                            .height(52.dp)
                            .weight(1f)
                        // The pay button passes the scheme state to SchemeHandler.handleScheme,
                        // reading whatever value was collected at the last recomposition, which
                        // can be null.
                        BottomButtonUnitComponent(
                            onClick = {
                                SchemeHandler.handleScheme(this@ReservationSuccessVisitPaymentActivity, reserveId)
                            },
                            modifier = paymentButtonModifier,
                            type = ButtonColorType.PLASTIC_SURGERY,
                            text = stringResource(R.string.event_on_site_survey_pay),
                            outlined = false
                        )
                        // 문의하기 버튼
                        BottomButtonUnitComponent(
                            onClick = {
                                RedirectHelper.dial(
                                    context = this@ReservationSuccessVisitPaymentActivity,
                                    phoneNumber = phoneNumber,
                                    chooserTitle = "일반 전화로 연결 시 원활한 상담이 가능합니다. 일반 전화로 연결해주세요."
                                )
                            },
                            modifier = paymentButtonModifier,
                            type = ButtonColorType.PLASTIC_SURGERY,
                            text = stringResource(R.string.event_on_site_survey_question),
                            outlined = true

                        )
                    }
                }
            }
        }
    }
}
