/*
 * Shows the list held by MyAskedListViewModel, with a button to start a new ask and a banner that
 * reports upload progress. The activity builds the view model through a factory and passes
 * AskedDoctorListScreen three callbacks: start an ask through resultLauncher, show the completion
 * popup for a scheme, and finish. The screen loads the list once and watches totalCount to decide
 * whether the button appears. It also turns UploadManager events into an Idle, Running or Error
 * banner state. A successful upload passes its result's scheme to showCompletedPopup, which opens
 * a dialog only for side-effect review schemes.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.mypage.MyAskedListViewModel
import extensions.registerActivityResult
import com.ixverel.beautyplastic.R.string as StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault.Size
import com.pritalix.bds.block.variable.ButtonDefault.Type
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import app.badge.ButtonDefaultText
import navigation.TopNavigationBar
import subscriptions.addTo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.R

class AskedDoctorListComposeActivity : BaseComposeActivity<MyAskedListViewModel>() {
    /**
     * The launcher is started by the bottom button through RedirectHelper.openQnaAskStart. On
     * RESULT_OK it opens the detail for the returned askId. That id is null when the result has no
     * data or no askId extra.
     */
    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val askId = result.data?.getStringExtra("askId")
            RedirectHelper.openAskDetail(this@AskedDoctorListComposeActivity, askId)
        }
    }
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer { MyAskedListViewModel() }
        }
    }
    override val pageName: String get() {
        return Global.requireAppContext().getString(StringRes.asked_doctor_list_page_name)
    }
    override val ublNavigation: UblNavigation get() {
        return UblNavigation.MY_CONSULTING
    }
    override fun viewModelClass() = MyAskedListViewModel::class
    @Composable
    override fun ComposeContent(contentFlags: Int) {
        // Nothing is composed while the view model is null.
        val viewModel = viewModel ?: return
        AskedDoctorListScreen(
            viewModel,
            { RedirectHelper.openQnaAskStart(this, resultLauncher) },
            ::showCompletedPopup,
            ::finish,
        )
    }
    // Offers a link to the side-effect review page when the scheme points there
    private fun showCompletedPopup(scheme: String?) {
        // A null scheme, an empty one, or one without side_effect_reviews in it shows nothing. If
        // the scheme contains that text, the positive button passes the same scheme to
        // SchemeHandler.
        if (!scheme.isNullOrEmpty() && scheme.contains("side_effect_reviews")) {
            CheckDialogBuilder(supportFragmentManager)
                .setTitle(Global.requireAppContext().getString(StringRes.ask_completed_popup_title))
                .setMessage(Global.requireAppContext().getString(StringRes.ask_completed_popup_message))
                .setPositiveButton(Global.requireAppContext().getString(StringRes.ask_completed_popup_go_button)) {
                    SchemeHandler.handleScheme(this, scheme, Global.requireAppContext().getString(StringRes.side_effect_reviews_title))
                }
                .setNegativeButton(Global.requireAppContext().getString(StringRes.ask_completed_popup_cancel_button))
                .show()
        }
    }

}

@Composable
private fun AskedDoctorListScreen(
    viewModel: MyAskedListViewModel,
    onAction: () -> Unit,
    onScheme: (String?) -> Unit,
    onBack: () -> Unit
) {
    // Starts false, so the action button stays hidden until the totalCount subscription reports a
    // count.
    var hasData by remember {
        mutableStateOf(false)
    }
    var paymentState by remember {
        mutableStateOf<PaymentState>(PaymentState.Idle)
    }
    // An error message is hidden again after four seconds.
    LaunchedEffect(paymentState) {
        // The effect restarts on every change of paymentState. A new Error that arrives within the
        // four seconds cancels the pending reset and starts a fresh delay, and Running or Idle
        // states are never reset here.
        if (paymentState is PaymentState.Error) {
            delay(4000)
            paymentState = PaymentState.Idle
        }
    }
    Scaffold(
        topBar = {
            TopNavigationBar(
                title = stringResource(R.string.asked_doctor_list_title),
                modifier = Modifier.statusBarsPadding(),
                onBack = onBack
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
        ) {
            DataListView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 68.dp),
                viewModel = viewModel,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.empty_title),
                    EmptyItem.EmptySubTitle(R.string.empty_sub_title),
                ),
            )
            if (hasData) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                ) {
                    ButtonDefaultText(
                        type = Type.FILL,
                        size = Size.LARGE,
                        color = ColorSet.PRIMARY_DEFAULT,
                        text = stringResource(R.string.button_label),
                        onClick = onAction
                    )
                }
            }
            // The banner is shown for both Running and Error. When the state returns to Idle, the
            // else branch yields empty text while the fade-out runs.
            AnimatedVisibility(
                visible = paymentState !is PaymentState.Idle,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 45.dp, vertical = 24.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = when (val state = paymentState) {
                        is PaymentState.Running -> state.text
                        is PaymentState.Error -> state.text
                        else -> ""
                    },
                    modifier = Modifier
                        .background(SemanticColorToken.Container.Neutral.default, RoundedCornerShape(28.dp))
                        .padding(10.dp)
                        .fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    // The count subscription is added to compositeSubscription and the upload collection runs in
    // viewModelScope, so both end with the view model.
    OldScreenSideEffect(viewModel) {
        // Loads the list only when it is empty, and hands onBack over as the callback so the
        // screen can be closed from that path.
        initDataListIfEmpty { onBack() }
        // Only an explicit 0 hides the button; a null count counts as having data. For example,
        // null gives true, 0 gives false and 5 gives true.
        totalCount.asObservable().subscribe { count ->
            hasData = count == null || count != 0
        }.addTo(compositeSubscription)
        // Only the default upload types update this screen. The side-effect review type gets
        // its own title and message, and every other listed type shares the generic pair.
        UploadManager.observeUploadFlow()
            .filter { info ->
                UploadManager.UploadType.getDefaultTypes().contains(info.type)
            }
            .map { info ->
                val (title, message) = when (info.type) {
                    UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW -> {
                        Global.requireAppContext().getString(R.string.review_upload_title) to
                                Global.requireAppContext().getString(R.string.review_upload_message)
                    }
                    else -> {
                        Global.requireAppContext().getString(R.string.upload_title) to
                                Global.requireAppContext().getString(R.string.upload_message)
                    }
                }
                // The Triple keeps the chosen strings together with the original info, so the next
                // step can read its status.
                Triple(title, message, info)
            }
            .onEach { (title, message, info) ->
                when (val status = info.status) {
                    is UploadManager.UploadStatus.Failure -> {
                        // When a failure carries an empty errorMessage, the banner falls back to
                        // the message picked in the map step for that upload type.
                        val errorMessage = status.errorMessage.ifEmpty {
                            message
                        }
                        paymentState = PaymentState.Error(errorMessage)
                    }
                    is UploadManager.UploadStatus.Running -> {
                        // While an upload runs, the banner shows the title rather than the
                        // message.
                        paymentState = PaymentState.Running(title)
                    }
                    is UploadManager.UploadStatus.Success -> {
                        // On success the drawer times are updated and the banner is cleared before
                        // the scheme is handed on.
                        DrawerTimeState.updateScrapedAndEventTime()
                        paymentState = PaymentState.Idle
                        // The scheme is read from result["scheme"] with toString. A missing key
                        // passes null, which showCompletedPopup ignores.
                        onScheme(status.result["scheme"]?.toString())
                    }
                    else -> {
                    }
                }
            }.launchIn(viewModelScope)
    }
}
