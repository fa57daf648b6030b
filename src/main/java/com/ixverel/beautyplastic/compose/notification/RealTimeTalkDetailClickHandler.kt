/*
 * Handles a click on a talk's detail: it first reports any unread messages as READ to a
 * RealTimeTalkListViewModel, then passes the click to the handler it wraps.
 */
package com.ixverel.beautyplastic.compose.notification

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel

class RealTimeTalkDetailClickHandler(
    private val talk: RealTimeTalk,
    private val model: ActionViewModel,
    private val next: ((Model) -> Unit)?
) : (Model) -> Unit {
    override fun invoke(p1: Model) {
        // Talks with no unread messages skip the report; for example, 3 unread sends READ with
        // count 3. Any other ActionViewModel type is skipped by the safe cast.
        if (talk.unreadMessageCount > 0) {
            (model as? RealTimeTalkListViewModel)
                ?.notifyRealTimeTalkStateToParent(
                    RealTimeTalkListViewModel.RealTimeTalkStateType.READ,
                    talk.unreadMessageCount
                )
        }
        // The click is passed on even when no report was sent; a null next ends the chain.
        next?.invoke(p1)
    }
}
