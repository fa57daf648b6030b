/*
 * Binds an IxdeRio model into a list row: a coupon image with an underlined name, a title, a
 * subtitle, an optional action button, and a horizontal strip of vote images built in code.
 * bindData drives each part in turn, and each optional section is shown when its data is present
 * and gone when it is null. Vote views are rebuilt on every bind. The row width is checked against
 * the screen first, then one image with a text label is added per vote.
 */
package app.fenvilin.viewholder

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.ui.binding.ProfileBinding2
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.ixderio.IxdeRio
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.resources3.DrawableRes
import com.ixverel.beautyplastic.extension.dpToPx

class IxdeRioViewHolder(
    itemView: View,
) : BindingViewHolder<ProfileBinding2>(itemView) {
    /**
     * View lookups are deferred until first use, when the binding exists; the names differ from
     * the binding views they point at, for example name is underlineText.
     */
    private val avatar by lazy { binding.avatarImage }
    private val name by lazy { binding.underlineText }
    private val container by lazy { binding.containerLayout }
    private val title by lazy { binding.nameText }
    private val subtitle by lazy { binding.statusText }
    private val actionButton by lazy { binding.followButton }

    // Fixed item width when all votes fit on screen, otherwise WRAP_CONTENT (-2)
    private fun calculateItemWidth(
        parentContainer: ViewGroup,
        items: List<IxdeRio.Vote>,
    ): Int {
        val screenWidth = ViewUtils.getScreenWidth()
        val (leftPadding, rightPadding) = parentContainer.run {
            val left = context.dpToPx(18)
            val right = context.dpToPx(18)
            Pair(left, right)
        }

        val itemWidthPx = parentContainer.context.dpToPx(111)
        val marginPx = parentContainer.context.dpToPx(3)

        // Total row width is n items plus n-1 gaps plus 18 dp on each side, so 3 votes give 333 +
        // 6 + 36 = 375 dp. With no votes the gap term becomes -3 dp and the total is 33 dp, so an
        // empty list still gets the fixed width.
        val totalItemWidth = (itemWidthPx * items.size) + (marginPx * (items.size - 1)) + leftPadding + rightPadding

        return when {
            // The comparison is strictly greater, so a row exactly as wide as the screen takes the
            // wrap-content branch.
            screenWidth > totalItemWidth -> itemWidthPx
            else -> -2
        }
    }

    /**
     * Old views are cleared before new ones are added because the holder is reused. The
     * container's height is given the same value as the item width, so votes that fit get a
     * fixed-height row and votes that overflow get a wrapping height.
     */
    private fun layoutVotes(
        parentContainer: ViewGroup,
        items: List<IxdeRio.Vote>,
    ) {
        val itemWidth = calculateItemWidth(parentContainer, items)

        parentContainer.removeAllViews()
        parentContainer.layoutParams.height = itemWidth

        // The wrap-content result switches the votes to expanded mode, with weight 1 and
        // width-based squares. The first vote is added without a margin.
        addVoteViews(parentContainer, items, itemWidth == -2, false)
    }

    /**
     * The button is shown only when button data exists. Text and background colours are set only
     * when given; otherwise the view keeps the colour it already had.
     */
    private fun bindActionButton(data: ColorTextProperty?) {
        if (data != null) {
            showViews(actionButton)
            data.textColor?.let {
                val color = it.parseColorOrResource()
                actionButton.setTextColor(color)
            }
            data.backgroundColor?.let {
                val bgColor = it.parseColorOrResource()
                actionButton.setBackgroundColor(bgColor)
            }
            actionButton.text = data.text
        } else {
            goneViews(actionButton)
        }
    }

    /**
     * The avatar and the name share one visibility. Text, colour and underline are each read
     * through a nullable name, so a missing name sets both text and underLine to null.
     */
    private fun bindCoupon(data: IxdeRio.Coupon?) {
        if (data != null) {
            showViews(avatar, name)
            avatar.loadUrl(data.image)
            name.apply {
                text = data.name?.text
                data.name?.textColor?.let { color ->
                    setTextColor(color.parseColorOrResource())
                }
                underLine = data.name?.underLine
            }
        } else {
            goneViews(avatar, name)
        }
    }

    /**
     * This follows the same show-or-gone pattern as the action button, with no background colour;
     * bindSubtitle does the same for the subtitle.
     */
    private fun bindTitle(data: ColorTextProperty?) {
        if (data != null) {
            showViews(title)
            data.textColor?.let {
                val color = it.parseColorOrResource()
                title.setTextColor(color)
            }
            title.text = data.text
        } else {
            goneViews(title)
        }
    }

    private fun bindSubtitle(data: ColorTextProperty?) {
        if (data != null) {
            showViews(subtitle)
            data.textColor?.let {
                val color = it.parseColorOrResource()
                subtitle.setTextColor(color)
            }
            subtitle.text = data.text
        } else {
            goneViews(subtitle)
        }
    }

    // Adds one vote view per call and recurses over the remaining votes
    private fun addVoteViews(
        parentContainer: ViewGroup,
        items: List<IxdeRio.Vote>,
        expanded: Boolean,
        addMargin: Boolean,
    ) {
        // An empty list ends the recursion, and this is the whole effect when there are no votes.
        val vote = items.firstOrNull() ?: return
        // In expanded mode each vote takes an equal share of the width through weight 1; otherwise
        // each keeps its wrap-content width.
        val weight = if (expanded) 1f else 0f
        parentContainer.run {
            val roundImage = RoundRectSquareImageView(context).apply {
                setRadius(context.dpToPx(4))
                if (expanded) {
                    setSquareStyle(RoundRectSquareImageView.SquareStyle.WIDTH)
                } else {
                    setSquareStyle(RoundRectSquareImageView.SquareStyle.HEIGHT)
                }

                // The small image is used first, with the full image as fallback; when there are
                // no images, null is passed to loadUrl.
                val imageUrl = vote.images?.run {
                    smallImage ?: image
                }
                loadUrl(imageUrl)
                enableAdjustViewBounds()
            }
            val textView = AppCompatTextView(context).apply {
                text = vote.title?.text
                vote.title?.textColor?.let {
                    val color = it.parseColorOrResource()
                    setTextColor(color)
                }
                // The label is capped at 72 dp and a single line, and ends in an ellipsis when it
                // is longer.
                maxWidth = context.dpToPx(72)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(context.dpToPx(8), context.dpToPx(6), context.dpToPx(8), context.dpToPx(6))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTypeface(typeface, Typeface.BOLD)
                background = ContextCompat.getDrawable(
                    context.applicationContext,
                    DrawableRes.vote_label_background
                )
            }
            // The label becomes a child of the image view rather than of the container.
            roundImage.addView(
                textView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // Every vote after the first gets a 3 dp Space before it, which matches the n-1 gaps
            // counted in calculateItemWidth.
            if (addMargin) {
                val dummySpace = Space(context)
                val spaceWidth = context.dpToPx(3)
                addView(dummySpace, ViewGroup.LayoutParams(spaceWidth, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            addView(
                roundImage,
                LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    weight,
                )
            )
        }
        // minus drops the first element equal to vote, which is the head itself, so each call
        // shortens the list by one. For 3 votes there are four calls, and the last one returns on
        // the empty list.
        addVoteViews(parentContainer, items.minus(vote), expanded, true)
    }

    override fun createBinding(itemView: View): ProfileBinding2 {
        return ProfileBinding2.bind(itemView)
    }

    /**
     * The cast throws ClassCastException for any other Model type; once it passes, data is
     * smart-cast to IxdeRio.
     */
    override fun bindItem(data: Model) {
        data as IxdeRio
        bindData(data)
    }

    fun bindData(data: IxdeRio) {
        bindCoupon(data.coupon)
        // A null vote list becomes an empty list, which leaves the container with no children.
        layoutVotes(container, data.votes ?: emptyList())
        bindTitle(data.title)
        bindSubtitle(data.subTitle)
        bindActionButton(data.button)
        // The listener is replaced on every bind, so a reused holder calls onDetailClick on the
        // item it currently shows.
        actionButton.setOnClickListener {
            data.onDetailClick()
        }
    }
}
