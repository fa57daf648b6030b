/*
 * Wires a Review's event callbacks (user detail, like, scrap, image click and, in the Context
 * variant, concern click) to tracking, network and navigation calls. Both bind overloads first
 * call data.onUpdate(data) and then assign the handlers, so a later bind replaces the earlier
 * handlers. The first overload routes everything through the ActionViewModel. The second uses the
 * Context for scheme handling, likes and the image viewer, and still uses the view model for
 * scraps and concern navigation.
 */
package com.ixverel.beautyplastic.databinder.review

import navigation.navigate
import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorDetailViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

/**
 * Open, so subclasses can override either bind overload.
 */
open class ReviewBinder : DataBinder<Review> {
    override fun bind(data: Review, viewModel: ActionViewModel) {
        data.onUpdate(data)
        data.wUser?.user?.detailHandler = { user -> if (user is User) viewModel.push(user.scheme) }
        data.likeHandler = { post ->
            if (!post.isLiked) {
                EventTracker.shared.sendFunnelReviewEngagement()
            }
            viewModel.likeAfterVerified(post)
        }
        data.scrapHandler = fun(post: Post) {
            // The tooltip is marked shown only when a post of type "review.detail" is being
            // scraped, not unscraped.
            if (post.type == "review.detail" && !post.isScraped) {
                PreferencesHelper.setReviewDetailTooltipShown()
            }
            if (!post.isScraped) {
                EventTracker.shared.sendFunnelReviewEngagement()
            }
            // isScraped is read again inside the callback, so scrap events are sent only if the
            // post is a Review and is scraped at that point.
            viewModel.scrapAfterVerified(post) {
                if (post is Review && post.isScraped) {
                    EventTracker.shared.sendScrap("surgery", post.id, "review")
                    EventTracker.shared.sendReviewScrap(post)
                }
            }
        }
        data.imageClickHandler = fun(position) {
            // A null image list, a null grid list or a null item gives a null scheme, which leads
            // into the image-viewer branch.
            val scheme = data.images?.imageGridItemList?.get(position)?.scheme
            if (scheme.isNullOrEmpty()) {
                // Null image entries become "" rather than being dropped, so indices in imageList
                // still match position.
                val imageList = data.images?.imageGridItemList?.map { it?.image ?: "" }?.toArrayList() ?: arrayListOf()
                // Only a "review.cell" review that is not blinded records a view, passes itself to
                // the image detail and sends click tracking; any other review opens the images
                // without it.
                if (data.type == "review.cell" && data.isBlind.not()) {
                    NetworkHelper.sendView(data)
                    viewModel.navigate { NavHelper.goImageDetail(imageList, position, data.images, data)
                    }
                    EventTracker.shared.sendClickReviewImage(data)
                } else {
                    viewModel.navigate { NavHelper.goImageDetail(imageList, position, data.images) }
                }
            } else {
                // A non-empty scheme means the image links somewhere, so the app navigates to the
                // scheme instead of showing the image.
                if (viewModel is SearchDoctorDetailViewModel) EventTracker.shared.sendSelectReviewInDoctorDetail()
                viewModel.push(scheme)
            }
        }
    }

    /**
     * Same wiring as the view-model overload, but the user detail, like and image actions go
     * through the given Context.
     */
    override fun bind(data: Review, context: Context, viewModel: ActionViewModel) {
        // The activity is stored only when it is an RxAppCompatActivity; for any other context,
        // disposableActivity keeps its previous value.
        if (context is RxAppCompatActivity) data.disposableActivity = context
        data.onUpdate(data)
        data.wUser?.user?.detailHandler = { user -> if (user is User) SchemeHandler.handleScheme(context as Activity, user.scheme) }
        data.likeHandler = { post ->
            if (!post.isLiked) {
                EventTracker.shared.sendFunnelReviewEngagement()
            }
            NetworkHelper.toggleLike(context, post)
        }
        data.scrapHandler = fun(post: Post) {
            if (post.type == "review.detail" && !post.isScraped) {
                PreferencesHelper.setReviewDetailTooltipShown()
            }
            if (!post.isScraped) {
                EventTracker.shared.sendFunnelReviewEngagement()
            }
            viewModel.scrapAfterVerified(post) {
                if (post is Review && post.isScraped) {
                    EventTracker.shared.sendScrap("surgery", post.id, "review")
                    EventTracker.shared.sendReviewScrap(post)
                }
            }
        }
        data.concernClickHandler = { concern ->
            viewModel.navigate {
                // The query extends concern.scheme; for example, scheme "s?a=1", parentId 5 and
                // name "n" give "s?a=1&parent_id=5&name=n".
                NavHelper.goSchemeList(concern.scheme + "&parent_id=" + concern.parentId + "&name=" + concern.name,
                        concern.name + " 시술 후기",
                        context.getString(R.string.no_review_result),
                        screenName = context.getString(R.string.page_scheme_review))
            }
        }
        data.imageClickHandler = fun(position) {
            val scheme = data.images?.imageGridItemList?.get(position)?.scheme
            if (scheme.isNullOrEmpty()) {
                val imageList = data.images?.imageGridItemList?.map { it?.image ?: "" }?.toArrayList() ?: arrayListOf()
                if (data.type == "review.cell" && data.isBlind.not()) {
                    NetworkHelper.sendView(data)
                    RedirectHelper.goImageViewer(context, imageList, position, data.images, data)
                    EventTracker.shared.sendClickReviewImage(data)
                } else {
                    RedirectHelper.goImageViewer(context, imageList, position, data.images)
                }
            } else {
                // The scheme is handled only when the context is an Activity; for any other
                // context the tap does nothing.
                if (context is Activity) {
                    if (context is SearchDoctorDetailActivity) EventTracker.shared.sendSelectReviewInDoctorDetail()
                    SchemeHandler.handleScheme(context, scheme)
                }
            }
        }
    }
}
