/*
 * Hosts the reservation request screen, which either creates a new reservation or updates an
 * existing one, depending on the is_update extra. createIntent packs the ids, the flag and the
 * preferred times into extras. ComposeContent reads them, passes them to the view model once
 * through initialize, and renders ReservationApplyScreen from the collected uiState. A new request
 * submits directly, while an update submits only after a confirmation dialog. On success the
 * activity opens the detail or completion screen and finishes, and if the form fails to load it
 * simply finishes. Back and close both go through an exit dialog.
 */
package com.ixverel.beautyplastic.activity.reservation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.reservation.ReservationApplyScreen
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationApplyViewModel
import kotlin.reflect.KClass
import app.resources3.ResourceIds2

class ReservationApplyActivity : BaseComposeActivity<ReservationApplyViewModel>() {

    /**
     * The tracking map carries the reservation id only in update mode; otherwise the value is an
     * empty string, as updatedReservationId returns.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.MAKE_RESERVATION.setNavigationMap(
            mapOf("reservation_id" to updatedReservationId())
        )

    override fun viewModelClass(): KClass<ReservationApplyViewModel> =
        ReservationApplyViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        val viewModel = getViewModel() ?: return
        val uiState by viewModel.uiState.collectAsState()
        val isUpdate = intent.getBooleanExtra(EXTRA_IS_UPDATE, false)

        // Keyed on reserveSuccess, so it runs again whenever the flag changes. When the flag is
        // true, the next screen depends on isUpdate. With a missing or empty reservation id no
        // screen opens, but the activity still finishes.
        LaunchedEffect(uiState.reserveSuccess) {
            if (uiState.reserveSuccess) {
                val reservationId = intent.getStringExtra(EXTRA_RESERVATION_ID)?.takeIf(String::isNotEmpty)
                if (isUpdate) {
                    reservationId?.let {
                        // CLEAR_TOP reuses a detail screen already in the task and removes the
                        // activities above it, instead of stacking a second copy.
                        startActivity(
                            ReservationDetailActivity.createIntent(
                                this@ReservationApplyActivity,
                                it,
                            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                } else {
                    reservationId?.let {
                        startActivity(ReservationApplyCompleteActivity.createIntent(this@ReservationApplyActivity, it))
                    }
                }
                finish()
            }
        }

        LaunchedEffect(uiState.loadFormFailed) {
            if (uiState.loadFormFailed) {
                finish()
            }
        }

        // Overrides system back so that leaving always asks first; only the dialog's confirm
        // button calls finish.
        BackHandler {
            showExitDialog()
        }

        ReservationApplyScreen(
            calendarGettable = uiState.reservationCalendar,
            selectedTimes = uiState.reservationDates,
            precautions = uiState.precautions,
            agreementTerm = uiState.agreement,
            onClose = { showExitDialog() },
            onRemoveTime = viewModel::toggleTime,
            onSubmit = {
                EventTracker.trackReservationApplyClick(updatedReservationId())
                if (viewModel.hasSelectedTimes()) {
                    // The click is tracked before the check, so it is logged even when no time is
                    // selected, and in that case nothing else happens. Updates go through the
                    // confirmation dialog before submit.
                    if (isUpdate) showConfirmDialog() else viewModel.submit()
                }
            },
        )

        oldScreenSideEffect(viewModel)

        // Keyed on Unit, so initialization runs once when this content enters composition, not on
        // every recomposition. Extras that were never written arrive as null.
        LaunchedEffect(Unit) {
            viewModel.initialize(
                reservationId = intent.getStringExtra(EXTRA_RESERVATION_ID),
                eventId = intent.getStringExtra(EXTRA_EVENT_ID),
                preferredTimes = intent.getStringArrayListExtra(EXTRA_PREFERRED_TIMES),
            )
        }
    }

    /**
     * Shows nothing if the view model is unavailable. Confirm calls submit, and its outcome
     * reaches the screen through reserveSuccess.
     */
    private fun showConfirmDialog() {
        val viewModel = getViewModel() ?: return
        BottomPopupDialog(this)
            .applyBuilder(
                BottomPopupDialog.Builder(
                    title = getString(ResourceIds2.reservation_update_title),
                    description = getString(ResourceIds2.reservation_update_message),
                    isShowCloseButton = true,
                    positiveButton =
                        BottomPopupDialog.Builder.ButtonProperty(
                            getString(ResourceIds2.confirm),
                            { _ -> onConfirmClicked(viewModel) },
                        ),
                    bottomPassButton = BottomPopupDialog.Builder.ButtonProperty(getString(ResourceIds2.cancel)),
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                ),
            )
            .show()
    }

    private fun showExitDialog() {
        BottomPopupDialog(this)
            .applyBuilder(
                BottomPopupDialog.Builder(
                    title = getString(ResourceIds2.reservation_exit_title),
                    description = getString(ResourceIds2.reservation_exit_message),
                    isShowCloseButton = true,
                    positiveButton =
                        BottomPopupDialog.Builder.ButtonProperty(
                            getString(ResourceIds2.confirm),
                            { onExitConfirmed() },
                        ),
                    bottomPassButton = BottomPopupDialog.Builder.ButtonProperty(getString(ResourceIds2.cancel)),
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                ),
            )
            .show()
    }

    private fun onConfirmClicked(viewModel: ReservationApplyViewModel) {
        viewModel.submit()
    }

    private fun onExitConfirmed() {
        finish()
    }

    /**
     * For example, is_update true with id "r1" gives "r1", and is_update false gives "" even when
     * an id is present.
     */
    private fun updatedReservationId(): String {
        return if (intent.getBooleanExtra(EXTRA_IS_UPDATE, false)) {
            intent.getStringExtra(EXTRA_RESERVATION_ID).orEmpty()
        } else {
            ""
        }
    }

    companion object {
        private const val EXTRA_RESERVATION_ID = "reservation_id"
        private const val EXTRA_EVENT_ID = "event_id"
        private const val EXTRA_IS_UPDATE = "is_update"
        private const val EXTRA_PREFERRED_TIMES = "preferred_times"

        fun createIntent(
            context: Context,
            reservationId: String? = null,
            eventId: String? = null,
            isUpdate: Boolean = false,
            preferredTimes: List<String>? = null,
        ): Intent =
            Intent(context, ReservationApplyActivity::class.java).apply {
                // A null id, a null event id and a null or empty time list are not written, so the
                // reads in ComposeContent see null for them. is_update is always written.
                if (reservationId != null) {
                    putExtra(EXTRA_RESERVATION_ID, reservationId)
                }
                if (eventId != null) {
                    putExtra(EXTRA_EVENT_ID, eventId)
                }
                putExtra(EXTRA_IS_UPDATE, isUpdate)
                if (!preferredTimes.isNullOrEmpty()) {
                    putStringArrayListExtra(EXTRA_PREFERRED_TIMES, ArrayList(preferredTimes))
                }
            }
    }
}
