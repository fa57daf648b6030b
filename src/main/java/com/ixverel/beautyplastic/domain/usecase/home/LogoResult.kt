/*
 * Either the main logo data, or Error, which carries no failure details.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.model.content.home.MainLogo

sealed interface LogoResult {
    data class Success(val data: MainLogo) : LogoResult

    data object Error : LogoResult
}
