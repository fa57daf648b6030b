/*
 * Searches doctors as the user types. updateSearchQuery records the text in uiState at once and
 * pushes it into searchQueryFlow, whose collector, started in init, waits for 300 ms of quiet
 * before calling searchDoctors. Each search sets isLoading, then writes either the mapped doctor
 * list or the failure message back into the same state flow.
 */
package com.pritalix.presentation.viewmodel.review.write

import androidx.lifecycle.viewModelScope
import com.pritalix.presentation.base.PresentationBaseViewModel
import com.pritalix.presentation.model.review.write.DoctorModel
import doctorsearch.SearchDoctorsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.pritalix.android.data.model.Doctor
import app.result.Result2

class DoctorSelectionViewModel(
    private val searchDoctorsUseCase: SearchDoctorsUseCase,
) : PresentationBaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val searchQueryFlow = MutableStateFlow("")
    private var searchQuery: String? = null

    /**
     * searchQueryFlow starts at an empty string, so about 300 ms after creation one search runs
     * with no query. A StateFlow also drops a value equal to its current one, so setting the same
     * text again starts no new search.
     */
    init {
        viewModelScope.launch {
            searchQueryFlow
                .debounce(300L) // 300ms 디바운스
                .collect { query ->
                    searchDoctors(query)
                }
        }
    }

    fun updateSearchQuery(query: String) {
        // The state is updated before the debounce so the field shows the typed text at once.
        _uiState.update { it.copy(searchQuery = query) }
        searchQueryFlow.value = query
    }

    private suspend fun searchDoctors(query: String) {
        _uiState.update { it.copy(isLoading = true) }

        when (val result = searchDoctorsUseCase.search(query.ifEmpty { null }, searchQuery)) {
            is Result2.Success -> {
                val doctorModels = result.data.map { it.toDoctorModel() }
                _uiState.update {
                    it.copy(
                        doctors = doctorModels,
                        isLoading = false,
                        error = null
                    )
                }
            }
            is Result2.Failure -> {
                // Only isLoading and error change, so the doctors from the last successful search
                // stay listed.
                val message = result.message
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = message
                    )
                }
            }
        }
    }

    data class UiState(
        val doctors: List<DoctorModel> = emptyList(),
        val searchQuery: String = "",
        val isLoading: Boolean = false,
        val error: String? = null
    )
}

/** Copies the searched doctor's fields one to one. */
private fun Doctor.toDoctorModel(): DoctorModel =
    DoctorModel(id, name, position, specialties, hospitalName, profilePhotoUrl)
