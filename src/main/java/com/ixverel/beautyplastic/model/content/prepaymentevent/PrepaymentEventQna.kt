/*
 * Holds one prepayment-event Q&A entry: category, title, question, answer, author, hospital, like
 * state and the linked event. It exposes these through PrepaymentEventQnaGettable so UI blocks
 * read plain text, with an empty string in place of null. composeContent picks the simple item
 * component or the shared mapper, based on the model's type string. Callers register like, more,
 * like-state and view-update handlers, which runLike, runMore, setIsLiked and onBind invoke with
 * this instance. The entry is Parcelable, so the parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventQnaSimpleItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.model.content.user.User
import app.resources3.LayoutIds2

class PrepaymentEventQna : Model, ModelComposable, ModelLayoutBindable, PrepaymentEventQnaGettable {

    override fun getLayoutId(): Int? = LayoutIds2.PREPAYMENT_EVENT_QNA

    /**
     * The simple cell is chosen only on an exact match of the inherited type string; any other
     * value, including null, makes composeContent fall back to ModelViewHolderMapper.
     */
    fun isSimpleCell(): Boolean =
        type == "prepayment_event_qna.cell.simple"

    /**
     * These four setters are private, so inside this class only the parcel constructor and onBind
     * change them.
     */
    var category: String? = null
        private set
    var title: String? = null
        private set
    var question: String? = null
        private set
    var questionDate: String? = null
        private set

    /**
     * The author arrives wrapped; getUser returns null when either the wrapper or the user inside
     * it is null.
     */
    @SerializedName("user")
    private val wUser: Wrapper.WUser?

    fun getUser(): User? = wUser?.user

    override fun getUserInfo(): User? = getUser()

    /**
     * isMine is nullable, so isWrittenByMe treats an unknown value as false.
     */
    val isMine: Boolean?

    override fun isWrittenByMe(): Boolean = isMine ?: false

    val hospitalName: String?
    val hospitalImage: String?

    override fun getHospitalNameText(): String = hospitalName ?: ""

    override fun getImageUrl(): String = hospitalImage ?: ""

    /**
     * hasAnswer is true only when both answer and answerDate are non-empty. For example, an answer
     * of "ok" with a null date still counts as having no answer.
     */
    val answer: String?
    val answerDate: String?

    fun hasAnswer(): Boolean =
        !(answer.isNullOrEmpty() || answerDate.isNullOrEmpty())

    override fun hasAnswerContent(): Boolean = hasAnswer()

    override fun getAnswerDateText() = answerDate ?: ""

    /**
     * Assigning isLiked directly skips isLikedHandler; setIsLiked both stores the value and
     * notifies.
     */
    var isLiked: Boolean? = null

    fun getIsLiked() = isLiked

    /**
     * The JVM accessor names are changed so the property's generated getter and setter don't clash
     * with the explicit getLikeCount and setLikeCount functions declared in this class.
     */
    @get:JvmName("likeCountValue") @set:JvmName("setLikeCountValue") var likeCount: Int? = null

    fun getLikeCount() = likeCount

    @SerializedName("prepayment_event")
    private var wPrepaymentEvent: Wrapper.WPrepaymentEvent? = null

    fun getPrepaymentEvent(): PrepaymentEvent? = wPrepaymentEvent?.prepaymentEvent

    fun setPrepaymentEvent(prepaymentEvent: PrepaymentEvent?) {
        // The wrapper is always created, even for a null event, so wPrepaymentEvent ends up
        // non-null while getPrepaymentEvent still returns null.
        wPrepaymentEvent = Wrapper.WPrepaymentEvent(prepaymentEvent)
    }

    override fun getPrepaymentEventInfo(): PrepaymentEvent? = getPrepaymentEvent()

    /**
     * Reads the fields in exactly the order writeToParcel writes them after the superclass data;
     * any change on one side must be mirrored on the other.
     */
    constructor(parcel: Parcel) : super(parcel) {
        category = parcel.readString()
        title = parcel.readString()
        question = parcel.readString()
        questionDate = parcel.readString()
        // Wraps whatever is read, so after unparcelling wUser holds a wrapper even when the user
        // was written as null.
        wUser = Wrapper.WUser(parcel.readParcelable(User::class.java.classLoader))
        isMine = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        hospitalName = parcel.readString()
        hospitalImage = parcel.readString()
        answer = parcel.readString()
        answerDate = parcel.readString()
        // Property initializers have already run at this point, so isLikedHandler is null and
        // setting the value here fires no callback.
        setIsLiked(parcel.readValue(Boolean::class.java.classLoader) as? Boolean)
        likeCount = parcel.readValue(Int::class.java.classLoader) as? Int
        wPrepaymentEvent =
            Wrapper.WPrepaymentEvent(parcel.readParcelable(PrepaymentEvent::class.java.classLoader))
    }

    /**
     * Only the read-only properties need explicit nulls here; the mutable ones keep their declared
     * null initial values.
     */
    constructor() : super() {
        wUser = null
        isMine = null
        hospitalName = null
        hospitalImage = null
        answer = null
        answerDate = null
    }

    // region override
    override fun onBind(model: Model?) {
        // The superclass binding runs first, and models of any other type are ignored after it.
        super.onBind(model)

        if (model !is PrepaymentEventQna)
            return

        // These four text fields are overwritten even with null values, but likeCount and isLiked
        // below are copied only when non-null, so a model without like data keeps the current like
        // state.
        category = model.category
        title = model.title
        question = model.question
        questionDate = model.questionDate
        model.likeCount?.let {
            this.likeCount = it
        }
        model.isLiked?.let {
            setIsLiked(it)
        }
        // The view-update handler runs after all copying, so it sees the merged values; author,
        // hospital and answer are not copied by onBind.
        updateViewHandler?.invoke(this)
    }

    override fun isSimpleType() = isSimpleCell()

    /**
     * A new lambda is built on each call, and it reads likeHandler only when it is invoked, so
     * later setLikeHandler calls still take effect.
     */
    override fun getLikeAction(): (() -> Unit)? = {runLike()}

    override fun getMoreAction(): (() -> Unit)? = ::runMore

    /**
     * Uses PrepaymentEventQnaGettable's inherited implementation explicitly rather than defining
     * behaviour here, as do the other super-qualified overrides below.
     */
    override fun GetIdentity(): ColorTextProperty? {
        return super<PrepaymentEventQnaGettable>.GetIdentity()
    }

    /**
     * The badge shows the category text, or an empty string, in a fixed medium grey style.
     */
    override fun GetSingleBadge(): BadgeData = BadgeData(category ?: "", BadgeSize.MEDIUM, BadgeColor.GREY_100)

    override fun GetTitle(): String = title ?: ""


    override fun GetIdentityText(): String {
        return super<PrepaymentEventQnaGettable>.GetIdentityText()
    }

    /**
     * Returns an empty string when the wrapper, the user or the name is null.
     */
    override fun GetNickname(): String {
        val nickname = getUser()?.name
        return nickname ?: ""
    }

    override fun GetDescription(): String = question ?: ""

    override fun GetSubDescription(): String = answer ?: ""

    override fun GetDateTime(): String = questionDate ?: ""

    override fun GetExpirationDateTime(): String {
        return super<PrepaymentEventQnaGettable>.GetExpirationDateTime()
    }

    override fun GetDateTimeName(): String {
        return super<PrepaymentEventQnaGettable>.GetDateTimeName()
    }

    override fun GetModelLikable(): Boolean {
        return super<PrepaymentEventQnaGettable>.GetModelLikable()
    }

    /**
     * A missing count is reported as 0 for display.
     */
    override fun getLikeCountValue(): Int = likeCount ?: 0

    override fun GetModelLiked() = isLiked ?: false

    @Composable
    override fun composeContent() {
        if (isSimpleCell())
            PrepaymentEventQnaSimpleItemComponent(this)
        else
            ModelViewHolderMapper.mapComposable(this)
    }
    // endregion

    fun setLikeCount(count: Int?) {
        likeCount = count
    }

    /**
     * The handler receives liked == true, so a null value is reported as false while isLiked
     * itself stays null.
     */
    fun setIsLiked(liked: Boolean?) {
        isLiked = liked
        isLikedHandler?.invoke(liked == true)
    }

    var isLikedHandler: ((Boolean) -> Unit)? = null
    fun setIsLikedHandler(handler: ((Boolean) -> Unit)?) {
        isLikedHandler = handler
    }
    /**
     * Does nothing when no like handler is set.
     */
    fun runLike() {
        likeHandler?.invoke(this)
    }

    /**
     * The setter's JVM name is changed so it doesn't clash with the explicit setLikeHandler
     * function below; moreHandler uses the same pattern.
     */
    @set:JvmName("setLikeHandlerValue") var likeHandler: ((PrepaymentEventQna) -> Unit)? = null
    fun setLikeHandler(handler: ((PrepaymentEventQna) -> Unit)?) {
        likeHandler = handler
    }
    fun runMore() {
        moreHandler?.invoke(this)
    }

    /**
     * Invoked only at the end of onBind, with this instance.
     */
    private var updateViewHandler: ((PrepaymentEventQna) -> Unit)? = null
    fun setUpdateViewHandler(handler: ((PrepaymentEventQna) -> Unit)?) {
        updateViewHandler = handler
    }
    @set:JvmName("setMoreHandlerValue") var moreHandler: ((PrepaymentEventQna) -> Unit)? = null
    fun setMoreHandler(handler: ((PrepaymentEventQna) -> Unit)?) {
        moreHandler = handler
    }

    // region parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order after the superclass data must match the parcel constructor's read order
        // exactly.
        super.writeToParcel(dest, flags)
        dest.writeString(category)
        dest.writeString(title)
        dest.writeString(question)
        dest.writeString(questionDate)
        // Only the inner user is written, not the wrapper; the parcel constructor rebuilds the
        // wrapper when reading.
        dest.writeParcelable(wUser?.user, flags)
        // writeValue keeps the null case, which the constructor restores through readValue and a
        // safe cast.
        dest.writeValue(isMine)
        dest.writeString(hospitalName)
        dest.writeString(hospitalImage)
        dest.writeString(answer)
        dest.writeString(answerDate)
        dest.writeValue(isLiked)
        dest.writeValue(likeCount)
        dest.writeParcelable(wPrepaymentEvent?.prepaymentEvent, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Parcelable needs to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PrepaymentEventQna> {
        override fun createFromParcel(parcel: Parcel) = PrepaymentEventQna(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PrepaymentEventQna>(size)
    }
    // endregion
}
