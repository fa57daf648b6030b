/*
 * Shows a Compose screen for picking concerns, seeded from the intent extras that createIntent
 * writes, and returns the picks to the caller. onCreate reads the previous selection and the mode
 * back from the intent and passes them to the view model before ComposeContent draws the screen.
 * On completion the selection is split by id suffix into two lists, plus a comma-joined text, and
 * returned with RESULT_OK. The page-view payload comes from the ask type and payment flag extras.
 */
package com.pritalix.android.review.write.concern

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.pritalix.android.data.model.ConcernCategory
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation
import com.pritalix.android.data.user_tracking.babitracker.UblNavigationSender
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.review.write.AskType
import com.pritalix.android.review.write.concern.ConcernSelectionViewModel.SelectMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class ConcernSelectionComposeActivity : ConcernSelectionActivityBase(), UblNavigationSender {

    companion object {
        const val EXTRA_PREV_SELECTED = "prev_selected"
        const val EXTRA_MODE = "mode"
        const val ASK_TYPE = "ask_type"
        const val IS_APP_PAYMENT = "is_app_payment"

        const val RESULT_SELECTED_CONCERNS = "selected_concerns"
        const val RESULT_SELECTED_CATEGORIES = "selected_categories"
        const val RESULT_SELECTED_RE_CATEGORIES = "selected_re_categories"
        const val RESULT_SELECTED_TEXT = "selected_text"

        fun createIntent(
            context: Context,
            prevSelected: List<ConcernCategory>? = null,
            mode: SelectMode = SelectMode.SINGLE_PER_CATEGORY,
            askType: Int? = null,
            isAppPayment: Boolean = false
        ): Intent {
            return Intent(context, ConcernSelectionComposeActivity::class.java).apply {
                prevSelected?.let {
                    putParcelableArrayListExtra(EXTRA_PREV_SELECTED, ArrayList(it))
                }
                // Stored by enum name; onCreate turns it back into a SelectMode with valueOf.
                putExtra(EXTRA_MODE, mode.name)
                // A null askType is stored as a null entry, which getIntExtra in
                // sendUblPageViewEvent treats as missing, so AskType.NORMAL.value is used.
                putExtra(ASK_TYPE, askType)
                putExtra(IS_APP_PAYMENT, isAppPayment)
            }
        }
    }

    override fun viewModelClass() = ConcernSelectionViewModel::class

    @Inject
    lateinit var eventTrackerBridge: EventTrackerBridge

    override val customUblPageEventCondition: Flow<Boolean>
        get() = MutableStateFlow(true)

    override val ublNavigation: UblNavigation
        get() = UblNavigation.WRITE_REVIEW_BEAUTY_CONCERNS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the class-typed overload is used; older versions need the deprecated untyped
        // call.
        val prevSelected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_PREV_SELECTED, ConcernCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(EXTRA_PREV_SELECTED)
        }
        val modeName = intent.getStringExtra(EXTRA_MODE)
        // With no mode extra, null is passed on; a name that matches no SelectMode constant makes
        // valueOf throw IllegalArgumentException.
        val mode = modeName?.let { SelectMode.valueOf(it) }

        (viewModel as ConcernSelectionViewModel?)?.setInitialData(
            prevSelectedCategories = prevSelected,
            selectMode = mode
        )
    }

    @Composable
    override fun ComposeContent() {
        // Draws nothing when there is no view model; a view model of another type makes the cast
        // throw.
        val vm = viewModel as ConcernSelectionViewModel? ?: return

        // UBL page view 이벤트
        LaunchedEffect(Unit) {
            bindUblPageViewEvent()
        }

        ConcernSelectionScreen(
            viewModel = vm,
            onComplete = { selected ->
                val (selectedREs, selectedRegular) = selected.partition { it.id.endsWith("_re") }
                val selectedText = selected.joinToString(", ") { it.name }

                val resultIntent = Intent().apply {
                    // The full list is returned too, in its original order, next to the two split
                    // lists.
                    putParcelableArrayListExtra(RESULT_SELECTED_CONCERNS, ArrayList(selected))
                    putParcelableArrayListExtra(RESULT_SELECTED_CATEGORIES, ArrayList(selectedRegular))
                    putParcelableArrayListExtra(RESULT_SELECTED_RE_CATEGORIES, ArrayList(selectedREs))
                    putExtra(RESULT_SELECTED_TEXT, selectedText)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            },
            onClose = { finish() }
        )
    }

    override fun sendUblPageViewEvent(navigation: UblNavigation) {
        val askType = intent.getIntExtra(ASK_TYPE, AskType.NORMAL.value)
        val isAppPayment = intent.getBooleanExtra(IS_APP_PAYMENT, false)
        val reviewType = AskType.toUblTypeName(askType, isAppPayment)
        // The payload is a JSON object with the single key review_type.
        val jsonString = GsonUtil.dateConvertGson.toJson(mapOf("review_type" to reviewType))
        eventTrackerBridge.sendUblPageViewEvent(navigation, jsonString)
    }
}
