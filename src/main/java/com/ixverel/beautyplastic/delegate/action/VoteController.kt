package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.domain.usecase.vote.VoteSelectUseCase
import com.ixverel.beautyplastic.domain.usecase.vote.VoteTerminateUseCase

/**
 * Forwards each vote action to its use case, passing the action's successHandler through for the
 * use case to call.
 */
class VoteController(
    private val voteSelectUseCase: VoteSelectUseCase = VoteSelectUseCase(),
    private val voteTerminateUseCase: VoteTerminateUseCase = VoteTerminateUseCase(),
) :
    VoteDelegate {
    override fun voteSelect(action: Action.VoteSelect) {
        voteSelectUseCase(action.votePoll, action.successHandler)
    }

    override fun voteTerminate(action: Action.VoteTerminate) {
        voteTerminateUseCase(action.votePoll, action.successHandler)
    }
}
