/*
 * Emits zero on eventFlow from a viewModelScope coroutine, so the caller never suspends.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun RecommendationRenewalViewModel.emitInitialVersion() {
    viewModelScope.launch { // 명시적으로 코루틴 시작
        eventFlow.emit(0)
    }
}
