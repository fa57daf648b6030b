/*
 * Builds share content for app items and sends it through the Kakao link SDK or a plain-text
 * Android share sheet. Several share methods first record a content type with EventTracker, then
 * build a template from the item and pass it to sendDefaultTemplate or openCustomTemplate. Those
 * two use the KakaoTalk app when a link can be sent, and otherwise open a web sharer URI in a
 * custom tab. Link bases and fallback images live in companion variables that every instance
 * shares. fetchLinks replaces them later through LinksCallback and ShareUrls, so shares made
 * before that response arrives use the built-in defaults.
 */
package com.ixverel.beautyplastic.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.resources3.ResourceIds2
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.WebSharerClient
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Commerce
import com.kakao.sdk.template.model.CommerceTemplate
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.LocationTemplate
import com.kakao.sdk.template.model.Social
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import log.AppLog

class KakaoShareHelper {
    /**
     * Log tag for the companion result handlers, which have no instance of their own and receive
     * this helper as thiz.
     */
    private val tag: String = KakaoShareHelper::class.java.simpleName

    /**
     * Each of these builders appends the id directly to a companion base URL whose default ends
     * with an id= query parameter, so reviewLink("42") gives the review base followed by 42. The
     * base is read at call time, so a value replaced by fetchLinks applies to the next share.
     */
    private fun modelLink(id: String): String {
        return "$modelUrl$id"
    }

    private fun eventLink(id: String): String {
        return "$eventUrl$id"
    }

    private fun prepaymentLink(id: String): String {
        return "$prepaymentUrl$id"
    }

    private fun oneDoctorLink(id: String): String {
        return "$oneDoctorUrl$id"
    }

    private fun hospitalLink(id: String): String {
        return "$hospitalUrl$id"
    }

    private fun searchDoctorLink(id: String): String {
        return "$searchDoctorUrl$id"
    }

    private fun talkLink(id: String): String {
        return "$talkUrl$id"
    }

    private fun reviewLink(id: String): String {
        return "$reviewUrl$id"
    }

    private fun sideEffectLink(id: String): String {
        return "$sideEffectUrl$id"
    }


    /**
     * Sends a server-side custom template, filling its placeholders from templateArgs, and is used
     * when the content does not fit a default template.
     */
    private fun openCustomTemplate(context: Context, templateId: Long, templateArgs: Map<String, String>) {
        // 카카오톡 최신버전이 설치되어있는 경우에는 카카오톡 내 원하는 채트방 공유하기를 사용할 수 있습니다
        if (LinkClient.instance.isKakaoLinkAvailable(context)) {
            // The callback can run after this method has returned; handleCustomResult receives
            // this helper only for its log tag.
            LinkClient.instance.customTemplate(context, templateId, templateArgs) { result: LinkResult?, error: Throwable? ->
                handleCustomResult(this, context, result, error)
            }

            // 카카오톡 공유가 불가능한 경우에는 대체 플로우를 권고 합니다
        } else {
            // Fallback when a link cannot go through the app: the same template id and arguments
            // are encoded into a web sharer URI.
            val webShareUrl: Uri = WebSharerClient.instance.customTemplateUri(templateId, templateArgs)
            try {
                // If the default-browser open throws UnsupportedOperationException, the generic
                // open is tried. An ActivityNotFoundException from that second attempt is
                // swallowed, so the share then does nothing.
                KakaoCustomTabsClient.openWithDefault(context, webShareUrl)
            } catch (e: UnsupportedOperationException) {
                try {
                    KakaoCustomTabsClient.open(context, webShareUrl)
                } catch (ignored: ActivityNotFoundException) {
                }
            }
        }
    }

    /**
     * Same app-or-web flow as openCustomTemplate, but for a locally built DefaultTemplate (feed,
     * commerce or location).
     */
    private fun sendDefaultTemplate(context: Context?, template: DefaultTemplate) {
        // Returning on a null context is what lets the public share methods accept a nullable
        // Context and pass it straight through.
        if (context == null) return

        // 카카오톡 최신버전이 설치되어있는 경우에는 카카오톡 내 원하는 채트방 공유하기를 사용할 수 있습니다
        if (LinkClient.instance.isKakaoLinkAvailable(context)) {
            LinkClient.instance.defaultTemplate(context, template) { result: LinkResult?, error: Throwable? ->
                handleDefaultResult(this, context, result, error)
            }

            // 카카오톡 공유가 불가능한 경우에는 대체 플로우를 권고 합니다
        } else {
            val webShareUrl: Uri = WebSharerClient.instance.defaultTemplateUri(template)
            try {
                KakaoCustomTabsClient.openWithDefault(context, webShareUrl)
            } catch (e: UnsupportedOperationException) {
                try {
                    KakaoCustomTabsClient.open(context, webShareUrl)
                } catch (ignored: ActivityNotFoundException) {
                }
            }
        }
    }

    /**
     * A null type records no event, for example when ContentType.fromModel yields no type for the
     * model.
     */
    private fun trackContentType(type: EventTracker.ContentType?) {
        type ?: return

        EventTracker.track(type)
    }

    /**
     * Maps a model to its share URL by runtime type, and null ids become an empty suffix, giving
     * the bare base URL. An Event uses shareId instead of id, and isModel == true picks the model
     * base over the event base. A null model or any type not listed gives an empty string.
     */
    private fun resolveLink(model: Model?): String {
        return when (model) {
            is Review -> reviewLink(model.id.orEmpty())
            is Talk -> talkLink(model.id.orEmpty())
            is Event -> if (model?.isModel == true) modelLink(model.shareId.orEmpty()) else eventLink(model.shareId.orEmpty())
            is PrepaymentEvent -> prepaymentLink(model.id.orEmpty())
            is OneDoctor -> oneDoctorLink(model.id.orEmpty())
            is Hospital -> hospitalLink(model.id.orEmpty())
            is SearchDoctor -> searchDoctorLink(model.id.orEmpty())
            is SideEffect -> sideEffectLink(model.id.orEmpty())
            else -> ""
        }
    }

    /**
     * Asks the server asynchronously for the "common"/"links" resource and returns nothing.
     * LinksCallback later writes the result into the shared companion variables.
     */
    fun fetchLinks() {
        ServerUrlConfig.apiService.getResource("common", "links")
            .enqueue(LinksCallback())
    }

    /**
     * Shows the system chooser for a text/plain ACTION_SEND whose only text is the given string.
     * The chooser title is read from Global.appContext, not from the passed context.
     */
    fun shareText(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.type = "text/plain"
        context.startActivity(
            Intent.createChooser(
                intent,
                Global.appContext.getString(ResourceIds2.shareChooserTitle)
            )
        )
    }

    /**
     * Shares the resolved link as plain text rather than a Kakao template, so a model with no
     * matching type shares empty text.
     */
    fun shareModel(context: Context, model: Model?) {
        trackContentType(EventTracker.ContentType.fromModel(model))
        shareText(context, resolveLink(model))
    }

    /**
     * Sends a commerce template whose title joins name, then a newline, then hospital name and
     * region. The image falls back to the model or event default, depending on isModel, when
     * bannerImage is null.
     */
    fun shareEvent(context: Context?, event: Event) {
        trackContentType(EventTracker.ContentType.EVENT)
        // regularPrice uses discountPrice when price is exactly 0, otherwise price, and null
        // becomes 0. For example, price 0 and discountPrice 30000 give 30000, while a null price
        // gives 0, since null is not equal to 0.
        sendDefaultTemplate(
            context = context,
            template = CommerceTemplate(
                content = Content(
                    title = event.name + '\n' + event.hospitalName + ", " + event.region,
                    imageUrl = event.bannerImage
                        ?: if (event.isModel == true) modelImage else eventImage,
                    link = Link(resolveLink(event), resolveLink(event))
                ),
                commerce = Commerce(
                    regularPrice = (if (event.price == 0) event.discountPrice else event.price) ?: 0,
                    discountPrice = event.discountPrice,
                    discountRate = event.getDiscountRate()
                )
            )
        )
    }

    /**
     * A null review returns before anything is tracked or sent.
     */
    fun shareReview(context: Context?, review: Review?) {
        review ?: return

        trackContentType(EventTracker.ContentType.REVIEW)

        // The title is the category names turned into hashtags, or "" when there are none. The
        // description formats the resource string with createdAt, where an empty or null value
        // becomes "", followed by the nickname.
        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = review.categoryNames?.let { FormatUtils.toHashtags(it) } ?: "",
                    imageUrl = reviewImage,
                    link = Link(resolveLink(review), resolveLink(review)),
                    description = String.format(
                        Global.appContext.getString(ResourceIds2.reviewShareDescription),
                        if (!TextUtils.isEmpty(review.createdAt)) review.createdAt else "",
                        review.getNicknameOrEmpty()
                    )
                ),
                social = Social(
                    likeCount = review.likeCount,
                    commentCount = review.commentCount,
                    viewCount = review.viewCount
                )
            )
        )
    }

    /**
     * Feed template with the talk title, or "" when the title is null, and its text, plus comment
     * and view counts.
     */
    fun shareTalk(context: Context?, talk: Talk?) {
        talk ?: return

        trackContentType(EventTracker.ContentType.TALK)

        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = talk.title ?: "",
                    imageUrl = talkImage,
                    link = Link(resolveLink(talk), resolveLink(talk)),
                    description = talk.text
                ),
                social = Social(commentCount = talk.commentCount, viewCount = talk.viewCount)
            )
        )
    }

    /**
     * The title joins the tag titles, the description is the single-line title, and a null view
     * count is sent as 0.
     */
    fun shareOneDoctor(context: Context?, doctor: OneDoctor?) {
        doctor ?: return

        trackContentType(EventTracker.ContentType.ONE_MIN_DOCTOR)

        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = doctor.joinTagTitles(),
                    imageUrl = oneDoctorImage,
                    link = Link(resolveLink(doctor), resolveLink(doctor)),
                    description = doctor.getSingleLineTitle()
                ),
                social = Social(viewCount = doctor.views ?: 0)
            )
        )
    }

    /**
     * Both a null context and a null or empty id end the method before any arguments are built.
     */
    fun sharePrepaymentEvent(context: Context?, prepaymentEvent: PrepaymentEvent) {
        if (context == null) return

        if (prepaymentEvent.id.isNullOrEmpty()) return

        // These keys must match the placeholders of the custom template whose id is passed to
        // openCustomTemplate below.
        val templateArgs = HashMap<String, String>()

        templateArgs["ID"] = prepaymentEvent.id ?: ""
        templateArgs["IMAGE_URL"] = prepaymentEvent.bannerImage ?: prepaymentImage
        templateArgs["TITLE"] = prepaymentEvent.name + '\n' + prepaymentEvent.hospitalName + ", " + prepaymentEvent.region
        // Same regular-price rule as shareEvent, sent as a string: price 0 with discountPrice 9000
        // gives "9000", and null gives "0".
        templateArgs["REGULAR_PRICE"] =
            ((if (prepaymentEvent.price == 0) prepaymentEvent.discountPrice else prepaymentEvent.price) ?: 0)
                .toString()
        // Missing discount values are sent as empty strings rather than being left out.
        templateArgs["DISCOUNT_PRICE"] = prepaymentEvent.discountPrice?.toString() ?: ""
        templateArgs["DISCOUNT_RATE"] = prepaymentEvent.discountRate?.toString() ?: ""

        openCustomTemplate(
            context,
            70683L,
            templateArgs
        )
    }

    /**
     * No content type is tracked for hospital shares.
     */
    fun shareHospital(context: Context?, hospital: Hospital?) {
        hospital ?: return

        // The elvis return on location exits shareHospital itself, so a hospital without a
        // location shares nothing. The image is the first hospital image or the default.
        sendDefaultTemplate(
            context = context,
            template = LocationTemplate(
                address = hospital.location ?: return,
                content = Content(
                    title = hospital.name + " | " + hospital.region + " | " + hospital.getInfoLabelsFromInfos().joinToString(),
                    imageUrl = hospital.images?.data?.firstOrNull()?.image ?: hospitalImage,
                    link = Link(resolveLink(hospital), resolveLink(hospital)),
                    description = hospital.mainCategoryNames?.joinToString(", ")
                ),
                addressTitle = hospital.name,
                social = Social(viewCount = hospital.viewCount)
            )
        )
    }

    /**
     * Shares a doctor as a feed. The description appends subjectText directly after the hospital
     * name or the no-hospital string, with no separator.
     */
    fun shareSearchDoctor(context: Context?, searchDoctor: SearchDoctor) {
        trackContentType(EventTracker.ContentType.DOCTOR)

        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = StringBuilder().apply {
                        // The title is name, a space and position, plus " | " and the formatted
                        // specialties only when specialties is non-empty. For example, name N,
                        // position P and specialties S give "N P | " followed by S inside
                        // specialtyFormat.
                        append(searchDoctor.name)
                        append(' ')
                        append(searchDoctor.position)

                        if (!TextUtils.isEmpty(searchDoctor.specialties)) {
                            append(" | ")
                            append(String.format(Global.appContext.getString(ResourceIds2.specialtyFormat), searchDoctor.specialties))
                        }
                    }.toString(),
                    imageUrl = searchDoctor.profilePhoto ?: searchDoctorImage,
                    link = Link(resolveLink(searchDoctor), resolveLink(searchDoctor)),
                    description = (if (searchDoctor.hospital != null) searchDoctor.hospital!!.name
                    else Global.appContext.getString(ResourceIds2.noHospitalName)) + searchDoctor.subjectText
                )
            )
        )
    }

    /**
     * Sends a promotion through a second custom template, without tracking a content type.
     */
    fun sharePromotion(context: Context?, id: String?, bannerImage: String?, title: String?, description: String?) {
        if (context == null) return
        if (id.isNullOrEmpty()) return

        val templateArgs = hashMapOf<String, String>()

        // After the isNullOrEmpty check, id is smart-cast to a non-null String.
        templateArgs["ID"] = id
        templateArgs["BANNER_IMAGE"] = bannerImage ?: exhibitionImage

        // TITLE and DESCRIPTION are left out of the map entirely when they are null or empty,
        // unlike the empty strings sent for prepayment discounts.
        if (!title.isNullOrEmpty()) {
            templateArgs["TITLE"] = title
        }
        if (!description.isNullOrEmpty()) {
            templateArgs["DESCRIPTION"] = description
        }

        openCustomTemplate(
            context,
            68234L,
            templateArgs
        )
    }

    /**
     * Side-effect shares are tracked under the REVIEW content type. The title is hashtags built
     * from the subcategories.
     */
    fun shareSideEffect(context: Context?, effect: SideEffect?) {
        effect ?: return

        trackContentType(EventTracker.ContentType.REVIEW)

        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = FormatUtils.toHashtags(effect.subcategories),
                    imageUrl = sideEffectImage,
                    link = Link(resolveLink(effect), resolveLink(effect)),
                    description = String.format(
                        Global.appContext.getString(ResourceIds2.sideEffectShareDescription),
                        effect.createdAt ?: ""
                    )
                )
            )
        )
    }

    /**
     * Links to the fixed face-scan URL, which has no ShareUrls setter, so fetchLinks never changes
     * it. A null desc falls back to the built-in title.
     */
    fun shareAiTest(context: Context?, desc: String?) {
        context ?: return

        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = desc ?: "AI 얼굴 분석 테스트",
                    imageUrl = faceScanImage,
                    link = Link(faceScanUrl, faceScanUrl),
                    description = "샘플앱 AI 닮은꼴 테스트\n" +
                            "얼굴 비율 분석으로 진단하는 내 매력 포인트와 닮은꼴"
                ),
                buttonTitle = "3초 컷으로 얼굴 분석하기"
            )
        )
    }

    /**
     * Uses the same web and mobile-web pair for the content link and for its single button.
     */
    fun shareCustomFeed(
        context: Context?,
        title: String,
        description: String,
        imageUrl: String,
        webUrl: String,
        mobileWebUrl: String,
        buttonTitle: String
    ) {
        sendDefaultTemplate(
            context = context,
            template = FeedTemplate(
                content = Content(
                    title = title,
                    imageUrl = imageUrl,
                    link = Link(webUrl, mobileWebUrl),
                    description = description
                ),
                buttons = listOf(Button(buttonTitle, Link(webUrl, mobileWebUrl)))
            )
        )
    }

    /**
     * Nested class that writes the companion's private variables, and is the only way
     * LinksCallback can change them. The exhibition URL is the one value that can also be read
     * back.
     */
    class ShareUrls {
        fun setReviewUrl(url: String) {
            reviewUrl = url
        }

        fun setReviewImage(url: String) {
            reviewImage = url
        }

        fun setTalkUrl(url: String) {
            talkUrl = url
        }

        fun setTalkImage(url: String) {
            talkImage = url
        }

        fun setEventUrl(url: String) {
            eventUrl = url
        }

        fun setEventImage(url: String) {
            eventImage = url
        }

        fun setPrepaymentUrl(url: String) {
            prepaymentUrl = url
        }

        fun setPrepaymentImage(url: String) {
            prepaymentImage = url
        }

        fun setModelUrl(url: String) {
            modelUrl = url
        }

        fun setModelImage(url: String) {
            modelImage = url
        }

        fun setOneDoctorUrl(url: String) {
            oneDoctorUrl = url
        }

        fun setOneDoctorImage(url: String) {
            oneDoctorImage = url
        }

        fun setSearchDoctorUrl(url: String) {
            searchDoctorUrl = url
        }

        fun setSearchDoctorImage(url: String) {
            searchDoctorImage = url
        }

        fun getExhibitionUrl(): String {
            return exhibitionUrl
        }

        fun setExhibitionUrl(url: String) {
            exhibitionUrl = url
        }

        fun setExhibitionImage(imageUrl: String) {
            exhibitionImage = imageUrl
        }

        fun setHospitalUrl(url: String) {
            hospitalUrl = url
        }

        fun setHospitalImage(url: String) {
            hospitalImage = url
        }

        fun setSideEffectUrl(url: String) {
            sideEffectUrl = url
        }

        fun setSideEffectImage(url: String) {
            sideEffectImage = url
        }
    }

    /**
     * All link and image state lives here, so it is shared by every KakaoShareHelper instance for
     * the whole process. urls is the single ShareUrls instance that LinksCallback uses.
     */
    companion object {
        val urls = ShareUrls()

        // 리뷰
        private var reviewUrl =
            "https://install.share-app.example/?code=y43krn6&type=reviews&id="
        private var reviewImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"

        // 토크
        private var talkUrl =
            "https://install.share-app.example/?code=glae1tu&type=talks&id="
        private var talkImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"


        // 이벤트
        private var eventUrl =
            "https://install.share-app.example/?code=qzj2mg1&type=events&id="
        private var eventImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"


        // 사전결제상품
        private var prepaymentUrl =
            "https://install.share-app.example/?code=pc62syd&type=prepayment_events&id="
        private var prepaymentImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"

        // 모델
        private var modelUrl =
            "https://install.share-app.example/?code=qzj2mg1&type=models&id="
        private var modelImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"


        private var oneDoctorUrl =
            "https://install.share-app.example/?code=6pqwxmw&type=onemindoctors&id="
        private var oneDoctorImage =
            "https://images.share-app.example/default/share/211014_kakao_onemin_share.png"


        // 전문의
        private var searchDoctorUrl =
            "https://install.share-app.example/?code=kn9htwq&type=search_doctors&id="
        private var searchDoctorImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"

        // 병원
        private var hospitalUrl =
            "https://install.share-app.example/?code=i6n6hd4&type=hospitals&id="
        private var hospitalImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"

        // 부작용
        private var sideEffectUrl =
            "https://install.share-app.example/?code=1re36wb&type=side_effect_reviews&id="
        private var sideEffectImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"

        // 기획전
        private var exhibitionUrl =
            "https://install.share-app.example/?code=ym1r0pj&type=special_exhibitions&id="
        private var exhibitionImage =
            "https://images.share-app.example/default/share/211014_kakao_talk_share.png"

        // AI 닮은꼴
        private var faceScanUrl =
            "https://go.share-app.example/url/v7/detail/face_scan"
        private var faceScanImage =
            "https://resources-crm.share-app.example/promotion_configs/img/face_scan_share_kakao_1.png"

        /**
         * Logs an error when one is present. Otherwise it starts the intent returned in the result
         * and logs its warning and argument messages. If both result and error are null, nothing
         * happens.
         */
        private fun handleCustomResult(thiz: KakaoShareHelper, context: Context, result: LinkResult?, e: Throwable?) {
            if (e != null) {
                AppLog.error(thiz.tag, "카카오링크 보내기 실패 : ${e.localizedMessage}")
            } else if (result != null) {
                AppLog.debug(thiz.tag, "카카오링크 보내기 성공 ${result.intent}")
                // Starting result.intent is the step that actually opens the share in the app;
                // without it, the callback would only log.
                context.startActivity(result.intent)

                AppLog.warn(thiz.tag, "Warning Msg: ${result.warningMsg}")
                AppLog.warn(thiz.tag, "Argument Msg: ${result.argumentMsg}")
            }
        }

        /**
         * Same handling as handleCustomResult, used for results from sendDefaultTemplate.
         */
        private fun handleDefaultResult(thiz: KakaoShareHelper, context: Context, result: LinkResult?, e: Throwable?) {
            if (e != null) {
                AppLog.error(thiz.tag, "카카오링크 보내기 실패 : ${e.localizedMessage}")
            } else if (result != null) {
                AppLog.debug(thiz.tag, "카카오링크 보내기 성공 ${result.intent}")
                context.startActivity(result.intent)

                AppLog.warn(thiz.tag, "Warning Msg: ${result.warningMsg}")
                AppLog.warn(thiz.tag, "Argument Msg: ${result.argumentMsg}")
            }
        }
    }
}
