package com.pritalix.remote.impl.common

import app.remote.api.ReviewApiService
import dto.DtoMapper
import pagedremote.PagedDataRemoteDataSource
import query.removeQueryParams
import app.result.PagedData2
import app.result.Result2

class PagedDataRemoteDataSourceImpl(private val apiService: ReviewApiService) : PagedDataRemoteDataSource {
    override suspend fun getByUrl(url: String, params: Map<String, Any>) = try {
        val response = apiService.getByUrl(url, RepeatingQueryMap(params.removeQueryParams(url)))
        Result2.success(PagedData2(
            response.data.filterIsInstance<DtoMapper<*>>().map { it.toDomain() },
            response.meta?.pagination?.links?.next,
            response.meta?.pagination?.links?.prev
        ))
    } catch (e: Exception) { Result2.failure(e) }
}
