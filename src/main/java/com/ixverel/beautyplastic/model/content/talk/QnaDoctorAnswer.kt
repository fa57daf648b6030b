/*
 * Holds one doctor's answer in a Q&A thread: Gson fills title, text, date and a wrapped doctor
 * (JSON key "doctor"), and the UI reads display strings and actions through
 * QnaDoctorAnswerGettable. Most getters unwrap the nested SearchDoctor and fall back to empty
 * strings when the doctor or hospital is absent. The inherited type string picks the detail or
 * cell form for both Compose and layout binding. Taps run handler fields that the host assigns
 * after construction. Parcelling writes three strings, the doctor, then base fields, and the
 * Parcel constructor reads them back in that same order.
 */
package com.ixverel.beautyplastic.model.content.talk

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.talk.DoctorQnaAnswerCellComponent
import com.ixverel.beautyplastic.compose.talk.QnaDoctorAnswerDetailItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import java.util.Objects

data class QnaDoctorAnswer(
    val title: String?,
    val text: String?,
    val firstWriteAt: String?,
    @SerializedName("doctor")
    private val wDoctor: Wrapper.WSearchDoctor?
) : Model(),
    ModelComposable,
    ModelLayoutBindable,
    QnaDoctorAnswerGettable {

    var isLiked: Boolean = false
        set(value) {
            // The value is stored before the listener runs, so the listener already sees the new
            // state; likeCount is not changed here.
            field = value
            isLikedHandler?.invoke(value)
        }
    var likeCount: Int = 0
    private var isLikedHandler: ((Any?) -> Unit)? = null
    /**
     * This is the only way to set the private listener; passing null detaches it.
     */
    fun setIsLikedHandler(handler: ((Any?) -> Unit)?) {
        isLikedHandler = handler
    }
    var likeHandler: ((Model?) -> Unit)? = null
    var reportHandler: ((Any?) -> Unit)? = null
    var askHandler: ((Any?) -> Unit)? = null
    var askScheme: String? = null

    /**
     * Null when JSON had no doctor or the wrapper holds none, which drives every empty-string
     * fallback below.
     */
    val searchDoctor: SearchDoctor?
        get() = wDoctor?.searchDoctor

    enum class ModelType(val type: String) {
        CELL("qna_doctor_answer.cell"),
        DETAIL("qna_doctor_answer.detail");

        companion object {
            /**
             * Returns null for a null or unrecognised string rather than throwing, e.g.
             * "qna_doctor_answer.cell" gives CELL and "foo" gives null.
             */
            fun fromType(type: String?): ModelType? {
                return entries.find { it.type == type }
            }
        }
    }

    @Composable
    override fun ComposeModel() {
        when (ModelType.fromType(type)) {
            ModelType.DETAIL -> QnaDoctorAnswerDetailItemComponent(this)
            ModelType.CELL -> DoctorQnaAnswerCellComponent(this)
            else -> ModelViewHolderMapper.mapComposable(this)
        }
    }

    /**
     * Creates an answer with no content or doctor that carries only the base id and scheme.
     */
    constructor(id: String?, scheme: String?) : this(null, null, null, null) {
        this.id = id
        this.scheme = scheme
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Wrapper.WSearchDoctor(parcel.readParcelable(SearchDoctor::class.java.classLoader))
    ) {
        // Base fields come last, matching writeToParcel, which writes them after the subclass
        // fields.
        readFromParcel(parcel)
    }

    override fun GetTitle(): String = title ?: ""

    override fun GetDateTime(): String = firstWriteAt ?: ""

    override val isVerifiedDoctor: Boolean
        get() {
            // False both when there is no doctor and when askBadge is null.
            return searchDoctor?.askBadge == true
        }

    override val doctorAction: () -> Unit
        get() = { searchDoctor?.invokeDetailHandler() }

    val doctorList: List<SearchDoctor?>
        get() {
            // Always one element, which is null when there is no doctor.
            return listOf(searchDoctor)
        }

    override val relatedItems: List<Any?>
        get() {
            return doctorList
        }

    override fun GetDescription(): String {
        return text ?: ""
    }

    override val hospitalRegion: String
        get() {
            val d = searchDoctor ?: return ""
            val h = d.hospital ?: return ""
            return h.region ?: ""
        }

    override val hospitalName: String
        get() {
            val d = searchDoctor ?: return ""
            val h = d.hospital ?: return ""
            // An empty string means no doctor or no hospital, while a hospital without a name
            // shows the localized no_hospital text.
            return h.name ?: Global.requireAppContext().getString(R.string.no_hospital)
        }

    override val doctorDisplayName: String
        get() {
            val d = searchDoctor ?: return ""
            // Joins name and position with one space, e.g. "Kim" and "Professor" give "Kim
            // Professor".
            return "%s %s".format(d.name, d.position ?: "")
        }

    override fun doctorName(): String = searchDoctor?.name ?: ""

    override fun doctorPosition(): String = searchDoctor?.position ?: ""

    override fun GetModelLikeCount(): Int = likeCount

    override val countLabel: String
        get() {
            val d = searchDoctor ?: return ""
            // Career years are truncated by toInt, e.g. 12.7 becomes 12, and the ask_node text
            // follows after a space only when specialties is non-null.
            return String.format(Global.requireAppContext().getString(R.string.doctor_career_years), d.getCareerYears().toInt()) +
                    (if (d.specialties != null) " " + Global.requireAppContext().getString(R.string.ask_node) else "")
        }

    override fun hasAskScheme(): Boolean {
        // True only for a non-null, non-empty scheme.
        return askScheme.isNullOrEmpty().not()
    }

    fun invokeAskHandler() {
        askHandler?.invoke(this)
    }

    /**
     * Like the other action getters, the lambda looks up the handler at call time, so a handler
     * assigned after binding is still used.
     */
    override val askAction: () -> Unit
        get() = { invokeAskHandler() }

    override val likeAction: () -> Unit
        get() = { invokeLikeHandler() }

    override fun GetModelLiked(): Boolean = isLiked

    override fun hasLikes(): Boolean {
        // Based on the doctor's videoCount, not on likeCount; false without a doctor.
        val d = searchDoctor ?: return false
        return d.videoCount > 0
    }

    override fun GetImageThumbnail(): String {
        return searchDoctor?.profilePhoto ?: ""
    }

    override fun getDetailAction(): () -> Unit = { invokeDetailHandler() }

    override fun getLayoutId(): Int?
        = if (ModelType.fromType(type) == ModelType.DETAIL) R.layout.one_doctor_qna_answer_detail else R.layout.one_doctor_qna_answer_cell

    val likes: Int
        get() = likeCount

    val reportAction: () -> Unit
        get() = { invokeReportHandler() }

    fun invokeLikeHandler() {
        likeHandler?.invoke(this)
    }

    fun invokeReportHandler() {
        reportHandler?.invoke(this)
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // isLiked is part of the hash, so toggling it changes the hash code; equality itself is
        // decided by Model.equals.
        return Objects.hash(title, text, firstWriteAt, wDoctor, isLiked)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(firstWriteAt)
        // Only the unwrapped doctor is written; the Parcel constructor wraps it again.
        dest.writeParcelable(wDoctor?.searchDoctor, flags)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<QnaDoctorAnswer> {
        override fun createFromParcel(parcel: Parcel): QnaDoctorAnswer {
            return QnaDoctorAnswer(parcel)
        }

        override fun newArray(size: Int): Array<QnaDoctorAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
