/*
 * Defines how a page of comments is fetched for a request; implementers supply getComments, while
 * getCommentsDefault ignores the request and succeeds with an empty item list.
 */
package com.pritalix.android.data.repository.comment

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.common.PagedData
import com.pritalix.android.data.common.RepoResponse

interface CommentRepository {

    suspend fun getComments(request: CommentRequest): RepoResponse<PagedData<Gettable>>

    // 기본: 빈 목록
    suspend fun getCommentsDefault(
        request: CommentRequest
    ): RepoResponse<PagedData<Gettable>> =
        RepoResponse.Success(PagedData<Gettable>(items = emptyList()))
}
