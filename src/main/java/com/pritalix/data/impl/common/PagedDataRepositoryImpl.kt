/*
 * Loads one page of items from a given URL and converts it to a page of CommentInput models. The
 * registry turns the request params into a query map, and null-valued entries are stripped before
 * the remote call. On success, only Displayable items are kept, each is unwrapped to its model,
 * and nextUrl and prevUrl are copied unchanged. Failures are returned as they came.
 */
package com.pritalix.data.impl.common

import app.common.model.RequestMapperRegistry
import app.common.model.Displayable
import app.result.PagedData2
import app.result.Result2
import extensions.removeNullValues
import pagedremote.PagedDataRemoteDataSource
import review.CommentInput
import pagedrepository.PagedDataRepository
import request.ApiRequest as Request2

/**
 * PagedDataRepositoryImpl
 *
 * Loads paged data by URL and keeps the models of the displayable items.
 *
 * @param remoteDataSource Remote data source for API calls
 * @param paramsMapperRegistry Registry for Params → Map conversion
 */
class PagedDataRepositoryImpl(
    private val remoteDataSource: PagedDataRemoteDataSource,
    private val paramsMapperRegistry: RequestMapperRegistry
) : PagedDataRepository {

    override suspend fun getByUrl(
        url: String,
        params: Request2
    ): Result2<PagedData2<CommentInput>> {
        // The registry decides how each Request2 type becomes query parameters.
        val queryParams = paramsMapperRegistry.map(params)
        // Null values are removed so they are never sent as query parameters.
        val pagedResult = remoteDataSource.getByUrl(url, queryParams.removeNullValues())
        return when (pagedResult) {
            is Result2.Success -> {
                val pagedData = pagedResult.data
                // Non-Displayable items are dropped without notice, so 10 remote items with 3
                // non-Displayable yield 7. Each remaining model must be a CommentInput, or the
                // cast throws.
                Result2.success(
                    PagedData2(
                        items = pagedData.items
                            .filterIsInstance<Displayable>()
                            .map { adapter -> adapter.model() as CommentInput },
                        nextUrl = pagedData.nextUrl,
                        prevUrl = pagedData.prevUrl
                    )
                )
            }
            is Result2.Failure -> pagedResult
        }
    }

}
