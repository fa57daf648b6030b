/*
 * Routes a content model to the binder that matches both its type string and its runtime class.
 * Models implementing ModelDataBindable take precedence and bind themselves. Branches are tried in
 * order and the first match wins. A type string alone never decides: a model whose string matches
 * but whose class does not falls through to later branches. Nothing happens when the context or
 * view model is null, or when no branch matches. A service launcher grid recurses through bind for
 * each of its items.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import app.binding.CallOutBinder
import app.binding.ContentImageBinder
import app.binding.ImageGridBinder
import app.binding.ImageSlideBinder
import app.binding.LinkSlideBinder
import app.binding.SectionKeywordBinder
import app.binding.TooltipBinder
import app.helptip.HelpfulTipHandlers
import app.hospital.ui.BlindCountBinder
import app.message.binder.ChatBinder
import app.message.binder.MessageActionBinder
import app.message.binder.MessageImageBinder
import app.message.binder.MessageTextBinder
import app.navigation3.ActivityDetailFactory
import app.talk.binding.QnaDoctorAnswerBinder
import app.ui.comment.CommentBinder
import app.ui.video.VideoItemHandler
import ixderio.IxdeRioHandler
import com.ixverel.beautyplastic.databinder.prepaymentevent.PaymentBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PaymentOptionBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventQnaBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentImageReviewBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentReviewBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentReviewBinder3
import com.ixverel.beautyplastic.activity.event.PrepaymentReviewHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.ixderio.IxdeRio
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.model.content.etc.ContentImage
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncherGrid
import com.ixverel.beautyplastic.model.content.etc.Tooltip
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.message.MessageAction
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import userdetail.UserNavigator

object ModelBinder {
    /**
     * Example: a model of type "image.gallery" that is an ImageSlide fails the
     * PrepaymentImageReview check and reaches the ImageSlideBinder branch.
     */
    fun bind(data: Model, context: Context?, actionViewModel: ActionViewModel?) {
        // A missing context or view model makes the whole call a silent no-op.
        if (context != null && actionViewModel != null) {
            // Checked first, so a self-binding model is never routed by its type string, even if
            // that string matches a later branch.
            if (data is ModelDataBindable) {
                data.bindData(context, actionViewModel)
            } else if ((data.type == "slidesmall.cell" || data.type == "slide.cell" || data.type == "slidelarge.cell") && data is Slide) {
                LinkSlideBinder().bind(data, context, actionViewModel)
            } else if (data.type == "tooltip.cell" && data is Tooltip) {
                TooltipBinder().bind(data, context, actionViewModel)
            } else if (data.type == "video.cell" && data is Video) {
                VideoItemHandler().bind(data, context, actionViewModel)
            } else if (data.type == "event_ask_memo.image" && data is ContentImage) {
                // Only the "event_ask_memo.image" type of ContentImage is bound. Other
                // ContentImage types fall through and end up unbound.
                ContentImageBinder().bind(data, context, actionViewModel)
            } else if ((data.type == "prepayment_event_qna.cell" || data.type == "prepayment_event_qna.cell.simple") && data is PrepaymentEventQna) {
                // The plain and ".simple" Q&A types share one binder.
                PrepaymentEventQnaBinder().bind(data, context, actionViewModel)
            } else if ((data.type == "prepayment_event_payment.cell" || data.type == "event_payment.cell" || data.type == "payment.detail.hospital_request"
                    || data.type == "payment.detail.payer" || data.type == "payment.detail.pg" || data.type == "payment.detail.insurance_side_effect"
                    || data.type == "payment.detail.amount" || data.type == "payment.detail.term" || data.type == "payment.detail.buttons"
                    || data.type == "refund.detail.options" || data.type == "refund.detail.amount"
                    || data.type == "refund.detail.info" || data.type == "refund.detail.select_reason"
                    || data.type == "refund.detail.expected_info") && data is Payment
            ) {
                // Fourteen payment and refund detail types reach PaymentBinder, but only when the
                // model is a Payment. "payment.detail.option.price" is handled separately for
                // PaymentOption.
                PaymentBinder().bind(data, context, actionViewModel)
            } else if (data.type == "prepayment_event_best_review.cell" && data is PrepaymentReview) {
                // The best-review type goes to Binder3, while the other PrepaymentReview types go
                // to PrepaymentReviewHandler further down.
                PrepaymentReviewBinder3().bind(data, context, actionViewModel)
            } else if (data.type == "image.gallery" && data is PrepaymentImageReview) {
                // Shares the "image.gallery" type with the ImageSlide branch below; the class
                // check picks which binder runs.
                PrepaymentImageReviewBinder().bind(data, context, actionViewModel)
            } else if (data.type == "coupon_book_review.cell" && data is CouponBookReview) {
                // Coupon book reviews use PrepaymentReviewBinder, not the PrepaymentReviewHandler
                // used for the other review types.
                PrepaymentReviewBinder().bind(data, context, actionViewModel)
            } else if ((data.type == "prepayment_event_review.cell" || data.type == "prepayment_event_review.cell.small" || data.type == "prepayment_event_review.detail") && data is PrepaymentReview) {
                // The cell, small cell and detail variants all go to the same handler.
                PrepaymentReviewHandler().bind(data, context, actionViewModel)
            } else if (data.type == "payment.detail.option.price" && data is PaymentOption) {
                // A PaymentOption with this type is bound here, not by PaymentBinder.
                PaymentOptionBinder().bind(data, context, actionViewModel)
            } else if (data.type == "service_launcher.grid" && data is ServiceLauncherGrid) {
                // Each child goes through the full dispatch, including the ModelDataBindable check
                // and further grids. An empty item list binds nothing.
                for (model in data.items) {
                    bind(model, context, actionViewModel)
                }
            } else if (data.type == "blind_count.cell" && data is BlindCount) {
                // Bound only when the class is BlindCount; other combinations fall through.
                BlindCountBinder().bind(data, context, actionViewModel)
            } else if (data.type == "activity.cell" && data is Activity) {
                // Activity here is the notification model imported from the model package, not the
                // Android class.
                ActivityDetailFactory().attach(data, context, actionViewModel)
            } else if (data.type == "chat.cell" && data is Chat) {
                // Chat and MessageText use bindWithContext instead of bind.
                ChatBinder().bindWithContext(data, context, actionViewModel)
            } else if ((data.type == "message.info" || data.type == "message.coupon" || data.type == "message.hospital") && data is MessageAction) {
                // Info, coupon and hospital messages share MessageActionBinder.
                MessageActionBinder().bind(data, context, actionViewModel)
            } else if (data.type == "message.text" && data is MessageText) {
                MessageTextBinder().bindWithContext(data, context, actionViewModel)
            } else if (data.type == "message.image" && data is MessageImage) {
                MessageImageBinder().bind(data, context, actionViewModel)
            } else if ((data.type == "review.grid" || data.type == "review.gridcell") && data is ImageGrid) {
                // The grid and its individual cells share one binder.
                ImageGridBinder().bind(data, context, actionViewModel)
            } else if (data.type == "qna_doctor_answer.cell" && data is QnaDoctorAnswer) {
                QnaDoctorAnswerBinder().bind(data, context, actionViewModel)
            } else if ((data.type == "comment.cell" || data.type == "comment.cell.blind") && data is Comment) {
                // The blind variant of a comment cell uses the same binder.
                CommentBinder().bind(data, context, actionViewModel)
            } else if ((data.type == "image.slide" || data.type == "image.gallery") && data is ImageSlide) {
                ImageSlideBinder().bind(data, context, actionViewModel)
            } else if (data.type == "keyword.cell" && data is SectionKeyword) {
                SectionKeywordBinder().bind(data, context, actionViewModel)
            } else if (data.type == "like.user.cell" && data is User) {
                // Users are bound only under the like-list type.
                UserNavigator().bindContextHandler(data, context, actionViewModel)
            } else if (data.type == "helpful_tip.cell" && data is HelpfulTip) {
                HelpfulTipHandlers().bindDetail(data, context, actionViewModel)
            } else if (data.type == "ixderio.cell" && data is IxdeRio) {
                IxdeRioHandler().bind(data, context, actionViewModel)
            } else {
                // The last check: a model that is not a CallOut with one of the two callout types
                // is dropped without binding.
                if ((data.type != "raw.callout_home" && data.type != "raw.callout_ixderio") || data !is CallOut) {
                    return
                }

                // The home and ixderio callouts share CallOutBinder.
                CallOutBinder().bind(data, context, actionViewModel)
            }
        }
    }

    fun bindAll(list: List<Model?>, context: Context?, actionViewModel: ActionViewModel?) {
        // Null entries are skipped. The null checks on context and view model repeat for each
        // item, so a null context makes the whole call a no-op.
        for (model in list.asSequence().filterNotNull()) {
            bind(model, context, actionViewModel)
        }
    }
}
