/*
 * Renders an event-ask memo as a post detail card: profile, star rating with a label badge,
 * prices, text, images, trust-check options and links to the related event, doctor and hospital.
 * bindData calls bindMemo, which fills each section and hides those without data, calling
 * bindRankImage, bindOptions and bindRelated along the way. Taps on the rows and the price button
 * forward to named handlers on the memo. clearSubscriptions resets stateful views before the
 * holder is reused.
 */
package app.ui.eventask

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.StyleRes
import app.ui.binding.PostDetailBinding
import app.ui.dpToPx
import app.ui.toArrayList
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.ChoiceLists
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class EventAskMemoViewHolder2(itemView: View) : BindingViewHolder<PostDetailBinding>(itemView) {
    init {
        // Set once per holder, so textThree, the original event price, is always struck through.
        // bindRelated only changes its text.
        binding.textThree.paintFlags = binding.textThree.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.extraText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onHospitalClicked(memo: EventAskMemo, view: View) {
        memo.invokeHandlerFor("goHospitalDetail")
    }

    private fun onEventDetailClicked(memo: EventAskMemo, view: View) {
        memo.invokeHandlerFor("goEventDetail")
    }

    private fun bindRankImage(memo: EventAskMemo) {
        // In write mode only the real price text is shown. The early return skips the rank image
        // and the price button listener, and both stay hidden.
        if (memo.isEventAskMemoWrite) {
            goneViews(binding.avatar, binding.actionButton)
            showViews(binding.timeText)
            return
        } else {
            goneViews(binding.timeText)
            showViews(binding.avatar, binding.actionButton)
        }

        // The rank image depends on the number of digits of the real price
        val length = memo.realPrice?.toString()?.length
        // For example, a realPrice of 350000 has 6 digits and picks rank6, and 12000 picks
        // rankUpTo5. A null price, or one with 8 or more digits, gets rankDefault.
        val drawableRes = when {
            length != null && length in 0..5 -> DrawableRes.rankUpTo5
            length == 6 -> DrawableRes.rank6
            length == 7 -> DrawableRes.rank7
            else -> DrawableRes.rankDefault
        }
        binding.avatar.setImageResource(drawableRes)
        binding.actionButton.setOnClickListener {
            onPriceClicked(memo, it)
        }
    }

    private fun onPriceClicked(memo: EventAskMemo, view: View) {
        memo.invokeHandlerFor("request_show_event_ask_memo_price")
    }

    private fun bindMemo(memo: EventAskMemo) {
        binding.profileView.setProfile(memo)
        val star = memo.starScore ?: 0
        binding.ratingView.setRatingStarCount(star)
        // Score 1 takes the first label. A score of 0, which is what a missing score becomes, or a
        // score past the end of the list gives a null label.
        val text = StarLabels.labels().getOrNull(star - 1)
        binding.badge.setBadgeText(text)
        // Scores of 3 and above get the primary badge color, and lower scores get grey.
        if (star > 2) {
            binding.badge.setTextBadgeColor(BadgeTextView.BadgeTextViewColor.PRIMARY_100)
        } else {
            binding.badge.setTextBadgeColor(BadgeTextView.BadgeTextViewColor.GREY_100)
        }
        // timeText always gets the real price, with 0 when it is missing. bindRankImage then
        // decides whether timeText is visible.
        binding.timeText.text = FormatUtils.formatWon(memo.realPrice ?: 0)

        // The event price and tabs show only for a positive price. A null, zero or negative price
        // hides them.
        memo.eventPrice?.let {
            if (it > 0) {
                binding.countText.text = FormatUtils.formatWon(it)
                showViews(binding.tabs, binding.countText)
            } else {
                goneViews(binding.tabs, binding.countText)
            }
        } ?: goneViews(binding.tabs, binding.countText)

        bindRankImage(memo)

        val message = memo.text
        if (message.isNullOrEmpty()) {
            goneViews(binding.extraText)
        } else {
            binding.extraText.text = memo.text
            showViews(binding.extraText)
        }

        // Image entries that are null or empty are dropped. Only a null image list hides the
        // gallery, so a list whose entries were all empty still shows it with no images.
        val images = memo.images?.filter {
            !it.image.isNullOrEmpty()
        }?.mapNotNull {
            it.image
        }?.toArrayList()

        images?.let {
            showViews(binding.imageList)
            binding.imageList.setImages(it)
        } ?: goneViews(binding.imageList)

        // Options are listed only when trustCheck is non-empty and its last entry is not "6".
        // Otherwise the row is hidden.
        val trustCheck = memo.trustCheck.orEmpty()
        if (trustCheck.isNotEmpty() && trustCheck.last() != "6") {
            showViews(binding.infoRow)
            bindOptions(memo)
        } else {
            goneViews(binding.infoRow)
        }

        binding.infoView.setPostInfo(memo)
        binding.actionView.setPostOption(memo)

        bindRelated(memo)
    }

    private fun bindOptions(memo: EventAskMemo) {
        // Cleared first, so a recycled holder does not keep the previous memo's options.
        binding.infoRow.removeAllViews()
        // Each label entry is a pair: its first part is the value matched against trustCheck, and
        // its second is the text. The icon is the second part of the entry at the same index in
        // the value list, and zip stops at the shorter list. Event asks use the rating lists, and
        // other ask types use the alternate lists.
        val options = if (memo.askType == "event") {
            ChoiceLists.ratingLabels.zip(ChoiceLists.ratingValues)
        } else {
            ChoiceLists.alternateRatingLabels.zip(ChoiceLists.alternateRatingValues)
        }.asSequence()
            .map { Triple(it.first.first, it.first.second, it.second.second) }
            .filter { (value, _, _) ->
                memo.trustCheck?.contains(value) ?: false
            }.map { (_, label, icon) ->
                createOptionView(label, icon)
            }
        options.forEach { view ->
            binding.infoRow.addView(view)
        }
    }

    /**
     * Builds one horizontal row: a 16dp icon and, 8dp to its right, the label. The label is styled
     * by the option theme and colored with the option text color.
     */
    private fun createOptionView(label: String, icon: Int): View {
        val context = binding.root.context
        val containerView = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayout.HORIZONTAL
        }
        val iconView = AppCompatImageView(containerView.context)
        val textView = AppCompatTextView(ContextThemeWrapper(containerView.context, StyleRes.optionTheme)).apply {
            setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes.optionText
                )
            )
        }
        iconView.setImageResource(icon)
        textView.text = label
        containerView.addView(
            iconView, ViewGroup.LayoutParams(
                binding.root.context.dpToPx(16),
                binding.root.context.dpToPx(16)
            )
        )
        containerView.addView(
            textView, ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(binding.root.context.dpToPx(8), 0, 0, 0)
            }
        )
        return containerView
    }

    private fun bindRelated(memo: EventAskMemo) {
        // The event, doctor and hospital rows are each shown with a click handler when present and
        // hidden when null.
        val event = memo.event
        if (event != null) {
            (binding.photoTwo).loadUrl(event.image)
            binding.dateText.text = event.name
            binding.photoRow.setOnClickListener { onEventDetailClicked(memo, it) }
            val price = event.price ?: 0
            val discountPrice = event.discountPrice ?: 0
            val discountRate = event.discountRate2
            if (discountRate > 0) {
                showViews(binding.titleText)
                binding.titleText.text = String.format("%d%%", discountRate)
            } else {
                goneViews(binding.titleText)
            }
            // The discounted price always shows, with 0 when it is missing. The struck-through
            // original appears only when it is positive and different, for example 50000 next to
            // 39000.
            binding.nameText.text = FormatUtils.formatWonAmount(discountPrice)

            if (price > 0 && price != discountPrice) {
                showViews(binding.textThree)
                binding.textThree.text = FormatUtils.formatWonAmount(price)
            } else {
                goneViews(binding.textThree)
            }
            showViews(binding.photoRow)
        } else {
            goneViews(binding.photoRow)
        }

        val doctor = memo.searchDoctor
        if (doctor != null) {
            (binding.photoOne).loadUrl(doctor.profilePhoto)
            binding.subtitleOne.text = String.format("%s %s", doctor.name, doctor.position ?: "")
            binding.captionOne.visibility = if (doctor.specialtiesRaw.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tagRow.setOnClickListener { onDoctorClicked(memo, it) }
            showViews(binding.tagRow)
        } else {
            goneViews(binding.tagRow)
        }

        val hospital = memo.hospital
        if (hospital != null) {
            binding.thumbnail.loadUrl(hospital.image)

            binding.textTwo.text = hospital.name
            binding.textOne.text = hospital.region
            binding.bottomRow.setOnClickListener { onHospitalClicked(memo, it) }
            showViews(binding.bottomRow)
        } else {
            goneViews(binding.bottomRow)
        }

        // The section header is hidden only when all three related items are missing.
        val hasNone = event == null && doctor == null && hospital == null
        if (hasNone) {
            goneViews(binding.header)
        } else {
            showViews(binding.header)
        }
    }

    private fun onDoctorClicked(memo: EventAskMemo, view: View) {
        memo.invokeHandlerFor("goDoctorDetail")
    }

    /**
     * Resets views that keep their own state before reuse. extraText is emptied here because
     * bindMemo only hides it, without clearing its text, when the memo text is empty.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.profileView.clear()
        binding.extraText.text = ""
        binding.infoView.clearPostInfo()
        binding.actionView.clearPostOption()
    }

    override fun bindItem(model: Model) {
        bindData(model as EventAskMemo)
    }

    fun bindData(data: EventAskMemo) {
        bindMemo(data)
    }

    override fun createBinding(itemView: View): PostDetailBinding {
        return PostDetailBinding.bind(itemView)
    }
}
