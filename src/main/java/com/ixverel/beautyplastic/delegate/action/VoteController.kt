package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action
import app.talk.vote.VoteEnder
import app.talk.vote.VoteSubmitter

/**
 * Forwards each vote action to its use case, passing the action's endHandler through for the use
 * case to call.
 */
class VoteController(
    private val voteSelectUseCase: VoteSubmitter = VoteSubmitter(),
    private val voteTerminateUseCase: VoteEnder = VoteEnder(),
) :
    VoteDelegate {
    override fun voteSelect(action: Action.VoteSelect) {
        voteSelectUseCase.submitVote(action.talk, action.endHandler)
    }

    override fun voteTerminate(action: Action.VoteTerminate) {
        voteTerminateUseCase.endVote(action.talk, action.endHandler)
    }
}
