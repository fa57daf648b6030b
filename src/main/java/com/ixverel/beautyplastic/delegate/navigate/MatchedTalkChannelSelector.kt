/*
 * A callback for a joined-channel list result that opens the channel matching the given talk. It
 * takes the first list item with the same channel URL. If that item's URL is non-null, it asks the
 * model to navigate with MatchedChannelActivity's intent builder. An empty list or no match does
 * nothing.
 */
package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.delegate.side_effect.SideEffectDelegate
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class MatchedTalkChannelSelector(
    private val model: ActionViewModel,
    private val talk: RealTimeTalk,
    private val customType: String?
) : (List<RealTimeTalk>, String?) -> Unit {

    override fun invoke(list: List<RealTimeTalk>, err: String?) {
        // Open the first joined channel whose URL matches the requested talk
        list.find { talk ->
            talk.channelUrl == this@MatchedTalkChannelSelector.talk.channelUrl
        }?.let { talk ->
            talk.channelUrl?.let { channelUrl ->
                model.navigate(null, MatchedChannelActivity(channelUrl, customType)())
            }
        }
    }

}
