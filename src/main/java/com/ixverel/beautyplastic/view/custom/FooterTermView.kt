/*
 * Inflates a footer of four tappable text links and routes each tap. Three of them open a web view
 * through RedirectHelper with URLs from UrlConstants, and the fourth hands the hosting Activity to
 * RedirectHelper.openLastTerm. The link views are looked up once in init and kept in non-null
 * fields, so the layout is expected to provide all four ids.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds

class FooterTermView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val firstLink: TextView
    private val secondLink: TextView
    private val thirdLink: TextView
    private val lastLink: TextView

    /**
     * Because attachToRoot is true, inflate returns this view itself, so the lookups below search
     * only this view's own children.
     */
    init {
        // Inflate the layout for this view
        val view = LayoutInflater.from(context).inflate(LayoutIds2.view_footer_term, this, true)

        // Initialize the views
        firstLink = view.findViewById(ResourceIds.footer_terms)
        secondLink = view.findViewById(ResourceIds.footer_location_terms)
        thirdLink = view.findViewById(ResourceIds.footer_privacy)
        lastLink = view.findViewById(ResourceIds.footer_last)

        // Apply underline style to the second TextView
        secondLink.paintFlags = secondLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Bind click logic
        bindClicks()
    }

    /**
     * Each listener is set once here, and each link opens its own destination.
     */
    private fun bindClicks() {
        firstLink.setOnClickListener { openFirstLink() }
        secondLink.setOnClickListener { openSecondLink() }
        thirdLink.setOnClickListener { openThirdLink() }
        lastLink.setOnClickListener { openLastLink() }
    }

    private fun openFirstLink() {
        RedirectHelper.goWebView(context, "", UrlConstants.INSTANCE.getPolicyTermsUrl())
    }

    private fun openSecondLink() {
        RedirectHelper.goWebView(context, "", UrlConstants.INSTANCE.getPolicyLocationUrl())
    }

    private fun openThirdLink() {
        RedirectHelper.goWebView(context, "", UrlConstants.INSTANCE.getPolicyPrivacyUrl())
    }

    private fun openLastLink() {
        // A tap does nothing when the view's context is not itself an Activity, such as a wrapper
        // around one.
        val activity = context as? Activity ?: return
        RedirectHelper.openLastTerm(activity)
    }
}
