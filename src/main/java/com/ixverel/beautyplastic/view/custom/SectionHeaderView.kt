/*
 * Renders one SectionHeader model into a row with an icon, an optional leading title, a colored
 * title, an optional badge, and a sub area holding a label and a count. bind is the public entry
 * point and calls one setup method per part. Each setup method hides its part on null or empty
 * input and shows it otherwise, so a view can be rebound to a different header. Click listeners
 * are reset on every bind, and each one calls the header's detail handler. Vertical padding comes
 * from the model, while horizontal padding keeps the values set in init.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapColorFont
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.databinding.ViewSectionHeaderBinding
import extensions.dp
import com.ixverel.beautyplastic.R.string as ResourceIds2

class SectionHeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {


    /**
     * Inflated lazily with this view as the parent, so the first bind call triggers the inflation.
     */
    private val binding: ViewSectionHeaderBinding by lazy {
        ViewSectionHeaderBinding.inflate(LayoutInflater.from(context), this@SectionHeaderView)
    }

    init {
        // The start and end values set here persist, because bind rewrites only the top and bottom
        // padding.
        setPaddingRelative(18.dp, 6.dp, 18.dp, 6.dp)
    }

    private fun setupBackgroundColor(backgroundColor: Int?) {
        // A null color resets the background to transparent instead of keeping the color from a
        // previous bind.
        if (backgroundColor == null) {
            setBackgroundColor(Color.TRANSPARENT)
            return
        }
        setBackgroundColor(backgroundColor)
    }

    private fun setupIcon(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            binding.sectionHeaderImage.isVisible = false
            return
        }

        binding.sectionHeaderImage.apply {
            isVisible = true
            load(imageUrl)
        }
    }

    private fun setupBadge(
        badgeText: String?,
        badgeSize: BadgeTextView.BadgeTextViewSize?,
        badgeColor: BadgeTextView.BadgeTextViewColor?,
        iconUrl: String?,
    ) {
        if (badgeText.isNullOrEmpty()) {
            binding.sectionHeaderBadge.isVisible = false
            return
        }

        binding.sectionHeaderBadge.apply {
            isVisible = true
            // A missing size or color falls back to SMALL or PRIMARY_100, while iconUrl is passed
            // on exactly as given, including null.
            textBadgeSize = badgeSize ?: BadgeTextView.BadgeTextViewSize.SMALL
            textBadgeColor = badgeColor ?: BadgeTextView.BadgeTextViewColor.PRIMARY_100
            this.iconUrl = iconUrl
            badgeTextView.text = badgeText
        }
    }

    private fun setupTitles(
        prevTitle: String?,
        title: String?,
        titlePointColor: Int
    ) {
        // return@apply leaves only this apply block, so the main title below is still set when
        // there is no leading title.
        binding.sectionHeaderPrevTitle.apply {
            if (prevTitle.isNullOrEmpty()) {
                isVisible = false
                return@apply
            }
            isVisible = true
            text = prevTitle
        }

        binding.sectionHeaderTitle.apply {
            // titlePointColor is resolved as a color resource id before wrapColorFont, and the
            // result is converted with toSpanned; a null title sets the text to null.
            val titleString = title?.wrapColorFont(
                ContextCompat.getColor(this@SectionHeaderView.context, titlePointColor)
            )
            text = titleString?.toSpanned()
        }
    }

    private fun setupSubArea(
        subtitle: String?,
        totalCount: Int?,
        onClickListener: () -> Unit,
    ) {
        val subTitleString = StringBuilder()
        val hasSubtitle = subtitle != null && subtitle.isNotEmpty()
        // The area is hidden only when there is neither a subtitle nor a count. With no subtitle
        // and a count of 0, the area stays visible but shows no text and no sub image.
        if (!hasSubtitle && totalCount == null) {
            binding.sectionHeaderSubArea.isVisible = false
            return
        }
        binding.sectionHeaderSubArea.isVisible = true
        // The subtitle's own text is never displayed; its presence only decides whether the fixed
        // label string is added.
        if (hasSubtitle) {
            subTitleString.append(context.getString(ResourceIds2.section_header_subtext_label))
        }

        if (totalCount != null && totalCount > 0) {
            // With a subtitle, the formatted count follows the label as " (n)"; without one, the
            // formatted count appears alone.
            val formattedTotalCount = FormatUtils.formatThousands(totalCount).run {
                if (hasSubtitle) {
                    return@run String.format(" (%s)", this)
                }
                return@run this
            }
            subTitleString.append(formattedTotalCount)
        }

        val newSubTitleText = subTitleString.toString()
        binding.sectionHeaderSubImage.isVisible = hasSubtitle
        binding.sectionHeaderSubtext.isVisible = newSubTitleText.isNotEmpty()
        binding.sectionHeaderSubtext.text = newSubTitleText
        // The sub area is clickable only when there is a subtitle; otherwise any listener left
        // from a previous bind is removed.
        if (hasSubtitle) {
            binding.sectionHeaderSubArea.setOnClickListener { onClickListener.invoke() }
        } else {
            binding.sectionHeaderSubArea.setOnClickListener(null)
        }
    }

    private fun handleRootClick(sectionHeader: SectionHeader, it: View) {
        sectionHeader.invokeDetailHandler()
    }

    private fun handleSubAreaClick(sectionHeader: SectionHeader) {
        sectionHeader.invokeDetailHandler()
    }

    fun bind(sectionHeader: SectionHeader) {
        setupIcon(sectionHeader.image)
        setupTitles(
            prevTitle = sectionHeader.prevTitle,
            title = sectionHeader.title,
            titlePointColor = sectionHeader.titlePointColor,
        )
        // The model's scheme is passed as the subtitle, so a non-empty scheme is what turns on the
        // label, the sub image and the sub area click.
        setupSubArea(sectionHeader.scheme, sectionHeader.totalCount) {
            handleSubAreaClick(sectionHeader)
        }
        setupBackgroundColor(sectionHeader.backgroundColorRes)
        setupBadge(
            badgeText = sectionHeader.badgeText,
            badgeSize = sectionHeader.badgeSize,
            badgeColor = sectionHeader.badgeColor,
            iconUrl = sectionHeader.badgeIconUrl,
        )

        // The row is clickable when isFullClickable is set or subImage is non-null; otherwise the
        // listener is cleared so the row does not keep an earlier header's handler.
        if (sectionHeader.isFullClickable || sectionHeader.subImage != null) {
            setOnClickListener { handleRootClick(sectionHeader, it) }
        } else {
            setOnClickListener(null)
        }

        // The model's padding values go through dp before use, and the current horizontal padding
        // is read back and passed in again.
        val bottomPadding = sectionHeader.sectionHeaderBottomPadding.paddingValue
        val topPadding = sectionHeader.sectionHeaderTopPadding.paddingValue
        val startPadding = paddingStart
        val endPadding = paddingEnd
        setPadding(
            startPadding,
            topPadding.dp,
            endPadding,
            bottomPadding.dp
        )
    }
}
