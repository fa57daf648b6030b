/*
 * Fills a large event-ask memo card from an EventAskMemo. The card shows a formatted category
 * title, hospital info, optional text, a rating, the user name and tag, a date and a discount
 * badge. It also shows either a price-range icon or the formatted price. bindEventAskMemo
 * remembers which memo the holder currently shows. It registers an update handler on that memo,
 * and the handler redraws the card only while the holder still shows that memo, so an old memo's
 * update never overwrites a recycled holder.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.custom.StarRatingView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.HospitalDetailBinding3
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import resources.StringRes
import app.ui.bindColorText

class EventAskMemoCellLargeViewHolder(itemView: View) : BindingViewHolder<HospitalDetailBinding3>(itemView) {

    /**
     * Each view property is read from binding on first access and then cached.
     */
    private val titleText : AppCompatTextView by lazy { binding.tagThree }
    private val hospitalInfo : HospitalInfoTextView by lazy { binding.infoView }
    private val subtitleText : AppCompatTextView by lazy { binding.tagTwo }
    private val ratingView  : StarRatingView by lazy {  binding.ratingView }
    private val iconImage : AppCompatImageView by lazy {  binding.imageView }
    private val extraLayout : LinearLayout by lazy {  binding.tagsLayout }
    private val priceText : AppCompatTextView by lazy {  binding.tagOne }
    private val badgeLayout : FrameLayout by lazy { binding.mapLayout }
    private val discountText : AppCompatTextView by lazy {  binding.addressView }
    private val userNameText : AppCompatTextView by lazy {  binding.descText }
    private val tagView : RoundRectTextView by lazy {  binding.actionButton }
    private val contentText : AppCompatTextView by lazy {  binding.nameView }


    /**
     * The badge is hidden for null, zero or negative rates. %% prints a literal percent sign, so a
     * rate of 15 appears as 15% in the text.
     */
    private fun bindDiscount(discountRate: Int?) {
        if (discountRate == null || discountRate <= 0){
            goneViews(badgeLayout)
        }else {
            showViews(badgeLayout)
            discountText.text = String.format("이벤트가보다 %d%% 저렴", discountRate)
        }
    }

    /**
     * Runs on first bind and again on every model update. Each view is therefore set on both
     * branches, shown or hidden, so no value from earlier data remains.
     */
    private fun setupEventAskMemo(data: EventAskMemo) {
        this.titleText.text = String.format(Global.requireAppContext().getString(StringRes.label_CrossEvent),
            data.category)
            .toSpanned()

        this.hospitalInfo.setHospitalInfo(

            region = data.region,
            name = data.hospitalName
        )


            subtitleText.text = data.text
            subtitleText.isVisible = !data.text.isNullOrEmpty()


        //rating
        data.starScore.takeIf { it!= null && it > 0 }?.let {
            this.ratingView.ratingStarCount = it
            showViews(this.ratingView)
        } ?: kotlin.run {
            goneViews(this.ratingView)
        }

            this.userNameText.text = data.getUser()?.name


        this.bindUserTag(data.getUser())

            this.contentText.text = data.firstWriteAt

            this.bindDiscount(data.getDiscountRate())


            // The digit count of realPrice picks the icon. 45000 has 5 digits and gets the small
            // icon, 250000 has 6 and 3500000 has 7. A null price falls through to the else branch,
            // as do prices with 8 or more digits.
            if (!data.isEventAskMemoWrite) {
                // icon chosen by the number of digits of the price
                val priceLength = data.realPrice?.toString()?.length
                val resImageRes = when (priceLength) {
                    in 0..5 -> DrawableRes.price_range_small
                    6 -> DrawableRes.price_range_hundred_thousands
                    7 -> DrawableRes.price_range_millions
                    else -> DrawableRes.price_range_large
                }
                this.iconImage.setImageResource(resImageRes)
                this.iconImage.visibility = View.VISIBLE
                this.extraLayout.visibility = View.GONE

            } else {
                // view 조절
                this.priceText.text = FormatUtils.formatThousands(data.realPrice ?: 0)
                this.iconImage.visibility = View.GONE
                this.extraLayout.visibility = View.VISIBLE
              }

        // The listener is replaced on each setup, so it always calls the handler of the data bound
        // most recently.
        itemView.setOnClickListener {
            onMemoClick(data, it) }
    }




    private fun onMemoClick(data: EventAskMemo,view: View) {
        data.invokeDetailHandler()
    }


    /**
     * The tag is hidden when the user is null or has no identity color text.
     */
    private fun bindUserTag(user: User?) {
        val tag = user?.getIdentityColorText()

        if(tag == null) {
            goneViews(this.tagView)
        }else {
            this.tagView.bindColorText(tag)
            showViews(this.tagView)
        }
    }


    /**
     * The memo this holder currently shows; the update handler compares against it by identity.
     */
    private var boundMemo: EventAskMemo? = null

    fun bindEventAskMemo(data: EventAskMemo) {
        boundMemo = data
        this.setupEventAskMemo(data)
        // The handler redraws with the memo it receives, but only if this holder has not been
        // rebound to another memo since.
        data.setUpdateViewHandler { memo ->
            if (boundMemo === data) this.setupEventAskMemo(memo)
        }
    }

    override fun createBinding(itemView: View): HospitalDetailBinding3 {
        return HospitalDetailBinding3.bind(itemView)
    }

    /**
     * The model must be an EventAskMemo; any other type makes the cast throw.
     */
    override fun bindItem(model: Model) {
        bindEventAskMemo(model as EventAskMemo)
    }


}
