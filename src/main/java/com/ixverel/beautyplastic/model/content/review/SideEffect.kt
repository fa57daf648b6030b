/*
 * Models one side-effect review as a list or detail item. It holds the review text, surgery
 * details, images and like, scrap, view and blind state. It picks a layout, a data binder or a
 * Compose component from its type string, and it round-trips through a Parcel. UI code registers
 * per-field handlers with the setXHandler methods, and the setX(value) methods and onBind push new
 * values into them so a bound view updates in place. Like and scrap taps go through runLike and
 * runScrap, which pass this model to handlers set from outside.
 */
package com.ixverel.beautyplastic.model.content.review

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable

import app.sideeffect.DefaultSideEffectBinder
import app.sideeffect.ImageGridSideEffectBinder

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ReportContentHiddenBItemComponent
import com.ixverel.beautyplastic.compose.component.item.SideEffectItemComponent
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.viewmodel.ActionViewModel


class SideEffect : Model, ModelLayoutBindable, ModelDataBindable, ModelComposable, SideEffectGettable {
    /**
     * When true, both cell types show the report-blind layout and component instead of the normal
     * review item. It is not written to the Parcel.
     */
    @JvmField
    var isReportBlind: Boolean = false
    /**
     * Read only through GetIsBlindPage and not written to the Parcel, so a parcelled copy starts
     * at false.
     */
    var isBlindPage = false

    /**
     * The renamed JVM accessors let the explicit setImageClickHandler and getX functions below
     * coexist with these properties without clashing JVM signatures.
     */
    @get:JvmName("imageClickHandlerValue") @set:JvmName("setImageClickHandlerValue") var imageClickHandler: ((Int) -> Unit)? = null

    @get:JvmName("surgeryDateValue") var surgeryDate: String? = null
    /**
     * Holds the raw body text. Readers get it through getTrimmedText, so stored surrounding
     * whitespace never reaches the UI.
     */
    private var text: String? = ""
    @get:JvmName("createdAtValue") val createdAt: String?
    @get:JvmName("categoriesValue") val categories: MutableList<String> = mutableListOf()
    @get:JvmName("subcategoriesValue") val subcategories: MutableList<String> = mutableListOf()
    @get:JvmName("surgeryReValue") val surgeryRe: MutableList<String> = mutableListOf()
    @get:JvmName("imagesValue") val images: MutableList<ImageGridItem> = mutableListOf()

    /**
     * Null means unknown. GetViewCount reports it as 0, while getViewCount keeps the null.
     */
    private var viewCount: Int? = null
    private var viewCountHandler: ((Int) -> Unit)? = null

    var isLiked: Boolean? = false
    private var isLikedHandler: ((Boolean) -> Unit)? = null
    @get:JvmName("likeCountValue") @set:JvmName("setLikeCountValue") var likeCount: Int? = null
    private var likeCountHandler: ((Int) -> Unit)? = null
    /**
     * Receives the whole model, so the handler can read ids and current state and then call
     * setIsLiked or setLikeCount with the result.
     */
    @set:JvmName("setLikeHandlerValue") var likeHandler: ((SideEffect) -> Unit)? = null

    var isScraped: Boolean? = false
    @set:JvmName("setScrapHandlerValue") var scrapHandler: ((SideEffect) -> Unit)? = null
    private var isScrapedHandler: ((Boolean) -> Unit)? = null
    var isMine: Boolean? = false

    var isBlind: Boolean? = false

    /**
     * Set once a delete request for this review succeeds, which also runs the delete handler.
     */
    var isDeleted: Boolean = false

    /**
     * The flag is set before the handler runs, so the handler already sees isDeleted as true.
     */
    fun markDeleted() {
        isDeleted = true
        invokeDeleteHandler()
    }
    private var isBlindHandler: ((Boolean) -> Unit)? = null
    @get:JvmName("blindMessageValue") var blindMessage: String? = null
    @get:JvmName("hospitalNameValue") val hospitalName: String?
    private var restoreReservationAt: String? = null

    /**
     * Both vals must be assigned in every constructor. An empty model gets an empty creation time
     * and no hospital.
     */
    constructor() {
        createdAt = ""
        hospitalName = null
    }

    /**
     * Reads must follow exactly the order of writeToParcel, after the base fields that
     * super(source) consumes. Any reordering shifts every later field.
     */
    constructor(source: Parcel) : super(source) {
        surgeryDate = source.readString()
        text = source.readString() ?: ""
        createdAt = source.readString() ?: ""
        source.readList(categories, String::class.java.classLoader)
        source.readList(subcategories, String::class.java.classLoader)
        source.readList(surgeryRe, String::class.java.classLoader)
        source.readList(images, ImageGridItem::class.java.classLoader)

        // readValue keeps a null count distinct from 0, matching writeValue in writeToParcel.
        viewCount = source.readValue(Int::class.java.classLoader) as? Int
        isLiked = intToBoolean(source.readInt())
        likeCount = source.readValue(Int::class.java.classLoader) as? Int
        isScraped = intToBoolean(source.readInt())
        isMine = intToBoolean(source.readInt())
        isBlind = intToBoolean(source.readInt())

        hospitalName = source.readString()
    }

    // Parcel encoding of a nullable Boolean: 0 = false, 1 = true, anything else = null
    private fun intToBoolean(bool: Int): Boolean? {
        return when (bool) {
            0 -> false
            1 -> true
            else -> null
        }
    }

    /**
     * Inverse of intToBoolean. Null is written as -1 so it comes back as null rather than false.
     */
    private fun booleanToInt(bool: Boolean?): Int {
        return when (bool) {
            true -> 1
            false -> 0
            else -> -1
        }
    }

    override fun getLayoutId(): Int?
        {
            // For example, type "side_effect_review.cell.blind" with isReportBlind false gives the
            // normal review item. A null or unknown type gives the empty layout.
            return when (ModelType.fromType(type)) {
                ModelType.CELL, ModelType.CELL_BLIND -> {
                    if (isReportBlind) R.layout.element_frame_report_blind else R.layout.item_side_effect_review
                }
                ModelType.DETAIL -> R.layout.item_side_effect_review_detail
                else -> R.layout.item_side_effect_null
            }
        }

    override fun GetNickname(): String = "익명의 글쓴이"

    /**
     * Subcategories come first, then surgeryRe. For example, ["a"] and ["b", "c"] give "a, b, c",
     * and two empty lists give "".
     */
    override fun GetTitle(): String = listOf(subcategories, surgeryRe).flatten().joinToString(", ")

    override fun GetDescription(): String = getTrimmedText()

    override fun GetDateTime(): String = surgeryDate ?: ""

    /**
     * The surgery date is only tested for presence and never appears in the text. With hospital
     * "H" and any date, the result is "H" followed by the two resource strings. With only a
     * hospital it is "H", and with only a date it is the surgery-name string alone.
     */
    override fun GetDateTimeName(): String {
        if (surgeryDate.isNullOrEmpty() && hospitalName.isNullOrEmpty()) {
            return ""
        } else if (!surgeryDate.isNullOrEmpty() && !hospitalName.isNullOrEmpty()) {
            return "%s %s %s".format(
                hospitalName,
                Global.requireAppContext().getString(R.string.side_effect_review_hospital_surgery_procedure),
                Global.requireAppContext().getString(R.string.side_effect_review_hospital_surgery_name)
            )
        } else if (!hospitalName.isNullOrEmpty()) {
            return hospitalName
        } else if (!surgeryDate.isNullOrEmpty()) {
            return Global.requireAppContext().getString(R.string.side_effect_review_hospital_surgery_name)
        } else
            return ""
    }

    override fun GetViewCount(): Int = viewCount ?: 0

    override fun getImages(): List<ImageGridItem> {
        return images
    }

    fun getCreatedAt(): String? {
        return createdAt
    }

    fun getBlindMessage(): String? {
        return blindMessage
    }

    fun getCategories(): List<String> = categories

    fun getHospitalName(): String? {
        return hospitalName
    }

    override fun GetIsImageBlurred(): Boolean {
        return GetIsBlind()
    }

    override fun GetImageGrid(): List<ImageGridItem> = images

    /**
     * Returns a no-op when no handler is set, so callers can invoke the result without a null
     * check.
     */
    override fun GetImageClickHandler(): (Int) -> Unit = imageClickHandler ?: { _ -> }

    /**
     * The session user is looked up when the lambda runs, not when it is created, so it does
     * nothing if no user is present at that moment.
     */
    fun GetRefreshHandler(): () -> Unit = {
        SessionHelper.user?.invokeDetailHandler()
    }

    /**
     * Passes the fixed notice text to orElseIfBlank as the alternative when blindMessage is blank.
     */
    override fun GetBlindText(): String = blindMessage.orElseIfBlank { "임시 게시중단" }

    override fun GetIsBlind(): Boolean = isBlind == true

    override fun GetIsBlindPage(): Boolean = isBlindPage

    fun setIsBlindHandler(isBlindHandler: ((Boolean) -> Unit)?) {
        this.isBlindHandler = isBlindHandler
    }

    fun getSubcategories(): List<String> = subcategories

    override fun GetIsBlindMine(): Boolean {
        return GetIsBlind() && isMine == true
    }

    fun getIsLiked(): Boolean? {
        return isLiked
    }

    fun getLikeCount(): Int? = likeCount

    fun setIsLikedHandler(isLikedHandler: ((Boolean) -> Unit)?) {
        this.isLikedHandler = isLikedHandler
    }

    fun setLikeCountHandler(likeCountHandler: ((Int) -> Unit)?) {
        this.likeCountHandler = likeCountHandler
    }

    /**
     * These are bound references, so the current likeHandler or scrapHandler is read at tap time,
     * even if it is set after this getter was called.
     */
    override fun GetModelLikeHandler(): () -> Unit = ::runLike

    fun setLikeHandler(likeHandler: ((SideEffect) -> Unit)?) {
        this.likeHandler = likeHandler
    }

    override fun GetModelScrapHandler(): () -> Unit = ::runScrap

    fun setScrapHandler(scrapHandler: ((SideEffect) -> Unit)?) {
        this.scrapHandler = scrapHandler
    }

    override fun GetModelLikable(): Boolean = true

    override fun GetModelLiked(): Boolean {
        return isLiked == true
    }

    override fun GetLikeCount(): Int = likeCount ?: 0

    override fun GetModelScraped(): Boolean {
        return isScraped == true
    }

    fun getIsScraped(): Boolean? {
        return isScraped
    }

    fun setIsScrapedHandler(isScrapedHandler: ((Boolean) -> Unit)?) {
        this.isScrapedHandler = isScrapedHandler
    }

    override fun GetPostUserProfileDateTime(): String = createdAt ?: ""

    fun getSurgeryDate(): String? {
        return surgeryDate
    }

    fun getTrimmedText(): String {
        return text?.trim() ?: ""
    }

    fun getSurgeryRe(): List<String> {
        return surgeryRe
    }

    fun getViewCount(): Int? = viewCount

    fun getIsBlind(): Boolean? {
        return isBlind
    }

    fun setViewCountHandler(viewCountHandler: ((Int) -> Unit)?) {
        this.viewCountHandler = viewCountHandler
    }

    override fun isReported(): Boolean {
        // Requires three things: a blind review, one owned by the user, and the blind-cell type
        // string. A blind own review shown as a plain cell or detail does not count.
        return GetIsBlindMine() && type == "side_effect_review.cell.blind"
    }

    override fun isPromoted(): Boolean {
        // Any non-empty restore reservation time marks the review as promoted. Null or "" does
        // not.
        return !restoreReservationAt.isNullOrEmpty()
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Cell and blind cell share the image-grid binder, detail uses the default binder, and
        // other types bind nothing.
        when (ModelType.fromType(type)) {
            ModelType.CELL, ModelType.CELL_BLIND -> {
                ImageGridSideEffectBinder().bind(this, context, viewModel)
            }

            ModelType.DETAIL -> {
                DefaultSideEffectBinder().bind(this, context, viewModel)
            }

            else -> {}
        }
    }

    fun runScrap() {
        if (scrapHandler != null)
            scrapHandler?.invoke(this)
    }

    fun runLike() {
        if (likeHandler != null)
            likeHandler?.invoke(this)
    }

    /**
     * The value is always stored. The handler fires only for a non-null value, so clearing to null
     * leaves the bound view unchanged. The same rule applies to the other value setters below.
     */
    fun setIsBlind(value: Boolean?) {
        this.isBlind = value
        if (value != null)
            isBlindHandler?.invoke(value)
    }

    fun setImageClickHandler(imageClickHandler: ((Int) -> Unit)?) {
        this.imageClickHandler = imageClickHandler
    }

    fun setLikeCount(value: Int?) {
        this.likeCount = value
        if (value != null)
            likeCountHandler?.invoke(value)
    }

    fun setIsLiked(value: Boolean?) {
        this.isLiked = value
        if (value != null)
            isLikedHandler?.invoke(value)
    }

    fun setIsScraped(value: Boolean?) {
        this.isScraped = value
        if (value != null)
            isScrapedHandler?.invoke(value)
    }

    fun setViewCount(value: Int?) {
        this.viewCount = value
        if (value != null)
            viewCountHandler?.invoke(value)
    }

    fun setRestoreReservationAt(restoreReservationAt: String?) {
        this.restoreReservationAt = restoreReservationAt
    }

    /**
     * When the base check passes but other is not a SideEffect, each field is compared against
     * null. Fields are equal only if both sides are null.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return if (super.isEqualTo(other)) {
            val otherModel = other as? SideEffect
            isLiked == otherModel?.isLiked &&
                    likeCount == otherModel?.likeCount &&
                    viewCount == otherModel?.viewCount &&
                    isScraped == otherModel?.isScraped &&
                    isBlind == otherModel?.isBlind &&
                    blindMessage == otherModel?.blindMessage
        } else
            false
    }

    /**
     * Copies the live counters from the newly bound model into this one through the setters, so
     * each registered handler fires and the existing views update. Other types are ignored after
     * the base call.
     */
    override fun onBind(model: Model?) {
        super.onBind(model)
        val other = model as? SideEffect
        other?.let {
            setIsLiked(it.isLiked)
            setLikeCount(it.likeCount)
            setViewCount(it.viewCount)
            setIsScraped(it.isScraped)
            setIsBlind(it.isBlind)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The base fields go first, then the fields in the exact order the Parcel constructor reads
     * them. Fields not listed, such as blindMessage, isReportBlind and restoreReservationAt, are
     * not carried and take their defaults on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(surgeryDate)
        dest.writeString(text)
        dest.writeString(createdAt)
        dest.writeList(categories)
        dest.writeList(subcategories)
        dest.writeList(surgeryRe)
        dest.writeList(images)

        dest.writeValue(viewCount)
        dest.writeInt(booleanToInt(isLiked))
        dest.writeValue(likeCount)
        dest.writeInt(booleanToInt(isScraped))
        dest.writeInt(booleanToInt(isMine))
        dest.writeInt(booleanToInt(isBlind))

        dest.writeString(hospitalName)
    }

    @Composable
    override fun ComposeModel() {
        // Only the two cell types render in Compose. Detail and unknown types emit nothing here.
        when (ModelType.fromType(type)) {
            ModelType.CELL, ModelType.CELL_BLIND -> {
                if (isReportBlind) {
                    ReportContentHiddenBItemComponent(this)
                } else
                    SideEffectItemComponent(this)
            }
            else -> {}
        }
    }

    enum class ModelType(val type: String) {
        CELL("side_effect_review.cell"),
        DETAIL("side_effect_review.detail"),
        CELL_BLIND("side_effect_review.cell.blind");

        companion object {
            fun getTypes(): List<String> {
                return entries.map { it.type }
            }

            /**
             * Scans the entries in order and returns the first exact match. It returns null for a
             * null or unrecognised type, which callers treat as the fallback case.
             */
            fun fromType(type: String?): ModelType? {
                for (value in entries) {
                    if (type == value.type)
                        return value
                }
                return null
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SideEffect> = object : Parcelable.Creator<SideEffect> {
            override fun createFromParcel(parcel: Parcel): SideEffect {
                return SideEffect(parcel)
            }

            override fun newArray(size: Int): Array<SideEffect?> {
                return arrayOfNulls(size)
            }
        }
    }
}
