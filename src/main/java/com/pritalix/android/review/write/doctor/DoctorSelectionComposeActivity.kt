/*
 * Opens a doctor picker for writing a review and returns the picked doctor to the caller as the
 * activity result. A caller builds the launch intent with createIntent. onCreate reads the
 * hospital id and earlier pick from that intent and hands them to DoctorSelectionViewModel, whose
 * screen ComposeContent draws. The page-view event takes its review type from the same launch
 * extras.
 */
package com.pritalix.android.review.write.doctor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation
import com.pritalix.android.data.user_tracking.babitracker.UblNavigationSender
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.review.write.AskType
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hosts the DoctorSelectionScreen composable and returns the chosen doctor as the activity result.
 */
class DoctorSelectionComposeActivity : DoctorSelectionBaseActivity(), UblNavigationSender {

    @Inject
    lateinit var eventTrackerBridge: EventTrackerBridge

    override val ublNavigation: UblNavigation
        get() = UblNavigation.WRITE_REVIEW_DOCTOR
    override val customUblPageEventCondition: MutableStateFlow<Boolean>
        get() = MutableStateFlow(true)

    /**
     * Derives the review type from the launch extras, falling back to NORMAL and false when they
     * are absent, and sends it as a one-entry JSON object under review_type.
     */
    override fun sendUblPageViewEvent(navigation: UblNavigation) {
        val reviewTypeInt = intent.getIntExtra(ASK_TYPE, AskType.NORMAL.value)
        val isAppPayment = intent.getBooleanExtra(IS_APP_PAYMENT, false)
        val reviewTypeName = AskType.toUblTypeName(reviewTypeInt, isAppPayment)

        val eventParams = mapOf(
            "review_type" to reviewTypeName
        )
        val jsonParams: String = GsonUtil.dateConvertGson.toJson(eventParams)
        eventTrackerBridge.sendUblPageViewEvent(navigation, jsonParams)
    }

    override fun viewModelClass(): KClass<DoctorSelectionViewModel> {
        return DoctorSelectionViewModel::class
    }

    @Composable
    override fun ComposeContent() {
        // If the base class holds no DoctorSelectionViewModel, nothing is drawn.
        val viewModel = viewModel as DoctorSelectionViewModel? ?: return

        // Keyed on Unit so the page-view binding runs once when this content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            bindUblPageViewEvent()
        }

        DoctorSelectionScreen(
            viewModel = viewModel,
            onComplete = {
                val intent = Intent().apply {
                    // The caller reads the chosen doctor back under this key with RESULT_OK;
                    // onClose finishes without setResult, so the caller gets RESULT_CANCELED.
                    putExtra(RESULT_SELECTED_DOCTOR, it)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            },
            onClose = {
                finish()
            }
        )
    }

    companion object {
        const val EXTRA_HOSPITAL_ID = "hospital_id"
        const val EXTRA_PREV_SELECTED = "prev_selected"
        const val ASK_TYPE = "ask_type"
        const val IS_APP_PAYMENT = "is_app_payment"
        const val RESULT_SELECTED_DOCTOR = "selected_doctor"

        fun createIntent(
            context: Context,
            hospitalId: String?,
            prevSelected: Doctor?,
            askType: Int?,
            isAppPayment: Boolean
        ): Intent {
            return Intent(context, DoctorSelectionComposeActivity::class.java).apply {
                // A null hospital id or earlier pick is left out of the intent, so onCreate reads
                // it back as null.
                hospitalId?.let { putExtra(EXTRA_HOSPITAL_ID, it) }
                prevSelected?.let { putExtra(EXTRA_PREV_SELECTED, it) }
                putExtra(ASK_TYPE, askType)
                putExtra(IS_APP_PAYMENT, isAppPayment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hospitalId = intent.getStringExtra(EXTRA_HOSPITAL_ID)
        // API 33 and newer use the typed lookup; older versions need the deprecated untyped
        // overload.
        val prevSelected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_PREV_SELECTED, Doctor::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_PREV_SELECTED)
        }

        (viewModel as DoctorSelectionViewModel?)?.setInitialData(
            hospitalId,
            prevSelected
        )
    }
}
