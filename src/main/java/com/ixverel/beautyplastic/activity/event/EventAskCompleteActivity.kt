/*
 * Shows the completion screen after an event ask or reservation, with a success snackbar, and
 * builds its view model from intent extras. createIntent packs the ask string, reservation string,
 * selected options and reservation flag under the companion keys. createViewModel reads them back
 * when the view model is first created, and onNewIntent reads the same keys again to update the
 * existing view model. Because of the launch flags, a repeat launch can reach onNewIntent instead
 * of creating a second screen, and the snackbar is requested again each time.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.withResumed
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.event.EventAskCompleteScreen
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.event.EventAskViewModel2
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class EventAskCompleteActivity : BaseComposeActivity<EventAskViewModel2>() {

    companion object {
        /**
         * These four keys are shared by createIntent, createViewModel and onNewIntent; a key that
         * does not match yields a null string, an empty option list or false.
         */
        private const val ASK_DATA_KEY = "ask_data"
        private const val RESERVATION_DATA_KEY = "reservation_data"
        private const val SELECTED_OPTIONS_KEY = "selected_options"
        private const val IS_RESERVATION_KEY = "is_reservation"

        fun createIntent(
            context: Context,
            askData: String?,
            reservationData: String?,
            selectedOptions: List<ReservationCellOption>,
            isReservation: Boolean
        ): Intent {
            return Intent(context, EventAskCompleteActivity::class.java).apply {
                putExtra(ASK_DATA_KEY, askData)
                putExtra(RESERVATION_DATA_KEY, reservationData)
                // ArrayList로 변환하여 전달
                putParcelableArrayListExtra(
                    SELECTED_OPTIONS_KEY, 
                    ArrayList(selectedOptions)
                )
                putExtra(IS_RESERVATION_KEY, isReservation)
                // SINGLE_TOP sends the intent to onNewIntent when this activity is already on top,
                // and REORDER_TO_FRONT brings an existing instance in the task forward instead of
                // stacking another one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
        }
    }
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val viewModelFactory = InitializerViewModelFactoryBuilder()
        // The factory only runs when no EventAskViewModel2 exists yet, so a retained instance keeps
        // its state and is not rebuilt from the intent.
        viewModelFactory.addInitializer(EventAskViewModel2::class) { createViewModel() }
        return viewModelFactory.build()
    }
    private fun createViewModel(): EventAskViewModel2 {
        val askData = intent.getStringExtra(ASK_DATA_KEY)
        val reservationData = intent.getStringExtra(RESERVATION_DATA_KEY)
        // API 33 added the typed overload, so older versions fall back to the deprecated untyped
        // call. A missing extra becomes an empty list, so the view model never receives null
        // options.
        val selectedOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(SELECTED_OPTIONS_KEY, ReservationCellOption::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<ReservationCellOption>(SELECTED_OPTIONS_KEY)
        } ?: emptyList()
        // A missing flag defaults to false, so the screen is then treated as a non-reservation
        // ask.
        val isReservation = intent.getBooleanExtra(IS_RESERVATION_KEY, false)
        return EventAskViewModel2(askData, reservationData, selectedOptions, isReservation)
    }

    override fun viewModelClass(): KClass<EventAskViewModel2> {
        return EventAskViewModel2::class
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showCompleteSnackBar()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later reads of intent, including the factory if the
        // view model is built again, see the newest extras instead of the launch ones.
        this.intent = intent

        // VM 데이터 업데이트
        viewModel?.update(
            askJson = intent.getStringExtra(ASK_DATA_KEY),
            reservationJson = intent.getStringExtra(RESERVATION_DATA_KEY),
            selectedOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                    SELECTED_OPTIONS_KEY,
                    ReservationCellOption::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<ReservationCellOption>(SELECTED_OPTIONS_KEY)
            } ?: emptyList(),
            isReservation = intent.getBooleanExtra(IS_RESERVATION_KEY, false)
        )

        // 스낵바 다시 표시
        showCompleteSnackBar()
    }

    /**
     * 완료 스낵바 표시
     */
    private fun showCompleteSnackBar() {
        // lifecycleScope를 사용하여 RESUMED 이후에만 스낵바 표시
        lifecycleScope.launch {
            // withResumed suspends until the lifecycle is at least RESUMED, so a call from
            // onCreate waits for the first resume. If the activity is destroyed first,
            // lifecycleScope cancels the wait and no snackbar is shown.
            lifecycle.withResumed {
                viewModel?.showSuccessSnackBar()
            }
        }
    }

    override val pageName: String get() {
        // The page name is looked up through the Global instance on every access rather than
        // cached.
        return Global.getInstance().getString(ResourceIds2.eventAskCompletePageName)
    }

    override val ublNavigation: UblNavigation get() {
        // ask_id is read from the view model on each access and is null while no view model
        // exists.
        return UblNavigation.EVENT_REQUEST_COMPLETE.setNavigationMap(
            mapOf("ask_id" to viewModel?.askId)
        )
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn until the view model exists, and the back action simply finishes this
        // activity.
        val vm = viewModel ?: return
        EventAskCompleteScreen(
            viewModel = vm,
            onBack = {finish()})
    }
}
