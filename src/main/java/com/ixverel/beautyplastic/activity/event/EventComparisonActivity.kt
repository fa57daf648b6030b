/*
 * Shows two events side by side in a bottom-sheet modal over a dimmed backdrop, and routes a
 * tapped event either to option selection and then checkout, or to its detail screen. The view
 * model is built from the event id list passed in the intent and supplies both events, and the
 * activity shows a spinner until both exist. A tapped payment event is kept in firstEvent so the
 * option-picker result can start checkout with it. When checkout or detail returns OK, this screen
 * also reports OK to its caller and closes.
 */
package com.ixverel.beautyplastic.activity.event

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.EventComparisonModalContent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.onLifecycleEvent
import com.ixverel.beautyplastic.viewmodel.event.EventComparisonViewModel
import extensions.registerActivityResult
import kotlin.reflect.KClass
import transition.ModalTransition

class EventComparisonActivity : BaseComposeActivity<EventComparisonViewModel>() {

    companion object {
        const val EVENT_IDS_EXTRA = "event_ids"
    }

    /**
     * Set only in handleEventClick for payment events and read when the option picker returns;
     * while null, no checkout starts.
     */
    private var firstEvent: Event? = null

    /**
     * Reads the "selected_options" list with the typed API on Android 13 and later and the
     * deprecated one below; a missing intent or extra becomes an empty list, so checkout starts
     * only when at least one option was chosen.
     */
    private val optionSelectLauncher = registerActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val options = result.data?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableArrayListExtra(
                        "selected_options",
                        PaymentOption::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<PaymentOption>("selected_options")
                }
            }.orEmpty()
            // Copied to a local val so the null check smart-casts; the mutable property itself
            // cannot be smart-cast.
            val event = firstEvent
            if (options.isNotEmpty() && event != null) {
                viewModel?.navigate(checkoutLauncher) {
                    eventCheckout(
                        event,
                        options
                    )
                }
            }
        }
    }

    /**
     * An OK result is passed on to this activity's caller and the modal closes; any other result
     * leaves the comparison open.
     */
    private val checkoutLauncher = registerActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Same handling as checkoutLauncher, so finishing an event's detail flow with OK also closes
     * the comparison.
     */
    private val detailLauncher = registerActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun viewModelClass(): KClass<EventComparisonViewModel> = EventComparisonViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer<EventComparisonViewModel> {
                // A missing extra yields an empty list rather than null, so the view model always
                // receives a list.
                val eventIds = intent.getStringArrayListExtra(EVENT_IDS_EXTRA).orEmpty()
                EventComparisonViewModel(eventIds = eventIds)
            }
        }
    }

    override val isEdgeToEdgeDisabled: Boolean get() = false

    @Composable
    override fun ComposeContent(statusBarHeight: Int) {
        // Without a view model nothing is drawn, not even the backdrop.
        val vm = viewModel ?: return

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
        ) {
            // The 50dp top padding leaves the dimmed backdrop visible above the sheet, and only
            // the top corners are rounded.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxSize()
                    .padding(top = 50.dp)
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                val first = vm.firstEvent
                val second = vm.secondEvent
                // Checked in order: with both events present the comparison shows; otherwise
                // noEvents leaves an empty sheet; otherwise the spinner shows, including when only
                // one event has loaded and noEvents is false.
                when {
                    first != null && second != null -> {
                        EventComparisonModalContent(
                            firstEvent = first,
                            secondEvent = second,
                            onDismiss = { finish() },
                            onShowMessage = { message -> vm.showMessage(message) },
                            onEventClick = { event -> handleEventClick(vm, event) },
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    vm.noEvents -> {
                        // Nothing to show
                    }

                    else -> {
                        CircularProgressIndicator(
                            color = SemanticColorToken.Content.Primary.default,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }

        vm.onLifecycleEvent()
    }

    override fun applyEnterTransition() {
        overridePendingTransition(ModalTransition.enterAnim, ModalTransition.exitAnim)
    }

    /**
     * Exit uses the same animation pair as enter.
     */
    override fun applyExitTransition() {
        overridePendingTransition(ModalTransition.enterAnim, ModalTransition.exitAnim)
    }

    /**
     * Each tap on a payment event overwrites firstEvent, so checkout always uses the most recently
     * tapped one; its option result arrives in optionSelectLauncher, while other events open their
     * detail screen directly.
     */
    private fun handleEventClick(vm: EventComparisonViewModel, event: Event) {
        if (event.isEventPayment()) {
            firstEvent = event
            vm.openEventOptions(
                eventRequested = event,
                launcher = optionSelectLauncher
            )
        } else {
            vm.navigate(detailLauncher) { eventDetail(event) }
        }
    }
}
