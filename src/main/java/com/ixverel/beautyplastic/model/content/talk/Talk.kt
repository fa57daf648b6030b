/*
 * Talk is a community post model. Gson fills it from JSON, it travels through Android parcels, and
 * it chooses its own layout, data binder or Compose item from its type string. The ModelType enum
 * maps that string to four display variants. ComposeModel, getLayoutId and bindData each switch on
 * it, and an unknown string falls back to the view-holder mapper, an empty layout, or no binding.
 * The Get* methods feed UI blocks by reading nullable wrapper fields, which fall back to empty
 * strings, zero or no-op lambdas. Click, image, keyword and reload handlers are mutable fields
 * that do nothing until a screen sets them.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.block.DoctorQnaAnswerInfoGettable
import com.ixverel.beautyplastic.compose.component.block.DoctorInfoGettable
import com.ixverel.beautyplastic.compose.component.block.ImageVerticalGettable
import com.ixverel.beautyplastic.compose.component.block.TalkTitleBadgeGettable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.TalkTitleBadge
import com.ixverel.beautyplastic.compose.component.item.QnaTalkListItemComponent
import com.ixverel.beautyplastic.compose.component.item.ReportContentHiddenBItemComponent
import com.ixverel.beautyplastic.compose.component.item.TalkDetailItemComponent
import com.ixverel.beautyplastic.compose.component.item.TalkDefaultItemComponent
import com.ixverel.beautyplastic.compose.component.item.TalkNoticeItemComponent
import com.ixverel.beautyplastic.compose.component.item.TalkSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.VoteRowStateItem
import com.ixverel.beautyplastic.compose.component.item.VoteStateItem
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.databinder.talk.TalkCellBinder
import com.ixverel.beautyplastic.databinder.talk.TalkDetailBinder
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel

class Talk : Post, Parcelable, ModelLayoutBindable, ModelDataBindable, ModelComposable, TalkModelGettable, QnaTalkModelGettable, TalkDetailGettable, TalkTitleBadgeGettable, ImageVerticalGettable, DoctorInfoGettable, DoctorQnaAnswerInfoGettable {
    /**
     * Each entry's string is compared exactly against the post's type field to pick a display
     * variant.
     */
    enum class ModelType(val type: String) {
        CELL("talk.cell"),
        DETAIL("talk.detail"),
        CELL_QNA("qna_talk.cell"),
        CELL_SMALL("talk.cell.small");

        companion object {
            /**
             * Scans the entries in order and returns null for a null or unmatched string, which
             * sends every caller to its else branch. For example, "talk.cell.small" gives
             * CELL_SMALL and "talk" gives null.
             */
            fun of(type: String?): ModelType? {
                for (type1 in values()) {
                    if (type1.type == type) {
                        return type1
                    }
                }
                return null
            }

            /**
             * Returns the four type strings in declaration order, in a list presized to the entry
             * count.
             */
            fun types(): List<String> {
                val types: MutableList<String> = ArrayList(values().size)
                for (modelType in values()) {
                    types.add(modelType.type)
                }
                return types
            }
        }
    }

    /**
     * Read only through qnaDoctorAnswers, which GetCommentCount uses when qnaDoctorAnswerCount is
     * null.
     */
    @SerializedName("qna_doctor_answer")
    private var wQnaDoctorAnswers: Wrapper.WQnaDoctorAnswers? = null

    @SerializedName("comment")
    @JvmField
    var wComment: Wrapper.WComment? = null

    /**
     * Read through doctorAnswer, which doctorInfo and HasDoctorReplyBox consult before the
     * comment.
     */
    @SerializedName("doctor_answer")
    private var wDoctorAnswer: Wrapper.WDoctorAnswer? = null

    @SerializedName("vote")
    @JvmField
    var wVote: Wrapper.WVote? = null
    /**
     * Each entry becomes a "#keyword" badge in GetBadgeList.
     */
    val keywords: List<String> = emptyList()

    @JvmField
    var concernMainCategory: String? = null

    /**
     * Part of isEqualTo, so a difference in this flag alone makes two talks unequal. The id
     * constructor sets it to true again.
     */
    @JvmField
    var isCommentable = true

    private var keywordNotification: KeywordNotification? = null

    @JvmField
    var qnaType: String? = null

    data class KeywordNotification(val brazeScheme: String)

    fun getKeywordNotification(): KeywordNotification? {
        return keywordNotification
    }

    /**
     * True as soon as one item has nowSelect set. A null or empty list gives false. The vote
     * submit lambda checks this before it calls notifyVote.
     */
    private fun isVoteSelect(voteItemList: List<VoteItem>?): Boolean {
        if (voteItemList != null) {
            if (voteItemList.isNotEmpty()) {
                for (voteItem in voteItemList) {
                    if (voteItem.nowSelect) {
                        return true
                    }
                }
            }
        }
        return false
    }

    data class DoctorInfo(
            val replyProfileImage: String = "",
            val replyNameText: String = "",
            val replySpecialityText: String = "",
            val replyTimeText: String = "",
            val replyBodyText: String = ""
    )

    /**
     * Checks in the order notice, best, vote. A notice that is also best therefore shows NOTICE.
     */
    override fun GetTalkTitleBadge(): TalkTitleBadge = if (isNotice) TalkTitleBadge.NOTICE else if (isBest) TalkTitleBadge.BEST else if (isVote) TalkTitleBadge.VOTE else TalkTitleBadge.NONE
    fun IsVote(): Boolean = isVote
    override fun GetIdentityText() = wUser?.user?.wIdentity?.identity?.text ?: ""
    override fun GetIsBlind() = isBlind
    override fun GetIsBlindPage() = isBlindPage
    /**
     * True only when the post is both blind and the viewer's own.
     */
    override fun GetIsBlindMine() = isBlind && isMine

    /**
     * Assigned only in the constructors: null from the id constructor, and read from the parcel in
     * the parcel constructor.
     */
    val qnaCategoryName: String?
    override fun GetNickname(): String { // qnatalk의 경우
        if (this.type == ModelType.CELL_QNA.type) {
            val strings = ArrayList<String>()
            wUser?.user?.name?.let { strings.add(it) } // 닉네임

            strings.add(Global.appContext.getString(R.string.look_count1) + " " + StringUtil.toNumFormat(viewCount)) // 조회수

            createdAt?.let { strings.add(it) } // 글쓸 당시 시간

            return strings.joinToString(" " + Global.appContext.getString(R.string.dot) + " ")
        }
        // A DETAIL post with no name that is not anonymous ends at the final return of "".
        if (this.type == ModelType.DETAIL.type) {
            val user = wUser?.user
            user?.name?.let { return it }
            if (isAnonymous) {
                var username = Global.appContext.getString(R.string.writer)
                if (isMine) {
                    username += " " + Global.appContext.getString(R.string.me)
                }
                return username
            }
        } else {
            val user = wUser?.user?.name
            user?.let { return it }
        }
        return ""
    }

    override fun GetViewCount(): Int = viewCount
    override fun GetPostUserProfileDateTime(): String = createdAt ?: ""

    /**
     * The lambda reads wUser when it is clicked, so a user set after this call is still used. A
     * null user makes the click do nothing.
     */
    fun GetPostUserProfileModelDetailHandler(): () -> Unit {
        return { wUser?.user?.runDetail() }
    } // 유저 프로필 클릭
    /**
     * Builds a new lambda on every read.
     */
    override val clickAction: () -> Unit get() = GetPostUserProfileModelDetailHandler()
    override fun GetTitle(): String = title ?: ""
    /**
     * Deletes newlines without putting a space in their place, so the lines of the body run
     * together.
     */
    override fun GetDescription(): String = text?.replace("\n", "") ?: ""
    override val bodyText: String get() = text ?: ""
    /**
     * Each read copies a fresh badge list, so changes made to the returned list are not kept.
     */
    override val attachments: MutableList<Any?> get() = GetBadgeList().toMutableList()
    /**
     * Uses the small image of the first grid item, or "" when there are no images.
     */
    override fun GetImageThumbnail(): String = images?.imageGridItemList?.firstOrNull()?.smallImage ?: ""
    override fun GetImageList(): List<String> = imageUrlList ?: emptyList()
    /**
     * Stays null until makeImageUrlList or a setter assigns it, and GetImageList returns an empty
     * list meanwhile. The JvmName renames keep the property accessors from clashing with the
     * explicit getImageUrlList and setImageUrlList, which have the same JVM signatures.
     */
    @get:JvmName("imageUrlListValue") @set:JvmName("setImageUrlListValue") var imageUrlList: ArrayList<String>? = null
    private var imageClickHandler: ((Int) -> Unit)? = null
    private var clickKeywordHandler: ((String) -> Unit) = {}

    /**
     * Keeps only grid items with a non-empty image URL. The result is null when images or its grid
     * list is null, and an empty list when no item qualifies.
     */
    fun makeImageUrlList() {
        imageUrlList = images?.imageGridItemList?.filter { it?.image?.isNotEmpty() == true }?.mapNotNull { it?.image }?.let { ArrayList(it) }
    }

    fun getImageUrlList(): ArrayList<String>? {
        return imageUrlList
    }

    fun setImageUrlList(imageUrlList: ArrayList<String>?) {
        this.imageUrlList = imageUrlList
    }

    fun getImageClickHandler(): ((Int) -> Unit)? {
        return imageClickHandler
    }

    fun setImageClickHandler(imageClickHandler: ((Int) -> Unit)?) {
        this.imageClickHandler = imageClickHandler
    }

    // Set by the detail screen: reloads the talk there.
    private var reloadHandler: (() -> Unit)? = null

    fun setReloadHandler(reloadHandler: () -> Unit) {
        this.reloadHandler = reloadHandler
    }

    /**
     * Does nothing when no reload handler has been set.
     */
    fun invokeReloadHandler() {
        reloadHandler?.invoke()
    }

    /**
     * Hands back a no-op while no image handler is set, so callers never receive null.
     */
    override fun GetImageListClickHandler(): (Int) -> Unit = imageClickHandler ?: {}
    /**
     * doctorInfo is recomputed on each access, so each of these five getters rebuilds the whole
     * DoctorInfo.
     */
    override fun GetDoctorName(): String = doctorInfo.replyNameText
    override fun GetDoctorSpeciality(): String = doctorInfo.replySpecialityText
    override fun GetDoctorPostTime(): String = doctorInfo.replyTimeText
    override fun GetDoctorReplyText(): String = doctorInfo.replyBodyText
    override fun GetProfileImageThumbnail(): String = doctorInfo.replyProfileImage
    /**
     * Uses the doctor answer's text and reads the comment's text only when that is null. An answer
     * whose text is "" therefore hides the box even if a comment has text.
     */
    override fun HasDoctorReplyBox(): Boolean = (doctorAnswer?.text ?: comment?.text ?: "").isNotEmpty()
    /**
     * Adds qnaDoctorAnswerCount, or the answer list size when the count is null, or 0, to
     * commentCount and caps the sum at 999. For example, 995 + 10 gives 999, and 5 with a null
     * count and 3 answers gives 8.
     */
    override fun GetCommentCount(): Int = (commentCount + (qnaDoctorAnswerCount ?: qnaDoctorAnswers?.size ?: 0)).let { if (it > 999) 999 else it }
    override fun GetLikeCount(): Int = likeCount
    override fun GetScrapCount(): Int = scrapCount
    override fun GetModelLiked(): Boolean = isLiked
    override fun GetModelScraped(): Boolean = isScraped
    override fun GetModelLikable(): Boolean = true
    override fun GetModelLikeHandler(): () -> Unit {
        return { invokeLikeHandler() }
    } // 좋아요 핸들러

    override fun GetModelScrapHandler(): () -> Unit {
        return { invokeScrapHandler() }
    } // 스크랩 핸들러

    /**
     * Adds badges in this order: BEST, each keyword as "#tag", the category name unless the post
     * is a notice, then each named subcategory. With more than three, it keeps the first three and
     * appends "+N". For example, BEST, two keywords, a category and one subcategory make five, so
     * the result is three badges and "+2".
     */
    override fun GetBadgeList(): List<BadgeData> {
        val listBadge: MutableList<BadgeData> = ArrayList()

        if (isBest) {
            listBadge.add(BadgeData("BEST", BadgeSize.SMALL, BadgeColor.COMMUNITY_600))
        }

        if (keywords.isNotEmpty()) {
            keywords.forEach {
                listBadge.add(BadgeData("#${it}", BadgeSize.SMALL, BadgeColor.GREY_800))
            }
        }

        if (!isNotice) { // 공지일때는 카테고리명 안보임
            categoryName?.apply {
                listBadge.add(BadgeData(this, BadgeSize.SMALL, BadgeColor.GREY_500))
            }
        }

        subcategories.mapNotNull { it.name }.forEach {
            listBadge.add(BadgeData(it, BadgeSize.SMALL, BadgeColor.GREY_100))
        }

        val takeCount = 3

        return if (listBadge.size > takeCount) {
            val plusCountText = "+${listBadge.size - takeCount}"
            listBadge.take(takeCount).toMutableList().apply {
                add(BadgeData(plusCountText, BadgeSize.SMALL, BadgeColor.GREY_100))
            }
        } else {
            listBadge
        }
    } // 뱃지

    fun GetSearchKeyword(): List<String> = searchKeywords

    /**
     * False when the vote, its items or its item list is missing, or when the list is empty.
     */
    fun GetVoteVisible(): Boolean = wVote?.vote?.voteItems?.voteItemList?.isNotEmpty() ?: false

    /**
     * Wraps the handler so it is read at call time, and a handler set later is still used.
     * getClickKeywordHandler instead returns the handler stored at the moment of the call.
     */
    fun GetClickKeywordHandler(): ((String) -> Unit) = { keyword ->
        clickKeywordHandler.invoke(keyword)
    }

    /**
     * Returns null when there is no vote. countRate is a percentage from 0 to 100, and the two
     * zero checks prevent a division by a zero total. For example, 3 of 12 votes gives 25F, a
     * percent of 0.25, and a description ending in "25%". toInt truncates, so 33.3 shows as 33.
     */
    override fun getVoteComponent(): VoteStateItem? {
        val vote = wVote?.vote ?: return null // 투표 없음이면 null 반환

        val imageItemCount = vote.voteItems?.voteItemList?.count { !it.image.isNullOrEmpty() } ?: 0
        val voteItemList = vote.voteItems?.voteItemList?.mapIndexed { index, voteItem ->
            val countRate = when {
                voteItem.count == 0 -> 0F
                vote.totalCount == 0 -> 0F
                else -> voteItem.count.toFloat() / vote.totalCount.toFloat() * 100F
            }

            VoteRowStateItem(
                    index,
                    selected = voteItem.selected,
                    percent = when (countRate) {
                        0F -> 0F
                        else -> countRate.div(100)
                    },
                    imgUrl = voteItem.image,
                    voteText = voteItem.text ?: "",
                    voteDesc = String.format(Global.appContext.getString(R.string.users_count), StringUtil.toDefaultNumFormat(voteItem.count)) + " " + countRate.toInt() + "%",
                    onClickRow = { voteItem }
            )
        } ?: emptyList()

        val myVote = isMine
        val titleText = Global.appContext.getString(R.string.vote)
        val endText = Global.appContext.getString(R.string.vote_end)
        // A single-choice vote (isMultiple 0) uses the single hint. A multiple-choice vote uses
        // the multiple hint, and when any item has an image the single hint is appended after a
        // bullet.
        val descriptionText = when (vote.isMultiple) {
            0 -> Global.appContext.getString(R.string.vote_click_image)
            else -> {
                if (imageItemCount == 0) Global.appContext.getString(R.string.vote_click_image_multiple) else Global.appContext.getString(R.string.vote_click_image_multiple) + " \u2219 " + Global.appContext.resources.getString(R.string.vote_click_image)
            }
        }

        // True for any multiple-choice vote, and for a single-choice vote only when at least one
        // item has an image.
        val hasImage = wVote?.vote?.isMultiple != 0 || imageItemCount != 0

        return VoteStateItem(
                descriptionText,
                hasImage,
                voteItemList,
                myVote,
                titleText,
                endText,
                vote.isMultiple != 0,
                { if (isVoteSelect(wVote!!.vote!!.voteItems!!.voteItemList)) wVote!!.vote!!.notifyVote() else Global.appContext.showToast(Global.appContext.getString(R.string.vote_empty_click_items)) },
                { wVote!!.vote!!.terminate() },
                vote.isEndedFlow,
                vote.isSelectedFlow
        )
    }

    @Composable
    override fun ComposeModel() {
        // A CELL post shows the report-hidden item when it is report-blind, then the notice item,
        // then the default item. Unknown or null types go to ModelViewHolderMapper.
        when (ModelType.of(this.type)) {
            ModelType.CELL -> {
                if (isReportBlind) {
                    ReportContentHiddenBItemComponent(this)
                } else if (isNotice) {
                    TalkNoticeItemComponent(this)
                } else {
                    TalkDefaultItemComponent(this)
                }
            }
            ModelType.DETAIL -> {
                TalkDetailItemComponent(this)
            }
            ModelType.CELL_QNA -> {
                QnaTalkListItemComponent(this)
            }
            ModelType.CELL_SMALL -> {
                TalkSmallItemComponent(this)
            }
            else -> {
                ModelViewHolderMapper.mapComposable(this)
            }
        }
    }

    /**
     * Best takes priority over vote. Neither flag gives empty text with the COMMUNITY_100 color.
     */
    override val badgeData: BadgeData get() = BadgeData(
            text = when {
                isBest -> Global.appContext.getString(R.string.badge_best)
                isVote -> Global.appContext.getString(R.string.badge_vote)
                else -> ""
            },

            badgeSize = BadgeSize.SMALL,
            badgeColor = when {
                isBest -> BadgeColor.COMMUNITY_600
                else -> BadgeColor.COMMUNITY_100
            }
    )

    fun getQnaDoctorAnswerCount(): Int? {
        return qnaDoctorAnswerCount
    }

    /**
     * The JvmName on the getter avoids a clash with the explicit getQnaDoctorAnswerCount above.
     */
    @get:JvmName("qnaDoctorAnswerCountValue") var qnaDoctorAnswerCount: Int? = null

    /**
     * Null when the qna_doctor_answer wrapper is absent.
     */
    val qnaDoctorAnswers: List<QnaDoctorAnswer>?
        get() = wQnaDoctorAnswers?.qnaDoctorAnswers

    // Talk 의 서브 카테고리 모델
    data class TalkSubCategory(val name: String?) : Model()

    // 모델 관련 변수들
    private val subcategories: List<TalkSubCategory> = emptyList()
    /**
     * Returned unchanged by GetSearchKeyword.
     */
    val searchKeywords: List<String> = emptyList()
    @JvmField
    var categoryId: String? = null
    @JvmField
    var categoryName: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var userName: String? = null
    @JvmField
    var isBest = false
    @JvmField
    var isNotice = false
    @JvmField
    var isVote = false
    @JvmField
    var isAnonymous = false

    /**
     * Reads the fields in exactly the order writeToParcel writes them after the superclass part,
     * and reordering either side shifts every later field. Booleans come back as bytes, where any
     * non-zero value means true. Talk's other fields, such as wVote, wComment, keywords and the
     * handlers, keep their initial values.
     */
    private constructor(inParcel: Parcel) : super(inParcel) {
        categoryId = inParcel.readString()
        categoryName = inParcel.readString()
        title = inParcel.readString()
        userName = inParcel.readString()
        isBest = inParcel.readByte().toInt() != 0
        isNotice = inParcel.readByte().toInt() != 0
        isVote = inParcel.readByte().toInt() != 0
        isAnonymous = inParcel.readByte().toInt() != 0
        qnaCategoryName = inParcel.readString()
    }

    /**
     * Each boolean is written as byte 1 or 0 so the parcel constructor can read it back with
     * readByte.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(categoryId)
        dest.writeString(categoryName)
        dest.writeString(title)
        dest.writeString(userName)
        dest.writeByte((if (isBest) 1 else 0).toByte())
        dest.writeByte((if (isNotice) 1 else 0).toByte())
        dest.writeByte((if (isVote) 1 else 0).toByte())
        dest.writeByte((if (isAnonymous) 1 else 0).toByte())
        dest.writeString(qnaCategoryName)
    }

    override fun describeContents(): Int = 0

    /**
     * Delegates with a null id, so a talk created without arguments also goes through the id
     * constructor.
     */
    constructor() : this(null as String?)

    /**
     * Every public constructor ends up here, which gives the val qnaCategoryName its one
     * assignment and resets isCommentable to true.
     */
    constructor(id: String?) : super(id) {
        isCommentable = true
        qnaCategoryName = null
    }

    constructor(id: String?, extra: String) : this(id)

    /**
     * A CELL post uses the Compose view holder unless it is report-blind. CELL_SMALL and unknown
     * types get the empty layout.
     */
    override fun getLayoutId(): Int {
        return when (ModelType.of(this.type)) {
            ModelType.CELL -> if (isReportBlind) R.layout.viewholder_report_content_hidden_b else R.layout.viewholder_compose_view
            ModelType.DETAIL -> R.layout.viewholder_talk_detail
            ModelType.CELL_QNA -> R.layout.viewholder_qna_talk_cell
            else -> R.layout.empty_view_holder
        }
    }

    /**
     * CELL, CELL_QNA and CELL_SMALL share the cell binder, and a new binder is created on every
     * call. Unknown types bind nothing.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        when (ModelType.of(this.type)) {
            ModelType.CELL -> TalkCellBinder().bind(this, context, viewModel)
            ModelType.DETAIL -> TalkDetailBinder().bind(this, context, viewModel)
            ModelType.CELL_QNA -> TalkCellBinder().bind(this, context, viewModel)
            ModelType.CELL_SMALL -> TalkCellBinder().bind(this, context, viewModel)
            else -> {}
        }
    }

    /**
     * Returns the stored handler, which is a no-op until setClickKeywordHandler is called.
     */
    fun getClickKeywordHandler(): (String) -> Unit {
        return clickKeywordHandler
    }

    fun setClickKeywordHandler(clickKeywordHandler: (String) -> Unit) {
        this.clickKeywordHandler = clickKeywordHandler
    }

    val comment: Comment?
        get() = wComment?.comment

    fun getSubcategories(): List<TalkSubCategory> {
        return subcategories
    }

    val doctorAnswer: QnaDoctorAnswer?
        get() = wDoctorAnswer?.doctorAnswer

    /**
     * Returns an empty DoctorInfo when neither source has text. Otherwise the doctor-answer branch
     * is chosen whenever doctorAnswer is non-null, even when the text came from the comment. The
     * comment branch leaves the profile image and speciality empty, and both branches strip
     * newlines from the body.
     */
    private val doctorInfo: DoctorInfo
        get() {
            val doctorAnswer = this.doctorAnswer
            val replyBodyText = doctorAnswer?.text ?: comment?.text ?: ""
            val comment = this.comment
            return if (replyBodyText.isEmpty()) {
                DoctorInfo("", "", "", "", "")
            } else if (doctorAnswer != null) {
                val doctor = doctorAnswer.searchDoctor
                // A name "A" with position "B" gives "A B", and an empty position gives just "A".
                val replyNameText = (doctor?.name ?: "") + if (doctor?.position.isNullOrEmpty()) "" else " " + doctor?.position
                val inserter = mutableListOf<String>()
                if (doctor?.hasSince == true) {
                    // Career years are truncated to a whole number before formatting. The
                    // specialist label is added when the doctor lists any specialty.
                    inserter.add(String.format(Global.appContext.getString(R.string.format_career_year), doctor.getCareerYears().toInt()))
                }
                if (!doctor?.specialties.isNullOrEmpty()) {
                    inserter.add(Global.appContext.getString(R.string.hospital_specialist_1))
                }
                val replySpecialityText = inserter.joinToString(" ")
                val replyProfileImage = doctor?.profilePhoto ?: ""
                val replyTimeText = doctorAnswer.firstWriteAt ?: ""
                val replyBodyText = doctorAnswer.text?.replace("\n", "") ?: ""
                DoctorInfo(replyProfileImage, replyNameText, replySpecialityText, replyTimeText, replyBodyText)
            } else if (comment != null) {
                val replyNameText = comment.wUser?.user?.name ?: ""
                val replyTimeText = comment.createdAt ?: ""
                val replyBodyText = comment.text?.replace("\n", "") ?: ""
                DoctorInfo(replyNameText = replyNameText, replyTimeText = replyTimeText, replyBodyText = replyBodyText)
            } else {
                DoctorInfo("", "", "", "", "")
            }
        }

    /**
     * Talks are equal only when the superclass check passes, the other model is a Talk, and
     * isCommentable matches.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return super.isEqualTo(other) && other is Talk && isCommentable == other.isCommentable
    }

    companion object {
        /**
         * Android looks up this field to rebuild Talk instances from a parcel through the private
         * parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Talk> = object : Parcelable.Creator<Talk> {
            override fun createFromParcel(inParcel: Parcel): Talk {
                return Talk(inParcel)
            }

            override fun newArray(size: Int): Array<Talk?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a sample talk with a title, body, view count, time text, comment count and a
         * named user with an identity label.
         */
        fun testData(): Talk {
            val talk = Talk()
            talk.title = "자유톡 타이틀 자유톡 타이틀 자유톡 타이틀 자유톡 타이틀"
            talk.text = "자유톡 본문 자유톡 본문 자유톡 본문 자유톡 본문 자유톡 본문"
            talk.viewCount = 9999
            talk.createdAt = "15시간전"
            talk.commentCount = 99

            val identity = ColorTextProperty("시술완료", null, null)

            val user: User = User()
            user.name = "바비톡사용자"
            user.wIdentity = Wrapper.WIdentity(identity)
            talk.wUser = Wrapper.WUser(user)

            return talk
        }
    }
}
