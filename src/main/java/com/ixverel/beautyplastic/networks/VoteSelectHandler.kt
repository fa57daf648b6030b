/*
 * On a response, marks each vote item flagged nowSelect as selected and adds one to its count and
 * to the vote total, so two flagged items raise the total by 2. It then sets isSelectedVariable.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

class VoteSelectHandler(private val talk: Talk): (Response<String>)->Unit {
    override fun invoke(response: Response<String>) {
        try {
            talk.wVote!!.vote!!.voteItems!!.voteItemList!!.forEach {
                if(it.nowSelect) {
                    it.selected = true
                    it.count += 1

                    talk.wVote!!.vote!!.totalCount += 1
                }
            }

            talk.wVote!!.vote!!.isSelectedVariable.set(true)
        } catch (e: Exception) { }
    }
}
