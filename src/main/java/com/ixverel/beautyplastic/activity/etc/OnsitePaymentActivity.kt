/*
 * Builds a Compose screen where the user enters an on-site payment amount for one hospital, backed
 * by OnsitePaymentViewModel. Each onResume asks the view model to fetch the hospital's on-site
 * payment data, and the collected uiState drives the hospital name, the cost field and the voucher
 * line. Typed digits travel from OnsitePriceInputUnitComponent through updatePaymentCost back into
 * uiState, and the view model's available voucher is looked up again from the new cost on each
 * recomposition. The back arrow and system back both open a confirmation dialog, and
 * ScreenSideEffect is given a lambda that launches confirmPayment.
 */
package com.ixverel.beautyplastic.activity.etc

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component.KeyboardVisibilityObserver
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * The view model type parameter also ties ComposeActivity to viewModelClass and
 * provideViewModelFactory below, which must name the same class.
 */
class OnsitePaymentActivity : ComposeActivity<OnsitePaymentViewModel>() {

    @SuppressLint("RememberReturnType")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(mode: Int) {
        // When viewModel is null the run block is skipped and the screen composes nothing.
        viewModel?.run {
            // Shadows the nullable property with the non-null receiver so the lambdas below need
            // no null checks.
            val viewModel = this
            // Reading .value inside composition makes every new uiState emission recompose this
            // block.
            val uiState = viewModel.uiState.collectAsState().value

            val currentCost = uiState.paymentCost
            // Recomputed from the current cost on every recomposition, so the voucher shown under
            // the second field follows what the user types.
            val discountVoucher = viewModel.getAvailableDiscountVoucher(uiState.paymentCost)

            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current

            // Remembered so the same requester survives recomposition; both input components below
            // are given this one instance.
            val focusRequester = remember { FocusRequester() }

            // Keyed on Unit, so this runs once when the content first enters composition and does
            // not rerun on recomposition.
            LaunchedEffect(key1 = Unit) {
                // Waits 500 ms before asking for focus.
                delay(500)
                focusRequester.requestFocus()
            }

            // Keyed on keyboardController, so a new controller disposes the old observer and
            // registers a fresh one.
            DisposableEffect(keyboardController) {
                val keyboardVisibilityObserver = KeyboardVisibilityObserver(this@OnsitePaymentActivity) { isOpen ->
                    if (!isOpen) {
                        // Closing the soft keyboard drops focus, which sets isFocused to false in
                        // the input component and returns its border to the unfocused colour.
                        focusManager.clearFocus()
                    }
                }

                keyboardVisibilityObserver.register()

                onDispose {
                    // Unregistering on dispose stops the observer from calling back into this
                    // activity after the content leaves composition.
                    keyboardVisibilityObserver.unregister()
                }
            }

            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(text = "현장 결제") },
                        navigationIcon = {
                            IconButton(
                                onClick = { onBackPressed() },
                            ) {
                                Icon(
                                    imageVector = Icons.Default.ArrowBack,
                                    contentDescription = "back",
                                )
                            }
                        },
                    )
                },
                containerColor = MaterialTheme.babiColorScheme.containerCommon1,
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(horizontal = 16.dp),
                ) {
                    Spacer(modifier = Modifier.height(20.dp))

                    // Shows an empty string while hospitalName is still null.
                    Text(
                        text = uiState.hospitalName ?: "",
                        style = MaterialTheme.babiTypography.title1,
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    Text(
                        text = "결제 금액을 입력해주세요",
                        style = MaterialTheme.babiTypography.title1,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Editable cost field; its Done action only clears focus and ignores the value
                    // passed to onDone.
                    OnsitePriceInputUnitComponent(
                        value = currentCost,
                        placeholder = "금액을 입력해주세요",
                        amount = 0L,
                        focusRequester = focusRequester,
                        onValueChange = { price ->
                            viewModel.updatePaymentCost(price)
                        },
                        onDone = {
                            focusManager.clearFocus()
                        },
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Shows the same paymentCost with the voucher's discount amount, or 0 when no
                    // voucher is available. Its onValueChange is left at the default no-op, so
                    // typing here does not reach updatePaymentCost.
                    OnsitePriceInputUnitComponent(
                        value = uiState.paymentCost,
                        amount = discountVoucher?.discountAmount?.toLong() ?: 0,
                        focusRequester = focusRequester,
                    )
                }
            }

            ScreenSideEffect(viewModel) {
                // Runs in the activity's lifecycleScope, which is cancelled when the activity is
                // destroyed, rather than in a composition scope.
                lifecycleScope.launch {
                    viewModel.confirmPayment()
                }
            }
        }
    }

    /**
     * Single-line numeric field with a check button and an optional caption. The caller owns the
     * value; this composable only reports parsed numbers through onValueChange and the current
     * value through onDone.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun OnsitePriceInputUnitComponent(
        value: Long,
        placeholder: String = "",
        amount: Long,
        focusRequester: FocusRequester,
        onValueChange: (Long) -> Unit = {},
        onDone: (Long) -> Unit = {},
    ) {
        // Kept per component instance, so each field tracks its own focus for the border colour.
        var isFocused by remember { mutableStateOf(false) }

        val shape = MaterialTheme.babiShape.medium

        CompositionLocalProvider(
            value = LocalTextSelectionColors provides TextSelectionColors(
                backgroundColor = MaterialTheme.babiColorScheme.bgSkinTreatment9,
                handleColor = MaterialTheme.babiColorScheme.iconSkinTreatment9,
            ),
        ) {
            // Each edit is parsed and passed up; the text shown comes back only through the value
            // parameter.
            BasicTextField(
                value = when (value == 0L) {
                    // Both branches give the same text for zero; the zero case differs only in the
                    // lighter text style chosen below.
                    true -> "0"
                    else -> value.toString()
                },
                onValueChange = {
                    onValueChange(it.toLongOrNull() ?: 0L)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Drives the border colour chosen below.
                        isFocused = it.isFocused
                    }
                    .border(
                        width = 1.dp,
                        shape = shape,
                        color = if (isFocused) {
                            MaterialTheme.babiColorScheme.outlineCommon9
                        } else {
                            MaterialTheme.babiColorScheme.outlineCommon1
                        },
                    )
                    .background(color = MaterialTheme.babiColorScheme.bgCommon1),
                textStyle = when (value == 0L) {
                    // A zero value uses labelCommon5 instead of labelCommon9.
                    true -> MaterialTheme.babiTypography.body2
                        .copy(color = MaterialTheme.babiColorScheme.labelCommon5)

                    else -> MaterialTheme.babiTypography.body2
                        .copy(color = MaterialTheme.babiColorScheme.labelCommon9)
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onDone(value) },
                ),
                cursorBrush = SolidColor(value = MaterialTheme.babiColorScheme.labelCommon9),
                visualTransformation = TotalPriceInputUnitComponentVisualTransformation(
                    placeholder = placeholder,
                    value = value,
                ),
                decorationBox = { textField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 20.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            // The inner text field fills the weighted box, leaving the divider and
                            // check button at fixed widths on the right.
                            textField()
                        }
                        Spacer(
                            modifier = Modifier
                                .width(width = 2.dp)
                                .height(height = 16.dp)
                                .background(color = MaterialTheme.babiColorScheme.outlineCommon1),
                        )
                        // Calls the same onDone as the keyboard's Done action, with the current
                        // value.
                        IconButton(
                            onClick = {
                                onDone(value)
                            },
                        ) {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = "",
                            )
                        }
                    }
                },
            )

            // The caption is omitted when amount is 0, so a missing voucher shows no line at all.
            // For example, a voucher of 3000 shows "3000원 사용".
            if (amount != 0L) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "${amount}원 사용",
                    style = MaterialTheme.babiTypography.caption1
                        .copy(
                            color = MaterialTheme.babiColorScheme.labelCommon7
                        ),
                )
            }
        }
    }

    /**
     * Returns Unit through the elvis, so with no view model back does nothing and the activity is
     * not finished.
     */
    override fun onBackPressed() = viewModel?.run {
        // Back does not finish directly. The activity closes only from the dialog's No button; the
        // Yes button, labelled with the cancel string, closes the dialog and keeps the user here.
        showDialog(
            SideEffect.Dialog.CheckDialog(
                CheckDialogHelper()
                    .setTitleText("결제를 중단하시겠어요?")
                    .setGuideText("결제 중단 시, 지금 사용 가능한 혜택이 종료될 수도 있어요.")
                    .setNoButtonAction("중단하기") {
                        // Sends the tracking event before finish, reading hospitalName from the
                        // latest uiState, which may still be null.
                        EventTracker.shared.sendOnsitePaymentEnterAmountPage(
                            buttonLabel = "back",
                            contentName = viewModel?.uiState?.value?.hospitalName,
                        )
                        finish()
                    }
                    .setYesButtonAction("${Global.appContext.getString(R.string.cancel)}") {
                        // Do nothing
                    }
            )
        )
    } ?: Unit

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            // Read once when the factory is built; a missing extra gives -1, which is passed to
            // the view model unchanged.
            val hospitalId = intent.getIntExtra("hospital_id", -1)

            initializer {
                // errorConfirmHandler lets the view model close this activity after an error is
                // confirmed.
                OnsitePaymentViewModel(
                    hospitalId = hospitalId,
                    errorConfirmHandler = { finish() },
                )
            }
        }

    /**
     * Must match the class built in provideViewModelFactory.
     */
    override fun viewModelClass(): KClass<OnsitePaymentViewModel> = OnsitePaymentViewModel::class

    override fun onResume() {
        super.onResume()

        // Fetches on every resume, not only on the first one, so returning to the screen reloads
        // the hospital's payment data.
        viewModel?.fetchHospitalOnsitePayment()
    }
}
