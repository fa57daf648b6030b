/*
 * Shows a bottom sheet of recommended events, taken from a SectionTableHorizontalEvent passed in
 * through newInstance's arguments. The sheet opens fully expanded and cannot be dragged. Once its
 * view exists, bindViews fills the title, HTML description, optional icon and a list adapter from
 * that event. It dismisses at once when there is no activity or no event. A tracking call is sent
 * when the view is created and another on every dismissal.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.DialogRecommendBottomSheetBinding
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import kotlin.jvm.JvmStatic

class RecommendBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Read once from arguments, with the typed getParcelable on API 33 and above and the untyped
     * form below; null when there are no arguments or no stored event.
     */
    private val events: SectionTableHorizontalEvent? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_EVENTS, SectionTableHorizontalEvent::class.java)
            } else {
                it.getParcelable(KEY_EVENTS)
            }
        }
    }
    /**
     * Inflated lazily from the fragment's context rather than the inflater given to onCreateView,
     * and the same binding serves as the view from then on.
     */
    private val binding: DialogRecommendBottomSheetBinding by lazy {
        DialogRecommendBottomSheetBinding.inflate(LayoutInflater.from(context))
    }

    private fun bindViews() {
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val activity = activity
        // An event left null through newInstance's default ends here with an immediate dismissal,
        // which still triggers the tracking call in onDismiss.
        if (activity == null || events == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.recommendTitle.text = events?.title
        binding.recommendDesc.text = events?.subtitle.blockTextToHtml(
            activity.getColor(R.color.primary_800)
        )?.fromHtml()
        // The image view is shown and loaded only for a non-empty icon; otherwise it is set to
        // GONE so it takes no space.
        if (events?.icon.isNullOrEmpty().not()) {
            binding.recommendImage.isVisible = true
            binding.recommendImage.load(events?.icon)
        } else {
            binding.recommendImage.isVisible = false
        }
        val eventRecommendAdapter = ModelRecyclerAdapter()
        events?.let { eventSectionContent ->
            eventRecommendAdapter.submitList(
                eventSectionContent.items?.eventList
            )
        }
        binding.recommendRecyclerView.adapter = eventRecommendAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    // Opens the sheet fully expanded and keeps it from being dragged
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must run before super.onCreateDialog, since the dialog is built with the style
        // set at that moment.
        setStyle(STYLE_NO_TITLE, R.style.RoundedBottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        val fullyExpandDialog = dialog as? BottomSheetDialog
        fullyExpandDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        fullyExpandDialog?.behavior?.isDraggable = false
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent with null on every dismissal, whether from the close button, the early return in
        // bindViews or any other way the sheet closes.
        EventTracker.shared.sendClickRecommendBottomSheet(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Sent after bindViews returns, including when bindViews has already requested a
        // dismissal.
        EventTracker.shared.sendPopupRecommendBottomSheet()
    }

    companion object {
        const val KEY_EVENTS = "events"

        /**
         * Stores the event, possibly null, under KEY_EVENTS, where the events property reads it
         * back.
         */
        @JvmStatic
        fun newInstance(event: SectionTableHorizontalEvent? = null): RecommendBottomSheetDialog =
            RecommendBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_EVENTS, event)
                }
            }
    }
}
