/*
 * Holds one display-ad banner item parsed from JSON and turns it into what its views need: text,
 * images, a badge, an animation mode and a layout. The string `type` (read here but declared in
 * Model) picks a DisplayAdType, and that choice drives everything else: which layout is used,
 * which model class parseContent/parseContents deserialize into, and which badge is shown. The
 * text and image getters prefer the banner's own fields and fall back to the first item of
 * `contents`, then to `content`. parseContent/parseContents do nothing until `type` is set, so
 * `type` must be assigned before they are called.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import resources.DrawableIds
import app.resources3.LayoutIds2
import extensions.toArrayList
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.DisplayAdItemComponent
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.utils.gson
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Implements both the layout/data-binding path (getLayoutId, bindData) and the Compose path
 * (ComposeModel), and feeds DisplayAdItemComponent through the capitalized getter methods.
 */
class DisplayAd : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable, DisplayAdModelGettable {
    var title: String? = null
    var description: String? = null
    @SerializedName("bg_image")
    var bgImage: String? = null
    var logoImage: String? = null
    /**
     * Filled by parseContents as Review, Event, Hospital or SearchDoctor instances; it stays null
     * for ad types outside those four.
     */
    var contents: ArrayList<Model>? = null
    /**
     * The single-item counterpart of `contents`, set by parseContent. Fallback getters read it
     * only after the first item of `contents`.
     */
    var content: Model? = null

    @SerializedName("is_ad")
    var isAd: Boolean? = null

    @SerializedName("title_top")
    var titleTop: String? = null
    @SerializedName("title_bottom")
    var titleBottom: String? = null
    /**
     * An `ani_type` value Gson can't match leaves this null, and null plays as no animation.
     */
    @SerializedName("ani_type")
    var animationType: AnimationType? = null
    @SerializedName("bg_images")
    var animationImages: ArrayList<String>? = null

    /**
     * A non-empty `description` wins. Otherwise only a null summary of the first `contents` item
     * falls through to `content`; an empty string, which getSummary returns for null or unmatched
     * models, is kept as the result.
     */
    fun getDescriptionOrSummary(): String? =
        when {
            description?.isNotEmpty() == true -> description
            else -> getSummary(contents?.firstOrNull()) ?: getSummary(content)
        }

    /**
     * Unlike the summary path, getImageUrl returns null for missing or unmatched models, so each
     * step here really does fall through to the next.
     */
    fun getBgImageOrFallback(): String? =
        when {
            bgImage?.isNotEmpty() == true -> bgImage
            else -> getImageUrl(contents?.firstOrNull()) ?: getImageUrl(content)
        }
    fun getAdType(): DisplayAdType? {
        return DisplayAdType.fromTypeValue(type)
    }

    /**
     * Review example: categories ["a","b"] plus names ["c"] become "#a #b", because only the first
     * two tags are kept. SearchDoctor joins name, position and the review-count text into one
     * formatted line.
     */
    fun getSummary(content: Model?) =
        when (content) {
            is Review -> (content.categories.orEmpty() + content.categoryNames.orEmpty()).take(2).joinToString(
                " "
            ) { "#$it" }
            is Event -> content.name
            is Hospital -> content.name
            is SearchDoctor -> String.format("%s %s | 후기 %s", content.name, content.position, content.reviewCountText)
            else -> ""
        }

    /**
     * For a Review this picks the first grid image marked AFTER, and gives null if there is none
     * or the image list is absent.
     */
    fun getImageUrl(content: Model?) =
        when (content) {
            is Review -> content.images?.imageGridItemList?.firstOrNull { it?.surgery == Image.SurgeryType.AFTER }?.image
            is Event -> content.image
            is Hospital -> content.image
            is SearchDoctor -> content.profilePhoto
            else -> null
        }

    /**
     * An unknown or null `type` maps to the empty layout, which hides the ad instead of drawing a
     * broken banner.
     */
    override fun getLayoutId(): Int? =
        when (DisplayAdType.fromTypeValue(type)) {
            null -> LayoutIds2.itemEmpty
            else -> LayoutIds2.itemDisplayAd
        }

    /**
     * The early `return` skips the assignment, so for other ad types an existing `content` value
     * is left untouched rather than cleared.
     */
    fun parseContent(jsonObject: JsonObject?) {

        content = when (DisplayAdType.fromTypeValue(type)) {
            DisplayAdType.BEST_REVIEW -> gson.fromJson(jsonObject, Review::class.java)
            DisplayAdType.RECOMMENDED_EVENT -> gson.fromJson(jsonObject, Event::class.java)
            DisplayAdType.RECOMMENDED_HOSPITAL -> gson.fromJson(jsonObject, Hospital::class.java)
            DisplayAdType.RECOMMENDED_DOCTOR -> gson.fromJson(jsonObject, SearchDoctor::class.java)
            else -> return
        }
    }

    /**
     * A null array sets `contents` to null for the four parseable types; other types return early
     * and keep the current list.
     */
    fun parseContents(jsonArray: JsonArray?) {
        contents = when (DisplayAdType.fromTypeValue(type)) {
            DisplayAdType.BEST_REVIEW -> jsonArray?.asJsonArray?.map { gson.fromJson(it, Review::class.java) }?.toArrayList()
            DisplayAdType.RECOMMENDED_EVENT -> jsonArray?.asJsonArray?.map { gson.fromJson(it, Event::class.java) }?.toArrayList()
            DisplayAdType.RECOMMENDED_HOSPITAL -> jsonArray?.asJsonArray?.map { gson.fromJson(it, Hospital::class.java) }?.toArrayList()
            DisplayAdType.RECOMMENDED_DOCTOR -> jsonArray?.asJsonArray?.map { gson.fromJson(it, SearchDoctor::class.java) }?.toArrayList()
            else -> return
        }
    }
    /**
     * Translates the JSON-backed local enum into the shared AnimationImagesGettable enum, and null
     * becomes NONE.
     */
    override fun GetAnimationType() =
        when (animationType) {
            AnimationType.ENLARGE -> AnimationImagesGettable.AnimationType.ENLARGE
            AnimationType.SLIDE -> AnimationImagesGettable.AnimationType.SLIDE
            AnimationType.TRANSITION -> AnimationImagesGettable.AnimationType.TRANSITION
            AnimationType.CONTENTS_SWAP -> AnimationImagesGettable.AnimationType.CONTENTS_SWAP
            else -> AnimationImagesGettable.AnimationType.NONE
        }

    /**
     * CONTENTS_SWAP yields one entry per content item, using "" for a missing image so the list
     * length still equals the item count. TRANSITION puts `bgImage` first and then
     * `animationImages`. The TRANSITION sample, with one bgImage and one animation image, gives
     * two frames.
     */
    override fun GetAnimationImage() =
        if (GetAnimationType() == AnimationImagesGettable.AnimationType.CONTENTS_SWAP) {
            contents?.map { getImageUrl(it).orEmpty() } ?: emptyList()
        } else if (GetAnimationType() == AnimationImagesGettable.AnimationType.TRANSITION) {
            (bgImage?.let { listOf(it) } ?: emptyList()) + (animationImages?.toList() ?: emptyList())
        } else {
            animationImages?.toList() ?: emptyList()
        }

    /**
     * Titles alternate between top and bottom by index parity. For example, index 3 gives 1, so
     * the result is `titleBottom`, or else the second line of `title` ("A\nB" gives "B"). A
     * negative odd index gives -1 and throws.
     */
    override fun GetTitle(index: Int) =
        when (index % 2) {
            0 -> titleTop ?: title?.split("\n")?.firstOrNull().orEmpty()
            1 -> titleBottom ?: title?.split("\n")?.getOrNull(1).orEmpty()
            else -> throw IndexOutOfBoundsException()
        }

    override fun GetDescription() = description.orEmpty()

    override fun GetIsAdBadge() = isAd == true

    override fun GetBackgroundImage() = bgImage.orEmpty()

    override fun GetLogoImage() = logoImage.orEmpty()

    /**
     * The image comes from the first `contents` item, or else from `content`. If neither has an
     * image, it falls back to the background chain and finally to "".
     */
    override fun GetContentImage() = getImageUrl(contents?.firstOrNull() ?: content) ?: getBgImageOrFallback().orEmpty()

    override fun GetDisplayAdType() = getAdType()

    override val displayAdType: DisplayAdType? get() = getAdType()

    /**
     * Any scheme opened from this item goes through SchemeHandler; a Context that isn't an
     * Activity is passed as null.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        detailHandler = {
            SchemeHandler.handleScheme(context as? Activity, it.scheme)
        }
    }

    @Composable
    override fun ComposeModel() {
        DisplayAdItemComponent(this)
    }

    /**
     * The default from ModelComposable is chosen explicitly by naming that supertype.
     */
    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) =
        super<ModelComposable>.composeViewControlledModel(block)

    /**
     * Equality ignores `contents`, the top/bottom titles and the animation fields, so two ads that
     * differ only in those compare equal.
     */
    override fun equals(other: Any?) =
        super.equals(other) && other is DisplayAd && title == other.title && description == other.description && bgImage == other.bgImage && logoImage == other.logoImage && isAd == other.isAd && content == other.content

    /**
     * Uses exactly the fields compared in equals, which keeps equal objects on equal hash codes;
     * change both together.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (bgImage?.hashCode() ?: 0)
        result = 31 * result + (logoImage?.hashCode() ?: 0)
        result = 31 * result + (isAd?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    /**
     * Each constant wraps the raw `type` string sent in the JSON.
     */
    enum class DisplayAdType(private val type: String) {
        PRODUCT("ad.product"),
        HOSPITAL_DETAIL("ad.hospital_detail"),
        HOSPITAL_EVENT("ad.hospital_event"),
        TREATMENTS_RANKING("ad.treatments_ranking"),
        BEST_REVIEW("ad.best_review"),
        RECOMMENDED_EVENT("ad.event.recommended"),
        RECOMMENDED_HOSPITAL("ad.hospital.recommended"),
        RECOMMENDED_DOCTOR("ad.doctor.recommended"),
        CRM_PRODUCT("crm.product");

        /**
         * Returns label text, badge color and badge drawable. TREATMENTS_RANKING and CRM_PRODUCT
         * have no badge and return null, and both HOSPITAL_* types share one badge.
         */
        fun getBadgeInfo(): Triple<String, BadgeTextView.BadgeTextViewColor, Int>? =
            when (this) {
                PRODUCT -> Triple("추천 브랜드", BadgeTextView.BadgeTextViewColor.PRIMARY_600, DrawableIds.badgePrimary)
                HOSPITAL_EVENT, HOSPITAL_DETAIL -> Triple("추천 병원", BadgeTextView.BadgeTextViewColor.PRIMARY_600, DrawableIds.badgePrimary)
                BEST_REVIEW -> Triple("후기 PICK", BadgeTextView.BadgeTextViewColor.BLACK_DIMMED, DrawableIds.badgeDimmed)
                RECOMMENDED_EVENT -> Triple("이벤트 PICK", BadgeTextView.BadgeTextViewColor.BLACK_DIMMED, DrawableIds.badgeDimmed)
                RECOMMENDED_HOSPITAL -> Triple("병원 PICK", BadgeTextView.BadgeTextViewColor.BLACK_DIMMED, DrawableIds.badgeDimmed)
                RECOMMENDED_DOCTOR -> Triple("의사 PICK", BadgeTextView.BadgeTextViewColor.BLACK_DIMMED, DrawableIds.badgeDimmed)
                else -> null
            }

        companion object {
            /**
             * A linear match on the raw string. Null or unknown strings give null, which the
             * callers treat as an unsupported ad.
             */
            fun fromTypeValue(type: String?) = values().find { it.type == type }
        }
    }


    enum class AnimationType {
        /**
         * These names map the JSON `ani_type` strings. Gson leaves an unknown string as null,
         * which `GetAnimationType` turns into NONE.
         */
        @SerializedName("enlarge")
        ENLARGE,
        @SerializedName("slide")
        SLIDE,
        @SerializedName("transition")
        TRANSITION,
        @SerializedName("contents_swap")
        CONTENTS_SWAP,
    }

    companion object {
        // Builds preview data for the given animation type.
        fun createSample(animationType: AnimationImagesGettable.AnimationType?) =
            when(animationType) {
                // Each sample sets a `type` consistent with its content, so getAdType and the
                // badge also resolve in previews.
                AnimationImagesGettable.AnimationType.SLIDE -> DisplayAd().apply {
                    this.animationType = AnimationType.SLIDE
                    animationImages = arrayListOf(
                        "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.2892992_1.jpg",
                        "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.491019_2.jpg",
                        "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.2892992_1.jpg",
                        "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.491019_2.jpg"
                    )
                    bgImage = "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.2892992_1.jpg"
                    description = "예시 클리닉"
                    logoImage = "https://cdn.example/da_banner/live/202403/img_ad_banner_top_304995_1704787499.5737007_logo.png"
                    titleTop = "5월 2주차 추천"
                    titleBottom = "자려한 눈, 코성형"
                    type = "ad.hospital_detail"
                }
                AnimationImagesGettable.AnimationType.ENLARGE -> DisplayAd().apply {
                    this.animationType = AnimationType.ENLARGE
                    animationImages = arrayListOf(
                        "https://cdn.example/da_banner/live/202418/img_ad_banner_product_top_3_1.png",
                        "https://cdn.example/da_banner/live/202418/img_ad_banner_product_top_3_2_1.png",
                        "https://cdn.example/da_banner/live/202418/img_ad_banner_product_top_3_1.png",
                        "https://cdn.example/da_banner/live/202418/img_ad_banner_product_top_3_2_1.png"
                    )
                    bgImage = "https://cdn.example/da_banner/live/202418/img_ad_banner_product_top_3_1.png"
                    description = "샘플앱 유저 전용 혜택"
                    logoImage = "https://cdn.example/da_banner/live/202418/img_ad_banner_product_top_3_logo_1.png"
                    titleTop = "예시쇼핑샘플앱가"
                    titleBottom = "예시쇼핑샘플앱가"
                    type = "ad.product"
                }
                // This sample carries only one animation image, but because the TRANSITION branch
                // prepends `bgImage` it still plays a two-frame sequence.
                AnimationImagesGettable.AnimationType.TRANSITION -> DisplayAd().apply {
                    this.animationType = AnimationType.TRANSITION
                    animationImages = arrayListOf(
                        "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.491019_2.jpg",
                    )
                    bgImage = "https://cdn.example/da_banner/live/202419/img_ad_banner_top_580663_1713948640.2892992_1.jpg"
                    description = "#콧대 코재수술 #콧대(보형물) #코끝(자가조직) #트임 눈재수술 #뒤트임 #밑트임"
                    titleTop = "회원들이 직접 뽑은"
                    titleBottom = "베스트 시술후기"
                    type = "ad.best_review"
                }
                // This is the only sample built from `contents` instead of `animationImages`,
                // since CONTENTS_SWAP draws its frames from each item's image.
                AnimationImagesGettable.AnimationType.CONTENTS_SWAP -> DisplayAd().apply {
                    this.animationType = AnimationType.CONTENTS_SWAP
                    bgImage = "https://images.example/home/da/da_pick_banner_bg2.png"
                    contents = arrayListOf<Model>(
                        Event.createSample(),
                        Event.createSample()
                    )
                    description = "예시의원! 콧볼축소 39"
                    titleTop = "실시간"
                    titleBottom = "상담 급상승 이벤트"
                    type = "ad.event.recommended"
                }
                else -> DisplayAd()
            }
    }
}
