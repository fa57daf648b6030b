/*
 * Fetches a list from an API path given as a scheme url. The path goes through normalizeScheme,
 * the optional request becomes query parameters, and the raw response string is mapped into paged
 * items with next and previous links. ApiResult failures come back as RepoResponse.Failure.
 */
package com.pritalix.android.domain.usecase.etc

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.ListModelMapper
import com.pritalix.android.data.common.PagedData
import com.pritalix.android.data.common.RepoRequest
import com.pritalix.android.data.common.RepoResponse
import javax.inject.Inject
import network.ApiResult
import network.ApiService2

class GetSchemeUseCase @Inject constructor(
    private val apiService: ApiService2
) {
    /**
     * scheme 경로의 목록 데이터를 조회합니다.
     */
    suspend fun fetchScheme(url: String, request: RepoRequest?): RepoResponse<PagedData<Gettable>> {
        val scheme = url.normalizeScheme()

        val queryMap = request?.toParams() ?: emptyMap()

        return when(val result = apiService.get(scheme, queryMap)) {
            is ApiResult.Success -> {

                val jsonString = result.data as String?
                val pageResponse = ListModelMapper.map(jsonString)

                RepoResponse.Success(PagedData(pageResponse.items, pageResponse.next, pageResponse.previous))
            }
            is ApiResult.Failure -> {
                // A failure with no throwable or message still produces a Failure, with an empty
                // message.
                RepoResponse.Failure(result.throwable?.localizedMessage ?: "", result.throwable)
            }
        }
    }
}
