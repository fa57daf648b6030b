/*
 * Models each user action (like, scrap, report, delete, vote, block, share) as one variant of a
 * sealed hierarchy, holding its target and optional callbacks. Because Action is sealed, a `when`
 * over it can cover every variant without an else branch.
 */
package com.ixverel.beautyplastic.delegate.model

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User

/**
 * Both handlers default to empty lambdas, so any variant that doesn't supply one still has a no-op
 * to call.
 */
sealed class Action(
    open val successHandler: () -> Unit = {},
    open val endHandler: () -> Unit = {})
{
    data class Like(
        val model: Model? = null,
        override val successHandler: () -> Unit = {},
        override val endHandler: () -> Unit = {}) : Action(successHandler, endHandler)

    data class Scrap(
        val model: Model? = null,
        override val successHandler: () -> Unit = {},
        override val endHandler: () -> Unit = {}) : Action(successHandler, endHandler)

    // Only successHandler is passed, by name, so a Report's endHandler stays the base no-op.
    data class Report(
        val model: Model? = null,
        override val successHandler: () -> Unit = {}) : Action(successHandler = successHandler)

    data class ReportMessage(
        val chatUser : User?= null,
        val messageIds : List<String>? = null,
        override val successHandler: () -> Unit = {},
        override val endHandler: () -> Unit = {}) : Action(successHandler,endHandler)

    // This variant's own success callback takes the reported message, while both base handlers
    // remain no-ops.
    data class ReportRealTimeTalk(
        val realTimeTalk: RealTimeTalk?,
        val message : RealTimeTalkMessage?,
        val success: (message :  RealTimeTalkMessage) -> Unit = {}
        ): Action()


    data class Delete(
        val model: Model? = null,
        val reason: String? = null) : Action()

    data class DeleteFreeTalk(
        val model: Talk? = null,
        val reasonIds: List<Int>? = null,
        val reasonText: String? = null) : Action()

    // The Talk here is required and non-null, unlike the nullable targets of most other variants.
    data class VoteSelect(
        val talk: Talk,
        override val endHandler: () -> Unit = {}): Action(endHandler = endHandler)

    data class VoteTerminate(
        val talk : Talk,
        override val endHandler : () -> Unit = {}) : Action(endHandler = endHandler)

    data class Block(
        val user: User? = null,
        override val successHandler: () -> Unit = {}) : Action(successHandler = successHandler)

    // model has no default, so callers must pass it explicitly, though null is accepted.
    data class ShareLink(
        val model: Model?) : Action()


}
