/*
 * Binds a OneDoctor model into a list row by loading its images, filling its texts, wiring taps to
 * the model's handlers and registering callbacks through which the model pushes like, scrap, view
 * and rate changes back into the row. Views are looked up lazily, once per holder, and most are
 * nullable, so one holder serves layouts that omit some of them. Each bind starts with
 * clearSubscriptions, so the previous model's images are cleared before new ones load.
 */
package com.ixverel.beautyplastic.view.viewholder.onedoctor

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.view.custom.CheckableImageButton
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class OneDoctorViewHolder(
    itemView: View
) : ModelViewHolder(itemView) {

    /**
     * Nullable lookups are skipped with ?. when the layout lacks the view; title and videoInfo are
     * typed non-null, so every layout bound here must contain them.
     */
    private val homeBackground by lazy {
        itemView.findViewById<GlideImageView?>(R.id.one_doctor_home_bg)
    }
    private val thumbnail by lazy {
        itemView.findViewById<GlideImageView?>(R.id.one_doctor_thumbnail)
    }
    private val circleThumbnail by lazy {
        itemView.findViewById<CircleImageView?>(R.id.one_doctor_circle_thumbnail)
    }
    private val categoryName by lazy {
        itemView.findViewById<TextView?>(R.id.one_doctor_category)
    }
    private val title by lazy {
        itemView.findViewById<TextView>(R.id.one_doctor_title)
    }
    private val videoInfo by lazy {
        itemView.findViewById<TextView>(R.id.one_doctor_video_info)
    }
    private val like by lazy {
        itemView.findViewById<CheckableImageButton?>(R.id.one_doctor_like)
    }
    private val scrap by lazy {
        itemView.findViewById<CheckableImageButton?>(R.id.one_doctor_scrap)
    }
    private val share by lazy {
        itemView.findViewById<View?>(R.id.one_doctor_share)
    }
    private val goOneDoctorHome by lazy {
        itemView.findViewById<TextView?>(R.id.one_doctor_home_go_one_doctor)
    }

    // The view type is read, but every type shows the view count
    private fun makeInfoText(model: OneDoctor): String? {
        model.viewType
        return model.formatViews()
    }

    /**
     * Data that is null or not a OneDoctor still clears the images, but the texts and checked
     * states keep their previous values.
     */
    override fun bindData(data: Model?) {
        clearSubscriptions()
        if (data is OneDoctor) {
            thumbnail?.load(data.thumbnail)
            // Uses the profile photo when present, otherwise the thumbnail, so the circle is
            // filled whenever a thumbnail exists.
            circleThumbnail?.load(data.profilePhoto ?: data.thumbnail)
            categoryName?.text = data.categoryName
            title.text = data.title
            videoInfo.text = makeInfoText(data)
            goOneDoctorHome?.setOnClickListener {
                data.invokeGoHomeHandler()
            }
            homeBackground?.load(data.thumbnail)
            // A null flag shows as unchecked in both cases: ?: false for likes and == true for
            // scraps.
            like?.setChecked(data.isLiked ?: false)
            scrap?.setChecked(data.isScraped == true)

            itemView.setOnClickListener {
                data.runDetail()
            }
            like?.setOnClickListener {
                data.invokeLikeHandler()
            }
            share?.setOnClickListener {
                data.invokeShareHandler()
            }
            scrap?.setOnClickListener {
                data.invokeScrapHandler()
            }

            // These callbacks let the model refresh the row in place without a rebind; view and
            // rate changes both rebuild the same info text.
            data.setIsLikedHandler {
                like?.setChecked(it)
            }
            data.setViewsHandler {
                videoInfo.text = makeInfoText(data)
            }
            data.setRateHandler {
                videoInfo.text = makeInfoText(data)
            }
            data.setIsScrapedHandler {
                scrap?.setChecked(it)
            }
        }
    }


    /**
     * Calls the base cleanup first, then empties the image views so a recycled row never shows the
     * previous model's pictures.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        thumbnail?.clear()
        homeBackground?.clear()
        circleThumbnail?.reset()
    }

}
