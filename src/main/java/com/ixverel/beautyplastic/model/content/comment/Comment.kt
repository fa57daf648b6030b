/*
 * Holds one comment for a comment list, choosing how it renders, supplying the getters a comment
 * row reads and turning clicks into calls on handler fields that the owner assigns. ComposeModel
 * and getLayoutId read the same state flags (type, blind page, report blind, deleted, blocked,
 * blind, user comment, parent), each in its own order, to pick a Compose component or a layout id.
 * Like state is mirrored into observable values through property setters, so onBind can refresh a
 * bound instance in place instead of replacing it. The copy constructor, applyAnonymousName, the
 * parcel read/write pair and the equality methods each cover a different subset of the fields.
 */
package com.ixverel.beautyplastic.model.content.comment

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle

import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.AnonymousCommentItemComponent
import com.ixverel.beautyplastic.compose.component.item.AnonymousReplyItemComponent
import com.ixverel.beautyplastic.compose.component.item.CommentItemComponent
import com.ixverel.beautyplastic.compose.component.item.DeletedCommentItemComponent
import com.ixverel.beautyplastic.compose.component.item.ReplyItemComponent
import com.ixverel.beautyplastic.compose.component.item.ReportContentHiddenBItemComponent
import com.ixverel.beautyplastic.compose.component.item.UserCommentItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.extension.AnnotatedPattern
import com.ixverel.beautyplastic.extension.linkPatterns
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ObservableValue

import java.util.regex.Pattern

import resources.LayoutIds
import resources.StringIds

/**
 * A list model that renders itself through Compose or a layout id and answers the CommentGettable
 * getters from its own flags.
 */
class Comment : Model,
    ModelComposable,
    ModelLayoutBindable,
    CommentGettable {

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    @Composable
    override fun ComposeModel() {
        // A comment counts as hidden when deleted, blinded by someone other than the viewer, or
        // blocked; a null isBlocked does not count.
        val isHidden = isDeleted || (!isMine && isBlind) || (isBlocked == true)

        // An unknown or null type gives null here, so the row falls through to the shared mapper
        // instead of a comment component.
        when (ModelType.findByType(type)) {
            ModelType.CELL, ModelType.CELL_BLIND -> {
                when {
                    // Branch order decides the result: blind-page rows use the normal comment
                    // components before any hidden or reply check, and a report-blinded comment
                    // wins over a deleted one.
                    isBlindPage -> if (isAnonymous) {
                        AnonymousCommentItemComponent(this)
                    } else {
                        CommentItemComponent(this)
                    }

                    isReportBlind -> ReportContentHiddenBItemComponent(this)
                    isHidden -> DeletedCommentItemComponent(this)
                    isUserComment -> UserCommentItemComponent(this)
                    isParent == false -> if (isAnonymous) {
                        AnonymousReplyItemComponent(this)
                    } else {
                        ReplyItemComponent(this)
                    }

                    else -> if (isAnonymous) {
                        AnonymousCommentItemComponent(this)
                    } else {
                        CommentItemComponent(this)
                    }
                }
            }

            else -> {
                // Rows whose type is neither comment cell go to the shared mapper.
                ModelViewHolderMapper.mapComposable(this)
            }
        }
    }

    /**
     * Returns the XML layout for the same rows ComposeModel draws. Blind-page cells and the
     * fallback both use comment_item_blind, and any unknown type gets loading_item.
     */
    override fun getLayoutId(): Int?
        = when (ModelType.findByType(type)) {
            ModelType.CELL, ModelType.CELL_BLIND -> when {
                isBlindPage -> LayoutIds.comment_item_blind
                // Unlike ComposeModel, the deleted/hidden check comes before isReportBlind, so a
                // comment that is both deleted and report-blinded gets the deleted layout here.
                isDeleted || (isMine == false && isBlind) || (isBlocked == true) -> LayoutIds.comment_item_deleted_hiding
                isReportBlind -> LayoutIds.report_content_hidden_reply_item
                isUserComment -> LayoutIds.user_comment_item
                isParent == false -> LayoutIds.comment_item_reply
                else -> LayoutIds.comment_item_blind
            }

            else -> LayoutIds.loading_item
        }

    override fun GetDateTime(): String {
        return createdAt.orEmpty()
    }

    override fun GetDateTimeName(): String {
        return super<CommentGettable>.GetDateTimeName()
    }

    override fun GetExpirationDateTime(): String {
        return super<CommentGettable>.GetExpirationDateTime()
    }

    override fun GetDescription(): String {
        // Deleted, blocked and blinded comments show their own text when it is not blank and
        // otherwise a fixed resource message, checked in that order.
        if (isDeleted) return text.orElseIfBlank { Global.appContext.getString(StringIds.comment_deleted) }

        if (isBlocked == true) return text.orElseIfBlank { Global.appContext.getString(StringIds.comment_blocked) }

        if (isBlind) return text.orElseIfBlank { Global.appContext.getString(StringIds.comment_blind) }

        // Only replies that name a target and are explicitly actionable get the "@name " prefix;
        // user comments never do.
        return if (isUserComment) {
            text ?: ""
        } else if (toName?.isNotEmpty() == true && isActionable == true) {
            "@$toName $text"
        } else {
            text ?: ""
        }
    }

    @Composable
    override fun GetDesignBackgroundColor(): Color {
        // Priority: blind page first, then best or best-parent, then the target-comment highlight,
        // with the neutral inverse colour as the default.
        return if (isBlindPage) {
            SemanticColorToken.Container.Neutral.inverse
        } else if (isBest || isParentBest) {
            SemanticColorToken.Container.Neutral.bright
        } else {
            if (isTargetComment) SemanticColorToken.Container.Primary.subtle else SemanticColorToken.Container.Neutral.inverse
        }
    }

    override fun GetIsWriter(): Boolean {
        return isWriter
    }

    override fun GetIsMine(): Boolean {
        return isMine
    }

    override fun GetIsSecret(): Boolean {
        return isSecret == true
    }

    override fun GetIsBlindMine(): Boolean {
        return isMine && isBlind
    }

    override fun GetReplyable(): Boolean {
        // A null isActionable counts as actionable here; only an explicit false blocks replying.
        return !(isBlind && isMine) && isActionable != false
    }

    override fun GetSingleBadge(): BadgeData {
        // Holds the badge label, not a flag: "BEST" when the comment or its badge flag is best,
        // and empty for event memo comments or non-best ones.
        val isBest = if (isEventAskMemoComment) {
            ""
        } else if (isBest || bestBadge) {
            "BEST"
        } else {
            ""
        }
        return BadgeData(
            isBest,
            BadgeSize.SMALL,
            BadgeColor.PRIMARY_600
        )
    }

    /**
     * Likes are refused for the viewer's own blinded comment, for explicitly non-actionable
     * comments and for event memo comments.
     */
    override fun GetModelLikable(): Boolean = !((isBlind && isMine) || isActionable == false || isEventAskMemoComment)
    override fun GetModelLiked(): Boolean = isLiked
    override fun GetCategoryName(): String = categoryName ?: ""
    override fun GetBlindText(): String = blindMessage ?: ""

    override fun GetImageThumbnail(): String {
        // With isSecret null and isActionable null the condition fails and no thumbnail is shown;
        // the small image is preferred, with the full image as the fallback when it is blank.
        return if (isSecret == false || isActionable == true) image?.smallImage.orElseIfBlank { image?.image ?: "" }
        else ""
    }

    override fun GetProfileImageThumbnail(): String {
        // Falls back to the full profile image when the small one is blank or absent.
        return user?.smallImage.orElseIfBlank { wUser?.user?.image ?: "" }
    }

    /**
     * Reporting is only offered on other people's comments; editing below is only offered on the
     * viewer's own, both under the same blind and actionable rules.
     */
    override fun isReportable2(): Boolean = !(isBlind && isMine) && isActionable != false && !isMine

    override fun isEditable(): Boolean = !(isBlind && isMine) && isActionable != false && isMine

    override fun GetIdentity(): ColorTextProperty? = user?.getIdentityColorText()

    override fun GetIdentityText(): String = user?.getIdentityColorText()?.text ?: ""

    override fun GetNickname(): String {
        return if (isUserComment && isAnonymous) {
            ""
        } else user?.name ?: ""
    }

    /**
     * Built fresh on each read, from the current toName, isBlind, isActionable and isLinkable.
     */
    override val annotatedPatterns: Array<AnnotatedPattern?>
        get() {
        // toName is quoted, so a name like "a.b" matches only literally; with a null toName the
        // pattern is just "@" and tags every at-sign.
        val userNamePattern = AnnotatedPattern(
            Pattern.compile("@" + (toName?.let { Pattern.quote(it) } ?: "")),
            AnnotatedPattern.AnnotationTag.USERNAME,
            SpanStyle(color = Color(0xFF7264FF))
        )
        // ".+" spans a whole line, so the entire text takes the grey text style.
        val textPattern = AnnotatedPattern(
            Pattern.compile(".+"),
            AnnotatedPattern.AnnotationTag.TEXT,
            SpanStyle(color = Color(0xFFA3A3AF))
        )

        // Non-blind comments that are explicitly not actionable get only the grey whole-text
        // style.
        if (!isBlind && isActionable == false) return arrayOf(textPattern)

        if (!isLinkable) return arrayOf(userNamePattern)

        // Link patterns come first, followed by the username pattern.
        return arrayOf(*linkPatterns, userNamePattern)
    }

    override fun isBlindMineCell(): Boolean {
        return GetIsBlindMine() && type == ModelType.CELL_BLIND.type
    }

    override fun hasRestoreReservation(): Boolean {
        return !restoreReservationAt.isNullOrEmpty()
    }

    /**
     * Raw body text; GetDescription adds the reply prefix or a fallback message.
     */
    @JvmField
    var text: String? = null

    /**
     * Tri-state flags: every constructor leaves these vals null unless the copy constructor takes
     * them from another comment, and callers compare with true or false so null falls to the
     * permissive or hidden branch chosen at each use.
     */
    @JvmField
    val isSecret: Boolean?

    val isBlocked: Boolean?

    @JvmField
    val isActionable: Boolean?

    @JvmField
    var commentCount = 0

    /**
     * Shows the BEST badge even when isBest is false.
     */
    @JvmField
    var bestBadge = false

    @JvmField
    var isBest = false

    @JvmField
    var isParentBest = false

    /**
     * Serialized as "user"; read through the user property, and replaced or created by
     * applyAnonymousName.
     */
    @SerializedName("user")
    @JvmField
    var wUser: Wrapper.WUser? = null

    @JvmField
    var isWriter = false

    /**
     * Used as the anonymous user's id and, when above zero, as the first argument to the
     * comment_writer_number format.
     */
    @JvmField
    var writerNumber = 0

    @JvmField
    var isEventAskMemoComment = false

    @JvmField
    var isAnonymous = false

    @JvmField
    var toTagName: String? = null

    @JvmField
    var toName: String? = null

    /**
     * Compared as text with id, so 12 matches an id of "12", and a null value becomes the text
     * "null".
     */
    @JvmField
    var parentId: Int? = 0

    /**
     * Only affects the background colour; it is not copied, parcelled or compared.
     */
    var isTargetComment = false

    @JvmField
    var isParent = false

    @JvmField
    var isReportBlind = false

    @JvmField
    var blindMessage: String? = null

    @JvmField
    var isLinkable = false

    @JvmField
    var isInfo = false

    @JvmField
    var isNotice = false

    @JvmField
    var postScheme: String? = null

    @JvmField
    var categoryName: String? = null

    @JvmField
    var isUserComment = false

    @JvmField
    var isDeleted = false

    @JvmField
    var isMine = false

    @JvmField
    var isVote = false

    /**
     * Each write also publishes the new value to likeCountVariable so observers refresh.
     */
    var likeCount = 0
        set(likeCount) {
            field = likeCount

            likeCountVariable.value = likeCount
        }

    /**
     * Each write also publishes to isLikedVariable; toggleLike and onBind both go through this
     * setter.
     */
    var isLiked = false
        set(liked) {
            field = liked

            isLikedVariable.value = liked
        }

    @JvmField
    var image: Image? = null

    @JvmField
    var restoreReservationAt: String? = null

    @JvmField
    var createdAt: String? = null

    @JvmField
    var isBlind = false

    @JvmField
    var isBlindPage = false

    @JvmField
    var comments: Wrapper.Comments? = null

    /**
     * The nullable vals must be assigned on every constructor path, so they start as null here.
     */
    constructor(id: String?) : super(id) {
        isSecret = null
        isActionable = null
        isBlocked = null
    }

    constructor() : this(null as String?)

    /**
     * Copies the displayed state but not the handlers, isTargetComment or the observables. Those
     * observables start fresh and are only seeded through the like setters, so isDeletedVariable
     * stays false even for a deleted source.
     */
    constructor(comment: Comment) : super() {
        id = comment.id
        type = comment.type
        scheme = comment.scheme
        text = comment.text
        bestBadge = comment.bestBadge
        isBest = comment.isBest
        isParentBest = comment.isParentBest
        wUser = comment.wUser
        isWriter = comment.isWriter
        writerNumber = comment.writerNumber
        isAnonymous = comment.isAnonymous
        isSecret = comment.isSecret
        isActionable = comment.isActionable
        toTagName = comment.toTagName
        toName = comment.toName
        parentId = comment.parentId
        isParent = comment.isParent
        isBlind = comment.isBlind
        isBlindPage = comment.isBlindPage
        isReportBlind = comment.isReportBlind
        blindMessage = comment.blindMessage
        image = comment.image
        createdAt = comment.createdAt
        // Assigning through the setters pushes the copied like state into this instance's
        // observables.
        isLiked = comment.isLiked
        likeCount = comment.likeCount
        isLinkable = comment.isLinkable
        categoryName = comment.categoryName
        commentCount = comment.commentCount
        isBlocked = comment.isBlocked
        isDeleted = comment.isDeleted
        comments = comment.comments
        isEventAskMemoComment = comment.isEventAskMemoComment
        isInfo = comment.isInfo
        isMine = comment.isMine
        isNotice = comment.isNotice
        postScheme = comment.postScheme
        isUserComment = comment.isUserComment
        isVote = comment.isVote
        abTestEvent = comment.abTestEvent
        // Runs last so the anonymous name can use the copied isWriter, isMine, writerNumber and
        // toTagName.
        applyAnonymousName()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass part; any
     * change to one side must be mirrored on the other.
     */
    private constructor(`in`: Parcel) : super(`in`) {
        text = `in`.readString()
        likeCount = `in`.readInt()
        commentCount = `in`.readInt()
        createdAt = `in`.readString()

        // Booleans travel as single bytes, where any non-zero byte means true.
        isLiked = `in`.readByte().toInt() != 0
        isMine = `in`.readByte().toInt() != 0
        image = `in`.readParcelable(Image::class.java.classLoader)
        isBlind = `in`.readByte().toInt() != 0
        isBlindPage = `in`.readByte().toInt() != 0
        isEventAskMemoComment = `in`.readByte().toInt() != 0
        // The tri-state flags are not parcelled, so a restored comment has them null.
        isSecret = null
        isBlocked = null
        isActionable = null
    }

    /**
     * Observables a bound view can watch; only the likeCount, isLiked and markDeleted paths write
     * to them.
     */
    @JvmField
    var likeCountVariable: ObservableValue<Int> = ObservableValue(0)

    @JvmField
    var isLikedVariable: ObservableValue<Boolean> = ObservableValue(false)

    /**
     * Only markDeleted sets this; assigning isDeleted directly leaves it unchanged.
     */
    @JvmField
    var isDeletedVariable: ObservableValue<Boolean> = ObservableValue(false)

    /**
     * Replaces the displayed user with a generated name for anonymous comments; non-anonymous
     * comments are left as they are.
     */
    fun applyAnonymousName() {
        if (!isAnonymous) return

        var name = if (isWriter) {
            Global.appContext.getString(StringIds.comment_item_writer)
        } else {
            Global.appContext.getString(StringIds.comment_item_anony)
        }

        if (isMine) {
            name += " " + Global.appContext.getString(StringIds.comment_reply_item_me)
        }

        // For example, with writerNumber 3 the format gets 3 and the name built so far; with 0 the
        // plain name is kept.
        if (writerNumber > 0) {
            val format = Global.appContext.getString(StringIds.comment_writer_number)
            name = String.format(format, writerNumber, name)
        }

        // Anonymous comments may arrive without a user, so one is created to carry the generated
        // name.
        if (wUser == null) {
            wUser = Wrapper.WUser(User())
        }

        wUser?.user?.name = name

        // With writerNumber 0 the id becomes "0".
        wUser?.user?.id = writerNumber.toString()

        // Also runs when toTagName is null, which clears toName.
        toName = toTagName
    }

    override fun getNoOpClickHandler(): (() -> Unit)? {
        // Anonymous and event memo comments return null, so they have no click to open the user's
        // comments.
        return if (isEventAskMemoComment || isAnonymous) {
            null
        } else {
            { onMoveToUserCommentClick() }
        }
    }

    override fun getDeleteAction(): () -> Unit {
        // Like the reply, like and report actions, this returns an empty lambda for the viewer's
        // own blinded comment or an explicitly non-actionable one, and a null isActionable still
        // allows the call.
        return if ((isBlind && isMine) || isActionable == false) {
            {}
        } else {
            { invokeDeleteHandler() }
        }
    }

    override fun getNoOpActionHandler(): () -> Unit {
        return if ((isBlind && isMine) || isAnonymous) {
            {}
        } else {
            { wUser?.user?.invokeDetailHandler() }
        }
    }

    override fun getDetailAction(): (() -> Unit)? {
        return if (isUserComment) {
            { postHandler?.invoke(this@Comment) }
        } else {
            super<Model>.getDetailAction()
        }
    }

    override fun getImageDetailAction(): () -> Unit {
        return { onImageDetailClick() }
    }

    fun isNotParentComment(): Boolean {
        // With the default parentId of 0, or a null parentId giving "null", this is true unless
        // isParent is set or id holds the same text.
        return !isParent && parentId.toString() != id
    }

    /**
     * True only when id is the text form of parentId, for example id "12" with parentId 12.
     */
    fun isParentComment(): Boolean {
        return id == parentId.toString()
    }

    override fun GetLikeCount(): Int {
        return likeCount
    }

    fun toggleLike() {
        isLiked = !isLiked
    }

    /**
     * Sets both the flag and its observable so bound views update.
     */
    fun markDeleted() {
        isDeleted = true
        isDeletedVariable.set(true)
    }

    override fun getReplyAction(): () -> Unit {
        return if ((isBlind && isMine) || isActionable == false) {
            {}
        } else {
            { onReplyClick() }
        }
    }

    override fun getLikeAction(): () -> Unit {
        return if ((isBlind && isMine) || isActionable == false) {
            {}
        } else {
            { onLikeClick() }
        }
    }

    override fun getReportAction(): () -> Unit {
        return if ((isBlind && isMine) || isActionable == false) {
            {}
        } else {
            { onReportClick() }
        }
    }

    /**
     * Refreshes only the counts and like state from the new model; the setters forward the like
     * values to the observables.
     */
    override fun onBind(newModel: Model?) {
        super.onBind(newModel)

        if (newModel !is Comment) return

        val comment = newModel

        commentCount = comment.commentCount
        isLiked = comment.isLiked
        likeCount = comment.likeCount
    }

    override fun GetIsBlind(): Boolean {
        return super<CommentGettable>.GetIsBlind()
    }

    override fun isBlindPage(): Boolean {
        return isBlindPage
    }

    /**
     * The user inside the serialized wrapper, or null when there is none.
     */
    val user: User?
        get() = wUser?.user

    /**
     * Callbacks set by the owner; each click method invokes its handler if it is set and does
     * nothing otherwise.
     */
    @JvmField
    var isBlindHandler: ((Comment) -> Unit)? = null

    @JvmField
    var likeHandler: ((Comment) -> Unit)? = null

    @JvmField
    var reportHandler: ((Comment) -> Unit)? = null

    @JvmField
    var postHandler: ((Comment) -> Unit)? = null

    @JvmField
    var deleteViewHandler: ((Comment) -> Unit)? = null

    @JvmField
    var imageDetailHandler: ((Image?) -> Unit)? = null

    @JvmField
    var replyHandler: ((Comment) -> Unit)? = null

    @JvmField
    var moveToUserCommentHandler: ((Comment) -> Unit)? = null

    /**
     * Adds the display flags that change rendering to the superclass comparison; likes and text
     * are not compared.
     */
    override fun isEqualTo(model: Model?): Boolean {
        var isEqual = super.isEqualTo(model)

        if (!isEqual) return false

        if (model !is Comment) return false

        val comment = model

        isEqual = isEqual && this.isReportBlind == comment.isReportBlind
        isEqual = isEqual && this.isBlind == comment.isBlind
        isEqual = isEqual && this.isBlindPage == comment.isBlindPage
        isEqual = isEqual && this.blindMessage == comment.blindMessage
        isEqual = isEqual && this.isMine == comment.isMine
        isEqual = isEqual && this.isDeleted == comment.isDeleted
        isEqual = isEqual && this.isUserComment == comment.isUserComment
        isEqual = isEqual && this.isParent == comment.isParent
        isEqual = isEqual && this.createdAt == comment.createdAt
        isEqual = isEqual && this.isBest == comment.isBest
        isEqual = isEqual && this.isParentBest == comment.isParentBest
        isEqual = isEqual && this.bestBadge == comment.bestBadge

        return isEqual
    }

    /**
     * Compares the same fields as isEqualTo, which matches the fields hashed below, so equal
     * comments hash alike.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = super.equals(other)

        if (!isEqual) return false

        if (other !is Comment) return false

        val comment = other

        isEqual = isEqual && this.isReportBlind == comment.isReportBlind
        isEqual = isEqual && this.isBlind == comment.isBlind
        isEqual = isEqual && this.isBlindPage == comment.isBlindPage
        isEqual = isEqual && this.blindMessage == comment.blindMessage
        isEqual = isEqual && this.isMine == comment.isMine
        isEqual = isEqual && this.isDeleted == comment.isDeleted
        isEqual = isEqual && this.isUserComment == comment.isUserComment
        isEqual = isEqual && this.isParent == comment.isParent
        isEqual = isEqual && this.createdAt == comment.createdAt
        isEqual = isEqual && this.isBest == comment.isBest
        isEqual = isEqual && this.isParentBest == comment.isParentBest
        isEqual = isEqual && this.bestBadge == comment.bestBadge

        return isEqual
    }

    /**
     * Mixes in exactly the fields equals compares, using 31 as the multiplier, with null strings
     * counted as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isBest.hashCode()
        result = 31 * result + bestBadge.hashCode()
        result = 31 * result + isParent.hashCode()
        result = 31 * result + isParentBest.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + isUserComment.hashCode()
        result = 31 * result + isMine.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + isBlind.hashCode()
        result = 31 * result + (blindMessage?.hashCode() ?: 0)
        result = 31 * result + isBlindPage.hashCode()
        result = 31 * result + isReportBlind.hashCode()
        return result
    }

    fun onDeleteViewClick() {
        deleteViewHandler?.invoke(this@Comment)
    }

    fun onImageDetailClick() {
        imageDetailHandler?.invoke(image)
    }

    fun onLikeClick() {
        likeHandler?.invoke(this@Comment)
    }

    fun onReportClick() {
        reportHandler?.invoke(this@Comment)
    }

    fun onReplyClick() {
        replyHandler?.invoke(this@Comment)
    }

    fun onMoveToUserCommentClick() {
        moveToUserCommentHandler?.invoke(this@Comment)
    }

    /**
     * Builds a minimal CELL comment with isDeleted set, so ComposeModel shows the deleted
     * component; the parent and best flags are kept so thread placement and background stay the
     * same.
     */
    fun createDeletedCopy(): Comment {
        val comment = Comment()
        comment.id = id
        comment.parentId = parentId
        comment.type = ModelType.CELL.type
        comment.isDeleted = true
        comment.isBest = isBest
        comment.isParentBest = isParentBest
        comment.isParent = isParent
        return comment
    }

    enum class ModelType(val type: String) {
        CELL("comment.cell"),
        CELL_BLIND("comment.cell.blind");

        companion object {
            /**
             * Linear scan over both entries; returns null for null or unrecognised strings.
             */
            fun findByType(type: String?): ModelType? {
                for (modelType in entries) {
                    if (modelType.type == type) return modelType
                }
                return null
            }
        }
    }

    /**
     * Writes only these fields after the superclass part; the other fields, including the
     * tri-state flags, keep their defaults on the restored side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeInt(likeCount)
        dest.writeInt(commentCount)
        dest.writeString(createdAt)
        dest.writeByte((if (isLiked) 1 else 0).toByte())
        dest.writeByte((if (isMine) 1 else 0).toByte())
        dest.writeParcelable(image, flags)
        dest.writeByte((if (isBlind) 1 else 0).toByte())
        dest.writeByte((if (isBlindPage) 1 else 0).toByte())
        dest.writeByte((if (isEventAskMemoComment) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            // Delegates to the private parcel constructor.
            override fun createFromParcel(`in`: Parcel): Comment {
                return Comment(`in`)
            }

            override fun newArray(size: Int): Array<Comment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
