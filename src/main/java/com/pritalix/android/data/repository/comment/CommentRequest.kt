package com.pritalix.android.data.repository.comment

import com.pritalix.android.data.common.RepoRequest

/**
 * 댓글 목록 조회 요청
 *
 * @param contentId 콘텐츠 ID
 * @param filters 조회 필터
 */
data class CommentRequest(
    val contentId: String?,
    val filters: Set<Any?>,
) : RepoRequest() {

    override fun toParams(): Map<String, Any?> {
        val params = LinkedHashMap<String, Any?>()

        val iterator = filters.iterator()
        // Empty filters give an empty, insertion-ordered map, the only case that returns normally.
        if (!iterator.hasNext()) return params

        // No filter maps to a parameter, so any given filter fails.
        if (iterator.next() == null) throw NoWhenBranchMatchedException()
        throw ClassCastException()
    }
}
