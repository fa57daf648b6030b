/*
 * Attaches tap handlers to a Review so that its author, like, scrap, concern, images and three
 * keyed actions lead to navigation, event tracking and network calls. Two bind overloads install
 * parallel handler sets. One routes everything through the MemoViewModel with NavigationHelper and
 * TalkActions. The other works from the Context with SchemeHandler, RedirectHelper and
 * NetworkHelper. Each assignment replaces whatever handler the Review held, so the most recent
 * bind decides behaviour, and scrap toggles finish in a callback that branches on the post's scrap
 * state after the toggle.
 */
package app.review.ui

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.etc.Concern
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel2
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import app.action.TalkActions
import app.core.ModelBinder
import app.resources3.ResourceIds
import app.sideeffect3.NavigationHelper
import app.ui.toArrayList
import data.content.ModelNavigator

class ReviewBinder : ModelBinder<Review> {

    /**
     * Runs super.bind before onUpdate and the handler assignments, so the handlers set here are
     * the ones left on the review afterwards.
     */
    override fun bind(data: Review, viewModel: MemoViewModel) {
        super.bind(data, viewModel)
        data.onUpdate(data)

        // The author handler is set only when both wUser and its user are non-null; otherwise no
        // user handler is touched.
        data.wUser?.user?.let { user ->
            user.detailHandler = { model ->
                openUserProfile(viewModel, model)
            }
        }

        // The lambda acts on the model passed at tap time, which need not be the same object as
        // data.
        data.likeHandler = { model ->
            likePost(viewModel, model)
        }

        data.scrapHandler = { model ->
            toggleScrap(viewModel, model)
        }

        data.setImageClickHandler { position ->
            onImageClick(data, viewModel, position)
        }

        // Keys are plain strings: goEventDetail opens the event scheme, goDoctorDetail opens the
        // searchDoctor scheme, and goHospitalDetail opens the hospital only if it is live.
        data.handlers["goEventDetail"] = { model ->
            openReviewWriter(viewModel, model)
        }
        data.handlers["goDoctorDetail"] = { model ->
            openFeedHospital(viewModel, model)
        }
        data.handlers["goHospitalDetail"] = { model ->
            openHospitalReview(viewModel, model)
        }
    }

    /**
     * This overload calls neither super.bind nor the other overload, so it installs its own full
     * set: the like tap shares instead of liking, and a concern click handler is added.
     */
    override fun bind(data: Review, context: Context, viewModel: MemoViewModel) {
        // The context becomes the disposable activity only when it is an RxAppCompatActivity; otherwise the field
        // keeps its previous value.
        val activity = context as? RxAppCompatActivity
        if (activity != null) {
            data.disposableActivity = activity
        }
        data.onUpdate(data)

        data.wUser?.user?.let { user ->
            user.detailHandler = { model ->
                openUserSchemeInActivity(context, model)
            }
        }

        // In this overload the like tap shares the post through NetworkHelper.shareModel rather
        // than liking it.
        data.likeHandler = { model ->
            sharePost(context, model)
        }

        data.scrapHandler = { model ->
            toggleScrapPost(viewModel, model)
        }

        data.setConcernClickHandler { concern ->
            openConcernList(viewModel, context, concern)
        }

        data.setImageClickHandler { position ->
            onImageClickInContext(data, context, position)
        }

        data.handlers["goEventDetail"] = { model ->
            openUserScheme(context, model)
        }
        data.handlers["goDoctorDetail"] = { model ->
            openFeedScheme(context, model)
        }
        data.handlers["goHospitalDetail"] = { model ->
            openHospitalOrToast(context, viewModel, model)
        }
    }

    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    private fun openUserScheme(context: Context, model: Model) {
        // Each keyed handler returns silently when the model is not a Review.
        val review = model as? Review ?: return
        // A Context that is not an Activity is passed on as null.
        val activity = context as? Activity
        SchemeHandler.handleScheme(activity, review.event?.scheme)
    }

    private fun openFeedScheme(context: Context, model: Model) {
        val review = model as? Review ?: return
        val activity = context as? Activity
        SchemeHandler.handleScheme(activity, review.searchDoctor?.scheme)
    }

    private fun openHospitalOrToast(context: Context, viewModel: MemoViewModel, model: Model) {
        val review = model as? Review ?: return
        // Comparing with true sends a null hospital down the toast branch, the same as a hospital
        // that is not live.
        if (review.hospital?.isLive() == true) {
            val activity = context as? Activity
            SchemeHandler.handleScheme(activity, review.hospital?.scheme)
            NetworkHelper.hideReview(review, viewModel)
        } else {
            NavigationHelper.showToast(viewModel, "해당 병원 정보를 찾을 수 없습니다.")
        }
    }

    private fun openUserProfile(viewModel: MemoViewModel, model: Model) {
        val user = model as? User ?: return
        NavigationHelper.openScheme(viewModel, user.scheme)
    }

    private fun likePost(viewModel: MemoViewModel, post: Post) {
        // The click is tracked only when the post is not yet liked, that is on the tap that adds a
        // like; likeModel runs in both cases.
        if (!post.isLiked) {
            EventTracker.trackClick()
        }
        TalkActions.likeModel(viewModel, post)
    }

    private fun toggleScrap(viewModel: MemoViewModel, post: Post) {
        // Both checks read isScraped before the toggle, so the tooltip flag and click tracking
        // happen only when a scrap is being added.
        if (!post.isScraped) {
            PreferencesHelper.setReviewDetailTooltipShown()
        }
        if (!post.isScraped) {
            EventTracker.trackClick()
        }
        // The callback reads isScraped again, so confirmScrap branches on whatever state the
        // toggle has left on the post.
        TalkActions.toggleScrapWithCallback(viewModel, post, { confirmScrap(post, viewModel) })
    }

    /**
     * When the post is scraped, records a scrap with category "surgery" and kind "review" and
     * opens a titled scheme for the scrap list at the SCRAP_REVIEW_ITEM tab; otherwise shows a
     * removal toast. Posts that are not Reviews do nothing.
     */
    private fun confirmScrap(post: Post, viewModel: MemoViewModel) {
        val review = post as? Review ?: return
        if (review.isScraped) {
            EventTracker.trackScrap("surgery", review.id, "review")
            EventTracker.trackReviewItem(review)
            NavigationHelper.openSchemeWithTitle(
                viewModel,
                Global.requireAppContext().getString(ResourceIds.scrapDoneTitle),
                Global.requireAppContext().getString(ResourceIds.scrapDoneMessage),
                "babi://v7/main/scrap?tab=" + ScrapedListTab.SCRAP_REVIEW_ITEM.type
            )
        } else {
            NavigationHelper.showToast(viewModel, Global.requireAppContext().getString(ResourceIds.scrapRemovedMessage))
        }
    }

    private fun openConcernList(viewModel: MemoViewModel, context: Context, concern: Concern) {
        NavigationHelper.navigate(viewModel) {
            // Appends parent_id and name to the concern scheme. For example, scheme "s?x=1",
            // parent_id 5 and name "nose" give "s?x=1&parent_id=5&name=nose", and the title is
            // "nose 시술 후기".
            goSchemeList(concern.scheme + "&parent_id=" + concern.parent_id + "&name=" + concern.name, concern.name + " 시술 후기", context.getString(ResourceIds.concernReviewSubtitle), null, null, null, context.getString(ResourceIds.concernReviewLabel))
        }
    }

    private fun openUserSchemeInActivity(context: Context, model: Model) {
        val user = model as? User ?: return
        val activity = context as? Activity
        SchemeHandler.handleScheme(activity, user.scheme)
    }

    private fun sharePost(context: Context, post: Post) {
        // Both tracking calls fire only for a post that is not yet liked; the share runs in every
        // case.
        if (!post.isLiked) {
            EventTracker.trackClick()
        }
        if (!post.isLiked) {
            EventTracker.trackPostView(post.id)
        }
        NetworkHelper.shareModel(context, post)
    }

    private fun toggleScrapPost(viewModel: MemoViewModel, post: Post) {
        if (!post.isScraped) {
            PreferencesHelper.setReviewDetailTooltipShown()
        }
        if (!post.isScraped) {
            EventTracker.trackClick()
        }
        // The same callback pattern as toggleScrap, ending in confirmScrapPost.
        TalkActions.toggleScrapWithCallback(viewModel, post, { confirmScrapPost(post, viewModel) })
    }

    /**
     * Repeats confirmScrap step for step for the context-based overload.
     */
    private fun confirmScrapPost(post: Post, viewModel: MemoViewModel) {
        val review = post as? Review ?: return
        if (review.isScraped) {
            EventTracker.trackScrap("surgery", review.id, "review")
            EventTracker.trackReviewItem(review)
            NavigationHelper.openSchemeWithTitle(
                viewModel,
                Global.requireAppContext().getString(ResourceIds.scrapDoneTitle),
                Global.requireAppContext().getString(ResourceIds.scrapDoneMessage),
                "babi://v7/main/scrap?tab=" + ScrapedListTab.SCRAP_REVIEW_ITEM.type
            )
        } else {
            NavigationHelper.showToast(viewModel, Global.requireAppContext().getString(ResourceIds.scrapRemovedMessage))
        }
    }

    private fun onImageClick(review: Review, viewModel: MemoViewModel, position: Int) {
        // position must index into imageGridItemList: the safe calls cover only a null list or a
        // null item, and get throws for an index outside the list.
        val scheme = review.images?.imageGridItemList?.get(position)?.scheme
        // An item with a non-empty scheme opens that scheme instead of the viewer. With a
        // SearchDoctorViewModel2 it also records a search-doctor event.
        if (!scheme.isNullOrEmpty()) {
            if (viewModel is SearchDoctorViewModel2) {
                EventTracker.trackSearchDoctor()
                NavigationHelper.openScheme(viewModel, scheme)
            } else {
                NavigationHelper.openScheme(viewModel, scheme)
            }
        } else {
            // Null items and null images become empty strings, so URL indices match grid indices
            // and position still points at the tapped image.
            val imageUrls = review.images?.imageGridItemList
                ?.map { it?.image ?: "" }
                ?.toArrayList() ?: ArrayList()
            // Only a review of type "review.cell" that is not blind is marked viewed and passed to
            // the viewer; any other review opens with just the URLs and images.
            if (review.type == "review.cell" && !review.isBlind) {
                NetworkHelper.markViewed(review)
                NavigationHelper.navigate(viewModel) {
                    navigateImageViewer(imageUrls, position, review.images, review)
                }
            } else {
                NavigationHelper.navigate(viewModel) {
                    navigateImageViewer(imageUrls, position, review.images)
                }
            }
        }
    }

    private fun onImageClickInContext(review: Review, context: Context, position: Int) {
        val scheme = review.images?.imageGridItemList?.get(position)?.scheme
        if (!scheme.isNullOrEmpty()) {
            // A scheme tap is handled only when the context is an Activity; in any other context
            // it does nothing.
            if (context is Activity) {
                val activity = context as Activity
                // Tracking depends on the host activity being SearchDoctorDetailActivity, where
                // the other overload checks the view model type instead.
                if (context is SearchDoctorDetailActivity) {
                    EventTracker.trackSearchDoctor()
                }
                SchemeHandler.handleScheme(activity, scheme)
            }
        } else {
            val imageUrls = review.images?.imageGridItemList
                ?.map { it?.image ?: "" }
                ?.toArrayList() ?: ArrayList()
            // Same viewed and blind rule as onImageClick, but the viewer is opened through
            // RedirectHelper with the Context.
            if (review.type == "review.cell" && !review.isBlind) {
                NetworkHelper.markViewed(review)
                RedirectHelper.goViewPagerImage(context, imageUrls, position, review.images, review)
            } else {
                RedirectHelper.goViewPagerImage(context, imageUrls, position, review.images)
            }
        }
    }

    private fun openReviewWriter(viewModel: MemoViewModel, model: Model) {
        val review = model as? Review ?: return
        NavigationHelper.openScheme(viewModel, review.event?.scheme)
    }

    private fun openFeedHospital(viewModel: MemoViewModel, model: Model) {
        val review = model as? Review ?: return
        NavigationHelper.openScheme(viewModel, review.searchDoctor?.scheme)
    }

    private fun openHospitalReview(viewModel: MemoViewModel, model: Model) {
        val review = model as? Review ?: return
        // For a live hospital, opens its scheme and then calls navigateReview, passing viewModel
        // both first and last.
        if (review.hospital?.isLive() == true) {
            NavigationHelper.openScheme(viewModel, review.hospital?.scheme)
            ModelNavigator.navigateReview(viewModel, review, viewModel)
        } else {
            NavigationHelper.showToast(viewModel, "해당 병원 정보를 찾을 수 없습니다.")
        }
    }

}
