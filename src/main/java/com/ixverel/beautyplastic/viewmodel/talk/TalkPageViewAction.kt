/*
 * Deferred tracking action: constructing it records nothing. On invoke it sends a page-view event
 * for the talk detail navigation, tagged with the talk id. When a section header is given, it also
 * sends an impression event for the same navigation.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation

class TalkPageViewAction(
    private val talk: Talk,
    private val header: SectionHeader?,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendUblPageViewEvent(
            UblNavigation.TALK_DETAIL.withNavigationSub(
                mapOf("talk_id" to talk.id)
            )
        )
        // With no header, only the page view is sent. Otherwise prevTitle fills object_section and
        // title fills object_id.
        header?.let { sectionHeader ->
            val objectData = "{\n    \"impression\": [\n        {\n            \"object_section\": " +
                "\"${sectionHeader.prevTitle}\",\n            \"object_id\": \"${sectionHeader.title}\"" +
                "\n        }\n    ]\n}"
            EventTracker.shared.sendUblImpressionEvent(
                UblNavigation.TALK_DETAIL.withNavigationSub(
                    mapOf("talk_id" to talk.id)
                ),
                objectData
            )
        }
    }
}
