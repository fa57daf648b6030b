/*
 * Fetches a page from an arbitrary URL through the review API and returns its items mapped to
 * domain objects with the next and previous links, while any exception becomes Result2.failure.
 */
package com.pritalix.remote.impl.common

import app.remote.api.ReviewApiService
import app.mapper.DtoMapper
import pagedremote.PagedDataRemoteDataSource
import net.rentarex.removeQueryParams
import app.result.PagedData2
import app.result.Result2

class PagedDataRemoteDataSourceImpl(private val apiService: ReviewApiService) : PagedDataRemoteDataSource {
    override suspend fun getByUrl(url: String, params: Map<String, Any>): Result2<PagedData2<Any?>> = try {
        val response = apiService.getContentsByUrl(url, RepeatingQueryMap(params.removeQueryParams(url)))
        // Null data gives an empty list, items that are not DtoMapper are dropped, and a missing
        // meta or pagination leaves both links null.
        Result2.success(PagedData2(
            response.data.orEmpty().filterIsInstance<DtoMapper<*>>().map { it.toDomain() },
            response.meta?.pagination?.links?.next,
            response.meta?.pagination?.links?.prev
        ))
    } catch (e: Exception) { Result2.failure(e) }
}
