/*
 * Binds a Hospital model into one list row, showing its image, name, region, a counters line,
 * optional badges and like state. bindData fills the views, sets row and like-button clicks,
 * subscribes to the like state and installs counter handlers on the model. clearSubscriptions
 * resets the holder before it is reused. The boundHospital field links these: counter handlers
 * redraw only while the holder still shows the same hospital.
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
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class HospitalCViewHolder(itemView: View) : ModelViewHolder(itemView){
    private val hospitalImage by lazy { itemView.findViewById< RoundRectImageView >(R.id.hospital_image) }
    private val nameText by lazy { itemView.findViewById< TextView >(R.id.name_text) }
    private val regionTextView by lazy { itemView.findViewById< TextView >(R.id.textview_region) }
    private val infoText by lazy { itemView.findViewById< TextView >(R.id.info_text) }

    private val badgeBox by lazy { itemView.findViewById< LinearLayout >(R.id.badge_box) }
    private val badgeCCTVTextView by lazy { itemView.findViewById< TextView >(R.id.badge_cctv) }
    private val badgeDoctorReservationTextView by lazy { itemView.findViewById< TextView >(R.id.badge_doctor_reservation) }

    private val likeButton by lazy { itemView.findViewById< ImageView >(R.id.like_button) }

    /**
     * Set in bindData and nulled in clearSubscriptions; the counter handlers compare it by
     * identity so a recycled holder ignores updates from a hospital it no longer shows.
     */
    private var boundHospital: Hospital? = null

    /**
     * The info line keeps a fixed order of views, reviews, blind and event counts, each as a label
     * then its StringUtil.toNumFormat value, with two spaces between pairs.
     */
    private fun setInfoText(region: String?, reviewCount: Int, blindCount: Int, eventCount: Int, viewCount: Int) {
        regionTextView.text = region

        val text = String.format("%s %s  %s %s  %s %s  %s %s",
                Global.appContext.getString(R.string.look_count1), StringUtil.toNumFormat(viewCount),
                Global.appContext.getString(R.string.reviews_count), StringUtil.toNumFormat(reviewCount),
                Global.appContext.getString(R.string.blind_count_text), StringUtil.toNumFormat(blindCount),
                Global.appContext.getString(R.string.event_count), StringUtil.toNumFormat(eventCount)
        )

        infoText.text = text
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Once this is null, handlers left on the previous model fail their identity check and
        // stop writing to this row.
        boundHospital = null
        hospitalImage.reset()

        // Starts a reused row with no badge box until bindData decides again.
        badgeBox.visibility = View.GONE
    }

    override fun bindData(data: Model?) {
        if(data is Hospital){
            boundHospital = data
            hospitalImage.load(data.image)

            nameText.text = data.name

            // A null blindCount is shown as 0.
            setInfoText(data.region, data.reviewCount, data.blindCount ?: 0, data.eventCount, data.viewCount)

            // Hidden first, so only a cctv entry with isSafe == 1 shows the badge; if several cctv
            // entries exist, the last one decides.
            badgeCCTVTextView.visibility = View.GONE
            data.infos?.hospitalInfoList?.forEach {
                when(it.type){
                    "cctv" -> {
                        badgeCCTVTextView.visibility = if (it.isSafe == 1) View.VISIBLE else View.GONE
                    }
                }
            }

            badgeDoctorReservationTextView.visibility = if (data.askBadge == true) View.VISIBLE else View.GONE

            // Reads the two visibilities set just above, so this must stay after them.
            badgeBox.visibility = if (badgeCCTVTextView.visibility == View.VISIBLE ||
                    badgeDoctorReservationTextView.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            itemView.setOnClickListener(object: OnSingleClickListener(){
                override fun onSingleClick(v: View) {
                    data.runDetail()
                }
            })

            // Null and false both map to false, so the button is selected only for a true value.
            val likeCompo = data
                    .isLikedVariable.asObservable().map { it == true }.subscribe{
                likeButton.isSelected = it
            }

            subscriptions.add(likeCompo)

            // detachDisposable may be null, in which case only subscriptions holds this
            // subscription.
            detachDisposable?.add(
                    likeCompo
            )

            likeButton.setOnClickListener(object: OnSingleClickListener(){
                override fun onSingleClick(v: View) {
                    data.notifyLike()
                }
            })

            // Refresh the info line whenever one of the counters changes
            data.apply {
                // Each handler puts the changed value it into its own slot and rereads the other
                // counters from the model; a new view count of 1200 is passed as viewCount while
                // review, blind and event counts come from data.
                viewCountHandler = {
                    if (boundHospital === data) setInfoText(region, reviewCount, blindCount ?: 0, eventCount, it)
                }

                reviewCountHandler = {
                    if (boundHospital === data) setInfoText(region, it, blindCount ?: 0, eventCount, viewCount)
                }

                eventCountHandler = {
                    if (boundHospital === data) setInfoText(region, reviewCount, blindCount ?: 0, it, viewCount)
                }
            }
        }
    }
}
