/*
 * Both Success and Error carry a list of service menus, so even a failure returns a menu list to
 * callers.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.viewmodel.home.ServiceMenuViewModel

sealed interface MenuResult {
    data class Success(val menus: List<ServiceMenuViewModel.Menu>) : MenuResult

    data class Error(val menus: List<ServiceMenuViewModel.Menu>) : MenuResult
}
