package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.viewmodel.ViewModel

/**
 * Once the talk is fetched, looks it up among the joined public channels and opens the matching one
 * through the view model, with the hospital id for the chat.
 */
internal class RealTimeTalkDetailFetch(
    private val model: ViewModel,
    private val hospitalId: String?
) : (RealTimeTalk) -> Unit {
    override fun invoke(talk: RealTimeTalk) {
        val query = RealTimeTalkManager.createPublicChannelQuery(PublicChannelQueryFilter(talk))
        RealTimeTalkManager.fetchRealTimeTalkList(query, null, MatchedTalkChannelSelector(model, talk, hospitalId))
    }
}
