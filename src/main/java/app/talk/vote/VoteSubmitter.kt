/*
 * Submits the items picked in a talk's vote as a multipart form through NetworkManager. On
 * success, the picks are copied into the local vote model: selections, per-item counts, total and
 * the observable selected flag. endHandler is passed as the request's last callback.
 */
package app.talk.vote

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import okhttp3.MultipartBody
import retrofit2.Response

class VoteSubmitter {
    private fun markSelectedVotes(talk: Talk, response: Response<*>) {
        try {
            // Each item picked this session becomes selected, and its count and the vote total
            // each rise by one; for example, two picked items on a vote totalling 10 leave the
            // total at 12.
            for (item in talk.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                if (item.nowSelect) {
                    item.selected = true
                    item.count++
                    talk.wVote!!.vote!!.totalCount++
                }
            }
            // This is reached only if the loop completes, so an exception partway through leaves
            // the flag unset.
            talk.wVote!!.vote!!.isSelectedVariable.set(true)
        } catch (ignored: Exception) {
        }
    }

    fun submitVote(talk: Talk, endHandler: () -> Unit) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // Each picked item adds one index[] part holding its position in the item list; for
        // example, picking the first and third items sends 0 and 2.
        try {
            for (item in talk.wVote!!.vote!!.voteItems!!.voteItemList!!) {
                if (item.nowSelect) {
                    builder.addFormDataPart(
                        "index[]",
                        talk.wVote!!.vote!!.voteItems!!.voteItemList!!
                            .indexOf(item).toString()
                    )
                }
            }
        } catch (ignored: Exception) {
        }
        NetworkManager.enqueueRequest(
            ServerUrlConfig.apiService.postFileAction(
                "talks",
                talk.id,
                "vote",
                builder.build()
            ), null,
            { response: Response<*> ->
                markSelectedVotes(
                    talk,
                    response
                )
            },
            null
             , {endHandler.invoke()})
    }
}
