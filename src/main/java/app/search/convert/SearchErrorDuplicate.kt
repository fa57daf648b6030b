/*
 * Holds one ApiResult.Failure, which toString prints labelled Error, like SearchError.
 */
package app.search.convert

import network.ApiResult

data class SearchErrorDuplicate(
    val errorResponse: ApiResult.Failure,
) {
    override fun toString(): String = "Error(errorResponse=$errorResponse)"
}
