/*
 * Turns one JSON object from the server into the Model subclass named by its "type" string, and
 * separately passes a response's floating button overlay to FloatingButtonHelper.
 * createModelFromJson reads "type" and walks one ordered when from top to bottom. It deserializes
 * the whole object with the shared Gson into the class of the first branch that matches. A few
 * branches then fill more fields from the raw JSON, or call a setup method on the new instance,
 * before returning it. Names that match no branch come back as a bare Model, and map is only a
 * shorter entry point to the same routine.
 */
package com.ixverel.beautyplastic.model

import com.google.gson.JsonObject
import com.ixverel.beautyplastic.model.content.ixderio.IxdeRio
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.RemoteNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.TopBanner
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.ContentImage
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.DisplayAdHeader
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.FloatingButtonModel
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionDescription
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.etc.SectionTableAiHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReview
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.model.content.etc.Tooltip
import com.ixverel.beautyplastic.model.content.etc.WritableEventAskMemoCallOut
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.model.content.event.CategoryRow
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.model.content.event.TreatmentInfo
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyReviewFilter
import com.ixverel.beautyplastic.model.content.home.DemographicsGateway
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.model.content.home.HomeBodyPartsContainer
import com.ixverel.beautyplastic.model.content.home.HomeHospitalContainer
import com.ixverel.beautyplastic.model.content.home.LauncherTab
import com.ixverel.beautyplastic.model.content.home.RegionGateway
import com.ixverel.beautyplastic.model.content.home.SectionTab
import com.ixverel.beautyplastic.model.content.home.SwitchTab
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.invite.InviteFriendNotice
import com.ixverel.beautyplastic.model.content.message.MessageCoupon
import com.ixverel.beautyplastic.model.content.message.MessageDay
import com.ixverel.beautyplastic.model.content.message.MessageHospital
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.message.MessageInfo
import com.ixverel.beautyplastic.model.content.message.MessageNotice
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.model.content.notification.Alarm
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentCoupon
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.VisitPaymentCoupon
import com.ixverel.beautyplastic.model.content.region.ExpandedRegionCallOut
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.model.content.region.PromotionCallOut
import com.ixverel.beautyplastic.model.content.reservation.ReservationSummary
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOut
import com.ixverel.beautyplastic.model.content.search.SearchRankingKeyword
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import app.ui.getJsonElement

/**
 * Holds no fields of its own. createModelFromJson keeps nothing between calls and works only from
 * its argument and the Gson that GsonUtils hands out.
 */
object ModelMapper {
    /**
     * Adds nothing to createModelFromJson, so both give the same result for the same object and
     * either can be called.
     */
    fun map(json: JsonObject): Model = createModelFromJson(json)

    /**
     * `type` 값에 따라 알맞은 [Model] 하위 클래스로 역직렬화한다.
     * 알 수 없는 type 이면 빈 [Model] 을 돌려준다.
     */
    fun createModelFromJson(json: JsonObject): Model {
        // Fetched again on every call rather than kept in a field. Every branch below parses
        // json.toString() with this one instance, so the same Gson settings apply to every model
        // class.
        val gson = GsonUtils.getGson()
        // A missing "type" key yields an empty string, which goes through the branches like any
        // other value. The value is read with asString, so a "type" that is an object, array or
        // JSON null makes Gson throw, and that exception leaves this method.
        val type = if (json.has("type")) json.get("type").asString else ""

        // Conditions are tested top to bottom and the first true one wins, so order decides the
        // class. A name listed in an early explicit list, such as "coupon.cell" for Ask, is taken
        // there even if a later ModelType set also holds it. Moving a branch can change which
        // class a type becomes.
        return when {
            // This one type name covers two body shapes, so the keys decide. An object with
            // "remained_coupon_count" becomes CouponBook; otherwise one with "ask_id" becomes
            // Asked. If both keys are present, CouponBook wins because it is checked first. With
            // neither key, a bare Model is returned.
            type == CouponBook.ModelType.TICKET_CELL.getType() -> {
                when {
                    json.has("remained_coupon_count") -> gson.fromJson(json.toString(), CouponBook::class.java)
                    json.has("ask_id") -> gson.fromJson(json.toString(), Asked::class.java)
                    else -> Model()
                }
            }

            // Every type starting with "section." is settled inside this branch, with
            // SectionHeader as its fallback, so no section name can ever reach a branch further
            // down.
            type.startsWith("section.") -> {
                // Splitting on dots lets the checks below test single words. For example,
                // "section.ranking.horizontal" becomes the list [section, ranking, horizontal].
                val types = type.split(".")
                when {
                    // Tests membership, not position. So "section.horizontal.ranking" or
                    // "section.ranking.x.horizontal" also land here. The exact "section.table..."
                    // names further down lack the word "ranking", so this test does not catch
                    // them.
                    types.contains("ranking") && types.contains("horizontal") -> {
                        gson.fromJson(json.toString(), RankingSectionHeader::class.java)
                    }
                    // The size check limits this to exactly "section.description". A longer name
                    // such as "section.description.x" has three parts, so it falls through to
                    // SectionHeader.
                    types.contains("description") && types.size == 2 -> {
                        gson.fromJson(json.toString(), SectionDescription::class.java)
                    }
                    // These three exact names are reached only because the two token tests above
                    // fail for them: none contains "ranking", and each has more than two parts.
                    type == "section.table.horizontal.ai.event" ->{
                        gson.fromJson(json.toString(),SectionTableHorizontalEvent::class.java)
                    }
                    type == "section.table.horizontal.ai.review" ->{
                        gson.fromJson(json.toString(),SectionTableHorizontalReview::class.java)
                    }
                    type == "section.table.ai.header" ->{
                        gson.fromJson(json.toString(),SectionTableAiHeader::class.java)
                    }
                    else -> {
                        // Any other section name, including one no code knows, becomes a
                        // SectionHeader rather than a bare Model.
                        gson.fromJson(json.toString(), SectionHeader::class.java)
                    }
                }
            }

            // Branches like this one route every name that the class's ModelType lists. Adding a
            // name to such a list sends it here, unless an earlier branch matches it first.
            ContentMore.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), ContentMore::class.java)
            }

            // Launcher names split by prefix: service_launcher goes to ServiceLauncher and
            // category_launcher.cell to FavoriteCategory. The category_launcher.switch and .list
            // names are handled further down with their own classes.
            type == "service_launcher.cell" -> gson.fromJson(json.toString(), ServiceLauncher::class.java)

            type == "category_launcher.cell" -> gson.fromJson(json.toString(), FavoriteCategory::class.java)

            EventCategory.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), EventCategory::class.java)
            }

            type == "tooltip.cell" -> {
                gson.fromJson(json.toString(), Tooltip::class.java)
            }
            // Nine ad and CRM names share DisplayAd. The Gson pass fills its plain fields, and the
            // two parse calls below then read the nested content from the raw JSON object.
            type == "ad.product" ||
            type == "ad.hospital_detail" ||
            type == "ad.hospital_event" ||
            type == "ad.treatments_ranking" ||
            type == "ad.best_review" ||
            type == "ad.event.recommended" ||
            type == "ad.hospital.recommended" ||
            type == "ad.doctor.recommended" ||
            type == "crm.product" -> {
                /**
                 * `content` 단수 / `contents` 복수를 각각 파싱해 넣는다.
                 */
                val ad = gson.fromJson(json.toString(), DisplayAd::class.java)
                // When getJsonElement gives null, the ?. chain passes null to parseContent. A
                // "content" that is present but not an object makes asJsonObject throw, and the
                // exception leaves map.
                ad.parseContent(json.getJsonElement("content")?.asJsonObject)
                // Runs whatever "content" held, so one ad may carry a single item, a list, both or
                // neither. A "contents" that is present but not an array makes asJsonArray throw.
                ad.parseContents(json.getJsonElement("contents")?.asJsonArray)
                // Returned only after both parse calls, so the caller gets the ad with its content
                // fields set.
                ad
            }

            // Six coupon, order and ask names all become Ask. This list is tested before the Asked
            // set below, so a name in both would become Ask.
            type == "coupon.cell" ||
            type == "coupon.detail" ||
            type == "beauty.order" ||
            type == "ask.cell" ||
            type == "ask.count.cell" ||
            type == "ask.point.cell" -> {
                gson.fromJson(json.toString(), Ask::class.java)
            }
            Asked.ModelType.types().contains(type) -> {
                gson.fromJson(json.toString(), Asked::class.java)
            }

            Event.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), Event::class.java)
            }

            EventAskMemo.ModelType.getValues().contains(type) -> {
                gson.fromJson(json.toString(), EventAskMemo::class.java)
            }
            // Only this exact name becomes ContentImage. It sits after the EventAskMemo set, so it
            // applies only if that set does not hold it.
            type == "event_ask_memo.image" -> {
                gson.fromJson(json.toString(), ContentImage::class.java)
            }

            PrepaymentEvent.ModelType.types().contains(type) -> {
                gson.fromJson(json.toString(), PrepaymentEvent::class.java)
            }

            // If allTypeNames includes the TICKET_CELL name, that name never gets here. The first
            // branch already took it and chose a class by keys.
            CouponBook.ModelType.allTypeNames.contains(type) -> {
                gson.fromJson(json.toString(), CouponBook::class.java)
            }

            PaymentCoupon.ModelType.typeNames.contains(type) -> {
                gson.fromJson(json.toString(), PaymentCoupon::class.java)
            }

            // Both Q&A layouts, the full cell and the simple one, share PrepaymentEventQna with no
            // extra step.
            type == "prepayment_event_qna.cell" ||
            type == "prepayment_event_qna.cell.simple" -> {
                gson.fromJson(json.toString(), PrepaymentEventQna::class.java)
            }

            Payment.ModelType.getAllTypes().contains(type) -> {
                gson.fromJson(json.toString(), Payment::class.java)
            }

            type == "prepayment_event_review.cell" ||
            type == "prepayment_event_review.cell.small" ||
            type == "prepayment_event_review.detail" -> {
                gson.fromJson(json.toString(), PrepaymentReview::class.java)
            }

            // This branch claims "image.gallery" before the ImageSlide branch lower down, so
            // objects of that type always become PrepaymentImageReview.
            type == "image.gallery" -> {
                gson.fromJson(json.toString(), PrepaymentImageReview::class.java)
            }

            type == "coupon_book_review.cell" -> {
                // apply runs flagFirstReview on the fresh instance and then yields that same
                // instance, so the caller gets the object as it is after the call.
                gson.fromJson(json.toString(), CouponBookReview::class.java).apply {
                    this.flagFirstReview()
                }
            }

            type == "video.cell" ||
            type == "video.detail" -> {
                gson.fromJson(json.toString(), Video::class.java)
            }

            type == "raw.image" -> {
                gson.fromJson(json.toString(), Image::class.java)
            }

            // The plain text cell and its AI summary variant share ContentText. Any difference
            // between them must come from the fields Gson fills.
            type == "raw.text" ||
            type == "raw.text.ai.summary" -> {
                gson.fromJson(json.toString(), ContentText::class.java)
            }

            // Six review layouts share Review. "review.cell.ranking" and "review.gridcell" are not
            // in this list, so each goes to its own branch below.
            type == "review.cell" ||
            type == "review.detail" ||
            type == "review.cell.blind" ||
            type == "review.cell.small" ||
            type == "review.cell.home" ||
            type == "review.cell.feed" -> {
                gson.fromJson(json.toString(), Review::class.java)
            }
            // This one review name alone becomes ReviewCarousel instead of Review.
            type == "review.cell.ranking" -> {
                gson.fromJson(json.toString(), ReviewCarousel::class.java)
            }
            ReviewSquare.ModelType.getTypeNames().contains(type) ->{
                gson.fromJson(json.toString(), ReviewSquare::class.java)
            }

            DiscountVoucherTotalDiscountPrice.ModelType.types.contains(type) -> {
                gson.fromJson(json.toString(), DiscountVoucherTotalDiscountPrice::class.java)
            }

            HomeHospitalContainer.ModelType.getValues().contains(type) -> {
                gson.fromJson(json.toString(), HomeHospitalContainer::class.java)
            }

            HomeBodyPartsContainer.ModelType.getTypes().contains(type) -> {
                gson.fromJson(json.toString(), HomeBodyPartsContainer::class.java)
            }

            SearchRankingKeyword.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), SearchRankingKeyword::class.java)
            }

            // The review name "review.gridcell" becomes ImageGrid here, the same class as
            // "image.grid", not Review.
            type == "image.grid" ||
            type == "review.gridcell" -> {
                gson.fromJson(json.toString(), ImageGrid::class.java)
            }

            SideEffect.ModelType.getTypes().contains(type) -> {
                gson.fromJson(json.toString(), SideEffect::class.java)
            }

            Talk.ModelType.types().contains(type) -> {
                // Every Talk returned by this mapper has makeImageUrlList already run on it.
                gson.fromJson(json.toString(), Talk::class.java).apply {
                    this.makeImageUrlList()
                }
            }

            type == "ixderio.cell" -> {
                gson.fromJson(json.toString(), IxdeRio::class.java)
            }

            type == "qna_doctor_answer.cell" ||
            type == "qna_doctor_answer.detail" -> {
                gson.fromJson(json.toString(), QnaDoctorAnswer::class.java)
            }

            type == "comment.cell" ||
            type == "comment.cell.blind" -> {
                // applyAnonymousName runs for both the normal and the blind comment name, and the
                // instance is returned after that call.
                gson.fromJson(json.toString(), Comment::class.java).apply {
                    this.applyAnonymousName()
                }
            }

            type == "user.cell" -> {
                gson.fromJson(json.toString(), User::class.java)
            }

            type == "user.menu" -> {
                gson.fromJson(json.toString(), UserMenu::class.java)
            }

            type == "user.status" -> {
                gson.fromJson(json.toString(), UserStatus::class.java)
            }

            type == "keyword.cell" -> {
                gson.fromJson(json.toString(), SectionKeyword::class.java)
            }

            // "image.gallery" was already matched by the PrepaymentImageReview branch above, so
            // only "image.slide" objects reach this one.
            type == "image.slide" ||
            type == "image.gallery" -> {
                gson.fromJson(json.toString(), ImageSlide::class.java)
            }

            type == "helpful_tip.cell" -> {
                gson.fromJson(json.toString(), HelpfulTip::class.java)
            }

            type == "chat.cell" -> {
                gson.fromJson(json.toString(), Chat::class.java)
            }

            type == "reservation.cell" -> {
                gson.fromJson(json.toString(), ReservationSummary::class.java)
            }

            // The notification and message names here each map one to one to their own class, with
            // no step after the Gson pass.
            type == "info.cell" ->
                gson.fromJson(json.toString(), Info::class.java)
            type == "message.coupon" ->
                gson.fromJson(json.toString(), MessageCoupon::class.java)
            type == "message.hospital" ->
                gson.fromJson(json.toString(), MessageHospital::class.java)
            type == "message.info" ->
                gson.fromJson(json.toString(), MessageInfo::class.java)
            type == "message.text" ->
                gson.fromJson(json.toString(), MessageText::class.java)
            type == "message.image" ->
                gson.fromJson(json.toString(), MessageImage::class.java)
            type == "message.day" ->
                gson.fromJson(json.toString(), MessageDay::class.java)
            type == "message.notice"->
                gson.fromJson(json.toString(), MessageNotice::class.java)

            type == "activity.cell" ->
                gson.fromJson(json.toString(), Activity::class.java)

            type == "search_doctor.cell" ||
            type == "search_doctor.detail" ||
            type == "search_doctor.event" ||
            type == "search_doctor.cell.tag_small" ||
            type == "search_doctor.cell.tag_close_small" ||
            type == "search_doctor.cell.ranking_small" ||
            type == "search_doctor.cell.ranking" ||
            type == "search_doctor.cell.feed" ||
            type == "search_doctor.cell.vertical_small" -> {
                // Unlike most post-steps, fillHospitalFromJson is given the same source object
                // that was turned into a string for Gson, so it works from the raw fields too. All
                // nine search_doctor names go through it.
                gson.fromJson(json.toString(), SearchDoctor::class.java).apply {
                    this.fillHospitalFromJson(json)
                }
            }

            type == "hospital.cell.lg" ||
            type == "hospital.cell.sm" ||
            type == "hospital.cell.eventdetail.sm" ||
            type == "hospital.cell.a" ||
            type == "hospital.cell.b" ||
            type == "hospital.cell.c" ||
            type == "hospital.cell.ranking_small" ||
            type == "hospital.cell.ranking" ||
            type == "hospital.cell.tag_close_small" ||
            type == "hospital.cell.tag_small" ||
            type == "hospital.detail" ||
            type == "hospital.cell.sm.notinstore" ||
            type == "hospital.cell.feed" ||
            type == "hospital.cell.carousel" -> {
                // Fourteen hospital layouts, from list cells to the detail page, share Hospital,
                // and initCategories runs on each one before it is returned.
                gson.fromJson(json.toString(), Hospital::class.java).apply {
                    this.initCategories()
                }
            }
            type == "crm_exhibition.cell.feed" -> {
                gson.fromJson(json.toString(), Exhibition::class.java)
            }

            OneDoctor.ModelType.allTypes().contains(type) ->
                gson.fromJson(json.toString(), OneDoctor::class.java)

            type == "invite_friend.notice.cell" ->
                gson.fromJson(json.toString(), InviteFriendNotice::class.java)

            YoutubeVideoModel.ModelType.typeNames().contains(type) ->
                gson.fromJson(json.toString(), YoutubeVideoModel::class.java)

            // Three callout names share CallOut. The writable event-ask-memo callout just below
            // has a class of its own.
            type == "raw.callout_home" ||
                    type == "raw.callout_event_ask_memo_distinguish" ||
                    type == "raw.callout_ixderio" -> {
                gson.fromJson(json.toString(), CallOut::class.java)
            }
            type == "raw.callout_writable_event_ask_memo" -> {
                gson.fromJson(json.toString(), WritableEventAskMemoCallOut::class.java)
            }

            // An explicit "empty.cell" becomes an Empty instance, which differs from the bare
            // Model the last branch returns for names no branch knows.
            type == "empty.cell" -> {
                gson.fromJson(json.toString(), Empty::class.java)
            }
            // The raw callout and the feed cell for the growth loop gateway both become
            // CallOutGateway.
            type == "raw.callout_growth_loop_gateway" ||
            type == "growth_loop_gateway.cell.feed"  -> {
                gson.fromJson(json.toString(), CallOutGateway::class.java)
            }
            type == "ranking.treatments.item"  -> {
                gson.fromJson(json.toString(), Ranking::class.java)
            }

            type == "point_nudge_banner.cell" -> {
                gson.fromJson(json.toString(), PointNudgeBanner::class.java)
            }

            type == "da_detail.hospital.header" -> {
                gson.fromJson(json.toString(), DisplayAdHeader::class.java)
            }
            type ==  "da_detail.hospital.ranking.horizontal" -> {
                /**
                 * body.items 는 `{"data": [...]}` 형태로 내려오므로
                 * `items.data` 배열만 꺼내 주입한다.
                 */
                val rank = gson.fromJson(json.toString(), DisplayAdRanking::class.java)
                // Each step goes through ?., so a missing "items" or "data" gives null to
                // setContentsFromJson. An "items" that is not an object, or a "data" that is not
                // an array, makes Gson throw. For example, {"items":{"data":[{..},{..}]}} passes a
                // two-element array.
                val itemsArray = json.getJsonElement("items")?.asJsonObject?.getJsonElement("data")?.asJsonArray
                rank.setContentsFromJson(itemsArray)
                // Returned only after setContentsFromJson, just like the DisplayAd branch, so the
                // caller sees the ranking with its contents set.
                rank
            }

            type == "category_launcher.switch" -> {
                gson.fromJson(json.toString(), SwitchingTabCategoryLauncher::class.java)
            }

            type == "category_launcher.list" -> {
                gson.fromJson(json.toString(), CategoryRow::class.java)
            }
            type == "nudge_banner.cell" -> {
                gson.fromJson(json.toString(), RemoteNudgeBanner::class.java)
            }

            // These two ad names are not in the earlier ad list, so they reach this branch and
            // become CategoryAdHospital, not DisplayAd.
            type == "ad.category" || type == "ad.category.hospital" -> {
                gson.fromJson(json.toString(), CategoryAdHospital::class.java)
            }

            type == "promotion.cell" -> {
                gson.fromJson(json.toString(),Promotion::class.java)
            }

            type == "raw.callout_promotion" -> {
                gson.fromJson(json.toString(), PromotionCallOut::class.java)
            }
            // The visit payment, treatment option and price comparison names below each map to one
            // class, with no step after parsing.
            type == "visit_payment.ask.prepayment_event.cell" -> {
                gson.fromJson(json.toString(), VisitPaymentCoupon::class.java)
            }
            type == "treatment_option.cell" -> {
                gson.fromJson(json.toString(), TreatmentOption::class.java)
            }
            type == "price_comparison.treatment_info.cell" -> {
                gson.fromJson(json.toString(), TreatmentInfo::class.java)
            }
            type == "raw.callout_price_comparison" -> {
                gson.fromJson(json.toString(), PriceComparisonCallOut::class.java)
            }
            // Region and ExpandedRegionCallOut test their own ModelType sets. The two exact
            // gateway names between them are checked in between, so a set that held one of those
            // names would take it first.
            Region.ModelType.getAllTypes().contains(type) -> {
                gson.fromJson(json.toString(), Region::class.java)
            }
            type == "region_gateway.cell.feed" -> {
                gson.fromJson(json.toString(), RegionGateway::class.java)
            }
            type == "age_gender_gateway.cell.feed" -> {
                gson.fromJson(json.toString(), DemographicsGateway::class.java)
            }
            ExpandedRegionCallOut.ModelType.getAllTypes().contains(type) -> {
                gson.fromJson(json.toString(), ExpandedRegionCallOut::class.java)
            }

            TopBanner.ModelType.typeNames.contains(type) -> {
                gson.fromJson(json.toString(), TopBanner::class.java)
            }
            type == "alarm.item" -> {
                gson.fromJson(json.toString(), Alarm::class.java)
            }
            type == "review.image.filter" -> {
                gson.fromJson(json.toString(), ImageOnlyReviewFilter::class.java)
            }

            // The four tab classes test their own sets in this order. A name present in two sets
            // goes to the class checked first.
            LauncherTab.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), LauncherTab::class.java)
            }

            SwitchTab.ModelType.listTypeNames().contains(type) ->{
                gson.fromJson(json.toString(), SwitchTab::class.java)
            }

            SectionTab.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), SectionTab::class.java)
            }
            EventTab.ModelType.getTypeNames().contains(type) -> {
                gson.fromJson(json.toString(), EventTab::class.java)

            }

            else -> {
                // The fallback is a new bare Model, not null, so an unmatched or missing type
                // still gives the caller a value of type Model.
                Model()
            }
        }
    }

    /**
     * 응답 body 의 `overlay.floating_button` 객체를 [FloatingButtonHelper] 로
     * 전달한다. 파싱에 실패하면 null 을 전달한다.
     */
    fun applyFloatingButtonOverlay(json: JsonObject?) {
        // A null body returns at once, and emit is not called. A parse failure, by contrast, does
        // emit null.
        if (json == null) return
        // A missing overlay also returns without emitting. An overlay that is present but not a
        // JSON object makes asJsonObject throw, and this happens outside the try below.
        val overlay = json.getJsonElement("overlay")?.asJsonObject ?: return
        // Without a floating_button key, nothing is emitted either, so emit runs only when the key
        // exists.
        val buttonJson = overlay.getJsonElement("floating_button") ?: return
        // Only this parse is guarded: any Exception that Gson throws, such as a field type
        // mismatch, turns into null. A floating_button set to JSON null also comes back from Gson
        // as null.
        val model = try {
            GsonUtils.getGson().fromJson(buttonJson, FloatingButtonModel::class.java)
        } catch (e: Exception) {
            null
        }
        // Reached only when overlay.floating_button exists, so emit gets either the parsed model
        // or null.
        FloatingButtonHelper.emit(model)
    }
}
