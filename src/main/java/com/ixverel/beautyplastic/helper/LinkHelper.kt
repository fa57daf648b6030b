/*
 * Shares app content, either as plain text through the system share sheet or as KakaoTalk messages
 * built with the Kakao link SDK. The companion object holds a link prefix and a default image for
 * each content kind; getLinks can overwrite these from a server response, and every share method
 * reads them afterwards. Each feed-style share method builds a title, description, image and Link
 * from a model, wraps them in a Feed, Commerce or Location template, and passes it to
 * sendFeedToKakao. Other shares fill a string map and pass it with a fixed template id to
 * sendCustomTemplate. Most share methods also record an analytics share event through
 * sendShareEvent before sending.
 */
package com.ixverel.beautyplastic.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.WebSharerClient
import com.kakao.sdk.template.model.Commerce
import com.kakao.sdk.template.model.CommerceTemplate
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.LocationTemplate
import com.kakao.sdk.template.model.Social
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.StringUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no per-instance state besides TAG, so every instance reads and writes the same companion
 * URL prefixes and images.
 */
class LinkHelper {
    /**
     * Mutable process-wide link settings: each pair is a URL prefix that gets a content id
     * appended, plus a fallback share image. They start with built-in values and are replaced in
     * place when getLinks succeeds, so shares made before its response arrives use the built-in
     * values.
     */
    companion object {
        /**
         * Each built-in prefix ends right before the id value, so appending an id such as "123"
         * yields a complete deep link; a prefix loaded by getLinks is used the same way, with no
         * separator added.
         */
        var reviewLinkURL = "https://install.share-host.example/?code=y43krn6&type=reviews&id="
        var reviewLinkImage = "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var talkLinkURL = "https://install.share-host.example/?code=glae1tu&type=talks&id="
        var talkLinkImage = "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var eventLinkURL = "https://install.share-host.example/?code=qzj2mg1&type=events&id="
        var eventLinkImage = "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var prepaymentEventLinkURL =
            "https://install.share-host.example/?code=pc62syd&type=prepayment_events&id="
        var prepaymentEventLinkImage =
            "https://images.share-host.example/default/share/211014_kakao_talk_share.png"

        /**
         * The model prefix is chosen by getLinkURL for Event objects flagged isModel, not for a
         * separate model class.
         */
        var modelLinkURL = "https://install.share-host.example/?code=qzj2mg1&type=models&id="
        var modelLinkImage = "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var oneDoctorLinkURL =
            "https://install.share-host.example/?code=6pqwxmw&type=onemindoctors&id="

        var oneDoctorLinkImage =
            "https://images.share-host.example/default/share/211014_kakao_onemin_share.png"

        var searchDoctorLinkURL =
            "https://install.share-host.example/?code=kn9htwq&type=search_doctors&id="
        var searchDoctorLinkImage =
            "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var hospitalLinkURL =
            "https://install.share-host.example/?code=i6n6hd4&type=hospitals&id="
        var hospitalLinkImage =
            "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var sideEffectLinkURL =
            "https://install.share-host.example/?code=1re36wb&type=side_effect_reviews&id="
        var sideEffectLinkImage =
            "https://images.share-host.example/default/share/211014_kakao_talk_share.png"
        var specialExhibitionLinkURL =
            "https://install.share-host.example/?code=ym1r0pj&type=special_exhibitions&id="
        var specialExhibitionLinkImage =
            "https://images.share-host.example/default/share/211014_kakao_talk_share.png"

    }
    /**
     * Like the other private URL getters, it joins the current companion prefix and the id by
     * plain concatenation; an empty id yields the bare prefix.
     */
    private fun getEventLinkURL(id: String): String {
        return eventLinkURL + id
    }

    private fun getModelLinkURL(id: String): String {
        return modelLinkURL + id
    }

    private fun getOneDoctorLinkURL(id: String): String {
        return oneDoctorLinkURL + id
    }

    /**
     * Log tag used by both Kakao send paths.
     */
    private val TAG = LinkHelper::class.java.simpleName

    /**
     * Sends a server-side custom template filled with templateArgs; the outcome is only logged,
     * and nothing is returned to the caller or reported on failure.
     */
    private fun sendCustomTemplate(h : Context, templateId: Long, templateArgs: Map<String, String>) {

        // When the app-to-app path is available, the SDK returns an Intent through the callback,
        // and this code must start it to open the share screen.
        if (LinkClient.instance.isKakaoLinkAvailable(h)) {
            // 카카오톡으로 카카오링크 공유 가능
            LinkClient.instance.customTemplate(h, templateId, templateArgs) { linkResult, error ->
                if (error != null) {
                    BLog.e(TAG, "카카오링크 보내기 실패 : ${error.localizedMessage}")
                } else if (linkResult != null) {
                    BLog.d(TAG, "카카오링크 보내기 성공 ${linkResult.intent}")
                    // Launching uses the context passed in by the caller, so that context must be
                    // able to start activities.
                    h.startActivity(linkResult.intent)

                    // 카카오링크 보내기에 성공했지만 아래 경고 메시지가 존재할 경우 일부 컨텐츠가 정상 동작하지 않을 수 있습니다.
                    BLog.w(TAG, "Warning Msg: ${linkResult.warningMsg}")
                    BLog.w(TAG, "Argument Msg: ${linkResult.argumentMsg}")
                }
            }
        } else {
            // 카카오톡 미설치: 웹 공유 사용
            val sharerUrl = WebSharerClient.instance.customTemplateUri(templateId, templateArgs)

            // CustomTabs으로 웹 브라우저 열기

            // 1. CustomTabs으로 Chrome 브라우저 열기
            try {
                // If neither browser path works, the share silently does nothing.
                KakaoCustomTabsClient.openWithDefault(h, sharerUrl)
            } catch(e: UnsupportedOperationException) {
                // 2. Chrome 브라우저가 없을 때 CustomTabs으로 디바이스 기본 브라우저 열기
                try {
                    KakaoCustomTabsClient.open(h, sharerUrl)
                } catch (e: ActivityNotFoundException) {
                    // 인터넷 브라우저가 없을 때 예외처리
                }
            }
        }
    }

    /**
     * Same app-or-web flow as sendCustomTemplate, but for a template object built locally; a null
     * context returns at once with nothing sent.
     */
    private fun sendFeedToKakao(
        h: Context?,
        feedTemplate: DefaultTemplate
    ) {
        if (h == null) {
            return
        }
        // 카카오톡 설치 여부 확인
        if (LinkClient.instance.isKakaoLinkAvailable(h)) {
            // 카카오톡으로 카카오톡 공유 가능
            LinkClient.instance.defaultTemplate(h, feedTemplate) { linkResult, error ->
                if (error != null) {
                    BLog.e(TAG, "카카오링크 보내기 실패 : ${error.localizedMessage}")
                } else if (linkResult != null) {
                    BLog.d(TAG, "카카오링크 보내기 성공 ${linkResult.intent}")
                    h.startActivity(linkResult.intent)

                    // 카카오링크 보내기에 성공했지만 아래 경고 메시지가 존재할 경우 일부 컨텐츠가 정상 동작하지 않을 수 있습니다.
                    BLog.w(TAG, "Warning Msg: ${linkResult.warningMsg}")
                    BLog.w(TAG, "Argument Msg: ${linkResult.argumentMsg}")
                }
            }
        } else {
            // 카카오톡 미설치: 웹 공유 사용
            val sharerUrl = WebSharerClient.instance.defaultTemplateUri(feedTemplate)

            // CustomTabs으로 웹 브라우저 열기

            // 1. CustomTabs으로 Chrome 브라우저 열기
            try {
                KakaoCustomTabsClient.openWithDefault(h, sharerUrl)
            } catch(e: UnsupportedOperationException) {
                // 2. Chrome 브라우저가 없을 때 CustomTabs으로 디바이스 기본 브라우저 열기
                try {
                    KakaoCustomTabsClient.open(h, sharerUrl)
                } catch (e: ActivityNotFoundException) {
                    // 인터넷 브라우저가 없을 때 예외처리
                }
            }
        }
    }

    /**
     * Starts an asynchronous request; the companion values change only when its response is
     * handled, not when this method returns.
     */
    fun getLinks() {
        DataRequestService.api().getResourcesTarget("common", "links")
            .enqueue(object : Callback<String> {
                // A network failure is ignored, and all links keep their current values.
                override fun onFailure(call: Call<String>, t: Throwable) {
                }

                // Expects a JSON object whose "data" array holds objects with "name", "link" and
                // "image" string fields.
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        if (response.isSuccessful && response.body() != null) {
                            // Any parse problem throws out of this block into the empty catch, so
                            // entries already applied stay applied and the rest are skipped.
                            val links = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonArray
                            for (l in links) {
                                val link = l.asJsonObject
                                // Names not listed are ignored; if a name appears twice, the later
                                // entry wins because each one overwrites the same pair.
                                when (link.get("name").asString) {
                                    "search_doctor" -> {
                                        // The URL is set before the image is read, so a missing
                                        // "image" field leaves the new URL in place while the
                                        // image keeps its old value.
                                        searchDoctorLinkURL = link.get("link").asString
                                        searchDoctorLinkImage = link.get("image").asString
                                    }
                                    "hospital" -> {
                                        hospitalLinkURL = link.get("link").asString
                                        hospitalLinkImage = link.get("image").asString

                                    }
                                    "prepayment_event" -> {
                                        prepaymentEventLinkURL = link.get("link").asString
                                        prepaymentEventLinkImage = link.get("image").asString
                                    }
                                    "review" -> {
                                        // 리뷰 링크
                                        reviewLinkURL = link.get("link").asString
                                        reviewLinkImage = link.get("image").asString
                                    }
                                    "onemindoctor" -> {
                                        // 닥터링크
                                        oneDoctorLinkURL = link.get("link").asString
                                        oneDoctorLinkImage = link.get("image").asString
                                    }
                                    "special_exhibition" -> {
                                        // 특별전
                                        specialExhibitionLinkURL = link.get("link").asString
                                        specialExhibitionLinkImage = link.get("image").asString
                                    }
                                    "event" -> {
                                        // 이벤트
                                        eventLinkURL = link.get("link").asString
                                        eventLinkImage = link.get("image").asString
                                    }
                                    "model" -> {
                                        // 화보
                                        modelLinkURL = link.get("link").asString
                                        modelLinkImage = link.get("image").asString
                                    }
                                    "talk" -> {
                                        // 톡
                                        talkLinkURL = link.get("link").asString
                                        talkLinkImage = link.get("image").asString
                                    }
                                    "side_effect_review" -> {
                                        sideEffectLinkURL = link.get("link").asString
                                        sideEffectLinkImage = link.get("image").asString
                                    }
                                }
                            }
                        }
                    } catch(e : Exception) {

                    }
                }
            })
    }

    /**
     * Sends an invitation through a fixed custom template, passing the expiration text unchanged
     * as the only argument; a null context sends nothing.
     */
    fun inviteFriendKakao(context: Context?, expirationDate: String) {
        if (context == null) {
            return
        }
        val templateArgs: MutableMap<String, String> = HashMap()
        templateArgs["EXPIRATION_DATE"] = expirationDate
        sendCustomTemplate(context, 19787, templateArgs)
    }

    /**
     * Maps a model to its deep link by type; a null or unlisted model gives an empty string, which
     * callers still share as is.
     */
    private fun getLinkURL(data: Model?): String {
        return when (data) {
            is Review -> getReviewLinkURL(data.id.orEmpty())
            is Talk -> getTalkLinkURL(data.id.orEmpty())
            is Event -> {
                // A null isModel counts as false, so such events get the event prefix; both event
                // branches use shareId rather than id.
                if (data.isModel == true) {
                    getModelLinkURL(data.shareId.orEmpty())
                } else {
                    getEventLinkURL(data.shareId.orEmpty())
                }
            }
            is PrepaymentEvent -> getPrepaymentEventLinkURL(data.id.orEmpty())
            is OneDoctor -> getOneDoctorLinkURL(data.id.orEmpty())
            is Hospital -> getHospitalLinkURL(data.id.orEmpty())
            is SearchDoctor -> getSearchDoctorLinkURL(data.id.orEmpty())
            is SideEffect -> getSideEffectLinkURL(data.id.orEmpty())
            else -> ""
        }
    }

    private fun getHospitalLinkURL(id: String): String {
        return hospitalLinkURL + id
    }

    private fun getPrepaymentEventLinkURL(id: String): String {
        return prepaymentEventLinkURL + id
    }

    private fun getReviewLinkURL(id: String): String {
        return reviewLinkURL + id
    }

    private fun getSearchDoctorLinkURL(id: String): String {
        return searchDoctorLinkURL + id
    }

    private fun getSideEffectLinkURL(id: String): String {
        return sideEffectLinkURL + id
    }

    private fun getTalkLinkURL(id: String): String {
        return talkLinkURL + id
    }

    /**
     * The analytics type is worked out from the same model; sendShareEvent drops it when
     * getContentType yields null, and the share goes ahead anyway.
     */
    fun share(context: Context, data: Model?) {
        sendShareEvent(EventTracker.ContentType.getContentType(data))
        share(context, getLinkURL(data))
    }

    /**
     * Opens the system chooser with the URL as plain text. The chooser title comes from the
     * application context, not from the passed context.
     */
    fun share(context: Context, url: String) {
        val i = Intent(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_TEXT, url)
        i.addCategory(Intent.CATEGORY_DEFAULT)
        i.type = "text/plain"
        context.startActivity(Intent.createChooser(i, Global.appContext.getString(R.string.share_to_link)))
    }

    /**
     * No null check on context here, because sendFeedToKakao returns early when it is null.
     */
    fun shareEventToKakao(context: Context?, event: Event) {
        sendShareEvent(EventTracker.ContentType.EVENT)

        // Only a null bannerImage falls back to the stored model or event image; an empty string
        // is passed on unchanged.
        val imageUrl: String? = event.bannerImage ?: if (event.isModel == true) {
            modelLinkImage
        } else {
            eventLinkImage
        }
        // Built by string concatenation, so a null name, hospital name or region shows up as the
        // text "null".
        val title = event.name + "\n" + event.hospitalName + ", " + event.region

        // The same deep link is used for both fields of the Link.
        val defaultLocation = Link(
            getLinkURL(event), getLinkURL(event))
        val params = Content(title, imageUrl ?: "", defaultLocation)
        // 정가가 0이면 할인가를 정가로 사용
        val commerce = Commerce(
            (if (event.price == 0) {
                // Example: price 0 and discountPrice 9000 gives a regular price of 9000. A null
                // price does not equal 0, so it takes the else branch and the trailing ?: turns it
                // into 0.
                event.discountPrice
            } else {
                event.price
            }) ?: 0,
            event.discountPrice, null, event.getDiscountRate())
        // The third Commerce argument is passed as null, and the discount rate comes from the
        // event's own getDiscountRate.
        sendFeedToKakao(context, CommerceTemplate(params, commerce))
    }

    /**
     * A hospital with no location sends nothing, because the location template needs an address.
     */
    fun shareHospitalKakao(context: Context?, hospital: Hospital?) {
        if (hospital == null) {
            return
        }
        val location = hospital.location ?: return
        // The info labels use joinToString's default ", " separator, so labels A and B make the
        // title "name | region | A, B".
        val title = hospital.name + " | " + hospital.region + " | " + hospital.getInfoLabelsFromInfos().joinToString()
        // Uses the first image of the hospital's image list, or the stored hospital image when the
        // list is missing or empty.
        val imageUrl = hospital.images?.data?.firstOrNull()?.image ?: hospitalLinkImage
        // Despite its name, this holds the joined main category names and is used as the
        // description; it is null when there are no category names.
        val address  = hospital.mainCategoryNames?.joinToString(", ")
        val shareLink = Link(getLinkURL(hospital), getLinkURL(hospital))
        val params = Content(title, imageUrl, shareLink, description = address)
        val social = Social(
            viewCount = hospital.viewCount
        )
        sendFeedToKakao(
            context,
            LocationTemplate(
                addressTitle = hospital.name,
                address = location,
                content = params,
                social = social
            )
        )
    }

    /**
     * Unlike the feed shares, this passes the raw id as a template argument, so the stored
     * prepayment prefix is not used here.
     */
    fun sharePrepaymentEventToKakao(
        context: Context?,
        prepaymentEvent: PrepaymentEvent
    ) {
        if (context == null) {
            return
        }

        // Without an id there is nothing to link to, so the method sends nothing.
        if (prepaymentEvent.id.isNullOrEmpty()) {
            return
        }

        val templateArgs: MutableMap<String, String> = HashMap()
        templateArgs["ID"] = prepaymentEvent.id ?: ""

        // The stored default image is non-null, so the fallback to "" below only applies if
        // bannerImage is null and the default were somehow null as well.
        val imageUrl: String? = prepaymentEvent.bannerImage ?: prepaymentEventLinkImage
        templateArgs["IMAGE_URL"] = imageUrl ?: ""
        val title = prepaymentEvent.name + "\n" + prepaymentEvent.hospitalName + ", " + prepaymentEvent.region
        templateArgs["TITLE"] = title
        // 정가가 0이면 할인가를 정가로 사용
        templateArgs["REGULAR_PRICE"] = ((if (prepaymentEvent.price == 0) {
                // Example: price 0 and discountPrice 50000 gives REGULAR_PRICE "50000"; if both
                // are null, the argument becomes "0".
                prepaymentEvent.discountPrice
            } else {
                prepaymentEvent.price
            }) ?: 0).toString()

        // Missing discount values become empty strings rather than being left out of the map.
        templateArgs["DISCOUNT_PRICE"] = prepaymentEvent.discountPrice?.toString() ?: ""
        templateArgs["DISCOUNT_RATE"] = prepaymentEvent.discountRate?.toString() ?: ""
        // Sent through the custom template path with its own fixed template id.
        sendCustomTemplate(context, 70683, templateArgs)
    }

    fun shareOneDoctorKakao(
        context: Context?,
        oneDoctor: OneDoctor?
    ) {
        // A null item returns before the share event is recorded, so nothing is tracked for it.
        if (oneDoctor == null) {
            return
        }

        sendShareEvent(EventTracker.ContentType.ONE_MIN_DOCTOR)

        // Tag titles form the headline and the single-line title goes into the description; the
        // image is always the stored one-minute image, never one from the item.
        val title = oneDoctor.joinTagTitles()
        val description = oneDoctor.getSingleLineTitle()
        val imageUrl = oneDoctorLinkImage
        val shareLink = Link(getLinkURL(oneDoctor), getLinkURL(oneDoctor))
        val params = Content(title, imageUrl, shareLink, description)

        // A null view count is sent as 0.
        val social = Social(
            viewCount = oneDoctor.views ?: 0
        )
        sendFeedToKakao(
            context,
            FeedTemplate(
                content = params,
                social = social
            )
        )
    }

    fun shareReviewToKakao(
        context: Context?,
        review: Review?
    ) {
        if (review == null) {
            return
        }

        sendShareEvent(EventTracker.ContentType.REVIEW)

        // getSubCategories is called twice, once for the null test and once to build the hashtag
        // string; a null result from the helper also gives an empty title.
        val title = if (review.getSubCategories() == null) {
            ""
        } else {
            StringUtil.makeCategoryToHashTagStr(review.getSubCategories()) ?: ""
        }
        // The share_review_description resource is filled with the creation date, empty when
        // missing, and then the nickname, in that order.
        val description = String.format(
            Global.appContext.getString(R.string.share_review_description),
            if (!TextUtils.isEmpty(review.createdAt))
                review.createdAt
            else
                "",
            review.getNicknameOrEmpty()
        )
        val imageUrl = reviewLinkImage
        val shareLink = Link(getLinkURL(review), getLinkURL(review))
        val params = Content(title, imageUrl, shareLink, description)

        // The counts are passed through as they are; Social has no default substitution here,
        // unlike the one-minute share.
        val social = Social(
            viewCount = review.viewCount,
            likeCount = review.likeCount,
            commentCount = review.commentCount
        )
        sendFeedToKakao(
            context,
            FeedTemplate(
                content = params,
                social = social
            )
        )
    }

    fun shareSideEffectKakao(
        context: Context?,
        sideEffect: SideEffect?
    ) {
        if (sideEffect == null) {
            return
        }
        // Side-effect shares are recorded under the REVIEW content type.
        sendShareEvent(EventTracker.ContentType.REVIEW)
        // This formatted date text goes into the Content description slot, while the hashtag
        // string fills the title slot below.
        val title = String.format(
            Global.appContext.getString(R.string.share_side_effect_review_description),
            sideEffect.createdAt ?: ""
        )

        val description = StringUtil.makeCategoryToHashTagStr(sideEffect.subcategories)
        val imageUrl = sideEffectLinkImage
        val shareLink = Link(getLinkURL(sideEffect), getLinkURL(sideEffect))
        // The argument order is description, image, link, title, so the hashtags become the
        // visible title.
        val params = Content(description, imageUrl, shareLink, title)

        sendFeedToKakao(
            context,
            FeedTemplate(
                content = params
            )
        )
    }

    fun shareTalkToKakao(context: Context?, talk: Talk?) {
        if (talk == null) {
            return
        }

        sendShareEvent(EventTracker.ContentType.TALK)

        // Only a missing title is replaced with ""; the text may be null and is passed as the
        // description.
        val title = talk.title ?: ""
        val description = talk.text
        val imageUrl = talkLinkImage
        val shareLink = Link(getLinkURL(talk), getLinkURL(talk))
        val params = Content(title, imageUrl, shareLink, description)

        val social = Social(
            viewCount = talk.viewCount,
            commentCount = talk.commentCount
        )
        sendFeedToKakao(
            context,
            FeedTemplate(
                content = params,
                social = social
            )
        )
    }

    /**
     * Unlike the other share methods, this one takes its fields directly instead of from a model,
     * and it records no share event.
     */
    fun shareSpecialExhibitions(context: Context?,
                                id: String?,
                                bannerImage: String?,
                                title: String?,
                                description: String?) {
        if (context == null) {
            return
        }

        if (id.isNullOrEmpty()) {
            return
        }

        // The map carries the raw id, so the stored special-exhibition prefix is not used here.
        val templateArgs: MutableMap<String, String> = HashMap()
        templateArgs["ID"] = id

        val imageUrl: String? = bannerImage ?: specialExhibitionLinkImage
        templateArgs["BANNER_IMAGE"] = imageUrl ?: ""

        // An empty or null title or description leaves that key out of the map entirely, rather
        // than sending an empty value.
        if (title != null && title.isNotEmpty()) {
            templateArgs["TITLE"] = title
        }

        if (description != null && description.isNotEmpty()) {
            templateArgs["DESCRIPTION"] = description
        }

        sendCustomTemplate(context, 68234, templateArgs)
    }

    fun shareSearchDoctorKakao(
        context: Context?,
        searchDoctor: SearchDoctor
    ) {
        // The event is recorded before any other step, since this method has no null checks.
        sendShareEvent(EventTracker.ContentType.DOCTOR)

        // The hospital name, or the fallback text, is joined directly to subjectText with no
        // separator.
        val title = (if (searchDoctor.hospital != null) {
            // The hospital name or the fallback text goes first, with the subject text added right
            // after it.
            searchDoctor.hospital!!.name
        } else {
            Global.appContext.getString(R.string.no_hospital_info)
        }) + searchDoctor.subjectText
        // Example: name "Kim", no position and specialties "X" gives "Kim " followed by " | " and
        // the formatted specialist text; a null position leaves a trailing space before the
        // separator.
        val description = "${searchDoctor.name} ${searchDoctor.position ?: ""}" +
                if (TextUtils.isEmpty(searchDoctor.specialties)) {
                    ""
                }
                else {
                    " | " + String.format(Global.appContext.getString(R.string.search_doctor_specialist), searchDoctor.specialties)
                }
        val imageUrl = searchDoctor.profilePhoto ?: searchDoctorLinkImage
        val shareLink = Link(getLinkURL(searchDoctor), getLinkURL(searchDoctor))
        // The name line is passed as the Content title and the hospital-and-subject line as the
        // description.
        val params = Content(description, imageUrl, shareLink, title)

        sendFeedToKakao(
            context,
            FeedTemplate(
                content = params
            )
        )
    }

    /**
     * Sends the tracker's share call only when a content type is given, so callers can pass a
     * nullable type without checking it.
     */
    private fun sendShareEvent(type: EventTracker.ContentType?) {
        type?.let {
            EventTracker.shared.share(it)
        }
    }
}
