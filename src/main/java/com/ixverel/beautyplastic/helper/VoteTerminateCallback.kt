/*
 * Callback that ignores the response and marks the talk's vote as ended.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.talk.Talk

import retrofit2.Response

class VoteTerminateCallback(
    private val talk: Talk
) : ((Response<String>) -> Unit) {
    override fun invoke(response: Response<String>) {
        talk.wVote!!.vote!!.isEnded = true
    }
}
