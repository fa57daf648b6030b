/*
 * Checks the URL and passes the request to ContentRepository, returning its untyped result.
 */
package fetch

import repository.ContentRepository
import request.RequestParams

class ContentFetcher(
    private val repository: ContentRepository,
) {

    suspend fun fetch(
        url: String,
        params: RequestParams,
    ): Any? {
        // An empty URL throws IllegalArgumentException before the repository is called.
        require(url.length > 0) { "URL은 필수입니다." }
        return repository.fetch(url, params)
    }
}
