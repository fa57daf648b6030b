/*
 * Shows a bottom sheet dialog built from a SheetModel: a top bar with an optional badge, title and
 * close button, a list of content rows fed to BenefitAdapter, one or two action buttons laid out
 * horizontally or vertically, and an optional bottom pass button. Callers build the model, often
 * with the companion factories, then call bindModel, and can later call startTimer to refresh
 * spanned text once a second. All content changes go through contentSubject. Its latest list is
 * sent to the adapter and is also the base that startTimer and toggleAllToggles change next. Every
 * button click runs its listener and then dismisses the sheet, which stops the timer and invokes
 * dismissCallback.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.benefit.BenefitAdapter
import benefit.BenefitListener
import com.ixverel.beautyplastic.R.id as BottomSheetIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.mission.MissionBenefitPopup
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.view.custom.PopupSheetHorizontalButton
import com.ixverel.beautyplastic.view.custom.PopupSheetVerticalButton
import com.ixverel.beautyplastic.databinding.PopupSheetBenefitBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.resources3.StyleRes
import rx.subjects.BehaviorSubject
import app.ui.dpIntToPx
import java.util.Date

class BottomSheetBenefit(context: Context, private val dismissCallback: (() -> Unit)? = null) :
    BottomSheetDialog(context, StyleRes.bottomSheetTheme),
    BenefitListener {
    private val binding = PopupSheetBenefitBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the latest content list. startTimer and toggleAllToggles read its current value, so it
     * must already hold one, and bindModel supplies it.
     */
    private val contentSubject by lazy { BehaviorSubject.create<List<SheetContent>>() }
    /**
     * Display height in pixels minus 80.dpIntToPx. It is used as the behavior's maxHeight and, in
     * adjustSheetHeight, as the total that the top, content and bottom areas must fit in.
     */
    private val maxSheetHeight by lazy {
        Global.requireAppContext().resources.displayMetrics.heightPixels
            .minus(80.dpIntToPx)
    }
    private val adapter = BenefitAdapter(this)
    /**
     * The running countdown loop, if any; startTimer replaces it, and dismiss cancels and clears
     * it.
     */
    private var timerJob: Job? = null

    init {
        setContentView(binding.rootView)
        // Every list pushed later, by bindModel, startTimer or toggleAllToggles, is submitted to
        // the adapter from here.
        contentSubject.subscribe {
            adapter.submitList(it)
        }
    }

    /**
     * Rows of the content list. toggleAllToggles flips Toggle and ToggleContent together, and
     * SubTextSpanned is the only kind startTimer rewrites.
     */
    sealed class SheetContent {
        data class SubText(val content: String) : SheetContent()
        data class SubTextSpanned(val content: Spanned) : SheetContent()
        data class LottieImage(val imageUrl: String) : SheetContent()
        data class StaticImage(
            val imageUrl: String,
            val width: Int = 0,
            val height: Int = 0,
            val ratio: String? = null,
        ) : SheetContent()

        data class Toggle(val text: String, val toggle: Boolean) : SheetContent()
        data class ToggleContent(val content: String, val visible: Boolean) : SheetContent()
    }

    data class SheetModel(
        val badge: SheetTopBadgeModel? = null,
        val title: String,
        val contents: List<SheetContent> = emptyList(),
        val buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL,
        var buttons: List<ButtonProperty>,
        val bottomPassButton: ButtonProperty? = null,
    )

    data class SheetTopBadgeModel(
        val text: String,
        @ColorRes val tagColor: Int? = null,
        @ColorRes val badgeColor: Int? = null,
    )

    data class ButtonProperty(val text: String, val onClickListener: View.OnClickListener?)

    enum class ButtonOrientation {
        VERTICAL,
        HORIZONTAL;
    }

    /**
     * Call after bindModel. Any earlier loop is cancelled first, so only one loop ever writes to
     * contentSubject. Each tick replaces the content of every SubTextSpanned row with a fresh
     * timeJob result, keeps other rows as they are, and re-emits the list to the adapter.
     */
    fun startTimer(
        lifecycleScope: CoroutineScope,
        timeJob: () -> Spanned,
    ) {
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            // Repeats once a second until lifecycleScope is cancelled or the sheet is dismissed;
            // nothing inside the loop ends it.
            while (true) {
                contentSubject.onNext(
                    contentSubject.value.map {
                        when (it) {
                            is SheetContent.SubTextSpanned -> it.copy(content = timeJob.invoke())
                            else -> it
                        }
                    },
                )
                delay(1000)
            }
        }
    }

    /**
     * Flips every Toggle's toggle and every ToggleContent's visible in one emitted list. Rows from
     * createFromMission start as true, so the first call makes both false and the next makes both
     * true again.
     */
    override fun toggleAllToggles() {
        contentSubject.onNext(
            contentSubject.value.map {
                when (it) {
                    is SheetContent.ToggleContent -> it.copy(visible = !it.visible)
                    is SheetContent.Toggle -> it.copy(toggle = !it.toggle)
                    else -> it
                }
            },
        )
    }

    /**
     * Cancels the timer before closing so no further tick emits into the closed sheet, then calls
     * dismissCallback once the dialog has been dismissed.
     */
    override fun dismiss() {
        timerJob?.cancel()
        timerJob = null
        super.dismiss()
        dismissCallback?.invoke()
    }

    /**
     * Used by the close button and by every action button, after that button's listener, if any,
     * has run.
     */
    fun dismissSheet() {
        dismiss()
    }

    /**
     * Fills all views from sheetModel and returns this for chaining. The top bar shows when there
     * is a badge or hasTitle is true, while the close button follows hasTitle alone; the title
     * view hides on an empty title.
     */
    fun bindModel(
        sheetModel: SheetModel,
        hasTitle: Boolean = true,
    ): BottomSheetBenefit {
        with(binding) {
            clTitleTop.isVisible = (sheetModel.badge != null || hasTitle)
            badgePopup.isVisible = sheetModel.badge != null
            sheetModel.badge?.let { badge ->
                badgePopup.text = badge.text
                // Colors are resource ids and are applied only when set, so a badge without them
                // keeps the layout's colors.
                badge.badgeColor?.let {
                    badgePopup.setBackgroundColor(ResourcesCompat.getColor(badgePopup.resources, it, null))
                }
                badge.tagColor?.let {
                    badgePopup.setTextColor(ResourcesCompat.getColor(badgePopup.resources, it, null))
                }
            }
            tvPopupTitle.isVisible = sheetModel.title.isNotEmpty()
            tvPopupTitle.text = sheetModel.title

            btnPopupClose.isVisible = hasTitle
            btnPopupClose.setOnClickListener { dismissSheet() }

            // horizontal / vertical button
            if (sheetModel.buttonOrientation == ButtonOrientation.HORIZONTAL) {
                PopupSheetHorizontalButton(context).run {
                    // Picks the two slots. A single button goes to the second slot and leaves the
                    // first hidden. An empty list gives (null, null) and hides both, because
                    // first() is reached only for size 1. With three or more buttons, only the
                    // first two are used.
                    val (neg, pos) = if (sheetModel.buttons.size == 1) {
                        Pair(null, sheetModel.buttons.first())
                    } else {
                        sheetModel.buttons.let { it.getOrNull(0) to it.getOrNull(1) }
                    }
                    binding.firstButton.apply {
                        isVisible = neg != null
                        text = neg?.text
                        setOnClickListener {
                            neg?.onClickListener?.onClick(it)
                            dismissSheet()
                        }
                    }

                    binding.secondButton.apply {
                        isVisible = pos != null
                        text = pos?.text
                        setOnClickListener {
                            pos?.onClickListener?.onClick(it)
                            dismissSheet()
                        }
                    }
                    // The filled button view is added to flButton only after both slots are set.
                    flButton.addView(this)
                }
            } else {
                PopupSheetVerticalButton(context).run {
                    // Same slot rules as the horizontal branch.
                    val (neg, pos) = if (sheetModel.buttons.size == 1) {
                        Pair(null, sheetModel.buttons.first())
                    } else {
                        sheetModel.buttons.let { it.getOrNull(0) to it.getOrNull(1) }
                    }
                    binding.firstButton.apply {
                        isVisible = neg != null
                        text = neg?.text
                        setOnClickListener {
                            neg?.onClickListener?.onClick(it)
                            dismissSheet()
                        }
                    }

                    binding.secondButton.apply {
                        isVisible = pos != null
                        text = pos?.text
                        setOnClickListener {
                            pos?.onClickListener?.onClick(it)
                            dismissSheet()
                        }
                    }
                    flButton.addView(this)
                }
            }

            // bottom pass
            with(binding.btnPassPopup) {
                // Hidden when there is no bottomPassButton; when shown, a click runs its listener,
                // if any, then dismisses.
                isGone = sheetModel.bottomPassButton == null
                text = sheetModel.bottomPassButton?.text
                setOnClickListener {
                    sheetModel.bottomPassButton?.onClickListener?.onClick(it)
                    dismissSheet()
                }
            }

            rvContent.adapter = adapter
            // With no item animator, the once-a-second list updates from startTimer are drawn
            // without change animations.
            rvContent.itemAnimator = null
            // This first emission is the list that startTimer and toggleAllToggles later map over.
            contentSubject.onNext(sheetModel.contents)
            // 최대 높이를 동적으로 + 계산 등, view 길이 대응하기 위해 post 사용
            rootView.post {
                adjustSheetHeight()
            }

            // The dialog's sheet container. If no FrameLayout is found, the height limit, expanded
            // state and drag callback are not applied.
            val bottomSheet = findViewById<View?>(BottomSheetIds.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.maxHeight = maxSheetHeight
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed and the callback below, the sheet opens fully, and every drag
                // that starts is answered with a request to stay expanded.
                behavior.skipCollapsed = true
                behavior.addBottomSheetCallback(ExpandedStateCallback(behavior))
            }
        }
        return this
    }

    /**
     * Splits maxSheetHeight so the content area gets what remains after the measured top and
     * bottom areas. For example, with maxSheetHeight 2000, a top of 300 and a bottom of 400 px,
     * flContent and rvContent are each capped at 1300.
     */
    private fun adjustSheetHeight() {
        with(binding) {
            rootView.maxHeight = maxSheetHeight
            val recyclerViewMinusSize = maxSheetHeight - clPopupTop.measuredHeight - clPopupBottom.measuredHeight
            flContent.maxHeight = recyclerViewMinusSize
            (rvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintMaxHeight = recyclerViewMinusSize
            }
        }
    }

    /**
     * Answers STATE_DRAGGING by setting the state back to STATE_EXPANDED; onSlide does nothing.
     */
    private class ExpandedStateCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int,
        ) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float,
        ) {
        }
    }

    companion object {
        /**
         * The sheet for an event asked again within its cool time (until date): a title, one spanned
         * line that startTimer keeps filling with the time left, and one button running
         * buttonCallback.
         */
        fun forCoolTime(date: Date, buttonCallback: () -> Unit): SheetModel {
            val context = Global.requireAppContext()
            return SheetModel(
                title = context.getString(ResourceIds2.event_cool_time_title),
                // Empty until startTimer's first tick writes the time left until date.
                contents = listOf(SheetContent.SubTextSpanned("".toSpanned())),
                buttons = listOf(
                    ButtonProperty(context.getString(ResourceIds2.event_cool_time_button)) { buttonCallback() }
                )
            )
        }

        fun createFromMission(model: MissionBenefitPopup): SheetModel {
            // A badge is made only for a non-null, non-empty badgeTitle. No colors are set, so
            // bindModel keeps the layout's badge colors.
            val badge = model.badgeTitle
                .takeIf { it.isNullOrEmpty().not() }
                ?.let {
                    BottomSheetBenefit.SheetTopBadgeModel(
                        text = it,
                    )
                }

            val title = model.title.orEmpty()

            val descriptor = model.description?.let {
                BottomSheetBenefit.SheetContent.SubText(it)
            }
            // imageType picks at most one of the static and Lottie images. An IMAGE or LOTTIE type
            // with no imageUrl still adds a row, with an empty url.
            val staticImage = if (model.imageType == MissionBenefitPopup.ImageType.IMAGE) {
                BottomSheetBenefit.SheetContent.StaticImage(model.imageUrl.orEmpty())
            } else {
                null
            }
            val lottieImage =
                if (model.imageType == MissionBenefitPopup.ImageType.LOTTIE) {
                    BottomSheetBenefit.SheetContent.LottieImage(
                        model.imageUrl.orEmpty(),
                    )
                } else {
                    null
                }
            // Both folding rows exist only with foldingInfo, and both start open so that
            // toggleAllToggles flips them together.
            val folding = model.foldingInfo?.let { BottomSheetBenefit.SheetContent.Toggle(it.title, true) }
            val content = model.foldingInfo?.let { BottomSheetBenefit.SheetContent.ToggleContent(it.description, true) }

            // Absent parts are dropped, and the rest keep this order: description, image, toggle,
            // toggle content.
            val contents = listOfNotNull(descriptor, staticImage, lottieImage, folding, content)

            // Each button opens its scheme through SchemeHandler, and bindModel then dismisses the
            // sheet. A null button list gives no visible action buttons.
            val buttons = model.buttons?.map { button ->
                BottomSheetBenefit.ButtonProperty(
                    button.title,
                    onClickListener = {
                        SchemeHandler.handleScheme(scheme = button.scheme)
                    },
                )
            } ?: emptyList()

            val sheetModel = BottomSheetBenefit.SheetModel(
                badge = badge,
                title = title,
                contents = contents,
                buttons = buttons,
            )

            return sheetModel
        }

        fun createCountdownPopup(
            date: Date,
            buttonCallback: () -> Unit,
        ): SheetModel {
            // The text is computed once from ServerClock.currentTime. It changes on screen only if
            // startTimer is given a function that rebuilds it.
            val remainTime = DateUtils.getRemainTime(ServerClock.currentTime, date)
            val timeRemainStr = StringBuilder().apply {
                // Days appear only when positive. With 1 day, 2 hours, 5 minutes and 9 seconds
                // left, the string is "1일 02:05:09"; with 0 days it is "02:05:09".
                if (remainTime.days > 0) {
                    append(remainTime.days.toString() + "일 ")
                }

                val hours = String.format("%02d", remainTime.hourPart)
                val minutes = String.format("%02d", remainTime.minutePart)
                val seconds = String.format("%02d", remainTime.secondPart)
                append("$hours:$minutes:$seconds")
            }.toString()

            val context = Global.requireAppContext()
            val title = context.getString(ResourceIds2.popup_title)
            // The time string is placed into the countdown_format resource, and the result becomes
            // the single SubTextSpanned row that startTimer can refresh.
            val countdownStr = context.getString(ResourceIds2.countdown_format, timeRemainStr).toSpanned()
            val contents = listOf(BottomSheetBenefit.SheetContent.SubTextSpanned(countdownStr))
            val button = BottomSheetBenefit.ButtonProperty(
                context.getString(ResourceIds2.confirm_label),
                onClickListener = { buttonCallback.invoke() },
            )
            return BottomSheetBenefit.SheetModel(title = title, contents = contents, buttons = listOf(button))
        }
    }

}
