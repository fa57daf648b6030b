/*
 * On any response, marks the talk's vote as ended; a null wVote or vote makes it throw.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

class VoteTerminateHandler(private val talk: Talk): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        talk.wVote!!.vote!!.isEnded = true
    }
}
