/*
 * Declares handlers for selecting an option in a vote and for ending a vote.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action

interface VoteDelegate {
    fun voteSelect(action: Action.VoteSelect)
    fun voteTerminate(action: Action.VoteTerminate)
}
