/*
 * Ends a talk's vote by sending the vote_end action for that talk through NetworkManager. The
 * success callback marks the local vote as ended, and endHandler is passed as the request's last
 * callback.
 */
package app.talk.vote

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import retrofit2.Response

class VoteEnder {
    private fun markVoteEnded(talk: Talk, response: Response<*>) {
        // The response is not read; the !! chain requires the talk to carry vote data.
        talk.wVote!!.vote!!.isEnded = true
    }

    fun endVote(talk: Talk, endHandler: () -> Unit) {
        NetworkManager.enqueueRequest(
            ServerUrlConfig.apiService.getAction("talks", talk.id, "vote_end"),
            null,
            { response: Response<*> ->
                markVoteEnded(
                    talk,
                    response
                )
            },
            null,
             { endHandler.invoke() })
    }
}
