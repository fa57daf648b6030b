/*
 * Sealed hierarchy of user actions on content, chats or users, so a `when` over Action can cover
 * every case. Each subtype carries an optional target plus the callbacks it supports, and forwards
 * them to the base so every Action exposes successHandler and endHandler.
 */
package com.pritalix.android.ui.model

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.user.UserGettable

sealed class Action(
    open val successHandler: () -> Unit = {},
    open val endHandler: () -> Unit = {}
) {
    data class Like(
        val model: Gettable? = null,
        override val successHandler: () -> Unit = {},
        override val endHandler: () -> Unit = {}
    ) : Action(successHandler, endHandler)

    data class Scrap(
        val model: Gettable? = null,
        override val successHandler: () -> Unit = {},
        override val endHandler: () -> Unit = {}
    ) : Action(successHandler, endHandler)

    data class ReportMessage(
        val chatUser: Gettable? = null,
        val messageIds: List<String>? = null,
        override val successHandler: () -> Unit = {},
        override val endHandler: () -> Unit = {},
    ) : Action(successHandler, endHandler)

    // Only successHandler is forwarded, so endHandler keeps the base no-op; Block does the same,
    // and Delete and ShareLink forward neither callback.
    data class Report(
        val model: Gettable? = null,
        override val successHandler: () -> Unit = {},
    ) : Action(successHandler)

    data class Block(
        val user: UserGettable? = null,
        override val successHandler: () -> Unit = {}
    ) : Action(successHandler)

    data class Delete(
        val model: Gettable? = null,
        val reason: String? = null,
    ) : Action()

    data class ShareLink(val model: Gettable?) : Action()
}
