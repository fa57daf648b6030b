/*
 * Renders one Comment row: bind2 runs the author, header, text, image, action and status steps in
 * that order, then picks the row background. Views are found lazily by id through companion
 * helpers, and taps are forwarded to Comment or User callbacks. Like colour and count follow the
 * comment's observable variables, whose subscriptions go to subscriptions and disposables through
 * applyTo. clearSubscriptions clears subscriptions and resets the name, date and like text. The
 * comment also receives an isBlindHandler closure that re-applies the blind layout to this holder
 * when its blind state changes.
 */
package com.ixverel.beautyplastic.view.viewholder.comment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import log.AppLog
import resources.Colors
import resources.Drawables
import com.ixverel.beautyplastic.R.id as ResourceIds
import com.ixverel.beautyplastic.R.string as ResourceIds2
import theme.HexAlpha
import app.ui.applyTo
import app.ui.bindColorText
import app.ui.dpIntToPx
import app.ui.highlightTargetPattern
import app.ui.setHighlightedText

class CommentViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val userImage: CircleImageView by lazy { findUserImage(itemView) }
    private val commentBadgeText: TextView by lazy { findCommentBadgeText(itemView) }
    private val userName: TextView by lazy { findUserName(itemView) }
    private val commentUserIdentityTextView: RoundRectTextView by lazy {
        findUserIdentityText(itemView)
    }

    private val createdAtText: TextView by lazy { findCreatedAtText(itemView) }
    private val secretView: View by lazy { findSecretView(itemView) }
    private val profileLinkText: TextView by lazy { findProfileLinkText(itemView) }
    private val blindPanel: View by lazy { findBlindPanel(itemView) }
    private val blindMessageText: TextView by lazy { findBlindMessageText(itemView) }
    private val commentImage: RoundRectImageView by lazy { findCommentImage(itemView) }
    private val commentText: TextView by lazy { findCommentText(itemView) }
    private val footerView: View by lazy { findFooterView(itemView) }

    private val likeButton: TextView by lazy { findLikeButton(itemView) }
    private val replyButton: TextView by lazy { findReplyButton(itemView) }
    private val reportButton: TextView by lazy { findReportButton(itemView) }
    private val deleteButton: TextView by lazy { findDeleteButton(itemView) }

    /**
     * The auto-link mask that the layout gives commentText. It is captured before any bind, so
     * bindText can restore it after zeroing it for non-linkable comments.
     */
    private val defaultAutoLinkMask: Int

    /**
     * Runs at construction, so the lazy commentImage and commentText are resolved here rather than
     * on first bind. LinkMovementMethod lets clickable spans in commentText receive taps.
     */
    init {
        commentImage.setImageBackgroundColor(Color.BLACK)
        commentText.movementMethod = LinkMovementMethod.getInstance()
        defaultAutoLinkMask = commentText.autoLinkMask
    }

    /**
     * Anonymous comments get a fixed avatar chosen by isWriter, a name colour chosen by isMine, no
     * profile link and no click listeners. Otherwise, when a user exists, the user's image, the
     * profile link and three tap listeners are installed. The name text is then read from
     * wUser.user.name. bindUserIdentity sits outside the try block, so it still runs when a
     * NullPointerException is caught and logged.
     */
    private fun bindAuthor(comment: Comment) {
        val user: User? = comment.wUser?.user

        try {
            if (comment.isAnonymous) {
                userImage.load(
                    if (comment.isWriter) {
                        Drawables.i_beauty_post5
                    } else {
                        Drawables.i_beauty6
                    }
                )

                userName.setTextColor(
                    ContextCompat.getColor(
                        Global.getAppContext(),
                        if (comment.isMine) {
                            Colors.com_w_1
                        } else {
                            Colors.formal_title_black
                        }
                    )
                )

                profileLinkText.visibility = View.GONE
                userImage.setOnClickListener(null)
                userName.setOnClickListener(null)
            } else if (user != null) {
                userImage.load(user.image)
                userImage.setOnClickListener {
                    onUserImageClicked(comment, user, it)
                }

                userName.setOnClickListener {
                    onUserNameClicked(comment, it)
                }

                profileLinkText.visibility = View.VISIBLE
                profileLinkText.setOnClickListener {
                    onProfileLinkClicked(comment, it)
                }
            }

            userName.text = comment.wUser?.user?.name
        } catch (exception: NullPointerException) {
            AppLog.error(message = exception.message)
        }

        bindUserIdentity(user)
    }

    /**
     * The identity badge is hidden when there is no user or the user gives no identity text.
     * Otherwise it is shown and filled through bindColorText.
     */
    private fun bindUserIdentity(user: User?) {
        val identityText = user?.getIdentityColorText()

        if (identityText == null) {
            goneViews(commentUserIdentityTextView)
            return
        }

        showViews(commentUserIdentityTextView)
        commentUserIdentityTextView.bindColorText(identityText)
    }

    /**
     * The badge is hidden first and set again only for best comments, so a recycled row drops an
     * earlier badge unless this comment is best. secretView shows only when isSecret is true, and
     * null counts as false.
     */
    private fun bindHeader(comment: Comment) {
        createdAtText.text = comment.createdAt.toString()

        commentBadgeText.visibility = View.GONE
        if (comment.isBest || comment.bestBadge) {
            ViewUtils.setBadge(commentBadgeText, true, false, false)
        }

        secretView.visibility = if (comment.isSecret == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun bindText(comment: Comment) {
        // The mask is set before the text is assigned, because TextView applies auto-linking at
        // the moment text is set.
        if (!comment.isLinkable) {
            commentText.autoLinkMask = 0
        } else {
            commentText.autoLinkMask = defaultAutoLinkMask
        }

        commentText.text = ""

        // The view is hidden only when both text and toName are null or empty. A toName of "" with
        // text present still takes the span-building branch, because it is not null.
        if ((comment.text?.length ?: 0) <= 0 && (comment.toName?.length ?: 0) <= 0) {
            goneViews(commentText)
        } else {
            showViews(commentText)

            if (comment.toName != null) {
                with(SpannableStringBuilder()) {
                    clear()

                    // Example: an actionable reply to toName "abc" gets the prefix "@abc ", five
                    // characters, and the colour span covers 0 to 5, the whole builder so far.
                    // Non-actionable replies get no prefix.
                    if (comment.isActionable == true) {
                        append("@").append(comment.toName).append(" ")

                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    Global.getAppContext(),
                                    Colors.color_coupon
                                )
                            ),
                            0,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // The body is appended with SchemeHandler.pattern matches highlighted.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the prefix colour from spreading into this
                    // appended text.
                    append(comment.text?.highlightTargetPattern(SchemeHandler.pattern))

                    commentText.text = this
                }
            } else {
                commentText.setHighlightedText(comment.text, SchemeHandler.pattern)
            }
        }

        // Text is gray only for comments that are not blind and whose isActionable is explicitly
        // false. A null isActionable takes the black branch.
        if (!comment.isBlind && comment.isActionable == false) {
            commentText.setTextColor(
                ContextCompat.getColor(
                    Global.getAppContext(),
                    Colors.formal_enable_border
                )
            )
        } else {
            commentText.setTextColor(
                ContextCompat.getColor(
                    Global.getAppContext(),
                    Colors.formal_title_black
                )
            )
        }
    }

    private fun bindImage(comment: Comment) {
        val image = comment.image

        // The image shows when smallImage is non-empty and the comment is either explicitly not
        // secret or explicitly actionable. With isSecret and isActionable both null it stays
        // hidden. The else branch removes the listener, so a recycled row cannot open the previous
        // comment's image.
        if ((comment.isSecret == false || comment.isActionable == true) &&
            image != null && (image.smallImage?.length ?: 0) > 0
        ) {
            showViews(commentImage)
            commentImage.load(comment.image?.smallImage, 1)
            commentImage.setOnClickListener {
                onImageClicked(comment, it)
            }
        } else {
            goneViews(commentImage)
            commentImage.setOnClickListener(null)
        }
    }

    /**
     * Shows delete for own comments and report for others. It stops before wiring likes and tap
     * listeners when the comment is own and blind, or when isActionable is false. Besides bind2,
     * bindBlindPanel and isBlindHandler call it again whenever they make the footer visible.
     */
    private fun setupDefaultCommentAction(comment: Comment) {
        if (comment.isMine) {
            reportButton.visibility = View.GONE
            deleteButton.visibility = View.VISIBLE
        } else {
            reportButton.visibility = View.VISIBLE
            deleteButton.visibility = View.GONE
        }
        if (comment.isBlind && comment.isMine) {
            return
        }
        if (comment.isActionable == false) {
            return
        }

        // Like colour follows isLikedVariable: the highlight colour when liked, the border gray
        // otherwise.
        comment.isLikedVariable
            .asObservable()
            .map {
                ContextCompat.getColor(
                    Global.getAppContext(),
                    if (it) {
                        Colors.color_coupon
                    } else {
                        Colors.formal_enable_border
                    }
                )
            }
            .subscribe {
                likeButton.setTextColor(it)
            }
            .applyTo(subscriptions)
            .applyTo(disposables)

        comment.likeCountVariable
            .asObservable()
            .map {
                // An emitted 0 shows the bare like label. Any other value, null included, appends
                // a count formatted from comment.likeCount as read at emission time, not from the
                // emitted value.
                if (it != null && it == 0) {
                    Global.getAppContext().getString(ResourceIds2.like)
                } else {
                    Global.getAppContext()
                        .getString(ResourceIds2.like) + " " + FormatUtils.formatKoreanCount(comment.likeCount)
                }
            }
            .subscribe {
                likeButton.text = it
            }
            .applyTo(subscriptions)
            .applyTo(disposables)

        likeButton.setOnClickListener {
            onLikeClicked(comment, it)
        }

        replyButton.setOnClickListener {
            onReplyClicked(comment, it)
        }

        reportButton.setOnClickListener {
            onReportClicked(comment, it)
        }

        deleteButton.setOnClickListener {
            onDeleteClicked(comment, it)
        }
    }

    private fun bindStatus(comment: Comment) {
        bindBlindPanel(comment)
        bindEventMemo(comment)
    }

    private fun bindBlindPanel(comment: Comment) {
        // The panel appears only outside the blind page, for the viewer's own blinded comment.
        // blindMessage is copied either way.
        blindPanel.visibility = if (!comment.isBlindPage && comment.isBlind && comment.isMine) {
            View.VISIBLE
        } else {
            View.GONE
        }

        blindMessageText.text = comment.blindMessage

        // && binds tighter than ||, so the footer is hidden for own blinded comments and for any
        // comment with isActionable explicitly false. A 16dp bottom padding then takes the
        // footer's place, and the padding returns to 0 when the footer shows.
        if (comment.isBlind && comment.isMine || comment.isActionable == false) {
            footerView.visibility = View.GONE
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                itemView.paddingRight,
                16.dpIntToPx()
            )
        } else {
            footerView.visibility = View.VISIBLE
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                itemView.paddingRight,
                0
            )
            // With the footer visible, the actions are wired here as well, after bind2 has already
            // called setupDefaultCommentAction.
            setupDefaultCommentAction(comment)
        }

        // Updates the views when the comment's blind state changes
        comment.isBlindHandler = {
            val handler = comment.isBlindPage
            blindPanel.visibility = if (!handler && it.isBlind && comment.isMine) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (it.isBlind && comment.isMine) {
                // The closure reads blind state from the comment it receives, but isMine and
                // isBlindPage from the comment captured at bind time. It adjusts commentText's
                // bottom margin instead of itemView padding. The safe cast skips the margin when
                // the layout params are not RelativeLayout ones.
                footerView.visibility = View.GONE
                (commentText.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                    0,
                    0,
                    0,
                    16.dpIntToPx()
                )
            } else {
                footerView.visibility = View.VISIBLE
                (commentText.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                    0,
                    0,
                    0,
                    0
                )
                // Actions are wired again when the comment is no longer own-and-blind.
                setupDefaultCommentAction(comment)
            }
        }
    }

    private fun bindEventMemo(comment: Comment) {
        // Runs after bindAuthor and bindHeader, so for event-ask memo comments it overrides the
        // profile link and badge they set. In the other case only the like button is made visible,
        // and the link and badge keep their earlier state.
        if (comment.isEventAskMemoComment) {
            profileLinkText.visibility = View.GONE
            likeButton.visibility = View.GONE
            commentBadgeText.visibility = View.GONE
        } else {
            likeButton.visibility = View.VISIBLE
        }
    }

    override fun bind2(model: Model?) {
        // A null or non-Comment model leaves the row exactly as it was.
        val comment = model as? Comment ?: return

        bindAuthor(comment)
        bindHeader(comment)
        bindText(comment)
        bindImage(comment)
        setupDefaultCommentAction(comment)
        bindStatus(comment)

        // Best or parent-best takes precedence over target comment. The target colour string is
        // "#14" followed by HexAlpha.alphaHex(). Color.parseColor must accept that string as a hex
        // colour, or it throws IllegalArgumentException.
        itemView.setBackgroundColor(
            when {
                comment.isBest || comment.isParentBest -> {
                    ContextCompat.getColor(Global.getAppContext(), Colors.gold_light)
                }
                comment.isTargetComment -> {
                    Color.parseColor("#14" + HexAlpha.alphaHex())
                }
                else -> {
                    ContextCompat.getColor(Global.getAppContext(), Colors.comment_background)
                }
            }
        )
    }

    /**
     * The super call runs first, so the Rx subscriptions stop before the views they update are
     * reset. The like text goes back to the bare label.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        userImage.reset()
        userName.text = ""
        createdAtText.text = ""
        likeButton.text = Global.getAppContext().resources.getString(ResourceIds2.like)
    }

    /**
     * Tap forwarders and view finders shared by every instance; none of them read or change holder
     * state.
     */
    companion object {

        private fun onLikeClicked(comment: Comment, view: View) {
            comment.onLikeClick()
        }

        private fun onReplyClicked(comment: Comment, view: View) {
            comment.onReplyClick()
        }

        private fun onReportClicked(comment: Comment, view: View) {
            comment.onReportClick()
        }

        private fun onDeleteClicked(comment: Comment, view: View) {
            comment.invokeDeleteHandler()
        }

        private fun onUserImageClicked(comment: Comment, user: User, view: View) {
            // Taps on the avatar and name are ignored for the viewer's own blinded comment. The
            // profile link and footer buttons do no such check here.
            if (comment.isBlind && comment.isMine) {
                return
            }

            user.invokeDetailHandler()
        }

        private fun onUserNameClicked(comment: Comment, view: View) {
            if (comment.isBlind && comment.isMine) {
                return
            }

            // Reads the user from the comment at tap time, while the avatar handler uses the user
            // captured when binding.
            comment.wUser?.user?.invokeDetailHandler()
        }

        private fun onProfileLinkClicked(comment: Comment, view: View) {
            comment.onMoveToUserCommentClick()
        }

        private fun onImageClicked(comment: Comment, view: View) {
            comment.onImageDetailClick()
        }

        /**
         * Each finder looks up an id inside the row view. It runs once per holder, through the
         * lazy property that uses it.
         */
        private fun findUserImage(view: View): CircleImageView {
            return view.findViewById(ResourceIds.comment_user_image)
        }

        private fun findCommentBadgeText(view: View): TextView {
            return view.findViewById(ResourceIds.comment_badge_text)
        }

        private fun findUserName(view: View): TextView {
            return view.findViewById(ResourceIds.comment_user_name)
        }

        private fun findUserIdentityText(view: View): RoundRectTextView {
            return view.findViewById(ResourceIds.comment_user_identity_text_view)
        }

        private fun findCreatedAtText(view: View): TextView {
            return view.findViewById(ResourceIds.comment_created_at)
        }

        private fun findSecretView(view: View): View {
            return view.findViewById(ResourceIds.comment_secret)
        }

        private fun findProfileLinkText(view: View): TextView {
            return view.findViewById(ResourceIds.comment_profile_link)
        }

        private fun findBlindPanel(view: View): View {
            return view.findViewById(ResourceIds.comment_blind_panel)
        }

        private fun findBlindMessageText(view: View): TextView {
            return view.findViewById(ResourceIds.comment_blind_message)
        }

        private fun findCommentImage(view: View): RoundRectImageView {
            return view.findViewById(ResourceIds.comment_image)
        }

        private fun findCommentText(view: View): TextView {
            return view.findViewById(ResourceIds.comment_text)
        }

        private fun findFooterView(view: View): View {
            return view.findViewById(ResourceIds.comment_footer)
        }

        private fun findLikeButton(view: View): TextView {
            return view.findViewById(ResourceIds.comment_like)
        }

        private fun findReplyButton(view: View): TextView {
            return view.findViewById(ResourceIds.comment_reply)
        }

        private fun findReportButton(view: View): TextView {
            return view.findViewById(ResourceIds.comment_report)
        }

        private fun findDeleteButton(view: View): TextView {
            return view.findViewById(ResourceIds.comment_delete)
        }
    }
}
