/*
 * Binds either a Hospital or a SearchDoctor into a ranked result row, and bind2 picks the path by
 * type. Both paths fill the rank, the ask badge, a cctv badge taken from the "cctv" info entry,
 * the thumbnail, the two text lines and a review count whose first four characters are styled. A
 * row click calls invokeDetailHandler, while the detail button calls launchMapView. Only the
 * doctor path hides the name or region lines, and clearSubscriptions shows them again and hides
 * the cctv badge before reuse.
 */
package app.search

import com.ixverel.beautyplastic.R

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class SearchResultViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * requireViewById throws if the layout lacks the id, so every id here must exist in the item
     * layout.
     */
    private val rankText: TextView by lazy { itemView.requireViewById(R.id.rank_text) }
    private val imageView: RoundRectImageView by lazy { itemView.requireViewById(R.id.thumbnail_image) }

    private val badgeContainer: View by lazy { itemView.requireViewById(R.id.badge_container) }

    private val askBadge: BadgeTextView by lazy { itemView.requireViewById(R.id.ask_badge) }

    private val cctvBadge: BadgeTextView by lazy { itemView.requireViewById(R.id.cctv_badge) }

    private val regionText: TextView by lazy { itemView.requireViewById(R.id.region_text) }

    private val nameText: TextView by lazy { itemView.requireViewById(R.id.name_text) }

    private val priceText: TextView by lazy { itemView.requireViewById(R.id.price_text) }

    private val detailButton: View by lazy { itemView.requireViewById(R.id.detail_button) }

    private fun bindHospital(data: Hospital) {
        rankText.text = String.format(Global.requireAppContext().getString(R.string.rank_format), data.rank)

        // The badge shows only when askBadge is exactly true; null hides it.
        askBadge.visibility = if (true == data.askBadge) View.VISIBLE else View.GONE

        // The badge is hidden first, so a list with no "cctv" entry leaves it gone. With several
        // entries, the last one decides.
        goneViews(cctvBadge)
        data.infos?.hospitalInfoList?.forEach { info ->
            if ("cctv" == info.type) {
                cctvBadge.badgeText = Global.requireAppContext().getString(R.string.hospital_cctv_label)
                cctvBadge.visibility = if (1 == info.isSafe) View.VISIBLE else View.GONE
            }
        }

        // This runs after both badges are set. The container collapses only when neither badge is
        // visible.
        badgeContainer.visibility =
            if (View.VISIBLE == askBadge.visibility || View.VISIBLE == cctvBadge.visibility)
                View.VISIBLE else View.GONE

        // Hospital thumbnails get an 8dp corner radius; doctor photos use 21dp below.
        imageView.radius = dpIntToPx(8).toFloat()

        imageView.load(data.image)

        regionText.text = data.region

        nameText.text = data.name

        // The count comes from getReviewTotal formatted by formatKoreanCount. Both spans cover
        // indices 0 to 4, so the formatted text needs at least four characters, or setSpan throws.
        val priceSpan = String.format(Global.requireAppContext().getString(R.string.review_count_format), FormatUtils.formatKoreanCount(data.getReviewTotal())).let { SpannableString(it) }
        priceSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.review_count_highlight)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceSpan.setSpan(StyleSpan(Typeface.NORMAL), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText.text = priceSpan

        // The detail button opens the map view, unlike the row click set in bind2.
        detailButton.setOnClickListener { openHospitalDetail(data, it) }
    }

    private fun openHospitalDetail(data: Hospital, it: View) = data.launchMapView()


    private fun bindDoctor(data: SearchDoctor) {
        rankText.text =
            String.format(
                Global.requireAppContext().getString(R.string.rank_format),
                data.rank
            )

        askBadge.visibility = if (true == data.askBadge) View.VISIBLE else View.GONE

        goneViews(cctvBadge)
        // A doctor's cctv state comes from its hospital's info list and uses the doctor-specific
        // label.
        data.hospital?.infos?.hospitalInfoList?.forEach { info ->
            if ("cctv" == info.type) {
                cctvBadge.badgeText = Global.requireAppContext().getString(R.string.doctor_cctv_label)
                cctvBadge.visibility = if (1 == info.isSafe) View.VISIBLE else View.GONE
            }
        }
        badgeContainer.visibility =
            if (View.VISIBLE == askBadge.visibility || View.VISIBLE == cctvBadge.visibility)
                View.VISIBLE
            else
                View.GONE


        imageView.radius = dpIntToPx(21).toFloat()
        imageView.load(data.profilePhoto)

        // The region line shows the hospital name and is hidden when it is null.
        data.hospital?.name
            ?.also { regionText.text = it } ?: goneViews(regionText)

        // Example: name "Lee", position "MD" renders "<b>Lee</b> MD". A null position leaves a
        // trailing space.
        data.name
            ?.let { "<b>${it}</b> ${data.position ?: ""}" }
            ?.toSpanned()
            ?.also { nameText.text = it } ?: goneViews(nameText)


        // Unlike the hospital path, this uses the preformatted reviewCountText, with the same
        // four-character span requirement.
        String.format(Global.requireAppContext().getString(R.string.review_count_format), data.reviewCountText)
            .let { SpannableString(it) }
            ?.also {
                it.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.requireAppContext(), R.color.review_count_highlight)),
                    0,
                    4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.setSpan(StyleSpan(Typeface.NORMAL), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceText.text = it
            }

        detailButton.setOnClickListener { openDoctor(data, it) }
    }

    private fun openDoctor(data: SearchDoctor, it: View) = data.launchMapView()

    /**
     * A null model makes the click do nothing.
     */
    private fun openModel(model: Model?, it: View) = model?.invokeDetailHandler()

    override fun bind2(model: Model?) {
        // Other types return early, so no views are rebound and no row click listener is set.
        when (model) {
            is SearchDoctor -> bindDoctor(model)
            is Hospital -> bindHospital(model)
            else -> return
        }
        // This is set after the type-specific bind, so both model types open their detail handler
        // on a row tap.
        itemView.setOnClickListener { openModel(model, it) }
    }

    /**
     * Shows the name and region lines that bindDoctor may have hidden. It hides the cctv badge
     * until the next bind decides it.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        showViews(nameText)
        showViews(regionText)
        goneViews(cctvBadge)
    }
}
