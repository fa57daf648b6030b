package com.ixverel.beautyplastic.databinder.review

import navigation.navigate
import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Attaches click callbacks to a Review. The two overloads differ only in how scheme links are
 * opened: through viewModel.push, or through SchemeHandler with the context.
 */
class ReviewCellBinder : ReviewBinder() {

    /**
     * This overload takes no Context, so the detail and event links are routed through the view
     * model's push.
     */
    override fun bind(data: Review, viewModel: ActionViewModel) {
        // The parent binder runs first, so the handlers assigned below replace any it set on the
        // same properties.
        super.bind(data, viewModel)

        // 포스트 상세 이동 핸들러
        data.detailHandler = { model -> viewModel.push(model.scheme) }

        // 리뷰 상세 핸들러
        data.commentHandler = { post: Post ->
            if (post is Review) {
                // The engagement event is sent only when the post is a Review. Any other Post type
                // does nothing.
                EventTracker.shared.sendFunnelReviewEngagement()
                viewModel.navigate { NavHelper.goReviewDetail(post, true) }
            }
        }

        // 이벤트 상세 이동 핸들러
        data.handlers["goEventDetail"] = { model: Model ->
            if(model is Review){
                // A review without an event yields a null scheme, and push receives that null.
                viewModel.push(model.getEvent()?.scheme)
            }
        }

        // 좋아요 핸들러
        data.likeHandler = { post: Post -> viewModel.likeAfterVerified(post) }

        // 스크랩 핸들러
        data.scrapHandler = { post: Post -> viewModel.scrapAfterVerified(post) }
    }

    /**
     * If the context is not an Activity, the safe cast gives null, and handleScheme receives that
     * null.
     */
    override fun bind(data: Review, context: Context, viewModel: ActionViewModel) {
        super.bind(data, context, viewModel)

        // 포스트 상세 이동 핸들러
        data.detailHandler = { model -> SchemeHandler.handleScheme(context as? Activity, model.scheme) }

        // 리뷰 상세 핸들러
        data.commentHandler = { post: Post ->
            if (post is Review) {
                EventTracker.shared.sendFunnelReviewEngagement()
                // Review detail still navigates through the view model even when a context is
                // available. Like and scrap also go through it in both overloads.
                viewModel.navigate { NavHelper.goReviewDetail(post, true) }
            }
        }

        // 이벤트 상세 이동 핸들러
        data.handlers["goEventDetail"] = { model: Model ->
            if(model is Review){
                // As in the other overload, a missing event passes a null scheme.
                SchemeHandler.handleScheme(context as? Activity, model.getEvent()?.scheme)
            }
        }

        // 좋아요 핸들러
        data.likeHandler = { post: Post -> viewModel.likeAfterVerified(post) }

        // 스크랩 핸들러
        data.scrapHandler = { post: Post -> viewModel.scrapAfterVerified(post) }

    }
}
