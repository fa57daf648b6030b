/*
 * Backs the settings screen. A single StateFlow of SettingScreenUiState holds every menu row, and
 * init binds each row's click or toggle callback to a method here. A toggle runs on*Changed, then
 * update*, which builds a multipart form, then updateAlarm. updateAlarm posts the form to
 * users/update, replaces currentUser and the SessionHelper marketing flags from the response, runs
 * the caller's success callback and emits on dataChanged. It then chains a service-type fetch and
 * a server date request so showAlarmToast can report the new state with a timestamp. Row state
 * changes only after the server accepts a change, and refreshSettings and
 * refreshNotificationStates re-read SessionHelper to resync the rows.
 */
package com.ixverel.beautyplastic.viewmodel.setting

import com.ixverel.beautyplastic.R

import navigation.navigate

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.navigation2.AppNavigator
import app.resources3.ResourceIds
import app.tracking.BrazeTracker as EventTracker
import app.ui.applyTo
import app.ui.filterNotNull
import com.amplitude.api.Amplitude
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.helper.UserPrefs
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.fetchUserServiceTypes
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.json.JSONObject
import rx.subjects.PublishSubject

/**
 * Extends ModelViewModel, whose request, showToast, showBottomDialog and disposables helpers the
 * methods below rely on.
 */
class SettingViewModel : ModelViewModel() {

	// region [StateFlow]
	private val stateFlow = MutableStateFlow(SettingScreenUiState())
	/**
	 * Read-only view of stateFlow; every change goes through stateFlow.update, so each write works
	 * on the latest state copy.
	 */
	val uiState: StateFlow<SettingScreenUiState> = stateFlow
	// endregion

	private val emitChannel = MutableSharedFlow<Boolean>()
	/**
	 * Emits the negation of the value passed to updateNotificationsEnabled, so true here means
	 * notifications were reported disabled.
	 */
	val emitted: SharedFlow<Boolean> = emitChannel

	/**
	 * Seeded from the session in init and replaced by the user parsed from each successful update
	 * response. The night-push and event-push cross rules read it before sending, so they see the
	 * state from before the request.
	 */
	var currentUser: User? = null

	/**
	 * currentUser must be set before any toggle, because the event-push and night-push handlers
	 * read it to decide extra form fields.
	 */
	init {
		currentUser = SessionHelper.user
		observeServiceType()
		// Bind the menu actions to the initial state.
		stateFlow.update {
			// Only the callbacks are bound here; checked flags stay at their defaults until
			// refreshSettings runs. updateVersionMenu keeps no handler, and logoutMenu is bound
			// later through setLogoutAction.
			it.copy(
				serviceTypeModel = it.serviceTypeModel.copy(onClick = { showServiceTypeSheet() }),
				commentAlarm = it.commentAlarm.copy(onCheckedChange = { isChecked -> onCommentPushChanged(isChecked) }),
				messageAlarm = it.messageAlarm.copy(onCheckedChange = { isChecked -> onMessagePushChanged(isChecked) }),
				notificationAlarm = it.notificationAlarm.copy(onClick = { showNotificationPopup() }),
				pushAlarm = it.pushAlarm.copy(onCheckedChange = { isChecked -> onEventPushChanged(isChecked) }),
				smsAlarm = it.smsAlarm.copy(onCheckedChange = { isChecked -> onSmsChanged(isChecked) }),
				emailAlarm = it.emailAlarm.copy(onCheckedChange = { isChecked -> onEmailChanged(isChecked) }),
				nightPushAlarm = it.nightPushAlarm.copy(onCheckedChange = { isChecked -> onNightPushChanged(isChecked) }),
				provisionMenu = it.provisionMenu.copy(onClick = { navigateTerms() }),
				privacyMenu = it.privacyMenu.copy(onClick = { navigatePrivacy() }),
				locationBasedServiceMenu = it.locationBasedServiceMenu.copy(onClick = { navigateLocation() }),
				locationBasedServiceAgreement = it.locationBasedServiceAgreement.copy(onCheckedChange = { isChecked -> onLocationAgreementChanged(isChecked) }),
				libelReport = it.libelReport.copy(onClick = { navigateReport() }),
				babiLevelMenu = it.babiLevelMenu.copy(onClick = { navigateLevel() }),
				updateVersionMenu = it.updateVersionMenu,
				leaveMenu = it.leaveMenu.copy(onClick = { navigateLeave() })
			)
		}
	}

	/**
	 * Comparing with == true turns a null session value into false. The service type falls back to
	 * SURGERY when the subject holds no value yet.
	 */
	fun refreshSettings() {
		stateFlow.update {
			it.copy(
				serviceTypeModel = it.serviceTypeModel.copy(
					type = AppServiceType.selectedTypeSubject.value ?: AppServiceType.Type.SURGERY
				),
				commentAlarm = it.commentAlarm.copy(isChecked = SessionHelper.pushCommentEnabled == true),
				messageAlarm = it.messageAlarm.copy(isChecked = SessionHelper.getPushMessageEnabled() == true),
				pushAlarm = it.pushAlarm.copy(isChecked = SessionHelper.getEventPushAgreed() == true),
				smsAlarm = it.smsAlarm.copy(isChecked = SessionHelper.getEventSmsAgreed() == true),
				emailAlarm = it.emailAlarm.copy(isChecked = SessionHelper.getEventEmailAgreed() == true),
				nightPushAlarm = it.nightPushAlarm.copy(isChecked = SessionHelper.getNightPushAgreed() == true),
				locationBasedServiceAgreement = it.locationBasedServiceAgreement.copy(isChecked = SessionHelper.getLocationAccessAgreed() == true)
			)
		}
	}

	/**
	 * Resyncs only the four marketing rows, for example after the screen returns from the
	 * notification popup or from system settings.
	 */
	fun refreshNotificationStates() {
		stateFlow.update {
			it.copy(
				pushAlarm = it.pushAlarm.copy(isChecked = SessionHelper.getEventPushAgreed() == true),
				smsAlarm = it.smsAlarm.copy(isChecked = SessionHelper.getEventSmsAgreed() == true),
				emailAlarm = it.emailAlarm.copy(isChecked = SessionHelper.getEventEmailAgreed() == true),
				nightPushAlarm = it.nightPushAlarm.copy(isChecked = SessionHelper.getNightPushAgreed() == true),
			)
		}
	}

	/**
	 * Launched in viewModelScope, so the emit suspends until collectors take it and is cancelled
	 * with the view model.
	 */
	fun updateNotificationsEnabled(enabled: Boolean) = viewModelScope.launch { emitChannel.emit(!enabled) }

	/**
	 * On success the stored preferences are reset before the session is cleared, and only then
	 * does successRunnable run. A null endRunnable leaves endHandler null.
	 */
	fun logout(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null
	) {
		// The handlers are passed to the base class request helper, which decides on which
		// response each one runs.
		request(
			api = ApiFactory.getApiService().logout(),
			successHandler = {
				UserPrefs.getOrCreate(Global.requireAppContext()).reset()
				SessionHelper.clearSession()
				successRunnable?.invoke()
			},
			endHandler = endRunnable?.let {
				{ it() }
			})
	}

	/** Emits true after each settings update the server accepts (the old SettingActivity copies the flags then). */
	val dataChanged: PublishSubject<Boolean> = PublishSubject.create()

	/** The old settings screen's master marketing switch: push, SMS and e-mail together. */
	fun setAlertEventCheck(successRunnable: (() -> Unit)? = null, isChecked: Boolean) {
		// One value feeds all three fields, so unchecking sends 0 for push, SMS and e-mail
		// together.
		val value = if (isChecked) "1" else "0"
		// Uses the event-push id, so the confirmation toast reports currentUser.eventPush with no
		// night-push context and shows the plain push label.
		updateAlarm(
			successRunnable,
			builder = MultipartBody.Builder().addFormDataPart("event_push", value).addFormDataPart("event_sms", value).addFormDataPart("event_email", value),
			updateAlarmName = R.id.alarm_event_push
		)
	}

	/**
	 * Marks the update-version row; nothing in this class clears the dot again.
	 */
	fun showUpdateRedDot() = stateFlow.update { it.copy(updateVersionMenu = it.updateVersionMenu.copy(redDot = true)) }

	/**
	 * The version string is shown as the row's sub text.
	 */
	fun setUpdateVersion(version: String) = stateFlow.update { it.copy(updateVersionMenu = it.updateVersionMenu.copy(subText = version)) }

	// region [private fun]
	private fun observeServiceType() = AppServiceType.selectedTypeSubject
		.asObservable()
		.filterNotNull()
		.distinctUntilChanged()
		.skip(1) // skip init observe.
		.subscribe {
			// The chain drops null types and repeats and skips the first value, so only later
			// changes update the row and show the toast. The initial type comes from
			// refreshSettings, and the subscription is tied to disposables.
			updateServiceType(type = it)
		}.applyTo(disposables)

	// region [actions1].Service Type
	private fun updateServiceType(type: AppServiceType.Type) {
		// Unlike the toggles, this writes no session state; the subject itself is the source of
		// truth.
		stateFlow.update {
			it.copy(
				serviceTypeModel = it.serviceTypeModel.copy(type = type)
			)
		}
		showToast(message = "메뉴 순서를 변경했어요")
	}

	private fun showServiceTypeSheet() {
		// goToMain = false and canGoBack = true open the selector as a screen the user can back
		// out of.
		navigate { AppNavigator.goBaseServiceTypeSelect(goToMain = false, canGoBack = true) }
	}
	// endregion

	// region [actions2].Comments Alarm
	fun updateCommentPush(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		// The builder is handed to updateAlarm inside also, which sets the form type and builds
		// the body.
		MultipartBody.Builder().also {
			it.addFormDataPart("comment_push", if (isChecked) "0" else "1")
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_comment
			)
		}
	}

	/**
	 * The session and row are updated only in the success callback, so a failed request leaves the
	 * switch at its old value in uiState.
	 */
	private fun onCommentPushChanged(isChecked: Boolean) {
		updateCommentPush(
			successRunnable = { applyCommentPush(isChecked = isChecked) },
			isChecked = isChecked
		)
	}

	private fun applyCommentPush(isChecked: Boolean) {
		// Written before updateAlarm reaches showAlarmToast, which reads pushCommentEnabled to
		// choose the toast text.
		SessionHelper.pushCommentEnabled = isChecked
		stateFlow.update {
			it.copy(commentAlarm = it.commentAlarm.copy(isChecked = isChecked))
		}
	}
	// endregion

	// region [actions3].Message Alarm
	fun updateMessagePush(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		MultipartBody.Builder().also {
			it.addFormDataPart("message_push", if (isChecked) "0" else "1")
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_message
			)
		}
	}

	/**
	 * Same flow as comment push: server first, then session and row in applyMessagePush.
	 */
	private fun onMessagePushChanged(isChecked: Boolean) {
		updateMessagePush(
			successRunnable = { applyMessagePush(isChecked = isChecked) },
			isChecked = isChecked
		)
	}

	private fun applyMessagePush(isChecked: Boolean) {
		// showAlarmToast reads getPushMessageEnabled, so this must be set by the success callback
		// before the date request completes.
		SessionHelper.setPushMessageEnabled(isChecked)
		stateFlow.update {
			it.copy(messageAlarm = it.messageAlarm.copy(isChecked = isChecked))
		}
	}
	// endregion

	// region [apply1].Notification Agree
	private fun showNotificationPopup() {
		// The dialog gets only the title, description and cancel strings; no result callback is
		// wired from here.
		showBottomDialog(
			SideEffect.BottomDialog.ComposeDraggableBottomPopup(
				Global.requireAppContext().getString(R.string.alarm_title),
				Global.requireAppContext().getString(R.string.alarm_description),
				Global.requireAppContext().getString(R.string.alarm_cancel)
			)
		)
	}
	// endregion

	// region [actions5].Event Push
	fun updateEventPush(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		MultipartBody.Builder().also {
			it.addFormDataPart("event_push", if (isChecked) "1" else "0")

			// When the push notification is off, the night marketing benefit notification is also off.
			if (!isChecked && currentUser?.eventNight == true) {
				// Example: the user has night push on and turns event push off. The form then
				// carries event_push=0 and event_night=0, so both are cleared in one request.
				it.addFormDataPart("event_night", "0")
				EventTracker.setCustomBooleanAttribute("night_marketing_push_on", false)
			}
			// currentNightPush is read now, before the response replaces currentUser.
			// showAlarmToast uses it to choose the combined push-and-night label.
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_event_push,
				currentNightPush = currentUser?.eventNight
			)
		}
		// These tracker attributes are set as soon as the request is started, without waiting for
		// its result.
		EventTracker.setCustomBooleanAttribute("push_noti_status", isChecked)
		Amplitude.getInstance().setUserProperties(JSONObject(mapOf("push noti status" to isChecked)))
	}

	private fun onEventPushChanged(isChecked: Boolean) {
		// Captured before the request because updateAlarm overwrites currentUser, and afterwards
		// eventNight would already be false.
		val isNightPushFalse = !isChecked && currentUser?.eventNight == true // night benefit
		updateEventPush(
			successRunnable = { applyEventPush(isChecked = isChecked, isNightPushFalse = isNightPushFalse) },
			isChecked = isChecked
		)
	}

	/**
	 * This runs after updateAlarm has already set the session flags from the response, so the
	 * setEventPushAgreed call here writes last.
	 */
	private fun applyEventPush(isChecked: Boolean, isNightPushFalse: Boolean) {
		SessionHelper.setEventPushAgreed(isChecked)
		stateFlow.update {
			it.copy(
				pushAlarm = it.pushAlarm.copy(isChecked = isChecked),
				nightPushAlarm = if (isNightPushFalse) it.nightPushAlarm.copy(isChecked = false) else it.nightPushAlarm
			)
		}
	}
	// endregion

	// region [actions6].SMS Alarm
	fun updateSms(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		MultipartBody.Builder().also {
			it.addFormDataPart("event_sms", if (isChecked) "1" else "0")
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_event_sms
			)
		}
		EventTracker.setCustomBooleanAttribute("sms_noti_status", isChecked)
	}

	private fun onSmsChanged(isChecked: Boolean) {
		updateSms(
			successRunnable = { applySms(isChecked = isChecked) },
			isChecked = isChecked
		)
	}

	private fun applySms(isChecked: Boolean) {
		SessionHelper.setEventSmsAgreed(isChecked)
		stateFlow.update {
			it.copy(smsAlarm = it.smsAlarm.copy(isChecked = isChecked))
		}
	}
	// endregion

	// region [actions7].Email Alarm
	fun updateEmail(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		MultipartBody.Builder().also {
			it.addFormDataPart("event_email", if (isChecked) "1" else "0")
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_event_email
			)
		}
		EventTracker.setCustomBooleanAttribute("email_noti_status", isChecked)
	}

	private fun onEmailChanged(isChecked: Boolean) {
		updateEmail(
			successRunnable = { applyEmail(isChecked = isChecked) },
			isChecked = isChecked
		)
	}

	private fun applyEmail(isChecked: Boolean) {
		SessionHelper.setEventEmailAgreed(isChecked)
		stateFlow.update {
			it.copy(emailAlarm = it.emailAlarm.copy(isChecked = isChecked))
		}
	}
	// endregion

	// region [actions8].Night Push
	private fun updateNightPush(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		MultipartBody.Builder().also {
			// Turning night push on sends event_push=1 too when currentUser.eventPush is false. A
			// null user adds nothing, because null == false is false.
			it.addFormDataPart("event_night", if (isChecked) "1" else "0")

			// Turning on night benefit notifications also turns on the event push if it is off.
			if (isChecked) {
				if (currentUser?.eventPush == false) {
					it.addFormDataPart("event_push", "1")
					EventTracker.setCustomBooleanAttribute("push_noti_status", true)
					Amplitude.getInstance().setUserProperties(JSONObject(mapOf("push noti status" to true)))
				}
			}
			// currentEventPush is the state before the request. showAlarmToast uses it to tell
			// whether event push was switched on together with night push.
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_night_push,
				currentEventPush = currentUser?.eventPush
			)
		}
		// Set from the requested value, not the server result, and before the response arrives.
		EventTracker.setCustomBooleanAttribute("night_marketing_push_on", isChecked)
	}

	private fun onNightPushChanged(isChecked: Boolean) {
		// Must mirror the condition in updateNightPush so the push row is flipped on exactly when
		// event_push=1 was sent.
		val isEventPushFalse = isChecked && currentUser?.eventPush == false
		updateNightPush(
			successRunnable = { applyNightPush(isChecked = isChecked, isEventPushFalse = isEventPushFalse) },
			isChecked = isChecked
		)
	}

	/**
	 * Both rows update in one copy so the UI never shows night push on with event push off.
	 */
	private fun applyNightPush(isChecked: Boolean, isEventPushFalse: Boolean) {
		SessionHelper.setNightPushAgreed(isChecked)
		stateFlow.update {
			it.copy(
				pushAlarm = if (isEventPushFalse) it.pushAlarm.copy(isChecked = true) else it.pushAlarm,
				nightPushAlarm = it.nightPushAlarm.copy(isChecked = isChecked)
			)
		}
	}
	// endregion

	// region [actions9].Provision
	private fun navigateTerms() {
		// The policy pages open in the public web view with an empty title; report and level below
		// use the user-session web view instead.
		navigate { AppNavigator.goPublicWebView(url = UrlConstants.INSTANCE.policyTermsUrl, title = "") }
	}
	// endregion

	// region [actions10].Privacy
	private fun navigatePrivacy() {
		navigate { AppNavigator.goPublicWebView(url = UrlConstants.INSTANCE.policyPrivacyUrl, title = "") }
	}
	// endregion

	// region [actions11].Location
	private fun navigateLocation() {
		navigate { AppNavigator.goPublicWebView(url = UrlConstants.INSTANCE.policyLocationUrl, title = "") }
	}
	// endregion

	// region [actions12].Location Agreement
	fun updateLocationAgreement(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		isChecked: Boolean,
	) {
		MultipartBody.Builder().also {
			it.addFormDataPart("location_information", if (isChecked) "1" else "0")
			updateAlarm(
				successRunnable,
				endRunnable,
				builder = it,
				updateAlarmName = R.id.alarm_location_notification,
			)
		}
	}

	private fun onLocationAgreementChanged(isChecked: Boolean) {
		updateLocationAgreement(
			successRunnable = { applyLocationAgreement(isChecked = isChecked) },
			isChecked = isChecked
		)
	}

	private fun applyLocationAgreement(isChecked: Boolean) {
		SessionHelper.setLocationAccessAgreed(isChecked)
		stateFlow.update {
			it.copy(locationBasedServiceAgreement = it.locationBasedServiceAgreement.copy(isChecked = isChecked))
		}
	}
	// endregion

	// region [actions13].Report
	private fun navigateReport() {
		navigate { AppNavigator.goUserSessionWebView(url = "https://www.app.example/report", title = "") }
	}
	// endregion

	// region [actions14].Level
	private fun navigateLevel() {
		navigate { AppNavigator.goUserSessionWebView(url = "https://api.clinicapp.example/static/level.html", title = "") }
	}
	// endregion

	// region [actions15].Leave
	private fun navigateLeave() {
		navigate { AppNavigator.goLeave() }
	}
	// endregion

	// region [api2].On Logout
	fun setLogoutAction(onClickLogout: () -> Unit) {
		// The logout row's handler comes from the screen, which owns the confirmation and the
		// logout call.
		stateFlow.update { it.copy(logoutMenu = it.logoutMenu.copy(onClick = { onClickLogout() })) }
	}
	// endregion

	/**
	 * The screen's back action, bound from outside after construction like the logout action.
	 */
	private var backAction: (() -> Unit)? = null

	/**
	 * Only stores the callback; nothing in this class invokes backAction.
	 */
	fun setOnBackAction(action: () -> Unit) {
		backAction = action
	}

	// region [utils].Update Alarm
	private fun updateAlarm(
		successRunnable: (() -> Unit)? = null,
		endRunnable: (() -> Unit)? = null,
		builder: MultipartBody.Builder,
		updateAlarmName: Int,
		currentEventPush: Boolean? = null,
		currentNightPush: Boolean? = null,
	) {
		// FORM type is forced here, so callers pass only the fields they want to change.
		val multipartBodyBuilder = builder.setType(MultipartBody.FORM)
		val multipartBodyRequestBody = multipartBodyBuilder.build()
		// Success path order matters: parse the user, store it, copy the four marketing flags, run
		// successRunnable, emit dataChanged, then start the toast chain. successRunnable therefore
		// writes after the server-derived flags.
		request(
			api = ApiFactory.getApiService().postResource("users", "update", multipartBodyRequestBody),
			successHandler = { response ->
				Log.e("response.body()", response.body().toString())
				val jsonObject: JsonObject = JsonParser.parseString(response.body()).asJsonObject

				val dataObject: JsonObject = jsonObject.get("data").asJsonObject
				val user = (ModelMapper.createModelFromJson(dataObject) as? User).also {
					// If the data object does not map to a User, currentUser becomes null and all
					// four flags below are stored as false.
					currentUser = it
				}

				SessionHelper.setEventPushAgreed(user?.eventPush == true)
				SessionHelper.setEventSmsAgreed(currentUser?.eventSms == true)
				SessionHelper.setEventEmailAgreed(currentUser?.eventEmail == true)
				SessionHelper.setNightPushAgreed(currentUser?.eventNight == true)

				successRunnable?.invoke()
				dataChanged.onNext(true)

				// 업데이트 결과에 따른 alert 를 위해 Date 를 받아온다.
				NetworkHelper.fetchUserServiceTypes(
					{ requestServerDate(updateAlarmName, currentEventPush, currentNightPush) }
				)

			},
			endHandler = endRunnable?.let {
				{ it() }
			},
		)
	}

	/**
	 * Expects a body with data.date as a string. The date is fetched from the server rather than
	 * the device clock for the toast.
	 */
	private fun requestServerDate(updateAlarmName: Int, currentEventPush: Boolean?, currentNightPush: Boolean?) {
		request(
			api = ApiFactory.getApiService().getResource("common", "date"),
			successHandler = { response ->
				val dateVal =
					JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
						.get("date").asString
				showAlarmToast(updateAlarmName, dateVal, currentEventPush, currentNightPush)
			})
	}

	private fun showAlarmToast(
		updateAlarmName: Int,
		date: String,
		currentEventPush: Boolean? = null,
		currentNightPush: Boolean? = null,
	) {
		// Converts from the server's yyyy-MM-dd HH:mm:ss format into the app's setting date style
		// string.
		val reformattedDate = DateUtils.reformatDate(
			date, "yyyy-MM-dd HH:mm:ss", Global.requireAppContext().getString(R.string.setting_date_style)
		)
		// The comment, location and message entries read SessionHelper, which the success callback
		// has already updated. The marketing entries read the currentUser just parsed from the
		// response. An unknown id gives null.
		val receive = when (updateAlarmName) {
			R.id.alarm_comment -> SessionHelper.pushCommentEnabled
			R.id.alarm_location_notification -> SessionHelper.getLocationAccessAgreed()
			R.id.alarm_message -> SessionHelper.getPushMessageEnabled()
			R.id.alarm_night_push -> currentUser?.eventNight
			R.id.alarm_event_push -> currentUser?.eventPush
			R.id.alarm_event_email -> currentUser?.eventEmail
			R.id.alarm_event_sms -> currentUser?.eventSms
			else -> null
		}
		var receiveName: String? = null
		// A null receive, for example an unknown id or a null currentUser for a marketing id,
		// shows no toast at all.
		if (receive != null) {
			when (updateAlarmName) {
				R.id.alarm_comment -> receiveName = "댓글 알림"
				R.id.alarm_message -> receiveName = "쪽지 알림"
				// The combined label is used only when push was turned off while night push was
				// on, as the currentNightPush value captured before the request shows.
				R.id.alarm_event_push ->
					receiveName = if (receive || currentNightPush != true) "푸시 알림" else "푸시 및 야간 혜택 알림"
				R.id.alarm_event_sms -> receiveName = "SMS/SNS"
				R.id.alarm_event_email -> receiveName = "이메일"
				// The combined label is used only when night push was turned on while event push
				// was off, since that request also switched event push on.
				R.id.alarm_night_push -> receiveName =
					if (receive && currentEventPush == false) "푸시 및 야간 혜택 알림" else "야간 혜택 알림"

				R.id.alarm_location_notification -> receiveName = "위치기반 서비스"
			}
			// Location uses a different permission word from all the notification rows.
			val permissionName = if(updateAlarmName == R.id.alarm_location_notification) "제공" else "수신"
			// Built as label, space, permission word, an agreed or released suffix chosen by
			// receive, then the reformatted date in parentheses.
			receiveName = receiveName + " $permissionName" + (if (receive) "에 동의하였습니다" else "이 해제되었습니다") + " ($reformattedDate)"
			showToast(
				message = receiveName
			)
		}
	}
	// endregion

}
