/*
 * Shows a card header with an avatar, a name line (the subtitle), a date line (the title), an
 * identity tag and an end badge icon for several content kinds. Each setProfile overload fills the
 * same inflated card from its own model. The Post overload also picks the subtitle colors, shows
 * the badge and installs the avatar and name click listeners through bindUser. Overloads only set
 * the fields they know about, and setupEndBadge only ever shows the icon, so a reused view keeps a
 * badge, tag or listener from an earlier bind until reset or another overload clears it.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import app.ui.binding.HeaderCardBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.ui.bindColorText

class ProfileView(context: Context, attributeSet: AttributeSet?) :
        FrameLayout(context, attributeSet) {
    /**
     * Inflated without attaching, so init adds the root itself.
     */
    private val binding by lazy { createBinding(context, this) }

    /**
     * Keeps the layout's original subtitle colors so a post with a user can restore them after an
     * anonymous talk recolored the subtitle. Reading the binding here forces the lazy inflation
     * during construction, before init runs.
     */
    private val defaultSubtitleColors = binding.subtitleView.textColors

    init {
        // The binding is inflated with attachToParent false, so without this the card would never
        // appear.
        addView(binding.root)
    }

    companion object{
        private fun createBinding(context: Context, view: ProfileView): HeaderCardBinding {
            return HeaderCardBinding.inflate(LayoutInflater.from(context), view, false)
        }
    }

    /**
     * Clears the avatar, both texts and the end badge icon. The tag and the click listeners are
     * left as they were.
     */
    fun reset() {
        binding.avatarView.reset()
        binding.subtitleView.text = ""
        binding.titleView.text = ""
        binding.iconView.visibility = GONE
    }

    /**
     * With a user, the avatar, name and default subtitle color are set. Without one, only an
     * anonymous talk gets the placeholder avatar and label; any other user-less post keeps
     * whatever avatar and name the view showed before.
     */
    fun setProfile(post: Post) {
        val user: User? = post.wUser?.user

        if (user != null) {
            binding.avatarView.load(user.image)
            binding.subtitleView.text = user.name
            binding.subtitleView.setTextColor(defaultSubtitleColors)
            setupUserIdentity(post.wUser?.user)
        } else {
            setupUserIdentity(null)
            if (post is Talk && post.isAnonymous) {
                binding.avatarView.load(DrawableRes.i5)
                // For an own anonymous talk a second string is appended after a space, and the
                // subtitle takes a different color than for others' talks.
                var title: String = Global.appContext.getString(ResourceIds2.vo)

                if (post.isMine) {
                    title += " " + Global.appContext.getString(ResourceIds2.tb)
                }

                binding.subtitleView.setTextColor(
                        ContextCompat.getColor(
                                Global.appContext,
                                if (post.isMine) ColorRes.v else ColorRes.e0
                        )
                )
                binding.subtitleView.text = title
            }
        }

        binding.titleView.text = post.createdAt

        // Only certificated reviews show the badge; nothing here hides it for other posts.
        if (post is Review && post.certificatedReviewBadge) {
            setupEndBadge(DrawableRes.o)
        }

        // Runs last, after the visible fields are set, so the listeners match the post just shown.
        bindUser(post)
    }

    private fun bindUser(post: Post) {
        // With no user, earlier listeners are cleared and no new listener is set.
        val user = post.wUser?.user ?: run {
            binding.avatarView.setOnClickListener(null)
            binding.subtitleView.setOnClickListener(null)
            return
        }

        // No profile navigation for anonymous talks or for own flagged posts on detail screens
        binding.avatarView.setOnClickListener { v ->
            if (post.isBlind && post.isMine && post.type?.endsWith(".detail") == true) return@setOnClickListener
            if (post is Talk && post.isAnonymous) return@setOnClickListener
            // The blind and anonymous checks run at click time against the same post object.
            user.invokeDetailHandler()
        }

        binding.subtitleView.setOnClickListener { v ->
            if (post.isBlind && post.isMine && post.type?.endsWith(".detail") == true) return@setOnClickListener
            if (post is Talk && post.isAnonymous) return@setOnClickListener
            user.invokeDetailHandler()
        }
    }

    /**
     * Uses a fixed placeholder avatar and label; a null date becomes empty text. The tag and
     * listeners are not touched.
     */
    fun setProfile(sideEffect: SideEffect) {
        binding.avatarView.load(DrawableRes.i5)
        binding.subtitleView.text = Global.appContext.getString(ResourceIds2.u)
        binding.titleView.text = sideEffect.createdAt ?: ""
    }

    private fun setupEndBadge(resId: Int) {
        binding.iconView.setImageResource(resId)
        binding.iconView.visibility = VISIBLE
    }

    /**
     * The tag is hidden when there is no user or the user has no identity color text, and shown
     * with that text otherwise.
     */
    private fun setupUserIdentity(user: User?) {
        val colorText = user?.getIdentityColorText()

        if (colorText == null) {
            binding.tagView.visibility = GONE
            return
        }

        binding.tagView.visibility = VISIBLE
        binding.tagView.bindColorText(colorText)
    }

    /**
     * Without a user, the date is updated and the tag and listeners are cleared. Avatar and name
     * are left untouched.
     */
    fun setProfile(eventAskMemo: EventAskMemo) {
        eventAskMemo.getUser()?.let {
            binding.avatarView.load(eventAskMemo.getUser()?.image)
            binding.subtitleView.text = eventAskMemo.getUser()?.name

            binding.avatarView.setOnClickListener {
                eventAskMemo.getUser()?.invokeDetailHandler()
            }

            binding.subtitleView.setOnClickListener {
                eventAskMemo.getUser()?.invokeDetailHandler()
            }
            setupUserIdentity(eventAskMemo.getUser())
        } ?: run {
            setupUserIdentity(null)
            binding.avatarView.setOnClickListener(null)
            binding.subtitleView.setOnClickListener(null)
        }

        binding.titleView.text = eventAskMemo.firstWriteAt
    }

    /**
     * Tag and listeners are not touched here. If both doctor fields are missing, the "%s %s"
     * format yields a single space.
     */
    fun setProfile(qnaDoctorAnswer: QnaDoctorAnswer) {
        binding.avatarView.load(qnaDoctorAnswer.searchDoctor?.profilePhoto)
        // A null doctor or field is formatted as empty text.
        binding.subtitleView.text = String.format(
                "%s %s",
                qnaDoctorAnswer.searchDoctor?.name ?: "",
                qnaDoctorAnswer.searchDoctor?.position ?: ""
        )
        binding.titleView.text = qnaDoctorAnswer.firstWriteAt
    }
}
