/*
 * Bottom-sheet loading outcome: the BottomSheetModel on success, or the ApiResult.Failure on
 * error.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.pritalix.android.ui.model.BottomSheetModel
import network.ApiResult

sealed interface BottomSheetResult {
    data class Success(val model: BottomSheetModel) : BottomSheetResult
    data class Error(val errorResponse: ApiResult.Failure) : BottomSheetResult
}
