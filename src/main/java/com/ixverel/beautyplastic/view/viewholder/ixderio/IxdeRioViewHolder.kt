/*
 * Binds an IxdeRio model into a card with a coupon, a title, a subtitle, a horizontal row of vote
 * candidate tiles and an action button. bindByModel drives each part, and each optional part is
 * shown when its property is present and hidden otherwise. The candidate row is rebuilt on every
 * bind. Its height is chosen first, by comparing an estimated row width with the window width, and
 * that choice then sets the weight and square style of the tiles, which are added recursively, one
 * per vote.
 */
package com.ixverel.beautyplastic.view.viewholder.ixderio

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderIxdeRioBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.toColor
import com.ixverel.beautyplastic.model.content.ixderio.IxdeRio
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView
import com.ixverel.beautyplastic.view.custom.UnderlineTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

/**
 * Gap in dp between neighbouring candidate tiles, also counted in the row width estimate.
 */
private const val BABI_QUEEN_CANDIDATES_SPACE = 3

/**
 * Tile height in dp, also used as each tile's width when estimating whether the row fits the
 * window.
 */
private const val BABI_QUEEN_CANDIDATES_MAX_HEIGHT = 111

class IxdeRioViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderIxdeRioBinding, IxdeRio>(itemView) {

    private val couponImage: CircleImageView by lazy { binding.couponImage }
    private val couponName: UnderlineTextView by lazy { binding.couponName }
    private val ixdeRioCandidatesView: LinearLayoutCompat by lazy { binding.ixdeRioCandidates }
    private val subTitleTextView: AppCompatTextView by lazy { binding.subTitle }
    private val titleTextView: AppCompatTextView by lazy { binding.title }
    private val nextButton: RoundRectButton by lazy { binding.button }

    override fun createBinding(itemView: View): ViewholderIxdeRioBinding = ViewholderIxdeRioBinding.bind(itemView)

    /**
     * Returns a height for the candidate row: WRAP_CONTENT when the estimated row would not fit,
     * or the fixed tile height in pixels otherwise.
     */
    private fun calculateHeightIxdeRioCandidates(parent: ViewGroup, items: List<IxdeRio.Vote>) =
        with(parent) {
            val windowWidth: Int = ViewUtil.windowWidth
            val itemFixedHeightWidth: Int = context.dpToPx(BABI_QUEEN_CANDIDATES_MAX_HEIGHT)
            val space = context.dpToPx(BABI_QUEEN_CANDIDATES_SPACE)
            val startPadding: Int = context.dpToPx(18)
            val endPadding: Int = context.dpToPx(18)

            // For three votes the estimate is 111·3 + 3·2 + 18 + 18 = 375 dp, converted to pixels.
            // With no votes it is 36 − 3 = 33 dp, so an empty row keeps the fixed height unless
            // the window is narrower than that.
            val targetWidth = itemFixedHeightWidth * items.size + space * (items.size - 1) + startPadding + endPadding
            val height: Int = if (windowWidth <= targetWidth) LinearLayoutCompat.LayoutParams.WRAP_CONTENT else itemFixedHeightWidth
            return@with height
        }

    private fun setupIxdeRioCandidates(parent: ViewGroup, items: List<IxdeRio.Vote>) = with(parent) {
        val bindingHeight = calculateHeightIxdeRioCandidates(parent, items)

        // Clears tiles left by a model previously bound to this recycled holder; without it, tiles
        // would pile up across binds.
        removeAllViews()
        layoutParams.height = bindingHeight
        // A WRAP_CONTENT height marks the row as too wide, so the tiles are laid out to share the
        // window width, and the first tile gets no leading space.
        addIxdeRioCandidates(parent, items, (bindingHeight == LinearLayoutCompat.LayoutParams.WRAP_CONTENT), false)
    }

    /**
     * Adds a tile for the first vote, then recurses on the remaining votes with isAddStartMargin
     * set, so a Space comes before every tile but the first. The empty list ends the recursion, so
     * the depth equals the vote count.
     */
    private fun addIxdeRioCandidates(parent: ViewGroup, items: List<IxdeRio.Vote>, isFitWindow: Boolean, isAddStartMargin: Boolean) {
        val item = items.firstOrNull() ?: return

        // Weight 1 splits the row equally among the tiles when they must fit the window; weight 0
        // leaves each tile at its own width.
        val linearWeight = if (isFitWindow) 1f else 0f

        with(parent.context) {
            val roundRectSquareImageView = RoundRectSquareImageView(this).apply {
                radius = dpToPx(4).toFloat()
                squareStyle = if (isFitWindow) RoundRectSquareImageView.SquareStyle.WIDTH else RoundRectSquareImageView.SquareStyle.HEIGHT
                load(item.images?.smallImage ?: item.images?.image)
                adjustViewBound()
            }

            val candidateTextView = AppCompatTextView(parent.context).apply {
                text = item.title?.text
                item.title?.textColor?.let { setTextColor(it.toColor()) }
                maxWidth = dpToPx(72)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(
                    dpToPx(8),
                    dpToPx(6),
                    dpToPx(8),
                    dpToPx(6)
                )
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                setTypeface(typeface, Typeface.BOLD)
                background = ContextCompat.getDrawable(
                    parent.context.applicationContext,
                    R.drawable.round_two_corner_4_black_50_solid
                )
            }

            // The title label is placed inside the image tile, so it is drawn over the picture.
            roundRectSquareImageView.addView(
                candidateTextView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            if (isAddStartMargin)
                parent.addView(
                    Space(parent.context),
                    ViewGroup.LayoutParams(dpToPx(BABI_QUEEN_CANDIDATES_SPACE), ViewGroup.LayoutParams.MATCH_PARENT)
                )

            parent.addView(roundRectSquareImageView, LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, linearWeight))
        }

        // Removing the first vote yields a new list one element shorter, and the caller's list is
        // left as it was.
        addIxdeRioCandidates(parent, items - item, isFitWindow, true)
    }

    /**
     * When textColor is null, the colour already on the view is kept, which may come from an
     * earlier bind; the other setup methods below behave the same way.
     */
    private fun setupTitle(title: ColorTextProperty?) {
        if (title != null) {
            setViewsVisible(titleTextView)
            title.textColor?.let { titleTextView.setTextColor(it.toColor()) }
            titleTextView.text = title.text
        } else {
            setViewsGone(titleTextView)
        }
    }

    private fun setupSubTitle(subTitle: ColorTextProperty?) {
        if (subTitle != null) {
            setViewsVisible(subTitleTextView)
            subTitle.textColor?.let { subTitleTextView.setTextColor(it.toColor()) }
            subTitleTextView.text = subTitle.text
        } else {
            setViewsGone(subTitleTextView)
        }
    }

    private fun setupCoupon(coupon: IxdeRio.Coupon?) {
        if (coupon != null) {
            setViewsVisible(couponImage, couponName)
            couponImage.load(coupon.image)

            couponName.text = coupon.name?.text
            coupon.name?.textColor?.let { couponName.setTextColor(it.toColor()) }
            couponName.setUnderLine(coupon.name?.underLine)
        } else {
            setViewsGone(couponImage, couponName)
        }
    }

    private fun setupButton(button: ColorTextProperty?) {
        if (button != null) {
            setViewsVisible(nextButton)
            button.textColor?.let { nextButton.setTextColor(it.toColor()) }
            button.backgroundColor?.let { nextButton.setBackgroundColor(it.toColor()) }
            nextButton.text = button.text
        } else {
            setViewsGone(nextButton)
        }
    }

    override fun bindByModel(data: IxdeRio) = with(data) {
        setupCoupon(coupon)
        // Null votes are treated as an empty list, which clears the row and still gives it a
        // height with no tiles.
        setupIxdeRioCandidates(ixdeRioCandidatesView, votes ?: emptyList())
        setupSubTitle(subTitle)
        setupTitle(title)
        setupButton(button)

        // Each bind replaces the click listener, so only the listener set by the latest bind runs.
        nextButton.setOnClickListener {
            runDetail()
        }
    }
}
