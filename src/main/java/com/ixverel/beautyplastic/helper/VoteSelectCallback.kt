/*
 * Callback that ignores the response and records a vote choice on the talk: each item flagged
 * nowSelect becomes selected, adding one to its own count and to the vote total.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.talk.Talk

import retrofit2.Response

class VoteSelectCallback(
    private val talk: Talk // 선택하려는 투표가 있는 Talk
) : ((Response<String>) -> Unit) {
    override fun invoke(response: Response<String>) {
        try {
            // 선택했던 항목에 대한 카운트 설정
            for (voteItem in talk.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                if (voteItem.nowSelect) {
                    voteItem.selected = true
                    voteItem.count++
                    talk.wVote!!.vote!!.totalCount++
                }
            }

            // Reached only if no null was met in the chain; otherwise the exception is swallowed
            // and counts may be partly updated.
            talk.wVote!!.vote!!.isSelectedVariable.set(true)
        } catch (e: Exception) {}
    }
}
