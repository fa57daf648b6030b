/*
 * Hosts a Compose screen for asking about or reserving an event, with a view model built from the
 * launching intent's extras. provideViewModelFactory reads the event, an optional payment option
 * and a special-discount flag. onCreate then forwards the view model's side effects into
 * pageEventState. Screen callbacks go either straight to view model methods or to activity helpers
 * that open the option sheet, phone verification or the exit dialog. Submission passes three
 * completion callbacks to the view model, and each one ends by setting RESULT_OK and finishing.
 */
package com.ixverel.beautyplastic.activity.event

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.verify.PassWebViewActivity
import com.ixverel.beautyplastic.compose.event.EventAskReservationScreen
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.reservation.toCellOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.EventAskReservationViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import launcher.registerActivityResult

class EventAskReservationActivity :
    BaseComposeActivity<EventAskReservationViewModel>() {

  /**
   * Results from the option sheet opened in showOptionPicker come back here and are applied by
   * handleOptionResult.
   */
  private val resultLauncher =
    registerActivityResult { result -> handleOptionResult(this@EventAskReservationActivity, result) }

  override fun finish() {
    super.finish()
    // Runs after super.finish() so the closing animation applies to this exit.
    this.overrideTransition(isEntering = false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.overrideTransition(isEntering = true)
    // With no view model there is nothing to observe, so setup stops after the entering
    // transition.
    val vm = getViewModel() ?: return

    // The first emitted value is skipped. Each later action is wrapped in a lambda stored in
    // pageEventState, and collection is bound to lifecycleScope.
    vm.sideEffects?.drop(1)?.onEach { action -> pageEventState.value = { action() } }?.launchIn(lifecycleScope)
  }

  override fun provideViewModelFactory(): ViewModelProvider.Factory? {
    // API 33 and above use the typed getParcelableExtra overload, and older versions fall back to
    // the deprecated untyped one.
    val event = if (Build.VERSION.SDK_INT >= 33) {
      intent.getParcelableExtra("event", Event::class.java)
    } else {
      @Suppress("DEPRECATION")
      intent.getParcelableExtra<Event>("event")
    } ?: run {
      // Without an event the screen cannot work, so the activity finishes and no factory is
      // returned.
      finish()
      return null
    }

    return viewModelFactory {
      initializer {
        // The option is optional and stays null when the extra is absent.
        val option: PaymentOption? = if (Build.VERSION.SDK_INT >= 33) {
          intent.getParcelableExtra("event_option", PaymentOption::class.java)
        } else {
          @Suppress("DEPRECATION")
          intent.getParcelableExtra<PaymentOption>("event_option")
        }
        // Defaults to false when the launching intent omits the flag.
        val isSpecialDiscount = intent.getBooleanExtra("is_special_discount", false)
        EventAskReservationViewModel(event, option, isSpecialDiscount)
      }
    }
  }

  override val pageName: String get() =
    Global.requireAppContext().getString(R.string.event_ask_reservation_page_name)

  override val ublNavigation: UblNavigation get() {
    return UblNavigation.EVENT_REQUEST.setNavigationMap(
      mapOf("event_id" to getViewModel()?.event?.id),
    )
  }

  override fun viewModelClass(): KClass<EventAskReservationViewModel> {
    return EventAskReservationViewModel::class
  }

  @Composable
  override fun ComposeContent(flags: Int) {
    val vm = getViewModel() ?: return
    val state by vm.uiState.collectAsState()

    // System back and the close button share one path, so both pass through the breakaway check.
    BackHandler { checkExit() }

    // onSubmit delegates to bindScreenActions, which routes each submit outcome to a completion
    // handler below.
    EventAskReservationScreen(
      uiState = state,
      onClose = { checkExit() },
      onContactMethodSelected = vm::selectContactMethod,
      onAvailableTimeSelected = vm::selectAvailableTime,
      onVisitScheduleSelected = vm::selectVisitSchedule,
      onNameChanged = vm::updateName,
      onPassVerifyClick = { startPassVerification() },
      onChangeEventOptionClick = { showOptionPicker() },
      onRemoveTime = vm::removeTime,
      onSubmit = { bindScreenActions(vm, this) },
    )
    OldScreenSideEffect(vm)
  }

  private fun overrideTransition(isEntering: Boolean) {
    // Android 14 and above take an explicit open or close type, while older versions use the same
    // enter and exit animations in both directions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      overrideActivityTransition(
        if (isEntering) OVERRIDE_TRANSITION_OPEN else OVERRIDE_TRANSITION_CLOSE,
        R.anim.transition_enter,
        R.anim.transition_exit,
      )
    } else {
      overridePendingTransition(R.anim.transition_enter, R.anim.transition_exit)
    }
  }

  private fun checkExit() {
    val vm = getViewModel() ?: run {
      finish()
      return
    }
    // The view model chooses between confirming with a dialog and finishing directly.
    vm.postBreakaway(
      onBreakaway = { showExitDialog() },
      onFinish = { finish() },
    )
  }

  private fun showExitDialog() {
    val vm = getViewModel() ?: return
    vm.showDialog(
      SideEffect.Dialog.ComposeCheckDialog(
        title = getString(R.string.event_ask_exit_title),
        msg = getString(R.string.event_ask_exit_message),
        positiveButtonStr = getString(R.string.exit),
        positiveButtonClickListener = { finish() },
        negativeButtonStr = getString(R.string.cancel),
      ),
    )
  }

  private fun showOptionPicker() {
    val vm = getViewModel() ?: return
    val state = vm.uiState.value

    val selectableOptions = state.options?.items.orEmpty()

    // When options are null or empty, tapping change does nothing.
    if (selectableOptions.isNotEmpty()) {
      vm.navigate(resultLauncher) {
        EventOptionsBottomPopupActivity.createOptionSheet(
          it,
          options = selectableOptions,
          selectMode = EventOptionViewModel.SelectMode.SINGLE,
          includeVat = state.options?.includeVat == true,
        )
      }
    }
  }

  private fun startPassVerification() {
    val model = getViewModel() ?: return
    run {
      val currentPhone = model.uiState.value.phone
      val type =
        if (currentPhone.isBlank()) PassWebViewActivity.PassType.VERIFY else PassWebViewActivity.PassType.EDIT_PHONE
      // After verification, applySession pulls the session phone into the form.
      RedirectHelper.openPassWebViewWithPhone(this@EventAskReservationActivity, type, null, false, false, callback = { applySession(model) })
    }
  }

  private fun startCompleteScreen(ask: String, reservation: String) {
    val model = getViewModel() ?: return
    val option = model.uiState.value.selectedOption
    // This list holds the selected option, or nothing when no option is selected.
    val cellOption =
      listOfNotNull(option?.toCellOption(1))
    startActivity(
      EventAskCompleteActivity.createIntent(
        this, ask, reservation, cellOption, reservation.isNotEmpty(),
      ),
    )
  }

  private fun completeReservation(ask: String, reservation: String) {
    // The completion screen is started before this activity finishes, so the user lands on it
    // instead of returning to the caller.
    startCompleteScreen(ask, reservation)
    setResult(RESULT_OK)
    finish()
  }

  private fun onKakaoSubmit(
    model: EventAskReservationViewModel,
    ask: String,
    reservation: String,
    uri: String,
  ) {
    startCompleteScreen(ask, reservation)
    // The view model opens the URI after the completion screen has been started.
    model.openUrl(uri)
    setResult(RESULT_OK)
    finish()
  }

  private fun onRedirect(url: String) {
    // The application context is used for both the toast and its text, so the toast does not
    // depend on this activity, which finishes right after.
    Toast.makeText(
      Global.requireAppContext(),
      Global.requireAppContext().getString(R.string.event_ask_redirect_toast),
      Toast.LENGTH_SHORT,
    ).show()
    RedirectHelper.openUrlInBrowser(this, url)
    setResult(RESULT_OK)
    finish()
  }

  private fun handleOptionResult(activity: EventAskReservationActivity, result: ActivityResult) {
    // A page view is tracked on every return from the sheet, including cancellation.
    EventTracker.trackPageView(activity.ublNavigation)
    if (result.resultCode == Activity.RESULT_OK) {
      result.data?.let { data ->
        val options = if (Build.VERSION.SDK_INT >= 33)
          data.getParcelableArrayListExtra("selected_options", PaymentOption::class.java)
        else @Suppress("DEPRECATION") data.getParcelableArrayListExtra<PaymentOption>("selected_options")
        // Only the first selected option is applied, and an empty or missing list leaves the
        // current selection unchanged.
        options?.firstOrNull()?.let { selected ->
          activity.getViewModel()?.selectPaymentOption(selected)
        }
      }
    }
  }

  private fun applySession(model: EventAskReservationViewModel) {
    // The phone is updated only when the session has one, but the user is reloaded in every case.
    SessionHelper.getUserPhoneNumber()?.let { model.setPhone(it) }
    model.loadUser()
  }

  private fun bindScreenActions(
    vm: EventAskReservationViewModel,
    activity: EventAskReservationActivity,
  ) {
    vm.submit(
      onSimpleComplete = { ask, res -> completeReservation(ask, res) },
      onKakaoComplete = { ask, res, uri -> onKakaoSubmit(vm, ask, res, uri) },
      onPlaceComplete = { onRedirect(it) },
      finish = { activity.finish() },
    )
  }
}
