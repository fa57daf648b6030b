/*
 * Implements PrepaymentEventQnaGettable with fixed answers: no user, a click action that does
 * nothing, and true for visibility, answered and ownership. It also returns literal title,
 * description and nickname strings, an empty answer text, and the same relative time text for both
 * creation and date-time.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQnaGettable
import com.ixverel.beautyplastic.model.content.user.User

class PrepaymentEventQnaPreviewItem : PrepaymentEventQnaGettable {

    override fun itemClickAction(): () -> Unit {
        return {}
    }

    override fun getUser(): User? {
        return null
    }

    override fun getPrepaymentEvent(): PrepaymentEvent {
        // A new PrepaymentEvent is built on every call with an empty image and literal name and
        // hospital name, so callers never share one instance.
        val event = PrepaymentEvent()
        event.image = ""
        event.name = "name"
        event.hospitalName = "hospitalName"
        return event
    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun isAnswered(): Boolean {
        return true
    }

    override fun createdAtText(): String {
        return "방금전"
    }

    override fun isMine(): Boolean {
        return true
    }

    override fun GetTitle(): String? {
        return "title";
    }

    override fun answerText(): String? {
        return ""
    }

    override fun GetDescription(): String? {
        return "description";
    }

    override fun GetNickname(): String? {
        return "nickname"
    }

    override fun GetDateTime(): String? {
        return "방금전"
    }
}
