/*
 * Binds a Hospital model to a list cell that shows an image, safety badges, name, region, a counts
 * line and a like button. bindData sizes the image by the cell type, sets which badges show, and
 * subscribes likeButton to the hospital's liked state. It also installs count handlers on the
 * hospital that rewrite the counts line when a count changes. clearSubscriptions undoes this
 * before the holder is reused: it swaps the handlers for no-ops, resets the image and hides all
 * badges.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class HospitalAViewHolder(itemView : View)
    : ModelViewHolder(itemView) {

    /**
     * Each view is looked up on first access and then cached for the life of this holder.
     */
    private val hospitalImage: RoundRectImageView by lazy { itemView.findViewById<RoundRectImageView>(R.id.hospital_image) }
    private val badgeBox: View                by lazy { itemView.findViewById<View>(R.id.badge_box) }
    private val cctvText: TextView            by lazy { itemView.findViewById<TextView>(R.id.cctv_text) }
    private val anesText: TextView            by lazy { itemView.findViewById<TextView>(R.id.anes_text) }
    private val asText: TextView              by lazy { itemView.findViewById<TextView>(R.id.as_text) }
    private val nameText: TextView            by lazy { itemView.findViewById<TextView>(R.id.name_text) }
    private val regionText: TextView          by lazy { itemView.findViewById<TextView>(R.id.region_text) }
    private val infoText: TextView            by lazy { itemView.findViewById<TextView>(R.id.info_text) }
    private val askDoctorBadgeImageView : ImageView by lazy { itemView.findViewById<ImageView>(R.id.imageview_badge_ask_doctor) }
    private val likeButton: ImageView         by lazy { itemView.findViewById<ImageView>(R.id.like_button) }
    /**
     * The hospital whose count handlers currently point at this holder, so clearSubscriptions can
     * detach them.
     */
    private var boundHospital: Hospital? = null

    /**
     * The display order is views, reviews, blind, events, which differs from the parameter order.
     * Each count goes through StringUtil.toNumFormat and is paired with its label string.
     */
    private fun setInfoText(reviewCount : Int, blindCount : Int, eventCount : Int, viewCount : Int) {
        infoText.text = String.format(" %s %s %s  %s %s  %s %s  %s %s",
                Global.appContext.getString(R.string.dot),
                Global.appContext.getString(R.string.look_count1), StringUtil.toNumFormat(viewCount),
                Global.appContext.getString(R.string.reviews_count), StringUtil.toNumFormat(reviewCount),
                Global.appContext.getString(R.string.blind_count_text), StringUtil.toNumFormat(blindCount),
                Global.appContext.getString(R.string.event_count), StringUtil.toNumFormat(eventCount))
    }

    /**
     * Without the no-op handlers, a recycled holder would keep rewriting infoText whenever the old
     * hospital's counts changed.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()

        boundHospital?.let {
            it.viewCountHandler = {}
            it.reviewCountHandler = {}
            it.eventCountHandler = {}
        }
        boundHospital = null

        hospitalImage.reset()

        // Hiding every badge here matters because bindData only changes badges whose type appears
        // in the hospital's info list.
        badgeBox.visibility = View.GONE
        cctvText.visibility = View.GONE
        anesText.visibility = View.GONE
        asText.visibility = View.GONE
    }

    override fun bindData(data: Model?) {
        // Null or non-Hospital data leaves the holder as it is.
        val hospital = data as? Hospital ?: return

        val hospitalImageLayoutParam = hospitalImage.layoutParams as LinearLayout.LayoutParams

        // Both cell types are as wide as the window minus 36dp. For a width of 760px, cell a is
        // 490px tall and cell b is 250px tall. Any other type keeps the image's current layout
        // params.
        if ("hospital.cell.a" == hospital.type) {
            hospitalImageLayoutParam.width = ViewUtil.windowWidth - ViewUtil.dpToPixel(36)
            hospitalImageLayoutParam.height = ((ViewUtil.windowWidth - ViewUtil.dpToPixel(36)) * 490 / 760)
        } else if ("hospital.cell.b" == hospital.type) {
            hospitalImageLayoutParam.width = ViewUtil.windowWidth - ViewUtil.dpToPixel(36)
            hospitalImageLayoutParam.height = ((ViewUtil.windowWidth - ViewUtil.dpToPixel(36)) * 250 / 760)
        }

        hospitalImage.layoutParams = hospitalImageLayoutParam
        hospitalImage.load(hospital.image)

        hospital.infos?.hospitalInfoList?.forEach {
            // Entries with a null type are skipped, and unknown types are ignored. A badge shows
            // only when isSafe is exactly 1.
            when (it.type ?: return@forEach) {
                "cctv" -> cctvText.visibility = if (it.isSafe == 1) View.VISIBLE else View.GONE
                "anes" -> anesText.visibility = if (it.isSafe == 1) View.VISIBLE else View.GONE
                "recovery_room" -> asText.visibility = if (it.isSafe == 1) View.VISIBLE else View.GONE
            }
        }

        askDoctorBadgeImageView.visibility = if (hospital.askBadge == true) View.VISIBLE else View.GONE
        // This must run after the loop, because it reads the visibilities the loop just set.
        badgeBox.visibility = if (cctvText.visibility == View.VISIBLE ||
                anesText.visibility == View.VISIBLE ||
                asText.visibility == View.VISIBLE ||
                hospital.askBadge == true) View.VISIBLE else View.GONE

        nameText.text = hospital.name
        regionText.text = hospital.region

        // A null blindCount is shown as 0.
        setInfoText(hospital.reviewCount, hospital.blindCount ?: 0, hospital.eventCount, hospital.viewCount)

        itemView.setOnClickListener(object : OnSingleClickListener() {override fun onSingleClick(v: View){
            hospital.runDetail()
        }})

        val likeObservable = hospital.isLikedVariable.asObservable()
                .map { it == true }
                .subscribe { likeButton.isSelected = it }
        // detachDisposable may be null, and then only subscriptions holds it.
        subscriptions.add(likeObservable)
        detachDisposable?.add(likeObservable)

        likeButton.setOnClickListener(object : OnSingleClickListener() {override fun onSingleClick(v: View){
            hospital.notifyLike()
        }})

        boundHospital = hospital
        // Each handler passes only the count that changed and reads the other counts from the
        // hospital as they are at that moment.
        hospital.viewCountHandler = {
            setInfoText(hospital.reviewCount, hospital.blindCount ?: 0, hospital.eventCount, it)
        }
        hospital.reviewCountHandler = {
            setInfoText(it, hospital.blindCount ?: 0, hospital.eventCount, hospital.viewCount)
        }
        hospital.eventCountHandler = {
            setInfoText(hospital.reviewCount, hospital.blindCount ?: 0, it, hospital.viewCount)
        }
    }
}
