/*
 * Turns incoming deep-link schemes into doctor or hospital screen events for the surgery and
 * treatments services, and keeps per-service tab state. receiveScheme picks the service type and
 * emits a DoctorHospitalTab event on EventBus. The collector started in init turns that event into
 * a DoctorHospitalScreen event. The selectScreenTab overloads update one StateFlow.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.EventBus
import com.ixverel.beautyplastic.compose.ReceivedScheme
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.delegate.AppServiceNavigationDelegate
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Navigation members, including currentServiceType, are delegated to the injected controller,
 * which defaults to a new AppServiceNavigationController.
 */
class DoctorHospitalViewModel(
	private val appServiceNavigationController: AppServiceNavigationDelegate = AppServiceNavigationController()
) : DataListViewModel(), AppServiceNavigationDelegate by appServiceNavigationController, SchemeReceivable {

	private val _doctorHospitalTabUiState = MutableStateFlow(DoctorHospitalTabUiState())
	val doctorHospitalTabUiState: StateFlow<DoctorHospitalTabUiState> = _doctorHospitalTabUiState

	init {
		// collectLatest cancels handling of an earlier event if a newer one arrives before it
		// finishes.
		viewModelScope.launch {
			EventBus.eventFlow
				.filterIsInstance<ReceivedScheme.DoctorHospitalTab>()
				.collectLatest { event ->
					AppServiceType.currentServiceType.onNext(event.serviceType)

					val uri = event.scheme.toUri()
					// Index 3 is the fourth path segment. A missing or unknown value falls back to
					// DOCTOR.
					val screenType =
						uri.pathSegments.getOrNull(3).let { screenType ->
							when (screenType) {
								"doctor" -> ScreenType.DOCTOR
								"hospital" -> ScreenType.HOSPITAL
								else -> ScreenType.DOCTOR
							}
						}
					val categoryId = uri.getQueryParameter("category_id")
					EventBus.emit(
						ReceivedScheme.DoctorHospitalScreen(
							scheme = event.scheme,
							serviceType = event.serviceType,
							screenType = screenType,
							categoryId = categoryId
						)
					)
				}
		}
	}

	// 의사 병원, 수술
	override fun receiveScheme(scheme: String) {
		val uri = Uri.parse(scheme)
		// Example: a path whose third and fourth segments are surgery and hospital yields SURGERY
		// here and HOSPITAL in the init collector.
		if (checkReceiveScheme(uri, "main", "doctor_hospital")) {
			// Any other third segment returns early, so the service type is left unchanged and no
			// event is emitted.
			val moveType = when (uri.pathSegments.getOrNull(2)) {
				"surgery" -> AppServiceType.Type.SURGERY
				"treatments" -> AppServiceType.Type.TREATMENTS
				else -> return
			}
			AppServiceType.currentServiceType.onNext(moveType)
			
			viewModelScope.launch {
				EventBus.emit(
					ReceivedScheme.DoctorHospitalTab(
						scheme = scheme,
						serviceType = moveType
					)
				)
			}
		}
	}

	/**
	 * The index must be 0 (DOCTOR) or 1 (HOSPITAL), matching getBubbleTabItems order; otherwise
	 * the array lookup throws.
	 */
	fun selectScreenTab(index: Int) {
		val screenTypes = if (currentServiceType == AppServiceType.Type.TREATMENTS) {
			_doctorHospitalTabUiState.value.treatmentsTabState.screenTypes
		} else {
			_doctorHospitalTabUiState.value.surgeryTabState.screenTypes
		}

		selectScreenTab(currentServiceType, screenTypes[index])
	}

	fun selectScreenTab(
		serviceType: AppServiceType.Type = currentServiceType,
		screenType: ScreenType
	) {
		_doctorHospitalTabUiState.update {
			// Any service type other than SURGERY updates the treatments state.
			if (serviceType == AppServiceType.Type.SURGERY) {
				it.copy(
					surgeryTabState = it.surgeryTabState.copy(
						currentScreenType = screenType
					)
				)
			} else {
				it.copy(
					treatmentsTabState = it.treatmentsTabState.copy(
						currentScreenType = screenType
					)
				)
			}
		}
	}

	data class DoctorHospitalTabUiState(
		val surgeryTabState: ScreenTypeState = ScreenTypeState(),
		val treatmentsTabState: ScreenTypeState = ScreenTypeState(),
	) {
		data class ScreenTypeState(
			val currentScreenType: ScreenType = ScreenType.DOCTOR
		) {
			/**
			 * Each tab state holds every ScreenType in declaration order, so indices match across
			 * surgery and treatments.
			 */
			val screenTypes = ScreenType.values()

			fun getSelectedScreenTabIndex(): Int {
				// Because screenTypes holds every value, this is always 0 or 1, never -1.
				return screenTypes.indexOfFirst { it == currentScreenType }
			}

			fun getBubbleTabItems(): List<BubbleTabItem> {
				return screenTypes.map {
					BubbleTabItem(text = it.text)
				}
			}
		}
	}

	enum class ScreenType(val text: String) {
		DOCTOR(text = "의사"), HOSPITAL(text = "병원")
	}
}
