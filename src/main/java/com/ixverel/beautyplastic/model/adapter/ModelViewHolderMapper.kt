/*
 * Turns a layout resource id into the view holder for a Model by means of one large `when` over
 * ids from LayoutIds, Layouts and R.layout. createViewHolder is the single lookup: it picks a
 * holder by id and hands it either a view the caller already has or one inflated into parent.
 * mapComposable reuses that lookup inside Compose: it resolves the model's layout id, lets
 * AndroidViewBinding inflate that layout through createView, and on each update calls bindModel,
 * which builds a holder around the inflated root and calls bind2 with the model. Ids that match no
 * branch get an EmptyViewHolder.
 */
package com.ixverel.beautyplastic.model.adapter

import app.ui.adhospital.CategoryAdHospitalViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.viewbinding.ViewBinding
import app.banner.BannerInfoViewHolder
import banner.BannerViewHolder
import app.banner.NudgeBannerViewHolder
import app.banner.PointNudgeBannerViewHolder
import com.ixverel.beautyplastic.compose.list.ComposeViewHolder
import com.ixverel.beautyplastic.view.viewholder.notification.UserBlockViewHolder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.view.viewholder.EmptyViewHolder
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolderBridge
import com.ixverel.beautyplastic.view.viewholder.comment.CommentViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawTableLauncherViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.AskEndCountViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventAskMemoCellLargeViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventAskMemoCellMediumViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventAskMemoViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventCardCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.ImageFullViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.OldEventCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.hospital.HospitalAdWideViewHolder
import com.ixverel.beautyplastic.view.viewholder.hospital.HospitalInfoCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.popular.LargeBrariZoViewHolder
import com.ixverel.beautyplastic.view.viewholder.popular.BrariZoViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.CheckableDiscountVoucherViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.OldPrepaymentEventViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentButtonViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentDiscountVoucherViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentPGViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentPayerViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventCardCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventDetailHeaderViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventQnaViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.DoctorQnaAskBriefViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.TalkViewHolder
import com.ixverel.beautyplastic.view.viewholder.video.VideoPlayerViewHolder
import viewholder2.HelpfulTipViewHolder
import app.viewholder.MoreViewHolder
import component.ActionButtonViewHolder
import app.viewholder.AdHeaderViewHolder
import app.viewholder.AdRankedCellViewHolder
import app.viewholder.AdRankingViewHolder
import app.viewholder.AdSliderViewHolder
import app.viewholder.AskMemoViewHolder
import app.viewholder.BlindInfoHolder
import app.viewholder.BlindInfoViewHolder
import component.CallOutImageViewHolder
import component.CallOutTextViewHolder
import app.viewholder.CallOutViewHolder
import component.CommentItemViewHolder
import app.viewholder.ContentMoreViewHolder
import app.viewholder.DisplayAdViewHolder
import app.viewholder.EmptyItemViewHolder
import app.viewholder.FilterGroupViewHolder
import app.viewholder.FilterViewHolder
import app.viewholder.HorizontalScrollSectionViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.ImageGridViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.ImageSlideViewHolder
import app.viewholder.ImageViewHolder
import component.MoreButtonViewHolder
import app.viewholder.RatingViewHolder
import app.viewholder.RegionViewHolder
import app.viewholder.SectionHorizontalHolder
import app.viewholder.ServiceLauncherGridHolder
import component.SingleImageViewHolder
import app.viewholder.TooltipViewHolder
import doctor.DoctorProfileViewHolder
import app.doctor.holder.DoctorVideoViewHolder
import app.ui.eventask.AskButtonViewHolder
import app.ui.eventask.AskCompleteViewHolder
import app.ui.eventask.AskViewHolder
import app.ui.eventask.AskedEventViewHolder
import app.ui.eventask.CategoryTabsViewHolder
import eventask.EventAskMemoInputViewHolder
import app.ui.eventask.EventCardViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventCellViewHolder
import app.ui.eventask.EventDetailHeaderHolder
import app.ui.eventask.EventInfoViewHolder
import app.ui.eventask.EventListItemViewHolder
import app.ui.eventask.EventViewHolder
import app.ui.eventask.RankDetailHeaderHolder
import feature.GroupViewHolder
import app.viewholder2.ServiceLauncherViewHolder
import feature.SlideViewHolder
import app.viewholder2.VideoViewHolder
import app.hospital.view.BlindCountViewHolder
import hospital.HospitalCategoryAdViewHolder
import app.hospital.view.HospitalDetailViewHolder
import app.hospital.view.HospitalItemViewHolder
import hospital.HospitalListViewHolder
import com.ixverel.beautyplastic.view.viewholder.hospital.HospitalMoreViewHolder
import app.hospital.view.HospitalRegisterViewHolder
import app.hospital.view.HospitalViewHolder
import item.ItemViewHolder
import listing.ListViewHolder
import listitem.GridItemViewHolder
import listitem.ListItemViewHolder
import media.MediaViewHolder
import app.message.viewholder.ActionViewHolder
import app.message.viewholder.DayViewHolder
import app.message.viewholder.MessageViewHolder
import app.message.viewholder.NoticeViewHolder
import app.message.viewholder.WarningViewHolder
import ui.notification.ActivityViewHolder
import ui.notification.ChatViewHolder
import ui.notification.InfoViewHolder
import notification.NotificationViewHolder
import option.OptionGroupViewHolder
import option.OptionViewHolder
import prepayment.ContentButtonViewHolder
import prepayment.ContentTextViewHolder
import prepayment.CouponBookViewHolder
import prepayment.CouponListViewHolder
import prepayment.DiscountBenefitViewHolder
import prepayment.DiscountVoucherViewHolder
import prepayment.FeatureViewHolder
import prepayment.HospitalRequestListHolder
import prepayment.InstallmentViewHolder
import prepayment.PaymentAmountHolder
import prepayment.PaymentButtonHolder
import prepayment.PaymentCheckViewHolder
import prepayment.PaymentCouponViewHolder
import prepayment.PaymentDetailHolder
import prepayment.PaymentDetailViewHolder
import prepayment.PaymentMethodViewHolder
import prepayment.PaymentOptionHolder
import prepayment.PaymentOptionViewHolder
import prepayment.PaymentResultViewHolder
import prepayment.PaymentSummaryViewHolder
import prepayment.PaymentViewHolder
import prepayment.PrepaymentEventDetailViewHolder
import prepayment.PrepaymentEventInfoViewHolder
import prepayment.PrepaymentReviewViewHolder
import prepayment.PrepaymentViewHolder
import prepayment.RefundAmountViewHolder
import prepayment.RefundInfoViewHolder
import prepayment.RefundOptionsViewHolder
import prepayment.RefundReasonViewHolder
import prepayment.RefundViewHolder
import queen.QueenViewHolder
import com.ixverel.beautyplastic.R
import resources.LayoutIds
import res.Layouts
import app.review.view.BeforeAfterReviewViewHolder
import app.review.view.CarouselViewHolder
import app.review.view.KeywordSectionViewHolder
import app.review.view.RegionFilterViewHolder
import app.review.view.ReviewCardViewHolder
import review.ReviewImageGridViewHolder
import app.review.view.ReviewViewHolder
import review.SearchFilterViewHolder
import app.review.view.SideEffectViewHolder
import app.search.AskedViewHolder
import app.search.DoctorInfoViewHolder
import app.search.DoctorViewHolder
import app.search.HospitalCardViewHolder
import search.SearchCommentViewHolder
import app.search.SearchResultViewHolder
import section.ContainerViewHolder
import section.DoctorSectionViewHolder
import viewholder3.FooterViewHolder
import viewholder3.RankingHeaderViewHolder
import viewholder3.RankingSectionViewHolder
import viewholder3.SectionHeaderBannerViewHolder
import viewholder3.SectionHeaderViewHolder
import section.SectionMoreViewHolder
import section.SectionViewHolder
import viewholder3.SeparatorViewHolder
import app.ui.content.DoctorQnaUspViewHolder
import app.ui.content.QnaAnswerViewHolder
import com.ixverel.beautyplastic.view.viewholder.doctor.SearchDoctorViewHolder
import com.ixverel.beautyplastic.view.viewholder.onedoctor.OneDoctorViewHolder
import talk.TalkCardViewHolder
import talk.TalkItemViewHolder
import app.ui.content.UserViewHolder
import com.ixverel.beautyplastic.view.viewholder.doctor.SearchDoctorDetailViewHolder
import com.ixverel.beautyplastic.view.viewholder.common.TagListViewHolder
import com.ixverel.beautyplastic.view.viewholder.common.SeparatorCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.category.CategoryAdHospitalCarouselCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.category.CategoryAdBackgroundViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.CallOutGatewayViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventDetailHeaderViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.EventVerticalSpecialLargeCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.hospital.HospitalSmViewHolder
import com.ixverel.beautyplastic.view.viewholder.hospital.HospitalLgViewHolder
import com.ixverel.beautyplastic.view.viewholder.hospital.HospitalEventDetailSmViewHolder
import com.ixverel.beautyplastic.view.viewholder.review.ReviewCellHomeViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.DisplayAdHeaderViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.DisplayAdRankedCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.mission.MissionHeaderViewHolder
import com.ixverel.beautyplastic.view.viewholder.mission.MissionViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.QnaDoctorAnswerViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.QnaDoctorAnswerDetailViewHolder
import com.ixverel.beautyplastic.view.viewholder.review.RecommendReviewViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.AskEndViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.AskEndSurveyCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.AskEndPointViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawMoreHorizontalViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawIconTextViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.BlindInfoTextViewHolder
import com.ixverel.beautyplastic.view.viewholder.search.SearchKeywordViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.LikeUserCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.ixderio.IxdeRioViewHolder
import com.ixverel.beautyplastic.view.viewholder.invite.InviteViewHolder
import com.ixverel.beautyplastic.view.viewholder.invite.InviteNoticeViewHolder
import com.ixverel.beautyplastic.view.viewholder.review.SectionKeywordViewHolder
import com.ixverel.beautyplastic.view.viewholder.popular.ImageGalleryViewHolder
import com.ixverel.beautyplastic.view.viewholder.review.ReviewRegionFilterViewHolder
import com.ixverel.beautyplastic.view.viewholder.review.ReviewGridViewHolder
import com.ixverel.beautyplastic.view.viewholder.message.MessageDayViewHolder
import com.ixverel.beautyplastic.view.viewholder.message.MessageNoticeCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.message.MessageWarningViewHolder
import com.ixverel.beautyplastic.view.viewholder.video.YoutubeVideoModelViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.TooltipCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.ServiceLauncherGridViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.FilterToggleViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.FilterExpandViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawImageViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawCallOutEventAskMemoDistinguishViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawCallOutWritableEventAskMemoViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.RawCallOutViewHolder
import com.ixverel.beautyplastic.view.viewholder.banner.InfoBannerViewHolder
import com.ixverel.beautyplastic.view.viewholder.banner.TextBannerViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.CouponBookReviewViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentCouponViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventFeatureViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentOptionCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventReviewViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentHospitalRequestViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentInsuranceSideEffectViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentTermViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentResultInfoViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentAmountViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventPaymentButtonsViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventOptionPriceViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventRefundOptionsViewHolder
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventRefundSelectReasonViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.DoctorQnaAskUspViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.ButtonCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.common.FooterCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.ExhibitionEventCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.event.ExhibitionEventCellViewHolderB
import com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PrepaymentEventBenefitViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.QnaTalkCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.talk.TalkDetailViewHolder
import com.ixverel.beautyplastic.view.viewholder.notification.InfoCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.common.SectionHeaderHomePopularViewHolder

/**
 * Maps a layout id to the view holder that binds a Model into that layout. createViewHolder serves
 * callers that hold a parent ViewGroup or a ready view, and mapComposable hosts the same layouts
 * and holders inside Compose.
 */
object ModelViewHolderMapper {
    /**
     * Builds the ViewBinding that AndroidViewBinding needs without a generated binding class, so
     * this one function serves every layout id. The three trailing parameters match the factory
     * signature that AndroidViewBinding calls, and they are passed to inflate unchanged.
     */
    private fun createView(
        layoutId: Int,
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ViewBinding {
        // Android's inflate returns the inflated layout's root only when attachToParent is false.
        // When it is true it returns parent, and binding.root, which bindModel later hands to the
        // holder, would then be that parent. The lambda is a SAM conversion of ViewBinding, so
        // getRoot simply returns the captured view.
        return inflater.inflate(layoutId, parent, attachToParent).let { view ->
            ViewBinding { view }
        }
    }

    /**
     * Keeps the inflated layout and the chosen holder in step by using the same layoutId for both.
     * Because binding.root is passed as the view, createViewHolder never touches its lazy
     * inflation path, so a null parent is fine here.
     */
    private fun bindModel(layoutId: Int, model: Model, binding: ViewBinding) {
        // A new holder is built on every call and is not kept anywhere. Any state a holder sets up
        // for itself therefore does not survive from one update to the next, and only what bind2
        // writes into the views stays.
        createViewHolder(null, layoutId, binding.root).bind2(model)
    }

    /**
     * Shows a Model in Compose by hosting the same XML layout and the same holder that the
     * view-based lists use. No separate composable is needed for each layout.
     */
    @Composable
    fun mapComposable(model: Model) {
        // The elvis belongs only to the ModelLayoutBindable branch. A bindable model whose
        // getLayoutId returns null falls back to LayoutIds.defaultItem, while every other model is
        // resolved through ModelLayoutMapper.getLayoutResId. For example, a bindable model
        // returning null yields defaultItem; a plain Model never reaches the elvis at all.
        val layoutId =
            if (model is ModelLayoutBindable) model.getLayoutId()
                ?: LayoutIds.defaultItem else ModelLayoutMapper.getLayoutResId(model)
        // AndroidViewBinding calls factory when it creates the view and calls update after that
        // and on later recompositions. Inside update the receiver is the ViewBinding returned by
        // factory, which is why bindModel receives `this`. Both lambdas capture the layoutId
        // computed above.
        AndroidViewBinding(
            factory = { inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean ->
                ModelViewHolderMapper.createView(
                    layoutId,
                    inflater,
                    parent,
                    attachToParent
                )
            },
            update = {
                bindModel(
                    layoutId,
                    model,
                    this
                )
            })
    }

    /**
     * Either view or parent must be given. With view, the holder wraps that view and parent is not
     * used. Without view, the layout is inflated from parent's context, so parent must be non-null
     * for that path to have a context. layoutId always selects the holder, and it is also the
     * layout that gets inflated when no view is supplied.
     */
    fun createViewHolder(parent: ViewGroup? = null, layoutId: Int, view: View? = null): BaseViewHolder {
        // A local lazy delegate: the when conditions below are checked first, and inflation
        // happens only when the chosen branch first reads itemView. Each branch, the fallback
        // included, reads it exactly once, so each call inflates at most once.
        val itemView by lazy {
            // The view is inflated with attachToRoot set to false. It takes parent's layout
            // parameters but is not added to parent, so whoever receives the holder stays
            // responsible for attaching the view.
            view ?: LayoutInflater.from(parent?.context).inflate(layoutId, parent, false)
        }
        // Branches are compared with equals in order, and the first match wins. If two ids listed
        // here ever hold the same value, only the earlier branch is reached. Any id that matches
        // nothing, zero included, gets EmptyViewHolder. With no view supplied, that fallback still
        // inflates from the id, so the id must name a real layout.
        return when (layoutId) {
            // Eleven ids share ComposeViewHolder, which is wrapped in ModelViewHolderBridge so
            // that the result is the BaseViewHolder this function returns. LayoutIds.contentText
            // and LayoutIds.comment are checked further down and get their own holders, unless
            // they hold the same value as an id here, in which case this earlier branch takes
            // them.
            LayoutIds.composeItem, R.layout.item_compose_model,
            // Comments, composed section headers and content texts draw their ComposeModel, whichever
            // of their layouts they name.
            LayoutIds.comment_item_blind, LayoutIds.comment_item_deleted_hiding, LayoutIds.report_content_hidden_reply_item,
            LayoutIds.user_comment_item, LayoutIds.comment_item_reply, R.layout.compose_container, R.layout.section_header_toggle,
            R.layout.item_content_text, R.layout.item_content_text_center -> ModelViewHolderBridge(ComposeViewHolder(itemView))

            // From here on, most LayoutIds branches return the holder directly, with no bridge, so
            // that holder is itself what createViewHolder returns.
            LayoutIds.brariZo -> BrariZoViewHolder(itemView)
            LayoutIds.largeBrariZo -> LargeBrariZoViewHolder(itemView)
            // The grid and the single launcher use different holders.
            // R.layout.cell_service_launcher_grid, near the end, is a third id with yet another
            // holder, ServiceLauncherGridViewHolder, wrapped in the bridge.
            LayoutIds.serviceLauncherGrid -> ServiceLauncherGridHolder(itemView)
            LayoutIds.serviceLauncher -> ServiceLauncherViewHolder(itemView)
            // R.layout.cell_tool_tip is a separate id that maps to TooltipCellViewHolder through
            // the bridge, so changing one tooltip path does not affect the other.
            LayoutIds.tooltip -> TooltipViewHolder(itemView)
            // Both ids get the same holder class. Each id still inflates its own layout when no
            // view is given, so the holder has to cope with both layouts.
            LayoutIds.more, LayoutIds.moreWide -> MoreViewHolder(itemView)
            // ContentMoreViewHolder serves contentMore, while more, moreWide and sectionMore each
            // resolve to other holders elsewhere in this when.
            LayoutIds.contentMore -> ContentMoreViewHolder(itemView)
            // LayoutIds.image, imageGrid, singleImage, imageFull, imageSlide and
            // R.layout.cell_raw_image each get a distinct holder. Only imageGrid, imageSlide and
            // cell_raw_image go through ModelViewHolderBridge.
            LayoutIds.image -> ImageViewHolder(itemView)
            // MoreButtonViewHolder comes from the component package, like ActionButtonViewHolder
            // and the call-out text and image holders further down.
            LayoutIds.moreButton -> MoreButtonViewHolder(itemView)
            LayoutIds.horizontalScrollSection -> HorizontalScrollSectionViewHolder(itemView)
            // RawTableLauncherViewHolder is returned without the bridge, whereas the other
            // Raw-prefixed holders imported from the same etc package are all bridged near the end
            // of the when.
            LayoutIds.rawTableLauncher -> RawTableLauncherViewHolder(itemView)
            LayoutIds.sectionHorizontal -> SectionHorizontalHolder(itemView)
            // displayAd maps here, while R.layout.item_display_ad_header and
            // item_display_ad_ranked_cell are handled near the end by bridged holders from the etc
            // package.
            LayoutIds.displayAd -> DisplayAdViewHolder(itemView)
            // AdSliderViewHolder sits with the other ad-related app.viewholder holders: adHeader,
            // adRanking and adRankedCell, which are checked much later.
            LayoutIds.adSlider -> AdSliderViewHolder(itemView)
            // SearchFilterViewHolder is imported from the review package, unlike filterGroup and
            // filter just below, which use app.viewholder holders.
            LayoutIds.searchFilter -> SearchFilterViewHolder(itemView)
            LayoutIds.filterGroup -> FilterGroupViewHolder(itemView)
            // cell_toggle_filter and cell_title_filter, near the end, are separate ids with their
            // own bridged holders, FilterToggleViewHolder and FilterExpandViewHolder.
            LayoutIds.filter -> FilterViewHolder(itemView)
            // Event
            LayoutIds.eventCell -> ModelViewHolderBridge(EventCellViewHolder(itemView))
            // oldEventCell, eventCardCell, eventCard, eventListItem and event are five separate
            // ids, each with a different holder class. Only eventCell, above, is wrapped in the
            // bridge.
            LayoutIds.oldEventCell -> OldEventCellViewHolder(itemView)
            LayoutIds.eventCardCell -> EventCardCellViewHolder(itemView)

            // EventCardViewHolder is imported from app.ui.eventask, while EventCardCellViewHolder,
            // one line up, comes from the view.viewholder.event package.
            LayoutIds.eventCard -> EventCardViewHolder(itemView)
            LayoutIds.eventListItem -> EventListItemViewHolder(itemView)

            LayoutIds.event -> EventViewHolder(itemView)
            // eventDetailHeader maps to EventDetailHeaderHolder, while
            // R.layout.item_event_detail_header, near the end, maps to the bridged
            // EventDetailHeaderViewHolder. The two are different ids with different holders.
            LayoutIds.eventDetailHeader -> EventDetailHeaderHolder(itemView)
            LayoutIds.eventInfo -> EventInfoViewHolder(itemView)
            // eventAskMemo, eventAskMemoInput and askMemo are matched by separate branches and
            // resolve to three different holder classes.
            LayoutIds.eventAskMemo -> EventAskMemoViewHolder(itemView)
            // Either id selects the same holder, and when no view is supplied itemView is inflated
            // from whichever id matched. For example, R.layout.item_event_ask_memo_large inflates
            // that layout and wraps it in EventAskMemoCellLargeViewHolder.
            LayoutIds.eventAskMemoCellLarge, R.layout.item_event_ask_memo_large -> EventAskMemoCellLargeViewHolder(itemView)
            // Same pairing as the large cell: a LayoutIds constant and an R.layout id both resolve
            // to EventAskMemoCellMediumViewHolder.
            LayoutIds.eventAskMemoCellMedium, R.layout.item_event_ask_memo_medium -> EventAskMemoCellMediumViewHolder(itemView)
            LayoutIds.rankDetailHeader -> RankDetailHeaderHolder(itemView)
            // prepayment, prepaymentEvent and oldPrepaymentEvent are distinct ids with distinct
            // holders. Only the old variant is shared with another id, on the next lines.
            LayoutIds.prepayment -> PrepaymentViewHolder(itemView)
            LayoutIds.prepaymentEvent -> PrepaymentEventViewHolder(itemView)
            // oldPrepaymentEvent and oldPrepaymentEventWide are matched by two separate branches
            // that build the same holder class, with each one inflating its own layout.
            LayoutIds.oldPrepaymentEvent -> OldPrepaymentEventViewHolder(itemView)
            LayoutIds.oldPrepaymentEventWide -> OldPrepaymentEventViewHolder(itemView)
            // card
            LayoutIds.prepaymentEventCardCell -> PrepaymentEventCardCellViewHolder(itemView)
            // prepaymentEventDetail goes to PrepaymentEventDetailViewHolder from the prepayment
            // package, while the header layout on the next line uses a bridged holder from the
            // prepaymentevent package.
            LayoutIds.prepaymentEventDetail -> PrepaymentEventDetailViewHolder(itemView)
            // This is a raw R.layout id mixed in among LayoutIds constants. It is matched in the
            // same order as the rest.
            R.layout.viewholder_prepayment_event_detail_header -> ModelViewHolderBridge(PrepaymentEventDetailHeaderViewHolder(itemView))
            // R.layout.cell_prepayment_detail_feature, near the end, maps to the bridged
            // PrepaymentEventFeatureViewHolder instead.
            LayoutIds.prepaymentFeature -> FeatureViewHolder(itemView)
            LayoutIds.installment -> InstallmentViewHolder(itemView)
            // option
            LayoutIds.paymentOptionItem -> PaymentOptionHolder(itemView)
            LayoutIds.prepaymentEventQna -> PrepaymentEventQnaViewHolder(itemView)
            LayoutIds.couponList -> CouponListViewHolder(itemView)
            LayoutIds.paymentCoupon -> PaymentCouponViewHolder(itemView)
            // discountVoucher, checkableDiscountVoucher and
            // R.layout.viewholder_payment_discount_voucher each get a different holder, and the
            // last two of those are bridged.
            LayoutIds.discountVoucher -> DiscountVoucherViewHolder(itemView)
            LayoutIds.checkableDiscountVoucher -> ModelViewHolderBridge(CheckableDiscountVoucherViewHolder(itemView))
            LayoutIds.discountBenefit -> DiscountBenefitViewHolder(itemView)
            R.layout.viewholder_payment_discount_voucher -> ModelViewHolderBridge(PaymentDiscountVoucherViewHolder(itemView))
            // couponBook maps here; R.layout.cell_coupon_book_review, near the end, maps to the
            // bridged CouponBookReviewViewHolder.
            LayoutIds.couponBook -> CouponBookViewHolder(itemView)
            LayoutIds.prepaymentReview -> PrepaymentReviewViewHolder(itemView)
            // The unqualified PaymentOptionViewHolder is the one imported from the prepayment
            // package.
            LayoutIds.paymentOption -> PaymentOptionViewHolder(itemView)
            // The fully qualified name is required because the imported PaymentOptionViewHolder
            // already refers to the prepayment package's class. Without it, this branch would
            // build that other holder.
            R.layout.viewholder_payment_option -> ModelViewHolderBridge(com.ixverel.beautyplastic.view.viewholder.prepaymentevent.PaymentOptionViewHolder(itemView))
            // hospitalRequestList maps to the prepayment package's holder, while the
            // hospital-request cells near the end share the bridged
            // PaymentHospitalRequestViewHolder.
            LayoutIds.hospitalRequestList -> HospitalRequestListHolder(itemView)
            LayoutIds.paymentPayer -> PaymentPayerViewHolder(itemView)
            LayoutIds.paymentSummary -> PaymentSummaryViewHolder(itemView)
            LayoutIds.paymentCheck -> PaymentCheckViewHolder(itemView)
            // paymentDetailInfo and paymentDetail are different ids going to PaymentDetailHolder
            // and PaymentDetailViewHolder respectively. The latter is checked five lines further
            // down.
            LayoutIds.paymentDetailInfo -> PaymentDetailHolder(itemView)
            // Unless contentText equals one of the ids in the first branch, it reaches this holder
            // rather than ComposeViewHolder, even though R.layout.item_content_text is rendered
            // through ComposeViewHolder.
            LayoutIds.contentText -> ContentTextViewHolder(itemView)
            LayoutIds.payment -> PaymentViewHolder(itemView)
            LayoutIds.contentButton -> ContentButtonViewHolder(itemView)
            LayoutIds.paymentResult -> PaymentResultViewHolder(itemView)
            LayoutIds.paymentDetail -> PaymentDetailViewHolder(itemView)
            LayoutIds.prepaymentEventInfo -> PrepaymentEventInfoViewHolder(itemView)
            LayoutIds.paymentMethod -> PaymentMethodViewHolder(itemView)
            // paymentAmount maps to PaymentAmountHolder, while
            // R.layout.cell_payment_detail_amount, near the end, maps to the bridged
            // PaymentAmountViewHolder.
            LayoutIds.paymentAmount -> PaymentAmountHolder(itemView)
            // PaymentButtonHolder is a different class from the bridged PaymentButtonViewHolder
            // two lines below, which takes Layouts.itemDetailButton and cell_payment_buttom_modal.
            LayoutIds.paymentButton -> PaymentButtonHolder(itemView)
            // A LayoutIds constant and an R.layout id share one bridged holder. Either one
            // inflates its own layout when no view is supplied.
            LayoutIds.payment_detail_pg, R.layout.cell_payment_pg_modal -> ModelViewHolderBridge(PaymentPGViewHolder(itemView))
            // Layouts.itemDetailButton comes from res.Layouts rather than LayoutIds, but it is
            // compared exactly like every other id.
            Layouts.itemDetailButton, R.layout.cell_payment_buttom_modal -> ModelViewHolderBridge(PaymentButtonViewHolder(itemView))
            // Refund
            LayoutIds.refundOptions -> RefundOptionsViewHolder(itemView)
            LayoutIds.refundReason -> RefundReasonViewHolder(itemView)
            LayoutIds.refund -> RefundViewHolder(itemView)
            LayoutIds.refundAmount -> RefundAmountViewHolder(itemView)
            LayoutIds.refundInfo -> RefundInfoViewHolder(itemView)
            // askedEvent and asked are different ids. The first maps to
            // app.ui.eventask.AskedEventViewHolder, the second to app.search.AskedViewHolder.
            LayoutIds.askedEvent -> AskedEventViewHolder(itemView)
            LayoutIds.asked -> AskedViewHolder(itemView)
            LayoutIds.group -> GroupViewHolder(itemView)
            // LayoutIds.video, videoPlayer, the doctorVideo ids and
            // R.layout.cell_youtube_video_model each resolve to their own holder class.
            LayoutIds.video -> VideoViewHolder(itemView)

            // sectionHeader, sectionHeaderBanner, section and rankingHeader use holders imported
            // from the viewholder3 and section packages. The home popular header, near the end, is
            // bridged instead.
            LayoutIds.sectionHeader -> SectionHeaderViewHolder(itemView)
            LayoutIds.sectionHeaderBanner -> SectionHeaderBannerViewHolder(itemView)
            LayoutIds.section -> SectionViewHolder(itemView)
            LayoutIds.rankingHeader -> RankingHeaderViewHolder(itemView)

            // imageGrid is bridged, while reviewImageGrid, a few lines down, returns
            // ReviewImageGridViewHolder directly.
            LayoutIds.imageGrid -> ModelViewHolderBridge(ImageGridViewHolder(itemView))
            LayoutIds.singleImage -> SingleImageViewHolder(itemView)

            // ImageFullViewHolder comes from the view.viewholder.event package, even though it is
            // grouped here with the image ids.
            LayoutIds.imageFull -> ImageFullViewHolder(itemView)
            // review
            LayoutIds.reviewCard -> ReviewCardViewHolder(itemView)
            // This ReviewViewHolder is the one imported from app.review.view. The review cell and
            // detail layouts near the end use the class of the same name from
            // view.viewholder.review, written with its full name.
            LayoutIds.review -> ReviewViewHolder(itemView)
            LayoutIds.beforeAfterReview -> BeforeAfterReviewViewHolder(itemView)
            LayoutIds.reviewImageGrid -> ReviewImageGridViewHolder(itemView)
            LayoutIds.sideEffect -> SideEffectViewHolder(itemView)
            // talk, talkCard and talkItem map to three different holder classes. TalkViewHolder
            // comes from view.viewholder.talk, and the other two come from the talk package.
            LayoutIds.talk -> TalkViewHolder(itemView)
            LayoutIds.talkCard -> TalkCardViewHolder(itemView)
            LayoutIds.talkItem -> TalkItemViewHolder(itemView)
            LayoutIds.doctorQnaAskBrief -> DoctorQnaAskBriefViewHolder(itemView)
            LayoutIds.doctorQnaUsp -> DoctorQnaUspViewHolder(itemView)
            // Both doctor branches here are bridged, whereas doctor and doctorInfo, further down,
            // return app.search holders directly.
            LayoutIds.searchDoctor -> ModelViewHolderBridge(SearchDoctorViewHolder(itemView))
            LayoutIds.oneMinDoctorItem -> ModelViewHolderBridge(OneDoctorViewHolder(itemView))

            // QueenViewHolder is returned directly for LayoutIds.queen, with no other id sharing
            // it.
            LayoutIds.queen -> QueenViewHolder(itemView)
            LayoutIds.qnaAnswer -> QnaAnswerViewHolder(itemView)
            LayoutIds.keywordSection -> KeywordSectionViewHolder(itemView)

            // Two ids share CommentViewHolder. Comment ids listed in the first branch, such as
            // user_comment_item and comment_item_reply, go to ComposeViewHolder instead.
            LayoutIds.comment, LayoutIds.commentNested -> CommentViewHolder(itemView)
            LayoutIds.gridItem -> GridItemViewHolder(itemView)
            LayoutIds.listItem -> ListItemViewHolder(itemView)
            // imageSlide is bridged; slide, on the next line, uses SlideViewHolder from the
            // feature package directly.
            LayoutIds.imageSlide -> ModelViewHolderBridge(ImageSlideViewHolder(itemView))
            LayoutIds.slide -> SlideViewHolder(itemView)
            // regionFilter maps to RegionFilterViewHolder, while
            // R.layout.cell_review_region_filter maps to the bridged ReviewRegionFilterViewHolder,
            // and LayoutIds.region maps to RegionViewHolder.
            LayoutIds.regionFilter -> RegionFilterViewHolder(itemView)

            // chat, activity, notification and info use holders from the notification packages,
            // while R.layout.info_cell uses the bridged InfoCellViewHolder.
            LayoutIds.chat -> ChatViewHolder(itemView)
            LayoutIds.activity -> ActivityViewHolder(itemView)
            // blindInfo and blindInfoCell go to two different holders, and
            // R.layout.cell_blind_info_text, near the end, goes to a third.
            LayoutIds.blindInfo -> BlindInfoHolder(itemView)
            LayoutIds.blindInfoCell -> BlindInfoViewHolder(itemView)
            LayoutIds.notification -> NotificationViewHolder(itemView)
            LayoutIds.searchResult -> SearchResultViewHolder(itemView)
            LayoutIds.doctor -> DoctorViewHolder(itemView)
            LayoutIds.doctorInfo -> DoctorInfoViewHolder(itemView)
            // Both the search comment and its reply id share SearchCommentViewHolder. Each
            // inflates its own layout when no view is supplied.
            LayoutIds.searchComment, LayoutIds.searchCommentReply -> SearchCommentViewHolder(itemView)

            // hospital
            LayoutIds.hospitalCard -> HospitalCardViewHolder(itemView)
            // hospital, hospitalDetail, hospitalList and hospitalRegister each get a separate
            // holder class. hospitalMore, alone among them, is bridged.
            LayoutIds.hospital -> HospitalViewHolder(itemView)
            LayoutIds.hospitalDetail -> HospitalDetailViewHolder(itemView)
            LayoutIds.hospitalList -> HospitalListViewHolder(itemView)
            LayoutIds.hospitalMore -> ModelViewHolderBridge(HospitalMoreViewHolder(itemView))
            LayoutIds.hospitalRegister -> HospitalRegisterViewHolder(itemView)
            // message and messageCompact share MessageViewHolder. The message cells near the end,
            // for datetime, notice and warning, have their own bridged holders.
            LayoutIds.message, LayoutIds.messageCompact -> MessageViewHolder(itemView)
            // This R.layout id, placed among LayoutIds branches, is bridged like the other
            // R.layout ids near the end.
            R.layout.viewholder_user_block -> ModelViewHolderBridge(UserBlockViewHolder(itemView))
            // action and actionCompact share ActionViewHolder from the message package, which is a
            // different holder from actionButton's ActionButtonViewHolder.
            LayoutIds.action, LayoutIds.actionCompact -> ActionViewHolder(itemView)
            LayoutIds.warning -> WarningViewHolder(itemView)
            LayoutIds.day -> DayViewHolder(itemView)
            LayoutIds.notice -> NoticeViewHolder(itemView)
            // askComplete, askEndCount, ask and askButton are separate ids. The th_cell_ask
            // layouts near the end map to the bridged AskEnd holders instead.
            LayoutIds.askComplete -> AskCompleteViewHolder(itemView)
            LayoutIds.askEndCount -> AskEndCountViewHolder(itemView)
            LayoutIds.ask -> AskViewHolder(itemView)
            LayoutIds.askButton -> AskButtonViewHolder(itemView)
            LayoutIds.eventAskMemoInput -> EventAskMemoInputViewHolder(itemView)
            LayoutIds.hospitalItem -> HospitalItemViewHolder(itemView)
            // A LayoutIds constant and an R.layout id both lead to the bridged
            // HospitalInfoCellViewHolder.
            LayoutIds.hospitalInfoCell, R.layout.item_hospital_info_cell -> ModelViewHolderBridge(HospitalInfoCellViewHolder(itemView))
            LayoutIds.blindCount -> BlindCountViewHolder(itemView)
            LayoutIds.media -> MediaViewHolder(itemView)
            LayoutIds.helpfulTip -> HelpfulTipViewHolder(itemView)
            // The holder for LayoutIds.info is written on the next line. It is still a single
            // branch, matched like the others.
            LayoutIds.info ->
                InfoViewHolder(itemView)

            LayoutIds.user -> UserViewHolder(itemView)
            // Three doctor video ids share DoctorVideoViewHolder. Each inflates its own layout
            // when no view is supplied.
            LayoutIds.doctorVideo, LayoutIds.doctorVideoCompact, LayoutIds.doctorVideoWide -> DoctorVideoViewHolder(itemView)
            LayoutIds.doctorProfile -> DoctorProfileViewHolder(itemView)
            LayoutIds.doctorSection -> DoctorSectionViewHolder(itemView)
            LayoutIds.actionButton -> ActionButtonViewHolder(itemView)
            LayoutIds.container -> ContainerViewHolder(itemView)
            LayoutIds.videoPlayer -> VideoPlayerViewHolder(itemView)
            // sectionMore, more, moreWide and contentMore are separate ids, and they do not share
            // holders with one another.
            LayoutIds.sectionMore -> SectionMoreViewHolder(itemView)
            // SeparatorViewHolder serves LayoutIds.separator; R.layout.separator_line, near the
            // end, uses the bridged SeparatorCellViewHolder.
            LayoutIds.separator -> SeparatorViewHolder(itemView)
            LayoutIds.option -> OptionViewHolder(itemView)
            LayoutIds.optionGroup -> OptionGroupViewHolder(itemView)
            LayoutIds.footer -> FooterViewHolder(itemView)
            // commentItem and commentItemCompact share CommentItemViewHolder from the component
            // package, a different class from CommentViewHolder.
            LayoutIds.commentItem, LayoutIds.commentItemCompact -> CommentItemViewHolder(itemView)

            LayoutIds.item -> ItemViewHolder(itemView)
            // bannerInfo, banner, pointNudgeBanner and nudgeBanner each map to their own holder.
            // cell_info_banner and cell_text_banner, near the end, are bridged instead.
            LayoutIds.bannerInfo -> BannerInfoViewHolder(itemView)
            LayoutIds.banner -> BannerViewHolder(itemView)
            // callOut, callOutText and callOutImage each map to their own holder. The call-out
            // cells near the end, for memo, writable memo, shop and gateway, are all bridged.
            LayoutIds.callOut -> CallOutViewHolder(itemView)
            LayoutIds.callOutText -> CallOutTextViewHolder(itemView)
            LayoutIds.askMemo -> AskMemoViewHolder(itemView)
            // emptyItem gets EmptyItemViewHolder, which is a different class from the
            // EmptyViewHolder used for ids that match no branch.
            LayoutIds.emptyItem -> EmptyItemViewHolder(itemView)
            LayoutIds.callOutImage -> CallOutImageViewHolder(itemView)
            LayoutIds.rankingSection -> RankingSectionViewHolder(itemView)
            LayoutIds.pointNudgeBanner -> PointNudgeBannerViewHolder(itemView)
            LayoutIds.list -> ListViewHolder(itemView)
            LayoutIds.adHeader -> AdHeaderViewHolder(itemView)
            LayoutIds.adRanking -> AdRankingViewHolder(itemView)
            LayoutIds.adRankedCell -> AdRankedCellViewHolder(itemView)
            LayoutIds.nudgeBanner -> NudgeBannerViewHolder(itemView)
            // hospitalAdWide is bridged, while hospitalCategoryAd and categoryAdHospital, on the
            // next lines, return their holders directly.
            LayoutIds.hospitalAdWide -> ModelViewHolderBridge(HospitalAdWideViewHolder(itemView))
            LayoutIds.hospitalCategoryAd -> HospitalCategoryAdViewHolder(itemView)
            // categoryAdHospital maps here, while R.layout.ad_hospital_cell maps to the bridged
            // CategoryAdHospitalCarouselCellViewHolder.
            LayoutIds.categoryAdHospital -> CategoryAdHospitalViewHolder(itemView)
            LayoutIds.rating -> RatingViewHolder(itemView)
            LayoutIds.categoryTabs -> CategoryTabsViewHolder(itemView)
            LayoutIds.region -> RegionViewHolder(itemView)
            LayoutIds.carousel -> CarouselViewHolder(itemView)
            // Rows whose model names its own layout, bound by the holder written for that layout
            R.layout.item_search_doctor_detail -> ModelViewHolderBridge(SearchDoctorDetailViewHolder(itemView))
            R.layout.item_search_doctor_tag_list -> ModelViewHolderBridge(TagListViewHolder(itemView))
            R.layout.separator_line -> ModelViewHolderBridge(SeparatorCellViewHolder(itemView))
            R.layout.ad_hospital_cell -> ModelViewHolderBridge(CategoryAdHospitalCarouselCellViewHolder(itemView))
            R.layout.item_event_detail_header -> ModelViewHolderBridge(EventDetailHeaderViewHolder(itemView))
            R.layout.item_event_vertical_xlarge -> ModelViewHolderBridge(EventVerticalSpecialLargeCellViewHolder(itemView))
            R.layout.item_hospital_cell_small -> ModelViewHolderBridge(HospitalSmViewHolder(itemView))
            R.layout.item_hospital_cell_large -> ModelViewHolderBridge(HospitalLgViewHolder(itemView))
            R.layout.item_hospital_event_detail_small -> ModelViewHolderBridge(HospitalEventDetailSmViewHolder(itemView))
            // Two layouts share one holder. This is the review package's ReviewViewHolder, not the
            // app.review.view class imported above, so the full name is required.
            R.layout.item_review_cell, R.layout.item_review_detail -> ModelViewHolderBridge(com.ixverel.beautyplastic.view.viewholder.review.ReviewViewHolder(itemView))
            R.layout.item_review_cell_home -> ModelViewHolderBridge(ReviewCellHomeViewHolder(itemView))
            R.layout.item_display_ad_header -> ModelViewHolderBridge(DisplayAdHeaderViewHolder(itemView))
            R.layout.item_display_ad_ranked_cell -> ModelViewHolderBridge(DisplayAdRankedCellViewHolder(itemView))
            // Several of these R.layout ids are spelled differently from their holders' names,
            // such as the double-underscore mission header. The when matches only on the id value.
            R.layout.item_mission__header__gantry -> ModelViewHolderBridge(MissionHeaderViewHolder(itemView))
            R.layout.viewholder_mission_item -> ModelViewHolderBridge(MissionViewHolder(itemView))
            R.layout.one_doctor_qna_answer_cell -> ModelViewHolderBridge(QnaDoctorAnswerViewHolder(itemView))
            R.layout.one_doctor_qna_answer_detail -> ModelViewHolderBridge(QnaDoctorAnswerDetailViewHolder(itemView))
            R.layout.review_carousel -> ModelViewHolderBridge(RecommendReviewViewHolder(itemView))
            // The three th_cell_ask layouts map to the AskEnd holders, which are separate from
            // askEndCount's AskEndCountViewHolder earlier in the when.
            R.layout.th_cell_ask -> ModelViewHolderBridge(AskEndViewHolder(itemView))
            R.layout.th_cell_ask_complete -> ModelViewHolderBridge(AskEndSurveyCellViewHolder(itemView))
            R.layout.th_cell_ask_point -> ModelViewHolderBridge(AskEndPointViewHolder(itemView))
            R.layout.item_more_horizontal -> ModelViewHolderBridge(RawMoreHorizontalViewHolder(itemView))
            R.layout.item_more_icon_text -> ModelViewHolderBridge(RawIconTextViewHolder(itemView))
            R.layout.cell_blind_info_text -> ModelViewHolderBridge(BlindInfoTextViewHolder(itemView))
            R.layout.cell_search_keyword -> ModelViewHolderBridge(SearchKeywordViewHolder(itemView))
            R.layout.cell_like_user -> ModelViewHolderBridge(LikeUserCellViewHolder(itemView))
            R.layout.cell_ixderio_cell -> ModelViewHolderBridge(IxdeRioViewHolder(itemView))
            R.layout.cell_invite_friend -> ModelViewHolderBridge(InviteViewHolder(itemView))
            R.layout.cell_invite_fried_info -> ModelViewHolderBridge(InviteNoticeViewHolder(itemView))
            R.layout.cell_keyword_chip -> ModelViewHolderBridge(SectionKeywordViewHolder(itemView))
            R.layout.cell_image_gallery -> ModelViewHolderBridge(ImageGalleryViewHolder(itemView))
            R.layout.cell_review_region_filter -> ModelViewHolderBridge(ReviewRegionFilterViewHolder(itemView))
            R.layout.cell_review_grid -> ModelViewHolderBridge(ReviewGridViewHolder(itemView))
            R.layout.cell_message_datetime -> ModelViewHolderBridge(MessageDayViewHolder(itemView))
            R.layout.cell_message_notice -> ModelViewHolderBridge(MessageNoticeCellViewHolder(itemView))
            R.layout.cell_warning_message -> ModelViewHolderBridge(MessageWarningViewHolder(itemView))
            R.layout.cell_youtube_video_model -> ModelViewHolderBridge(YoutubeVideoModelViewHolder(itemView))
            R.layout.cell_tool_tip -> ModelViewHolderBridge(TooltipCellViewHolder(itemView))
            // This grid id is separate from LayoutIds.serviceLauncherGrid, which returns
            // ServiceLauncherGridHolder directly.
            R.layout.cell_service_launcher_grid -> ModelViewHolderBridge(ServiceLauncherGridViewHolder(itemView))
            R.layout.cell_toggle_filter -> ModelViewHolderBridge(FilterToggleViewHolder(itemView))
            R.layout.cell_title_filter -> ModelViewHolderBridge(FilterExpandViewHolder(itemView))
            R.layout.cell_raw_image -> ModelViewHolderBridge(RawImageViewHolder(itemView))
            R.layout.cell_memo_callout -> ModelViewHolderBridge(RawCallOutEventAskMemoDistinguishViewHolder(itemView))
            R.layout.cell_memo_writable_callout -> ModelViewHolderBridge(RawCallOutWritableEventAskMemoViewHolder(itemView))
            R.layout.cell_shop_callout -> ModelViewHolderBridge(RawCallOutViewHolder(itemView))
            R.layout.cell_info_banner -> ModelViewHolderBridge(InfoBannerViewHolder(itemView))
            R.layout.cell_text_banner -> ModelViewHolderBridge(TextBannerViewHolder(itemView))
            R.layout.cell_coupon_book_review -> ModelViewHolderBridge(CouponBookReviewViewHolder(itemView))
            R.layout.cell_prepayment_coupon -> ModelViewHolderBridge(PrepaymentCouponViewHolder(itemView))
            R.layout.cell_prepayment_detail_feature -> ModelViewHolderBridge(PrepaymentEventFeatureViewHolder(itemView))
            R.layout.cell_prepayment_option -> ModelViewHolderBridge(PrepaymentOptionCellViewHolder(itemView))
            R.layout.cell_prepayment_review -> ModelViewHolderBridge(PrepaymentEventReviewViewHolder(itemView))
            // An R.layout id and a LayoutIds constant share one holder. If the LayoutIds value
            // also appeared in an earlier branch, that earlier branch would take it.
            R.layout.cell_payment_hospital_request, LayoutIds.payment_detail_hospital_request -> ModelViewHolderBridge(PaymentHospitalRequestViewHolder(itemView))
            R.layout.cell_payment_insurance -> ModelViewHolderBridge(PaymentInsuranceSideEffectViewHolder(itemView))
            // Same pairing as the hospital request line: either id reaches PaymentTermViewHolder.
            R.layout.cell_payment_term_agree, LayoutIds.payment_detail_term -> ModelViewHolderBridge(PaymentTermViewHolder(itemView))
            R.layout.cell_payment_result_info -> ModelViewHolderBridge(PaymentResultInfoViewHolder(itemView))
            R.layout.cell_payment_detail_amount -> ModelViewHolderBridge(PaymentAmountViewHolder(itemView))
            // The ids and holders are paired as written: cell_payment_price leads to the
            // payment-buttons holder, and cell_payment_option leads to the option-price holder.
            R.layout.cell_payment_price -> ModelViewHolderBridge(PrepaymentEventPaymentButtonsViewHolder(itemView))
            R.layout.cell_payment_option -> ModelViewHolderBridge(PrepaymentEventOptionPriceViewHolder(itemView))
            R.layout.cell_refund_option_inflate -> ModelViewHolderBridge(PrepaymentEventRefundOptionsViewHolder(itemView))
            R.layout.cell_payment_refund_reason -> ModelViewHolderBridge(PrepaymentEventRefundSelectReasonViewHolder(itemView))
            R.layout.cell_board_usp -> ModelViewHolderBridge(DoctorQnaAskUspViewHolder(itemView))
            R.layout.cell_text_button -> ModelViewHolderBridge(ButtonCellViewHolder(itemView))
            R.layout.cell_bottom_button -> ModelViewHolderBridge(FooterCellViewHolder(itemView))
            // Two exhibition layouts lead to two separate holder classes, one per layout.
            R.layout.viewholder_exhibition_event_cell -> ModelViewHolderBridge(ExhibitionEventCellViewHolder(itemView))
            R.layout.viewholder_exhibition_event_cell_b -> ModelViewHolderBridge(ExhibitionEventCellViewHolderB(itemView))
            R.layout.viewholder_prepayment_event_benefit -> ModelViewHolderBridge(PrepaymentEventBenefitViewHolder(itemView))
            R.layout.viewholder_qna_talk_cell -> ModelViewHolderBridge(QnaTalkCellViewHolder(itemView))
            R.layout.viewholder_talk_detail -> ModelViewHolderBridge(TalkDetailViewHolder(itemView))
            R.layout.info_cell -> ModelViewHolderBridge(InfoCellViewHolder(itemView))
            R.layout.viewholder_section_header_home_popular -> ModelViewHolderBridge(SectionHeaderHomePopularViewHolder(itemView))
            R.layout.viewholder_category_ad_background -> ModelViewHolderBridge(CategoryAdBackgroundViewHolder(itemView))
            // This is the last listed id. Anything after it falls through to the EmptyViewHolder
            // fallback, which still reads itemView.
            R.layout.viewholder_call_out_gateway -> ModelViewHolderBridge(CallOutGatewayViewHolder(itemView))
            else -> EmptyViewHolder(itemView)
        }
    }

}
