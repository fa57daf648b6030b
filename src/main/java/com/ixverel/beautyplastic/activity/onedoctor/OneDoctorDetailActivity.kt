/*
 * Shows a doctor video detail in Compose, building its view model from a parcelable "onedoctor"
 * intent extra and switching between a portrait detail screen and a landscape video screen. A
 * later intent delivered to the running activity logs a view event and hands its doctor to
 * playDoctor on the existing view model. While composing, the activity starts the view model's
 * update subscription and data loading, and runs action events only while the lifecycle is at
 * least started. It finishes when the view model's doctor becomes null. Sharing opens a titled
 * list dialog with two share choices and a cancel entry.
 */
package com.ixverel.beautyplastic.activity.onedoctor

import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.onedoctor.OneDoctorDetailScreen
import com.ixverel.beautyplastic.compose.onedoctor.OneDoctorDetailVideoScreen
import com.ixverel.beautyplastic.helper.DialogHelper2
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorViewModel
import app.ui.isLandscape
import app.ui.toggleOrientation
import com.ixverel.beautyplastic.R.string as StringIds
import state.ResurrectionState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass

class OneDoctorDetailActivity : BaseComposeActivity<OneDoctorViewModel>() {

    /**
     * Created once per activity instance with 0 and returned unchanged by getRememberedState; it
     * is a val, so it is never reassigned.
     */
    private val stateHolder: ResurrectionState? = ResurrectionState(0)

    /**
     * Being a getter, the string is looked up again on every read rather than cached.
     */
    override val pageName: String get() = Global.newImageLoader().getString(StringIds.dr_detail)

    fun getRememberedState(): ResurrectionState? = stateHolder

    override fun viewModelClass(): KClass<OneDoctorViewModel> = OneDoctorViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            initializer {
                // From API 33 the typed lookup is used, older versions fall back to the deprecated
                // untyped call; either yields null if the extra or the intent is missing, and that
                // null is passed to the view model as is.
                val oneDoctor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this@OneDoctorDetailActivity.intent?.getParcelableExtra("onedoctor", OneDoctor::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    this@OneDoctorDetailActivity.intent?.getParcelableExtra("onedoctor")
                }
                OneDoctorViewModel(
                    oneDoctor = oneDoctor,
                    customBinders = listOf(OneDoctorDetailHandler())
                )
            }
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the extra from the newly delivered intent, not from the one the activity started
        // with; the view is logged before playback changes.
        val oneDoctor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("onedoctor", OneDoctor::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("onedoctor")
        }
        trackDoctorView(oneDoctor)
        // If the view model is not created yet, the view is still logged but nothing is played.
        viewModel?.playDoctor(oneDoctor)
    }

    @Composable
    override fun ComposeContent(flags: Int) {
        // Renders nothing until a view model exists.
        val vm = viewModel ?: return

        BackHandler {
            // In landscape the back press leaves full screen instead of closing
            if (isLandscape) {
                toggleOrientation()
            } else {
                finish()
            }
        }

        // Only the portrait screen gets back and share callbacks; the landscape screen receives
        // just the view model.
        if (isLandscape) {
            enableEdgeToEdge()
            OneDoctorDetailVideoScreen(viewModel = vm)
        } else {
            OneDoctorDetailScreen(
                viewModel = vm,
                onBackPressed = { finish() },
                onShowShareDialog = { item -> showShareDialog(item) }
            )
        }

        // The spinner box is emitted after the screen, so it draws over whichever screen is shown
        // while the flag is true.
        if (vm.boolState.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val scope = rememberCoroutineScope()
        // Events are collected only while the lifecycle is at least STARTED; only events that are
        // actions are kept, and each one is invoked.
        OldScreenSideEffect(vm) {
            // Both calls run inside the side-effect block before event collection starts, with
            // finish passed as the callback for initDataListIfEmpty.
            subscribeUpdate()
            initDataListIfEmpty { finish() }
            events
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .filterIsInstance<() -> Unit>()
                .onEach { event -> event() }
                .launchIn(scope)
        }

        val uiState = vm.uiState.collectAsState()
        // Keyed on the doctor value, so the check reruns each time it changes.
        LaunchedEffect(uiState.value.oneDoctor) {
            if (uiState.value.oneDoctor == null) {
                finish()
            }
        }
    }

    private fun trackDoctorView(oneDoctor: OneDoctor?) {
        // Related views are logged even when the title is null. Other views are logged only with a
        // non-null title. A null doctor logs nothing, because its viewType cannot equal RELATED
        // and the title let is skipped.
        if (oneDoctor?.viewType == OneDoctor.ViewType.RELATED) {
            EventTracker.logRelatedOneDoctorView(oneDoctor.title)
        } else {
            oneDoctor?.title?.let { EventTracker.logOneDoctorView(it) }
        }
    }

    private fun showShareDialog(oneDoctor: OneDoctor?) {
        // The dialog is shown only for a doctor whose id is neither null nor empty, so both share
        // calls always receive such a doctor.
        if (oneDoctor != null && !oneDoctor.id.isNullOrEmpty()) {
            val array = arrayOf(
                getString(StringIds.share_option_one_doctor),
                getString(StringIds.share_option_model),
                getString(StringIds.cancel)
            )
            DialogHelper2.createTitledBuilder(this, getString(StringIds.share_dialog_title)).setItems(array) { dialog, which ->
                when (which) {
                    0 -> {
                        KakaoShareHelper().shareOneDoctor(this, oneDoctor)
                        EventTracker.logOneDoctorShare(getString(StringIds.share_one_doctor_event))
                    }
                    1 -> {
                        KakaoShareHelper().shareModel(this, oneDoctor)
                        EventTracker.logOneDoctorShare(getString(StringIds.share_model_event))
                    }
                    2 -> dialog.dismiss()
                }
            }.show()
        }
    }
}
