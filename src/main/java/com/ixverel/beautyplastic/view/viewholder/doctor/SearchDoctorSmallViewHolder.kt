/*
 * Binds a SearchDoctor to a small search-result row: a profile image, a name line, a specialties
 * line and a hospital line. bindByModel highlights each case-insensitive match of the search word
 * in the name and hospital name with HTML font tags, then renders them through fromHtml.
 * bindByModel only hides views and never makes them visible again. clearSubscriptions therefore
 * restores every view before a recycled row is bound again.
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderSearchDoctorSmallBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SearchDoctorSmallViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSearchDoctorSmallBinding, SearchDoctor>(itemView) {

    private val profileRoundedImageView by lazy { binding.roundedimageviewDoctorProfile }
    private val nameTextView by lazy { binding.textviewDoctorName }
    private val specialtiesTextView by lazy { binding.textviewDoctorSubject }
    private val hospitalTextView by lazy { binding.textviewDoctorHospital }

    /**
     * Undoes the GONE and INVISIBLE states that bindByModel may leave on these views.
     */
    private fun visibleAllView() {
        profileRoundedImageView.visibility = View.VISIBLE
        nameTextView.visibility = View.VISIBLE
        hospitalTextView.visibility = View.VISIBLE
        specialtiesTextView.visibility = View.VISIBLE
    }

    /**
     * Runs when the row is recycled: it clears the old image and makes all views visible so the
     * next bind starts from a full row.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        profileRoundedImageView.reset()
        visibleAllView()
    }

    override fun bindByModel(data: SearchDoctor) {
        // The listener is replaced on every bind, so a tap always opens the model bound last.
        itemView.setOnClickListener {
            data.runDetail()
        }

        val goneView: (View) -> Unit = { v ->
            v.visibility = View.GONE
        }

        // Wraps each case-insensitive occurrence of the search word in a brand-colored font tag.
        val htmlInlineName: String? =
            if (!data.searchMatchWord.isNullOrEmpty()) {
                var name = data.name
                data.name?.let { fullName ->
                    // Each match keeps its original casing. For example, searching "kim" in
                    // "Kim Lee" wraps "Kim".
                    name = Regex("(?i)" + Regex.escape(data.searchMatchWord.orEmpty())).replace(fullName) {
                        "<font color='$HEX_BRAND_COLOR'>${it.value}</font>"
                    }
                }
                // The position is appended after the highlighted name. A null name yields null
                // here, and the elvis fallback then also yields null.
                name?.let { "$it ${data.position.orEmpty()}" }
            } else {
                null
            } ?: data.name?.let { "$it ${data.position.orEmpty()}" }

        // Falls back to data.hospitalName, which is a different field from hospital?.name, when
        // there is no search word or no hospital name.
        val htmlInlineHospital: String? =
            if (!data.searchMatchWord.isNullOrEmpty()) {
                var name = data.hospital?.name
                data.hospital?.name?.let { fullName ->
                    name = Regex("(?i)" + Regex.escape(data.searchMatchWord.orEmpty())).replace(fullName) {
                        "<font color='$HEX_BRAND_COLOR'>${it.value}</font>"
                    }
                }
                name
            } else {
                null
            } ?: data.hospitalName

        data.profilePhoto?.let { profileRoundedImageView.load(it) } ?: run {
            profileRoundedImageView.load(R.drawable.ic_doctorprofile_default)
        }
        // The name view is hidden only when there is no name text at all.
        htmlInlineName?.fromHtml()?.run { nameTextView.text = this } ?: run {
            goneView(nameTextView)
        }
        // Renders as "| " + specialties + a suffix taken from a string resource.
        data.specialties?.run {
            specialtiesTextView.text =
                "| ${this} ${Global.appContext.getString(R.string.hospital_specialist_1)}"
        } ?: run {
            goneView(specialtiesTextView)
        }
        htmlInlineHospital?.fromHtml()?.run { hospitalTextView.text = this }
        // An id of "-1" hides the hospital line even when hospital text was set above.
        if ("-1" == data.id) {
            goneView(hospitalTextView)
        }

        // Both branches set color and typeface so that a recycled row never keeps the previous
        // style. INVISIBLE keeps the specialties line's space in the layout.
        if (data.viewType == SearchDoctor.ViewType.NOT_FOUND) {
            nameTextView.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.cmt_btn
                )
            )
            nameTextView.typeface = Typeface.DEFAULT
            specialtiesTextView.visibility = View.INVISIBLE
        } else {
            nameTextView.setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    R.color.slate
                )
            )
            nameTextView.typeface = Typeface.DEFAULT_BOLD
        }

    }

    /**
     * Binds to the already inflated item view rather than inflating a new one.
     */
    override fun createBinding(itemView: View): ViewholderSearchDoctorSmallBinding {
        return ViewholderSearchDoctorSmallBinding.bind(itemView)
    }
}
