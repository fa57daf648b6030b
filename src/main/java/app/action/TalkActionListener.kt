package app.action

import app.request.DialogAction

/**
 * Selects or ends a talk vote (TalkVoteActionHandler).
 */
interface TalkActionListener {
    fun handleVoteSelect(action: DialogAction.VoteSelect)

    fun handleVoteTerminate(action: DialogAction.VoteTerminate)
}
