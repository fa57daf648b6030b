/*
 * Holds the real-time talks that share one custom type, for a recommendation cell whose identity
 * is that type alone. fetchRealTimeTalks replaces the whole list with what the manager's API
 * returns for the type. onUpdate merges an incoming model's talks into the matching talks already
 * held. Both paths then call updateViewHandler so the view can redraw.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.Model

class RecommendRealTimeTalk : Model {
    var customType: String? = null
    var realTimeTalks: List<RealTimeTalk> = listOf()
    var updateViewHandler: ((RecommendRealTimeTalk) -> Unit)? = null
    var enterRecommendRealTimeTalkHandler: ((RecommendRealTimeTalk, RealTimeTalk) -> Unit)? = null
    var isWrite: Boolean? = null

    constructor() : super()

    /**
     * Wraps a single talk, so the cell starts with one entry and takes that talk's custom type as
     * its key.
     */
    constructor(realTimeTalk: RealTimeTalk) : this() {
        type = "real_time_talk.cell.event_ask_memo"
        realTimeTalks = listOf(realTimeTalk)
        customType = realTimeTalk.customType
    }

    /**
     * Equality, like hashCode, looks only at customType, so groups with the same type but
     * different talks are equal, and two null types also match.
     */
    override fun equals(other: Any?): Boolean {
        return other is RecommendRealTimeTalk && this.customType == other.customType
    }

    fun fetchRealTimeTalks() {
        val customType = this.customType
        // A null or empty type sends no request, leaving realTimeTalks and the view unchanged.
        if (!customType.isNullOrEmpty()) {
            RealTimeTalkManager.let { manager ->
                manager.fetchRealTimeTalkByApi(
                    manager.createPublicChannelApiQuery { query ->
                        query[RealTimeTalkManager.PlatformApiParamKey.CUSTOM_TYPES.key] =
                            listOf(customType).joinToString()
                    },
                    successHandler = { realTimeTalks, _ ->
                        this.realTimeTalks = realTimeTalks
                        updateViewHandler?.invoke(this)
                    }
                )
            }
        }
    }

    override fun hashCode(): Int {
        return customType?.hashCode() ?: 0
    }

    override fun onUpdate(model: Model?) {
        // Only held talks equal to an incoming talk are updated in place; incoming talks with no
        // match are dropped and the list order is kept.
        super.onUpdate(model)
        (model as? RecommendRealTimeTalk)?.let { updatedModel ->
            updatedModel.realTimeTalks.forEach { updatedTalk ->
                realTimeTalks.firstOrNull { it == updatedTalk }?.onUpdate(updatedTalk)
            }
            // Runs even when no talk matched.
            updateViewHandler?.invoke(this)
        }
    }

}
