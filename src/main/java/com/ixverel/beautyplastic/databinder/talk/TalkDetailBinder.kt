/*
 * Wires a Talk model's callbacks (image taps, like, scrap, voting, author tap and keyword search)
 * so its views can act on user input. Both bind variants first call onUpdate on the model, then
 * attach the same set of handlers. The Context variant opens screens through RedirectHelper and
 * SchemeHandler and sends actions through NetworkHelper. The view-model variant sends every action
 * through the ActionViewModel instead.
 */
package com.ixverel.beautyplastic.databinder.talk

import navigation.navigate
import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.VoteItem
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class TalkDetailBinder : DataBinder<Talk> {

    override fun bind(data: Talk, context: Context, viewModel: ActionViewModel) {

        (context as? RxAppCompatActivity)?.let {

            // The activity is stored only when the context is an RxAppCompatActivity; any other
            // context leaves the field as it was.
            data.disposableActivity = it
        }

        data.onUpdate(data)

        data.setImageClickHandler {

            RedirectHelper.goImageViewer(context, (data.imageUrlList ?: emptyList()).toArrayList(), it)
        }

        // The funnel event is sent only when the talk is not yet liked, so unliking sends nothing;
        // the toggle itself always runs.
        data.likeHandler = {

            if (!it.isLiked) EventTracker.shared.sendFunnelTalkEngagement()
            NetworkHelper.toggleLike(context, it)
        }

        data.scrapHandler = {

            if (!it.isScraped) EventTracker.shared.sendFunnelTalkEngagement()
            NetworkHelper.toggleScrap(context, it)
        }

        data.wVote?.vote?.let { vote ->

            vote.isEnded = vote.isEnded
            vote.voteHandler = { _ -> NetworkHelper.vote(data, null) }
            vote.terminateHandler = { _ -> NetworkHelper.endVote(data, null) }

            // isSelectedVariable is only ever set to true here and never cleared, so a single
            // selected item marks the whole vote as selected.
            vote.voteItems?.voteItemList?.forEach { item ->

                if (item.selected) vote.isSelectedVariable.set(true)
                item.detailHandler = { model -> if (model is VoteItem) RedirectHelper.goImageViewer(context, arrayListOf(model.image ?: ""), 0) }
            }
        }

        data.wUser?.user?.let {

            // The tap does nothing unless the context is an Activity.
            it.detailHandler = { user -> if (context is Activity) SchemeHandler.handleScheme(context, user.scheme) }
        }

        data.setClickKeywordHandler {

            RedirectHelper.goSearch(context, query = it, backToFinish = true)
        }
    }

    /**
     * Attaches the same handlers as the Context variant, but each action goes through the view
     * model, so no Context is needed.
     */
    override fun bind(data: Talk, viewModel: ActionViewModel) {

        data.onUpdate(data)

        data.setImageClickHandler {

            viewModel.navigate { NavHelper.goImageDetail((data.imageUrlList ?: emptyList()).toArrayList(), it) }
        }

        data.likeHandler = {

            if (!it.isLiked) EventTracker.shared.sendFunnelTalkEngagement()
            viewModel.likeAfterVerified(it)
        }

        data.scrapHandler = {

            if (!it.isScraped) EventTracker.shared.sendFunnelTalkEngagement()
            viewModel.scrapAfterVerified(it)
        }

        data.wVote?.vote?.let { vote ->

            vote.isEnded = vote.isEnded
            vote.voteHandler = { _ -> viewModel.voteSelect(data) }
            vote.terminateHandler = { _ -> viewModel.voteTerminate(data) }

            vote.voteItems?.voteItemList?.forEach { item ->

                if (item.selected) vote.isSelectedVariable.set(true)
                item.detailHandler = { model -> if (model is VoteItem) viewModel.navigate { NavHelper.goImageDetail(arrayListOf(model.image ?: ""), 0) } }
            }
        }

        data.wUser?.user?.let {

            it.detailHandler = { user -> viewModel.push(user.scheme) }
        }

        data.setClickKeywordHandler {

            // The second argument matches backToFinish = true in the Context variant's goSearch
            // call.
            viewModel.navigate { NavHelper.goSearch(it, true) }
        }
    }
}
