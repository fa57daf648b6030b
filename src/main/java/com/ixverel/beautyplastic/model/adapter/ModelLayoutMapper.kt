/*
 * Chooses a layout resource ID for each model, and the adapter uses that ID as the RecyclerView
 * view type. getLayoutResId first checks for a model that supplies its own layout, then a
 * composable model, then a null model or a blank type. Only after that does it run one when over
 * concrete classes and type strings, falling back to cell_noa. Because when takes the first
 * matching branch, the order of the branches decides the result wherever more than one could
 * match. Several type strings share one layout, and comment and system-message types also read
 * flags on the model to choose between layouts.
 */
package com.ixverel.beautyplastic.model.adapter

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.message.MessageWarning

import com.ixverel.beautyplastic.R

/**
 * Maps Model/ModelLayoutBindable to layout resource IDs for RecyclerView view type.
 */
object ModelLayoutMapper {

    /**
     * Returns the layout resource ID for the given model.
     * ModelLayoutBindable uses getLayoutId(); otherwise switches on model type.
     */
    @JvmStatic
    fun getLayoutResId(model: Model?): Int {
        // Checked before ModelComposable, so a model that is both uses its own layout; a null from
        // getLayoutId() falls back to cell_noa.
        if (model is ModelLayoutBindable) {
            return model.getLayoutId() ?: R.layout.cell_noa
        }
        // Every composable model gets this one layout, whatever its type string.
        if (model is ModelComposable) {
            return R.layout.cell_composable_noa
        }
        // The two is-checks above are false for null, so a null model reaches this line and gets
        // the fallback layout.
        if (model == null) {
            return R.layout.cell_noa
        }
        // A null or empty type returns cell_noa before the when, so even a YoutubeVideoModel or
        // MessageWarning with a blank type gets cell_noa and never reaches its class branch.
        if (model.type.isNullOrEmpty()) {
            return R.layout.cell_noa
        }
        // Branches are tried top to bottom and the first true one wins; a type string that matches
        // no branch gets cell_noa.
        return when {
            // Content
            model is YoutubeVideoModel -> R.layout.cell_youtube_video_model
            // "slide.cell" and "slidesmall.cell" both map to cell_slide, so they share one view
            // type and one view holder; only "slidelarge.cell" gets a separate layout.
            model.type == "slide.cell" -> R.layout.cell_slide
            model.type == "slidesmall.cell" -> R.layout.cell_slide
            model.type == "slidelarge.cell" -> R.layout.cell_slide_large
            model.type == "service_launcher.grid" -> R.layout.cell_service_launcher_grid
            model.type == "service_launcher.cell" -> R.layout.cell_service_launcher_cell
            model.type == "tooltip.cell" -> R.layout.cell_tool_tip
            model.type == "next.button" -> R.layout.cell_check_button
            // Both horizontal raw types resolve to the same nested horizontal list layout.
            model.type == "raw.table.horizontal" || model.type == "raw.slide.horizontal" -> R.layout.cell_horizontal_recyclerview
            model.type == "review.filter" || model.type == "filter.region" -> R.layout.cell_region_chip
            model.type == "filter.toggle" -> R.layout.cell_toggle_filter
            model.type == "filter.expand" -> R.layout.cell_title_filter
            model.type == "event_ask_memo.image" -> R.layout.cell_image_memo
            model.type == "prepayment_coupon.cell" -> R.layout.cell_prepayment_coupon
            model.type == "coupon_book_review.cell" -> R.layout.cell_coupon_book_review
            model.type == "prepayment_event.detail.advantage" -> R.layout.cell_prepayment_product_advantage
            model.type == "prepayment_event.detail.feature" -> R.layout.cell_prepayment_detail_feature
            model.type == "prepayment_event.option" -> R.layout.cell_prepayment_option
            model.type == "prepayment_event_review.cell" || model.type == "prepayment_event_review.cell.small" -> R.layout.cell_prepayment_review
            model.type == "prepayment_event_qna.cell.simple" || model.type == "prepayment_event_qna.cell" -> R.layout.prepayment_event_qna
            // Payment/Refund
            model.type == "payment.detail.selected_option" -> R.layout.viewholder_payment_option
            model.type == "payment.detail.hospital_request" -> R.layout.cell_payment_hospital_request
            model.type == "payment.detail.payer" -> R.layout.payment_payer
            model.type == "payment.detail.pg" -> R.layout.cell_payment_pg_modal
            model.type == "payment.detail.insurance_side_effect" -> R.layout.cell_payment_insurance
            // Payment detail, payment result and refund detail amounts all share one layout, so
            // its holder must handle all three types.
            model.type == "payment.detail.amount" || model.type == "payment.result.amount" || model.type == "refund.detail.amount" -> R.layout.cell_payment_detail_amount
            model.type == "payment.detail.term" -> R.layout.cell_payment_term_agree
            model.type == "payment.detail.button" || model.type == "refund.detail.button" -> R.layout.cell_payment_buttom_modal
            model.type == "payment.result.message" -> R.layout.payment_result
            model.type == "payment.result.info" -> R.layout.cell_payment_result_info
            model.type == "prepayment_event_payment.cell" -> R.layout.cell_payment_price_header
            model.type == "payment.detail.option.price" || model.type == "prepayment_refund_option.cell" -> R.layout.cell_payment_option
            model.type == "refund.detail.reason" -> R.layout.cell_refund_detail_reason
            model.type == "refund.detail.options" -> R.layout.cell_refund_option_inflate
            model.type == "refund.detail.point" || model.type == "refund.detail.expected_point" -> R.layout.cell_refund_point
            model.type == "payment.detail.amount_result" -> R.layout.cell_payment_payment_amount
            model.type == "payment.detail.buttons" -> R.layout.cell_payment_price
            model.type == "refund.detail.info" || model.type == "refund.detail.expected_info" -> R.layout.cell_payment_refund_info
            model.type == "refund.detail.select_reason" -> R.layout.cell_payment_refund_reason
            // Review / QNA
            model.type == "video.cell" -> R.layout.video
            model.type == "image.grid" -> R.layout.cell_hashtag_chip
            model.type == "review.grid" -> R.layout.cell_review_grid
            model.type == "raw.image" -> R.layout.cell_raw_image
            model.type == "raw.image.full" -> R.layout.cell_raw_image_full
            model.type == "qna_talk.brief" -> R.layout.cell_board
            model.type == "qna_talk.usp" -> R.layout.cell_board_usp
            model.type == "ixderio.cell" -> R.layout.cell_ixderio_cell
            // Here the layout depends on flags of Comment; a model with this type that is not a
            // Comment gets plain cell_comment.
            model.type == "comment.cell" -> {
                val comment = model as? Comment
                when {
                    comment == null -> R.layout.cell_comment
                    // && binds tighter than ||, so this is: deleted, or (not mine and blind), or
                    // isBlocked == true, where a null isBlocked counts as not blocked. Because
                    // this branch comes first, a deleted reply outside a blind page gets
                    // cell_comment_blind, not cell_comment_reply. On a blind page this branch is
                    // skipped, and so are the space and reply branches below.
                    comment.isBlindPage.not() && (comment.isDeleted || comment.isMine.not() && comment.isBlind || comment.isBlocked == true) -> R.layout.cell_comment_blind
                    // Unlike the branches around it, this one has no isBlindPage test, so
                    // report-blinded comments get this layout even on a blind page.
                    comment.isReportBlind -> R.layout.cell_comment_report
                    // Checked before the reply branch, so a user comment that is not a parent gets
                    // cell_comment_space rather than cell_comment_reply.
                    comment.isBlindPage.not() && comment.isUserComment -> R.layout.cell_comment_space
                    // A child comment outside a blind page with none of the earlier flags set; a
                    // parent, or any comment on a blind page that reaches here, gets cell_comment.
                    comment.isBlindPage.not() && comment.isParent.not() -> R.layout.cell_comment_reply
                    else -> R.layout.cell_comment
                }
            }
            model.type == "keyword.cell" -> R.layout.cell_keyword_chip
            model.type == "image.slide" -> R.layout.cell_image_poster
            model.type == "image.gallery" -> R.layout.cell_image_gallery
            model.type == "review.region.filter" -> R.layout.cell_review_region_filter
            model.type == "chat.cell" -> R.layout.cell_chat
            // The mine layout is used only when the model is a Message and isMine is true; a
            // non-Message model or a false isMine gets cell_message_system.
            model.type == "message.coupon" || model.type == "message.hospital" || model.type == "message.info" ->
                if ((model as? Message)?.isMine == true) R.layout.cell_message_system_mine else R.layout.cell_message_system
            // MessageViewHolder binds R.layout.message and picks the side from isMine itself.
            model.type == "message.text" || model.type == "message.image" -> R.layout.message
            // A class check placed after the message type strings, so a MessageWarning whose type
            // matches an earlier branch gets that branch's layout instead.
            model is MessageWarning -> R.layout.cell_warning_message
            model.type == "message.day" -> R.layout.cell_message_datetime
            model.type == "message.notice" -> R.layout.cell_message_notice
            // Activity / Misc
            model.type == "activity.cell" -> R.layout.cell_activity_cell
            model.type == "blind_info.cell" -> R.layout.cell_blind_info
            model.type == "blind_info_text.cell" -> R.layout.cell_blind_info_text
            model.type == "user.block" -> R.layout.viewholder_user_block
            model.type == "search.header.cell" -> R.layout.cell_search_header
            model.type == "search.keyword.cell" -> R.layout.cell_search_keyword
            model.type == "helpful_tip.cell" -> R.layout.cell_helpful_tip
            model.type == "like.user.cell" -> R.layout.cell_like_user
            model.type == "search_doctor.tag.list" -> R.layout.cell_treatment_chip
            // These four hospital and doctor text types resolve to the same layout as "raw.text"
            // below, so all six share one view type and one view holder.
            model.type == "hospital.visit_hours" || model.type == "hospital.location" ||
                model.type == "hospital.introduce" || model.type == "search_doctor.text" ->
                R.layout.cell_raw_text_ai_summary
            model.type == "raw.text" || model.type == "raw.text.ai.summary" -> R.layout.cell_raw_text_ai_summary
            // Three button types share cell_text_button; the holder must tell them apart by type
            // if they behave differently.
            model.type == "go_to_first_comment.button.cell" || model.type == "previous_page.button.cell" ||
                model.type == "raw.button" -> R.layout.cell_text_button
            model.type == "search_doctor.video" -> R.layout.cell_search_doctor_video
            // Hospital and doctor "more" buttons share one layout.
            model.type == "hospital.doctor.more" || model.type == "search_doctor.more" -> R.layout.cell_doctor_more_button
            model.type == "invite_friend.cell" -> R.layout.cell_invite_friend
            model.type == "invite_friend.notice.cell" -> R.layout.cell_invite_fried_info
            model.type == "raw.footer" -> R.layout.cell_bottom_button
            model.type == "text_banner.cell" -> R.layout.cell_text_banner
            model.type == "info_banner.cell" -> R.layout.cell_info_banner
            // Home and ixderio callouts share cell_shop_callout, while the two memo callouts below
            // get their own layouts.
            model.type == "raw.callout_home" || model.type == "raw.callout_ixderio" ->
                R.layout.cell_shop_callout
            model.type == "raw.callout_event_ask_memo_distinguish" -> R.layout.cell_memo_callout
            model.type == "raw.callout_writable_event_ask_memo" -> R.layout.cell_memo_writable_callout
            model.type == "point_nudge_banner.cell" -> R.layout.cell_point_nudge_banner
            model.type == "nudge_banner.cell" -> R.layout.cell_nudge_banner
            model.type == "rating.cell" -> R.layout.cell_rating
            else -> R.layout.cell_noa
        }
    }
}
