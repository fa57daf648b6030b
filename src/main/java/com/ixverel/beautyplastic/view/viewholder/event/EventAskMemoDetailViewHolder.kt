/*
 * Fills a detail row from an EventAskMemo. bindByModel hands the model to setupEventAskMemo, which
 * fills the profile, star badge, prices, text, images, trust-check rows and post views, then calls
 * setupAdditionalInfo for the linked event, doctor and hospital cards. The price shows either as
 * plain text or as a blind image with a request button, depending on isEventAskMemoWrite. Taps on
 * the cards and on the request button go to eventAskMemo.runHandler with a string key. Trust-check
 * rows are built in code, so their container is emptied before each fill, and clearSubscriptions
 * resets the profile, text and post views before the holder is reused.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderEventAskMemoDetailBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.DOCTOR_HOSPITAL_TRUST_CHECK_IMAGE_LIST
import com.ixverel.beautyplastic.view.custom.DOCTOR_HOSPITAL_TRUST_CHECK_LIST
import com.ixverel.beautyplastic.view.custom.EVENT_TRUST_CHECK_IMAGE_LIST
import com.ixverel.beautyplastic.view.custom.EVENT_TRUST_CHECK_LIST
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EventAskMemoDetailViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderEventAskMemoDetailBinding, EventAskMemo>(
        itemView
    ) {
    init {
        with(binding) {
            // Set once when the holder is created and kept across binds; OR-ing keeps the flags
            // the view already has.
            originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Without this movement method, links in the memo text would show but not respond to
            // taps.
            talkContentText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Builds one trust-check row: a 16dp icon followed by the label with an 8dp start margin.
     */
    private fun createEventTrustCheckItem(
        text: String,
        @DrawableRes image: Int
    ): View {

        val eventTrustCheckItemView = with(binding.root.context) {
            val containerView = LinearLayout(this).apply {
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL
            }

            val imageView = AppCompatImageView(containerView.context)
            // The theme wrapper gives the text view the Font_Title1 style as its defaults, because
            // a view created in code has no XML style attribute.
            val textStyle = ContextThemeWrapper(containerView.context, R.style.Font_Title1)
            val textView = AppCompatTextView(textStyle).apply {
                setTextColor(ContextCompat.getColor(binding.root.context, R.color.grey_900))
            }

            imageView.setImageResource(image)
            textView.text = text
            containerView.addView(
                imageView,
                ViewGroup.LayoutParams(
                    binding.root.context.dpToPx(16),
                    binding.root.context.dpToPx(16)
                )
            )
            containerView.addView(
                textView,
                ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).also { margin ->
                    margin.setMargins(binding.root.context.dpToPx(8), 0, 0, 0)
                }
            )

            containerView
        }

        return eventTrustCheckItemView
    }

    private fun setupAdditionalInfo(eventAskMemo: EventAskMemo) {
        // Each box is hidden first so a recycled holder does not keep the previous item's card
        // when this item's field is null.
        setViewsGone(binding.eventInfoBox)
        eventAskMemo.event?.let { event ->
            binding.eventInfoImage.load(event.image)
            binding.eventInfoText.text = event.name
            binding.eventInfoBox.setOnClickListener {
                eventAskMemo.runHandler("goEventDetail")
            }

            // A null price or discount price counts as 0.
            val price = event.price ?: 0
            val discountPrice = event.discountPrice ?: 0
            if (event.getDiscountRate() > 0) {
                setViewsVisible(binding.discountRate)
                binding.discountRate.text = "%d%%".format(event.getDiscountRate())
            } else {
                setViewsGone(binding.discountRate)
            }

            binding.discountPrice.text = StringUtil.toPriceString(discountPrice)
            // The struck-through original price shows only when it exists and differs from the
            // discount price, so price 50000 with discount 50000 hides it.
            if (price > 0 && price != discountPrice) {
                setViewsVisible(binding.originalPrice)
                binding.originalPrice.text = StringUtil.toPriceString(price)
            } else {
                setViewsGone(binding.originalPrice)
            }

            setViewsVisible(binding.eventInfoBox)
        }

        setViewsGone(binding.doctorInfoBox)
        eventAskMemo.searchDoctor?.let { doctor ->
            binding.doctorInfoImage.load(doctor.profilePhoto)
            // A null position still leaves a trailing space after the name.
            binding.doctorInfoText.text = "%s %s".format(doctor.name, doctor.position ?: "")
            binding.doctorInfoSubText.visibility =
                if (doctor.specialties?.isNotEmpty() == true) View.VISIBLE else View.GONE
            binding.doctorInfoBox.setOnClickListener {
                eventAskMemo.runHandler("goDoctorDetail")
            }

            setViewsVisible(binding.doctorInfoBox)
        }

        setViewsGone(binding.hospitalInfoBox)
        eventAskMemo.hospital?.let { hospital ->
            binding.hospitalInfoImage.load(hospital.image)
            binding.hospitalInfoText.text = hospital.name
            binding.hospitalInfoSubText.text = hospital.region
            binding.hospitalInfoBox.setOnClickListener {
                eventAskMemo.runHandler("goHospitalDetail")
            }

            setViewsVisible(binding.hospitalInfoBox)
        }

        // The outer container is hidden only when all three linked items are null.
        if (eventAskMemo.event == null &&
            eventAskMemo.searchDoctor == null &&
            eventAskMemo.hospital == null
        ) {
            setViewsGone(binding.additionalInfoBox)
        } else {
            setViewsVisible(binding.additionalInfoBox)
        }
    }

    private fun setupBlindEventAskMemoPrice(eventAskMemo: EventAskMemo) {
        // When isEventAskMemoWrite is true the real price shows as text and the blind image and
        // request button are hidden.
        if (eventAskMemo.isEventAskMemoWrite) {
            setViewsGone(binding.blindPriceImage, binding.requestShowEventAskMemoPriceButton)
            setViewsVisible(binding.realPriceText)
            return
        }

        setViewsGone(binding.realPriceText)
        setViewsVisible(binding.blindPriceImage, binding.requestShowEventAskMemoPriceButton)
        // The blind image is picked by the number of digits of the real price
        val imageRes = when (eventAskMemo.realPrice?.toString()?.length) {
            in 0..5 -> R.drawable.img_blind_1
            // For example, realPrice 350000 has six digits and picks img_blind_10. A null
            // realPrice gives a null length, which matches no range and falls to img_blind_1000.
            6 -> R.drawable.img_blind_10
            7 -> R.drawable.img_blind_100
            else -> R.drawable.img_blind_1000
        }

        binding.blindPriceImage.setImageResource(imageRes)
        binding.requestShowEventAskMemoPriceButton.setOnClickListener {
            eventAskMemo.runHandler("request_show_event_ask_memo_price")
        }
    }

    private fun setupEventAskMemo(eventAskMemo: EventAskMemo) {
        binding.talkProfile.setProfile(eventAskMemo)

        // A null score counts as 0.
        val starScore = eventAskMemo.starScore ?: 0
        binding.starRatingView.ratingStarCount = starScore
        // Scores 1 to 5 map to list indices 0 to 4, so a score of 3 picks the third label. A score
        // of 0 gives index -1, and getOrNull then returns null, leaving no badge text.
        binding.ratingText.badgeText = PRESET_RATING_TEXT_WITH_ZERO.getOrNull(starScore - 1)
        // Scores of 3 and above use the primary colour and lower scores use grey.
        if (starScore > 2) {
            binding.ratingText.textBadgeColor = BadgeTextView.BadgeTextViewColor.PRIMARY_100
        } else {
            binding.ratingText.textBadgeColor = BadgeTextView.BadgeTextViewColor.GREY_100
        }

        // The text is always set, even though setupBlindEventAskMemoPrice may hide it below.
        binding.realPriceText.text = StringUtil.toWon(eventAskMemo.realPrice ?: 0)
        val eventPrice = eventAskMemo.eventPrice ?: 0
        if (eventPrice > 0) {
            binding.eventPriceText.text = StringUtil.toWon(eventPrice)
            setViewsVisible(binding.eventPriceTitle, binding.eventPriceText)
        } else {
            setViewsGone(binding.eventPriceTitle, binding.eventPriceText)
        }

        // Runs after realPriceText is filled and decides whether that text or the blind image
        // shows.
        setupBlindEventAskMemoPrice(eventAskMemo)

        if (eventAskMemo.text?.isNotEmpty() == true) {
            binding.talkContentText.text = eventAskMemo.text
            setViewsVisible(binding.talkContentText)
        } else {
            setViewsGone(binding.talkContentText)
        }

        // Only non-empty image strings are kept. A null images list makes the chain null and hides
        // the list view, but a list whose entries are all filtered out is still non-null, so the
        // view shows with no images.
        eventAskMemo.images?.filter { (it.image?.length ?: 0) > 0 }?.mapNotNull { it.image }?.toArrayList()
            ?.let {
                setViewsVisible(binding.talkImagesVerticalListView)
                binding.talkImagesVerticalListView.setImages(it)
            }
            ?: setViewsGone(binding.talkImagesVerticalListView)

        val checkList = eventAskMemo.trustCheck ?: listOf()
        // The box is hidden when there are no checks or when the first code is "6".
        if (checkList.isNotEmpty() && checkList.firstOrNull() != "6") {
            setViewsVisible(binding.checkListBox)
            setupEventTrustCheckList(eventAskMemo)
        } else {
            setViewsGone(binding.checkListBox)
        }

        binding.postInfoView.setPostInfo(eventAskMemo)
        binding.postActionView.setPostOption(eventAskMemo)
        setupAdditionalInfo(eventAskMemo)
    }

    private fun setupEventTrustCheckList(eventAskMemo: EventAskMemo) {
        // Emptying the container first keeps a rebind from adding a second copy of every row.
        binding.checkListBox.removeAllViews()
        (
            if (eventAskMemo.askType == "event")
                EVENT_TRUST_CHECK_LIST.zip(EVENT_TRUST_CHECK_IMAGE_LIST)
            else
                DOCTOR_HOSPITAL_TRUST_CHECK_LIST.zip(DOCTOR_HOSPITAL_TRUST_CHECK_IMAGE_LIST)
            )
            .asSequence()
            .map {
                // Each label pair is zipped with its image pair into (code, label, drawable). The
                // code comes from the label pair and the drawable from the image pair, and zip
                // stops at the shorter list.
                Triple(
                    it.first.first,
                    it.first.second,
                    it.second.second
                )
            }
            .filter { eventAskMemo.trustCheck?.contains(it.first) ?: false }
            .map { createEventTrustCheckItem(it.second, it.third) }
            .forEach {
                // Only codes found in trustCheck are added, in the preset list's order rather than
                // trustCheck's.
                binding.checkListBox.addView(it)
            }
    }

    /**
     * Resets views that keep state between binds, so a recycled holder shows nothing from the
     * previous item before the next bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        with(binding) {
            talkProfile.reset()
            talkContentText.text = ""
            postInfoView.reset()
            postActionView.reset()
        }
    }

    override fun createBinding(itemView: View): ViewholderEventAskMemoDetailBinding {
        return ViewholderEventAskMemoDetailBinding.bind(itemView)
    }

    override fun bindByModel(data: EventAskMemo) {
        // The only entry point; the other setup methods run from here.
        setupEventAskMemo(data)
    }
}
