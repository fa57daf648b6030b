/*
 * Backs the doctor filter bottom sheet with a state stream that starts from a default
 * FilterBottomSheetUiState and a separate stream for FilterSheetEffect events. The constructor
 * takes use cases for the filter category tree, concern categories and regions, plus a
 * category-selection reducer. The companion object holds constant option lists that need no
 * loading.
 */
package app.filter.ui

import androidx.lifecycle.ViewModel
import app.concern.domain.GetConcernCategoriesUseCase
import app.filter.domain.GetFilterCategoryTreeUseCase
import app.region.domain.GetRegionsUseCase
import app.filter2.FilterSelectionCalculator as CategorySelectionReducer
import app.filter4.FilterBottomSheetUiState
import app.filter4.FilterOption
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the doctor filter bottom sheet, exposing its UI state and one-off effects.
 */
public class DoctorFilterViewModel(
    private val getFilterCategoryTreeUseCase: GetFilterCategoryTreeUseCase,
    private val getConcernCategoriesUseCase: GetConcernCategoriesUseCase,
    private val getRegionsUseCase: GetRegionsUseCase,
    private val categorySelectionReducer: CategorySelectionReducer
) : ViewModel() {

    /**
     * Only this class can write the state. Collectors of the read-only view always receive the
     * latest value, and intermediate values can be skipped when updates arrive faster than they
     * are collected.
     */
    private val _uiState = MutableStateFlow(FilterBottomSheetUiState())
    public val uiState: StateFlow<FilterBottomSheetUiState> = _uiState.asStateFlow()

    /**
     * There is no replay, and there are four extra buffer slots. tryEmit succeeds while fewer than
     * four effects are waiting for a slow collector. Effects emitted with no subscriber are
     * dropped.
     */
    private val _effects = MutableSharedFlow<FilterSheetEffect>(extraBufferCapacity = 4)
    public val effects: SharedFlow<FilterSheetEffect> = _effects.asSharedFlow()

    companion object {
        // Fixed filter options: gender, years of career, and clinic hours.
        private val GENDER_OPTIONS = listOf(
            FilterOption("1", "남성"),
            FilterOption("0", "여성")
        )
        // Each option id is the year count as a string, paired with its display label.
        private val CAREER_YEAR_OPTIONS = listOf(
            FilterOption("5", "만 5년 이상"),
            FilterOption("10", "만 10년 이상"),
            FilterOption("20", "만 20년 이상")
        )
        // These ids are text keys rather than numbers.
        private val CLINIC_HOURS_OPTIONS = listOf(
            FilterOption("night", "야간진료 (19:00~)"),
            FilterOption("holiday", "휴일진료(토,일)")
        )
    }
}
