/*
 * Shows a rounded bottom sheet with an HTML-formatted title, a Lottie animation built from a
 * composition the caller has already loaded, and an OK button that closes the sheet and reports
 * the click to EventTracker.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.airbnb.lottie.LottieComposition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.DialogDoctorBeautyConcernBottomSheetBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.user_tracking.EventTracker

class DoctorBeautyConcernBottomSheetDialog(
    context: Context,
    private val lottieComposition: LottieComposition
) : BottomSheetDialog(context, R.style.RoundedBottomSheetDialogTheme) {

    /**
     * The first access is the setContentView call in init, so the views exist before onCreate
     * binds them.
     */
    private val binding: DialogDoctorBeautyConcernBottomSheetBinding by lazy {
        DialogDoctorBeautyConcernBottomSheetBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setContentView(binding.root)
    }

    private fun bindViews() {
        binding.title.text = context.getString(R.string.doctor_beauty_concern_popup_title).fromHtml()
        // The sheet is dismissed before the tracking event is sent.
        binding.ok.setOnClickListener {
            dismiss()
            EventTracker.shared.sendDoctorBeautyConcernPopupClick()

        }
        binding.lottie.setComposition(lottieComposition)
    }

    /**
     * bindViews runs here, when the dialog is first created for showing, after init has attached
     * the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
    }
}
