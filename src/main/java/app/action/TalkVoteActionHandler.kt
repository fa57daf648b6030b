/*
 * Passes a vote selection to VoteSubmitter.submitVote and a vote termination to VoteEnder.endVote,
 * each with the action's talk and endHandler. Neither method reports anything else back to the
 * caller.
 */
package app.action

import app.request.DialogAction
import app.talk.vote.VoteEnder
import app.talk.vote.VoteSubmitter

class TalkVoteActionHandler(
    private val voteSelectUseCase: VoteSubmitter = VoteSubmitter(),
    private val voteTerminateUseCase: VoteEnder = VoteEnder()
) : TalkActionListener {

    override fun handleVoteSelect(action: DialogAction.VoteSelect) {
        voteSelectUseCase.submitVote(action.talk, action.endHandler)
    }

    override fun handleVoteTerminate(action: DialogAction.VoteTerminate) {
        voteTerminateUseCase.endVote(action.talk, action.endHandler)
    }
}
