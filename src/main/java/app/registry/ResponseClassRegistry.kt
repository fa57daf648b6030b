/*
 * Resolves a model type string to the response class registered for it. One map is filled once
 * from the enum constants nested in each response model: the string each constant exposes (through
 * its route, type or value property, or its type() function) is keyed to that model's class.
 * Callers reach it only through findResponseClass from ResponseTypeLookup, which does a single map
 * read and yields null for any string none of the listed enums produce. The map is built when the
 * object is first touched and is only read afterwards, so callers need not follow any order of
 * calls.
 */
package app.registry

import com.pritalix.remote.model.ixderio.IxdeRioResponse
import com.pritalix.remote.model.banner.DisplayAdSlideResponse
import com.pritalix.remote.model.banner.NudgeBannerResponse
import com.pritalix.remote.model.banner.PointNudgeBannerResponse
import com.pritalix.remote.model.banner.SlideResponse
import com.pritalix.remote.model.banner.TopBannerResponse
import com.pritalix.remote.model.category.CategoryAdHospitalResponse
import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.pritalix.remote.model.comment.CommentResponse
import com.pritalix.remote.model.etc.CallOutGatewayResponse
import com.pritalix.remote.model.etc.CallOutResponse
import com.pritalix.remote.model.etc.ContentButtonResponse
import com.pritalix.remote.model.etc.ContentImageResponse
import com.pritalix.remote.model.etc.ContentMoreResponse
import com.pritalix.remote.model.etc.ContentTextResponse
import com.pritalix.remote.model.etc.DisplayAdHeaderResponse
import com.pritalix.remote.model.etc.DisplayAdRankingResponse
import com.pritalix.remote.model.etc.DisplayAdResponse
import com.pritalix.remote.model.etc.EmptyResponse
import com.pritalix.remote.model.etc.RegionCellResponse
import com.pritalix.remote.model.etc.SectionContainerResponse
import com.pritalix.remote.model.etc.SectionHeaderResponse
import com.pritalix.remote.model.etc.SectionTableHorizontalResponse
import com.pritalix.remote.model.etc.SectionTableLauncherResponse
import com.pritalix.remote.model.etc.ServiceLauncherResponse
import com.pritalix.remote.model.etc.TooltipResponse
import com.pritalix.remote.model.etc.WritableEventAskMemoCallOutResponse
import com.pritalix.remote.model.event.CategoryRowResponse
import com.pritalix.remote.model.event.EventAskMemoResponse
import com.pritalix.remote.model.event.EventCategoryResponse
import com.pritalix.remote.model.event.EventResponse
import com.pritalix.remote.model.event.ExhibitionResponse
import com.pritalix.remote.model.event.SwitchingTabCategoryLauncherResponse
import com.pritalix.remote.model.event.TreatmentInfoResponse
import com.pritalix.remote.model.event.TreatmentOptionResponse
import com.pritalix.remote.model.filter.ImageOnlyReviewFilterResponse
import com.pritalix.remote.model.home.DemographicsGatewayResponse
import com.pritalix.remote.model.home.RegionGatewayResponse
import com.pritalix.remote.model.hospital.HospitalResponse
import com.pritalix.remote.model.hospital.SearchDoctorResponse
import com.pritalix.remote.model.hospital.YoutubeVideoModelResponse
import com.pritalix.remote.model.image.ImageGridResponse
import com.pritalix.remote.model.image.ImageSlideItemResponse
import com.pritalix.remote.model.image.ImageSlideResponse
import com.pritalix.remote.model.invite.InviteFriendNoticeResponse
import com.pritalix.remote.model.message.MessageCouponResponse
import com.pritalix.remote.model.message.MessageDayResponse
import com.pritalix.remote.model.message.MessageHospitalResponse
import com.pritalix.remote.model.message.MessageImageResponse
import com.pritalix.remote.model.message.MessageInfoResponse
import com.pritalix.remote.model.message.MessageNoticeResponse
import com.pritalix.remote.model.message.MessageTextResponse
import com.pritalix.remote.model.notification.ActivityResponse
import com.pritalix.remote.model.notification.AlarmResponse
import com.pritalix.remote.model.notification.ChatResponse
import com.pritalix.remote.model.notification.InfoResponse
import com.pritalix.remote.model.prepaymentevent.CouponBookResponse
import com.pritalix.remote.model.prepaymentevent.CouponBookReviewResponse
import com.pritalix.remote.model.prepaymentevent.PaymentCouponResponse
import com.pritalix.remote.model.prepaymentevent.PaymentOptionResponse
import com.pritalix.remote.model.prepaymentevent.PaymentResponse
import com.pritalix.remote.model.prepaymentevent.PrepaymentEventQnaResponse
import com.pritalix.remote.model.prepaymentevent.PrepaymentEventResponse
import com.pritalix.remote.model.prepaymentevent.PrepaymentImageReviewResponse
import com.pritalix.remote.model.prepaymentevent.PrepaymentReviewResponse
import com.pritalix.remote.model.prepaymentevent.VisitPaymentCouponResponse
import com.pritalix.remote.model.region.ExpandedRegionCallOutResponse
import com.pritalix.remote.model.region.PromotionCallOutResponse
import com.pritalix.remote.model.region.PromotionResponse
import com.pritalix.remote.model.review.ReviewCarouselResponse
import com.pritalix.remote.model.review.ReviewResponse
import com.pritalix.remote.model.review.ReviewSquareResponse
import com.pritalix.remote.model.review.SideEffectResponse
import com.pritalix.remote.model.search.HelpfulTipResponse
import com.pritalix.remote.model.search.PriceComparisonCallOutResponse
import com.pritalix.remote.model.talk.QnaDoctorAnswerResponse
import com.pritalix.remote.model.talk.TalkResponse
import com.pritalix.remote.model.user.AskedResponse
import com.pritalix.remote.model.user.UserMenuResponse
import com.pritalix.remote.model.user.UserResponse
import com.pritalix.remote.model.user.UserStatusResponse
import com.pritalix.remote.model.video.OneDoctorResponse
import com.pritalix.remote.model.video.VideoResponse

/**
 * As a Kotlin object there is exactly one shared instance, and the map below is built during its
 * initialization on first access. The JVM runs that initialization once, even when several threads
 * touch the object at the same moment. Code that holds the lookup through the ResponseTypeLookup
 * interface can be handed this object or any other implementation.
 */
object ResponseClassRegistry : ResponseTypeLookup {
    // Maps every model type string to the response class it is parsed into; later entries win on duplicates.
    private val responseClassByType: Map<String, Class<*>> = buildMap {
        // Each line walks entries, which yields the enum's constants in declaration order, and
        // stores each constant's string against the one model class. Several constants of one enum
        // therefore all resolve to the same class. Here the key comes from route; other enums
        // expose it as type, value or a type() call, so a new line must use the accessor that its
        // enum actually declares.
        ReviewResponse.ModelType.entries.forEach { put(it.route, ReviewResponse::class.java) }
        CommentResponse.ModelType.entries.forEach { put(it.type, CommentResponse::class.java) }
        // Keys read through value are stored exactly as the property returns them. Nothing here
        // trims or changes case, so findResponseClass matches only the identical string.
        EventResponse.ModelType.entries.forEach { put(it.value, EventResponse::class.java) }
        EventCategoryResponse.ModelType.entries.forEach { put(it.value, EventCategoryResponse::class.java) }
        EventAskMemoResponse.ModelType.entries.forEach { put(it.value, EventAskMemoResponse::class.java) }
        TalkResponse.ModelType.entries.forEach { put(it.type, TalkResponse::class.java) }
        QnaDoctorAnswerResponse.ModelType.entries.forEach { put(it.type, QnaDoctorAnswerResponse::class.java) }
        SideEffectResponse.ModelType.entries.forEach { put(it.route, SideEffectResponse::class.java) }
        SearchDoctorResponse.ModelType.entries.forEach { put(it.type, SearchDoctorResponse::class.java) }
        AskedResponse.ModelType.entries.forEach { put(it.type, AskedResponse::class.java) }
        PrepaymentEventResponse.ModelType.entries.forEach { put(it.type, PrepaymentEventResponse::class.java) }
        PaymentCouponResponse.ModelType.entries.forEach { put(it.type, PaymentCouponResponse::class.java) }
        PaymentResponse.ModelType.entries.forEach { put(it.type, PaymentResponse::class.java) }
        PaymentOptionResponse.ModelType.entries.forEach { put(it.type, PaymentOptionResponse::class.java) }
        CouponBookResponse.ModelType.entries.forEach { put(it.type, CouponBookResponse::class.java) }
        PrepaymentReviewResponse.ModelType.entries.forEach { put(it.type, PrepaymentReviewResponse::class.java) }
        OneDoctorResponse.ModelType.entries.forEach { put(it.type, OneDoctorResponse::class.java) }
        YoutubeVideoModelResponse.ModelType.entries.forEach { put(it.type, YoutubeVideoModelResponse::class.java) }
        // Unlike the property-based lines, this calls the type() function once per constant while
        // the map is built. The string it returns at that moment is stored, not the function, so
        // later changes to what type() would return have no effect on lookups.
        TopBannerResponse.ModelType.entries.forEach { put(it.type(), TopBannerResponse::class.java) }
        RegionCellResponse.ModelType.entries.forEach { put(it.value, RegionCellResponse::class.java) }
        ExpandedRegionCallOutResponse.ModelType.entries.forEach { put(it.type, ExpandedRegionCallOutResponse::class.java) }
        ContentMoreResponse.ModelType.entries.forEach { put(it.type, ContentMoreResponse::class.java) }
        SectionHeaderResponse.ModelType.entries.forEach { put(it.value, SectionHeaderResponse::class.java) }
        SectionTableHorizontalResponse.ModelType.entries.forEach { put(it.value, SectionTableHorizontalResponse::class.java) }
        SectionTableLauncherResponse.ModelType.entries.forEach { put(it.value, SectionTableLauncherResponse::class.java) }
        EmptyResponse.ModelType.entries.forEach { put(it.value, EmptyResponse::class.java) }
        // The nested enum is named ModelTypes here, unlike the ModelType used on every other line.
        // The reference must match the enum's real name exactly or this line will not compile.
        AlarmResponse.ModelTypes.entries.forEach { put(it.type, AlarmResponse::class.java) }
        ContentButtonResponse.ModelType.entries.forEach { put(it.type, ContentButtonResponse::class.java) }
        SectionContainerResponse.ModelType.entries.forEach { put(it.value, SectionContainerResponse::class.java) }
        HospitalResponse.ModelType.entries.forEach { put(it.type, HospitalResponse::class.java) }
        ImageSlideResponse.ModelType.entries.forEach { put(it.type, ImageSlideResponse::class.java) }
        ImageSlideItemResponse.ModelType.entries.forEach { put(it.type, ImageSlideItemResponse::class.java) }
        SlideResponse.ModelType.entries.forEach { put(it.type(), SlideResponse::class.java) }
        NudgeBannerResponse.ModelType.entries.forEach { put(it.type(), NudgeBannerResponse::class.java) }
        PointNudgeBannerResponse.ModelType.entries.forEach { put(it.type(), PointNudgeBannerResponse::class.java) }
        // DisplayAdResponse and the DisplayAdHeader, DisplayAdRanking and DisplayAdSlide responses
        // further down register separate enums. Each string keeps its own class unless two of
        // these enums happen to produce the same string.
        DisplayAdResponse.ModelType.entries.forEach { put(it.value, DisplayAdResponse::class.java) }
        TooltipResponse.ModelType.entries.forEach { put(it.value, TooltipResponse::class.java) }
        CallOutResponse.ModelType.entries.forEach { put(it.type, CallOutResponse::class.java) }
        WritableEventAskMemoCallOutResponse.ModelType.entries.forEach { put(it.value, WritableEventAskMemoCallOutResponse::class.java) }
        CallOutGatewayResponse.ModelType.entries.forEach { put(it.type, CallOutGatewayResponse::class.java) }
        ContentTextResponse.ModelType.entries.forEach { put(it.type, ContentTextResponse::class.java) }
        ContentImageResponse.ModelType.entries.forEach { put(it.type, ContentImageResponse::class.java) }
        ServiceLauncherResponse.ModelType.entries.forEach { put(it.value, ServiceLauncherResponse::class.java) }
        IxdeRioResponse.ModelType.entries.forEach { put(it.type(), IxdeRioResponse::class.java) }
        UserStatusResponse.ModelType.entries.forEach { put(it.type, UserStatusResponse::class.java) }
        MessageCouponResponse.ModelType.entries.forEach { put(it.type, MessageCouponResponse::class.java) }
        MessageHospitalResponse.ModelType.entries.forEach { put(it.type, MessageHospitalResponse::class.java) }
        MessageInfoResponse.ModelType.entries.forEach { put(it.type, MessageInfoResponse::class.java) }
        MessageTextResponse.ModelType.entries.forEach { put(it.type, MessageTextResponse::class.java) }
        MessageImageResponse.ModelType.entries.forEach { put(it.type, MessageImageResponse::class.java) }
        MessageDayResponse.ModelType.entries.forEach { put(it.type, MessageDayResponse::class.java) }
        MessageNoticeResponse.ModelType.entries.forEach { put(it.type, MessageNoticeResponse::class.java) }
        ReviewCarouselResponse.ModelType.entries.forEach { put(it.type, ReviewCarouselResponse::class.java) }
        // ReviewSquareResponse keys by route, as ReviewResponse does at the top of the block. If
        // one of its route strings equaled a ReviewResponse route, this later put would take that
        // key over.
        ReviewSquareResponse.ModelType.entries.forEach { put(it.route, ReviewSquareResponse::class.java) }
        ImageGridResponse.ModelType.entries.forEach { put(it.type, ImageGridResponse::class.java) }
        ImageOnlyReviewFilterResponse.ModelType.entries.forEach { put(it.type, ImageOnlyReviewFilterResponse::class.java) }
        VideoResponse.ModelType.entries.forEach { put(it.type, VideoResponse::class.java) }
        TreatmentOptionResponse.ModelType.entries.forEach { put(it.type, TreatmentOptionResponse::class.java) }
        TreatmentInfoResponse.ModelType.entries.forEach { put(it.type, TreatmentInfoResponse::class.java) }
        // Suppose a string were produced both by EventResponse.ModelType earlier in this block and
        // by ExhibitionResponse.ModelType here. This later put would replace the earlier value, so
        // findResponseClass would return ExhibitionResponse for that string and EventResponse
        // would never be chosen for it. No error or log marks such a collision.
        ExhibitionResponse.ModelType.entries.forEach { put(it.value, ExhibitionResponse::class.java) }
        SwitchingTabCategoryLauncherResponse.ModelType.entries.forEach { put(it.value, SwitchingTabCategoryLauncherResponse::class.java) }
        CategoryRowResponse.ModelType.entries.forEach { put(it.value, CategoryRowResponse::class.java) }
        VisitPaymentCouponResponse.ModelType.entries.forEach { put(it.type, VisitPaymentCouponResponse::class.java) }
        CouponBookReviewResponse.ModelType.entries.forEach { put(it.type, CouponBookReviewResponse::class.java) }
        PrepaymentEventQnaResponse.ModelType.entries.forEach { put(it.type, PrepaymentEventQnaResponse::class.java) }
        PrepaymentImageReviewResponse.ModelType.entries.forEach { put(it.type, PrepaymentImageReviewResponse::class.java) }
        ActivityResponse.ModelType.entries.forEach { put(it.type, ActivityResponse::class.java) }
        ChatResponse.ModelType.entries.forEach { put(it.type, ChatResponse::class.java) }
        InfoResponse.ModelType.entries.forEach { put(it.type, InfoResponse::class.java) }
        DisplayAdHeaderResponse.ModelType.entries.forEach { put(it.type, DisplayAdHeaderResponse::class.java) }
        DisplayAdRankingResponse.ModelType.entries.forEach { put(it.type, DisplayAdRankingResponse::class.java) }
        // DisplayAdSlideResponse reads its key through type(), like the banner responses. Moving
        // this line above an enum that shares one of its strings would change which class wins
        // that string.
        DisplayAdSlideResponse.ModelType.entries.forEach { put(it.type(), DisplayAdSlideResponse::class.java) }
        CategoryAdHospitalResponse.ModelType.entries.forEach { put(it.type, CategoryAdHospitalResponse::class.java) }
        RegionGatewayResponse.ModelType.entries.forEach { put(it.type, RegionGatewayResponse::class.java) }
        DemographicsGatewayResponse.ModelType.entries.forEach { put(it.type, DemographicsGatewayResponse::class.java) }
        HelpfulTipResponse.ModelType.entries.forEach { put(it.type, HelpfulTipResponse::class.java) }
        PriceComparisonCallOutResponse.ModelType.entries.forEach { put(it.type, PriceComparisonCallOutResponse::class.java) }
        UserMenuResponse.ModelType.entries.forEach { put(it.type, UserMenuResponse::class.java) }
        FavoriteCategoryResponse.ModelType.entries.forEach { put(it.type, FavoriteCategoryResponse::class.java) }
        InviteFriendNoticeResponse.ModelType.entries.forEach { put(it.type, InviteFriendNoticeResponse::class.java) }
        PromotionResponse.ModelType.entries.forEach { put(it.type, PromotionResponse::class.java) }
        PromotionCallOutResponse.ModelType.entries.forEach { put(it.type, PromotionCallOutResponse::class.java) }
        // This is the last registration, so on any shared string UserResponse wins over every line
        // above. A line meant to override an existing mapping has to go after the one it replaces,
        // and a mapping that must survive has to stay below anything sharing its string.
        UserResponse.ModelType.entries.forEach { put(it.type, UserResponse::class.java) }
    }

    /**
     * The lookup is exact and case-sensitive: the argument must equal a registered key character
     * for character. An unknown string yields null rather than an exception, so each caller
     * decides what a missing mapping means.
     */
    override fun findResponseClass(type: String): Class<*>? {
        // Indexing a Map is Map.get, so this only reads and never inserts. Repeated calls with the
        // same string return the same Class instance.
        return responseClassByType[type]
    }
}
