/*
 * When invoked, queries the platform API for this talk's public channel as seen by the current
 * user. It then reports the matching talk and whether that user has joined it, or null and false
 * on failure.
 */
package com.ixverel.beautyplastic.manager

import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import java.net.URLEncoder

internal class CheckJoinedCall(
    private val talk: RealTimeTalk,
    private val finishHandler: ((RealTimeTalk?, Boolean) -> Unit)
) : () -> Unit {

    override fun invoke() {
        RealTimeTalkManager.fetchRealTimeTalkByApi(
            RealTimeTalkManager.createPublicChannelApiQuery {
                this[RealTimeTalkManager.PlatformApiParamKey.CHANNEL_URLS.key] =
                    talk.channelUrl
                this[RealTimeTalkManager.PlatformApiParamKey.CUSTOM_TYPES.key] =
                    RealTimeTalkManager.RealTimeTalkCustomType.values().joinToString(
                        separator = URLEncoder.encode(",", "UTF-8")
                    ) { type ->
                        type.type
                    }
                // The value is null when no session user exists.
                this[RealTimeTalkManager.PlatformApiParamKey.USER_ID.key] = SessionHelper.user?.id
            },
            null,
            { talks, _ ->
                val target = talks.firstOrNull { it.channelUrl == talk.channelUrl }
                val joinedAt = target?.joinedAt
                // A talk counts as joined only with a positive timestamp: a joinedAt of null or 0
                // gives false, and 5000 gives true.
                val joined = (joinedAt != null) && (joinedAt > 0L)
                finishHandler.invoke(target, joined)
            },
            {
                finishHandler.invoke(null, false)
            },
            null
        )
    }
}
