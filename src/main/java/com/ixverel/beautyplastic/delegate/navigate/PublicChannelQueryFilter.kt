/*
 * Configures a Sendbird public group channel list query to return only joined channels whose URL
 * is the talk's channel URL. It also narrows the query by the talk's custom type when the talk has
 * one.
 */
package com.ixverel.beautyplastic.delegate.navigate

import com.sendbird.android.channel.query.MembershipFilter
import com.sendbird.android.params.PublicGroupChannelListQueryParams
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

internal class PublicChannelQueryFilter(
    private val talk: RealTimeTalk
) : (PublicGroupChannelListQueryParams) -> Unit {

    override fun invoke(query: PublicGroupChannelListQueryParams) {
        query.membershipFilter = MembershipFilter.JOINED
        query.channelUrlsFilter = listOf(talk.channelUrl)
        talk.customType?.let { customType ->
            query.customTypesFilter = listOf(customType)
        }
    }

}
