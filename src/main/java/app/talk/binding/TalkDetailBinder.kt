/*
 * Binds a Talk for its detail screen by installing click handlers on the model and on its nested
 * vote, vote items and author. Each handler routes to the MemoViewModel's navigation, like, scrap
 * or vote actions, and some also send engagement or click tracking. bind ignores the Context and
 * only calls bindViewModel, which first refreshes the model with onUpdate. The handlers close over
 * the model, so they act on whatever state it holds when tapped. The class is open, so subclasses
 * may override the binding.
 */
package app.talk.binding

import action.scrap
import action.submitVote
import action.terminateVote
import android.content.Context
import app.core.ModelBinder
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.R
import navigation.navigate
import navigation.openScheme
import sideeffect.showActionToast
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.talk.VoteItem
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.ui.CollectionUtils

open class TalkDetailBinder : ModelBinder<Talk> {

    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(model: Talk, context: Context, viewModel: MemoViewModel) {
        bindViewModel(model, viewModel)
    }

    override fun bindViewModel(model: Talk, viewModel: MemoViewModel) {
        model.onUpdate(model)
        // Opens the image viewer over all of the talk's image URLs, starting at the position
        // passed to the handler; a null list becomes empty.
        model.setImageClickHandler {
            viewModel.navigate {
                AppNavigator.goImageViewer(
                    CollectionUtils.toArrayList(model.imageUrlList ?: emptyList()),
                    it
                )
            }
        }
        // Engagement is tracked only when the talk is not yet liked, judged from its state before
        // likeAfterVerified runs, so an unlike is not counted.
        model.likeHandler = {
            if (!it.isLiked) {
                EventTracker.trackEngagement()
            }
            viewModel.likeAfterVerified(it)
        }
        // Follows the same rule as likes: engagement is counted only when moving from unscraped to
        // scraped.
        model.scrapHandler = {
            if (!it.isScraped) {
                EventTracker.trackEngagement()
            }
            viewModel.scrap(it, {
                // Inside the callback given to scrap, an unscraped result shows a plain toast. A
                // scraped result shows an action toast whose link opens the scrap page on the talk
                // tab.
                if (!it.isScraped) {
                    viewModel.showToast(Global.requireAppContext().getString(R.string.babi_scrap_talk_undone_toast_message))
                } else {
                    viewModel.showActionToast(
                        Global.requireAppContext().getString(R.string.babi_scrap_talk_done_toast_title),
                        Global.requireAppContext().getString(R.string.babi_scrap_talk_done_toast_sub),
                        "babi://v7/main/scrap?tab=${ScrapedListTab.SCRAP_TALK_ITEM.type}"
                    )
                }
            })
        }
        // Vote wiring is skipped entirely when either wVote or its vote is null.
        model.wVote?.let {
            it.vote?.let { vote ->
                vote.setEnded(vote.isEnded)
                vote.voteHandler = {
                    viewModel.submitVote(model)
                }
                vote.terminateHandler = {
                    viewModel.terminateVote(model)
                }
                // isSelectedVariable is only ever set to true here. For example, with items
                // [unselected, selected] it becomes true, but an earlier true is never reset to
                // false.
                vote.voteItems?.voteItemList?.forEach { voteItem ->
                    if (voteItem.selected) {
                        vote.isSelectedVariable.set(true)
                    }
                    // Only a VoteItem argument opens the viewer; any other value is ignored.
                    voteItem.detailHandler = {
                        when (it) {
                            is VoteItem -> {
                                viewModel.navigate {
                                    // A null image is replaced so the viewer always receives a
                                    // one-element list opened at index 0.
                                    AppNavigator.goImageViewer(listOf<String>(it.image ?: ""), 0)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
        // The author's tap opens the user's scheme; nothing is bound when wUser or its user is
        // null.
        model.wUser?.let { wUser ->
            wUser.user?.let { user ->
                user.detailHandler = {
                    viewModel.openScheme(it.scheme)
                }
            }
        }
        model.setClickKeywordHandler {
            // Logs the keyword as a hyperlink click tagged with the talk id, then opens search for
            // that keyword.
            EventTracker.trackClick(UblNavigation.TALK_DETAIL.withParams(mapOf("talk_id" to model.id)), type = "hyperlink", label = it)
            viewModel.navigate {
                AppNavigator.goSearch(
                    it,
                    true
                )
            }
        }
        model.setHashTagClickHandler {
            // getOrNull makes an out-of-range index a no-op: with 2 hashtags, index 2 yields null
            // and neither tracking nor navigation happens.
            model.hashtags.getOrNull(it)?.let {
                EventTracker.trackClick(UblNavigation.TALK_DETAIL.withParams(mapOf("talk_id" to model.id)), type = "hashtag", label = it.text)
                viewModel.navigate {
                    // Opens the tag's scheme list titled "#" plus the tag text, with the search
                    // bar hidden.
                    AppNavigator.goSchemeList(
                        it.scheme,
                        "#${it.text}",
                        // Message shown when no posts match the tag
                        "\uc870\uac74\uc5d0 \ub9de\ub294 \uac8c\uc2dc\uae00\uc774 \uc5c6\uc2b5\ub2c8\ub2e4",
                        showSearchBar = false
                    )
                }
            }
        }
        // Navigates to the category's talk list by id first, then sends a page-view event labelled
        // with the category name.
        model.setClickCategoryNameBadge { categoryName, categoryId ->
            viewModel.navigate {
                AppNavigator.goTalkListDetail(categoryId)
            }
            UblTracker.send(
                mNavigation = UblNavigation.TALK_DETAIL.withParams(mapOf("talk_id" to model.id)),
                mCategory = UblCategory.PAGE_VIEW,
                mType = "button",
                mLabel = categoryName
            )
        }
        // The subcategory badge only sends tracking and does not navigate.
        model.setClickSubcategoryBadge {
            UblTracker.send(
                mNavigation = UblNavigation.TALK_DETAIL.withParams(mapOf("talk_id" to model.id)),
                mCategory = UblCategory.PAGE_VIEW,
                mType = "button",
                mLabel = it
            )
        }
    }
}
