/*
 * Narrows a public group channel list query to joined channels whose URL equals the talk's channel
 * URL. The custom type filter is added only when the talk has a custom type.
 */
package com.ixverel.beautyplastic.helper

import com.sendbird.android.channel.query.MembershipFilter
import com.sendbird.android.params.PublicGroupChannelListQueryParams
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

class RealTimeTalkChannelQuery(private val talk: RealTimeTalk) : Function1<PublicGroupChannelListQueryParams, Unit> {
    override fun invoke(query: PublicGroupChannelListQueryParams) {
        query.membershipFilter = MembershipFilter.JOINED
        query.channelUrlsFilter = listOf(talk.channelUrl)
        talk.customType?.let {
            query.customTypesFilter = listOf(it)
        }
    }
}
