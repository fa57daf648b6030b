/*
 * Routes each content model to a binder that prepares it for data binding, using an Android
 * Context and an ActionViewModel. bindList drops null entries and passes each remaining item to
 * bindData. bindData stops unless both context and view model are present, lets models
 * implementing ModelDataBindable bind themselves, and otherwise picks a binder from the model's
 * type string, checking the model's runtime class before binding. Service launcher grids are
 * expanded by binding each of their items through the same path. A new binder instance is created
 * for every bound model, and the helper object itself holds no fields, so nothing carries over
 * between calls.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import com.ixverel.beautyplastic.databinder.ixderio.IxdeRioBinder
import com.ixverel.beautyplastic.databinder.comment.CommentCellBinder
import com.ixverel.beautyplastic.databinder.etc.CallOutBinder
import com.ixverel.beautyplastic.databinder.etc.ImageGridBinder
import com.ixverel.beautyplastic.databinder.etc.ImageSlideBinder
import com.ixverel.beautyplastic.databinder.etc.RawImageBinder
import com.ixverel.beautyplastic.databinder.etc.SectionKeywordCellBinder
import com.ixverel.beautyplastic.databinder.etc.SlideCellBinder
import com.ixverel.beautyplastic.databinder.etc.TooltipBinder
import com.ixverel.beautyplastic.databinder.helpfultip.HelpfulTipBinder
import com.ixverel.beautyplastic.databinder.hospital.BlindCountCellBinder
import com.ixverel.beautyplastic.databinder.message.ChatCellBinder
import com.ixverel.beautyplastic.databinder.message.MessageActionBinder
import com.ixverel.beautyplastic.databinder.message.MessageImageBinder
import com.ixverel.beautyplastic.databinder.message.MessageTextBinder
import com.ixverel.beautyplastic.databinder.notification.ActivityCellBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.CouponBookReviewBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PaymentBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PaymentOptionBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentBestReviewBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentCouponBookCellBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventQnaBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentImageReviewBinder
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentReviewBinder3
import com.ixverel.beautyplastic.databinder.talk.QnaDoctorAnswerBinder
import com.ixverel.beautyplastic.databinder.talk.RealTimeTalkBinder
import com.ixverel.beautyplastic.databinder.talk.RecommendRealTimeTalkBinder
import com.ixverel.beautyplastic.databinder.user.LikeUserCellBinder
import com.ixverel.beautyplastic.databinder.video.VideoCellBinder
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
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentBestReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCouponBook
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RecommendRealTimeTalk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * 데이터를 databind 에 뿌려주기 위한 helper
 */
object DataBindHelper {

    /**
     * Binds one model and returns nothing. The outcome depends on three checks in order: both
     * collaborators must be present, the model may bind itself, and its type string must match a
     * case whose class check also passes. If any check fails, the call quietly does nothing and no
     * error reaches the caller.
     */
    fun bindData(data : Model, context : Context?, viewModel: ActionViewModel?) {
        // A null context or null view model skips binding entirely, even for self-binding models.
        // Past this line both are smart-cast to non-null, which is what allows them to be handed
        // to every binder below.
        if (context == null || viewModel == null) return
        // Self-binding takes priority over the type string. A ModelDataBindable model is never
        // routed by its type, even if that type also appears in the switch below.
        if (data is ModelDataBindable) { // --- 자기가 스스로 init을 진행하는 경우
            data.bindData(context, viewModel)
            // Returning here keeps a self-binding model from also reaching the switch and being
            // bound a second time by a matching type case.
            return
        }
        // The switch has no else branch, so an unrecognised type is a no-op. A type that matches
        // but carries the wrong class is skipped too; for example, a "slide.cell" model that is
        // not a Slide binds nothing. Several type strings share one binder: all of the
        // "payment.detail.*" and "refund.detail.*" keys send a Payment to PaymentBinder, so the
        // binder receives the same arguments whichever key matched.
        when (data.type) {
            "slidesmall.cell" -> if (data is Slide) SlideCellBinder().bind(data, context, viewModel)
            "tooltip.cell" -> if (data is Tooltip) TooltipBinder().bind(data, context, viewModel)
            "slide.cell" -> if (data is Slide) SlideCellBinder().bind(data, context, viewModel)
            "slidelarge.cell" -> if (data is Slide) SlideCellBinder().bind(data, context, viewModel)
            "video.cell" -> if (data is Video) VideoCellBinder().bind(data, context, viewModel)
            "event_ask_memo.image" -> if (data is ContentImage) RawImageBinder().bind(data, context, viewModel)
            "prepayment_event_qna.cell" -> if (data is PrepaymentEventQna) PrepaymentEventQnaBinder().bind(data, context, viewModel)
            "prepayment_event_qna.cell.simple" -> if (data is PrepaymentEventQna) PrepaymentEventQnaBinder().bind(data, context, viewModel)
            "prepayment_coupon_book.cell" -> if (data is PrepaymentCouponBook) PrepaymentCouponBookCellBinder().bind(data, context, viewModel)
            "prepayment_event_payment.cell" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.hospital_request" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.payer" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.pg" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.insurance_side_effect" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.amount" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.term" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "payment.detail.buttons" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "refund.detail.options" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "refund.detail.amount" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "refund.detail.info" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "refund.detail.select_reason" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "refund.detail.expected_info" -> if (data is Payment) PaymentBinder().bind(data, context, viewModel)
            "prepayment_event_best_review.cell" -> if (data is PrepaymentBestReview) PrepaymentBestReviewBinder().bind(data, context, viewModel)
            // --- image.gallery 는 PrepaymentImageReview 가 아니면 ImageSlide 로 처리
            "image.gallery" -> if (data is PrepaymentImageReview) PrepaymentImageReviewBinder().bind(data, context, viewModel)
                    else if (data is ImageSlide) ImageSlideBinder().bind(data, context, viewModel)
            "coupon_book_review.cell" -> if (data is CouponBookReview) CouponBookReviewBinder().bind(data, context, viewModel)
            "prepayment_event_review.cell" -> if (data is PrepaymentReview) PrepaymentReviewBinder3().bind(data, context, viewModel)
            "prepayment_event_review.cell.small" -> if (data is PrepaymentReview) PrepaymentReviewBinder3().bind(data, context, viewModel)
            "prepayment_event_review.detail" -> if (data is PrepaymentReview) PrepaymentReviewBinder3().bind(data, context, viewModel)
            "payment.detail.option.price" -> if (data is PaymentOption) PaymentOptionBinder().bind(data, context, viewModel)
            "service_launcher.grid" -> if (data is ServiceLauncherGrid) {
                // The grid itself is never passed to a binder. Each item goes back through
                // bindData, so an item is bound by its own ModelDataBindable implementation or its
                // own type string. A grid nested inside a grid recurses the same way, and a grid
                // with no items binds nothing.
                data.items.forEach {
                    // Context and view model are already non-null at this point, so the null check
                    // at the top of the recursive call always passes for the items.
                    bindData(it, context, viewModel)
                }
            }
            "blind_count.cell" -> if (data is BlindCount) BlindCountCellBinder().bind(data, context, viewModel)
            "activity.cell" -> if (data is Activity) ActivityCellBinder().bind(data, context, viewModel)
            "chat.cell" -> if (data is Chat) ChatCellBinder().bind(data, context, viewModel)
            "message.info" -> if (data is MessageAction) MessageActionBinder().bind(data, context, viewModel)
            "message.coupon" -> if (data is MessageAction) MessageActionBinder().bind(data, context, viewModel)
            "message.hospital" -> if (data is MessageAction) MessageActionBinder().bind(data, context, viewModel)
            "message.text" -> if (data is MessageText) MessageTextBinder().bind(data, context, viewModel)
            "message.image" -> if (data is MessageImage) MessageImageBinder().bind(data, context, viewModel)
            "review.grid" -> if (data is ImageGrid) ImageGridBinder().bind(data, context, viewModel)
            "review.gridcell" -> if (data is ImageGrid) ImageGridBinder().bind(data, context, viewModel)
            "real_time_talk.cell" -> if (data is RealTimeTalk) RealTimeTalkBinder().bind(data, context, viewModel)
            "real_time_talk.cell.hospital" -> if (data is RealTimeTalk) RealTimeTalkBinder().bind(data, context, viewModel)
            "qna_doctor_answer.cell" -> if (data is QnaDoctorAnswer) QnaDoctorAnswerBinder().bind(data, context, viewModel)
            "comment.cell" -> if (data is Comment) CommentCellBinder().bind(data, context, viewModel)
            "image.slide" -> if (data is ImageSlide) ImageSlideBinder().bind(data, context, viewModel)
            "keyword.cell" -> if (data is SectionKeyword) SectionKeywordCellBinder().bind(data, context, viewModel)
            "like.user.cell" -> if (data is User) LikeUserCellBinder().bind(data, context, viewModel)
            "helpful_tip.cell" -> if (data is HelpfulTip) HelpfulTipBinder().bind(data, context, viewModel)
            "ixderio.cell" -> if (data is IxdeRio) IxdeRioBinder().bind(data, context, viewModel)
            "raw.callout_home" -> if (data is CallOut) CallOutBinder().bind(data, context, viewModel)
            "raw.callout_ixderio" -> if (data is CallOut) CallOutBinder().bind(data, context, viewModel)
            "real_time_talk.cell.event_ask_memo" -> if (data is RecommendRealTimeTalk) RecommendRealTimeTalkBinder().bind(data, context, viewModel)
        }
    }

    /**
     * Binds a list of possibly null models in order. An empty list, or one holding only nulls,
     * binds nothing. A null context or view model does not stop the loop, but every item then
     * returns early inside bindData, so nothing is bound.
     */
    fun bindList(list : List<Model?>, context : Context?, viewModel: ActionViewModel?) {
        // filterNotNull builds a new list without the nulls before iterating, so null entries are
        // skipped rather than passed on. bindData accepts only a non-null Model, which makes this
        // filtering necessary.
        list.filterNotNull().forEach { item ->
            bindData(item, context, viewModel)
        }
    }
}
