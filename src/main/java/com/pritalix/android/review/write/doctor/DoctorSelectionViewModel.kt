/*
 * Holds the doctor list for the picker and refetches it from DoctorUseCase as the search text
 * changes. Typed queries pass a 300 ms debounce into searchDoctors, which writes loading, results
 * or error into one UiState flow. setInitialData fixes the hospital id that searches filter by and
 * starts an unfiltered search.
 */
package com.pritalix.android.review.write.doctor

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.domain.usecase.etc.DoctorUseCase
import com.pritalix.com.core.ui.common.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DoctorSelectionViewModel(
    private val searchDoctorsUseCase: DoctorUseCase
) : ViewModel() {

    data class UiState(
        val doctors: List<Doctor> = emptyList(),
        val searchQuery: String = "",
        val isLoading: Boolean = false,
        val error: String? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var prevSelected: Doctor? = null
    private var hospitalId: String? = null

    private val _searchQueryFlow = MutableStateFlow("")

    /**
     * Only the last query typed within 300 ms is searched, e.g. typing k, ki, kim quickly fetches
     * only kim.
     */
    init {
        viewModelScope.launch {
            _searchQueryFlow
                .debounce(300)
                .collect { query ->
                    searchDoctors(query)
                }
        }
    }

    private var isInitialized = false
    fun setInitialData(
        hospitalId: String?,
        prevSelected: Doctor?
    ) {
        // A repeated call, such as from a recreated activity reusing this ViewModel, neither
        // replaces the stored values nor fetches again.
        if (isInitialized) return
        this.hospitalId = hospitalId
        this.prevSelected = prevSelected
        this.isInitialized = true

        viewModelScope.launch {
            searchDoctors("")
        }
    }

    fun updateSearchQuery(query: String) {
        // uiState takes the text at once so the field follows typing, while the fetch waits for
        // the debounce.
        _uiState.update { it.copy(searchQuery = query) }
        _searchQueryFlow.value = query
    }

    private suspend fun searchDoctors(query: String) {
        _uiState.update { it.copy(isLoading = true) }
        try {
            // An empty query is sent as null, so the use case gets no search term.
            val searchQuery = if (query.isEmpty()) null else query
            val doctors = searchDoctorsUseCase.fetchDoctors(searchQuery, hospitalId)
            Log.d("DoctorSelectionVM", "Search result: ${doctors.size} doctors")
            _uiState.update { it.copy(doctors = doctors, isLoading = false, error = null) }
        } catch (e: Exception) {
            Log.e("DoctorSelectionVM", "Error searching doctors", e)
            // Failure keeps the previous list and shows the exception message, or fixed fallback
            // text when there is none.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = e.message ?: "알 수 없는 오류가 발생했습니다"
                )
            }
        }
    }

    fun selectDoctor(doctor: Doctor) {
    }
}
