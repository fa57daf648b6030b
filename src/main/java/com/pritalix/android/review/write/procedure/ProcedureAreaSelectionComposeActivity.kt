/*
 * Shows a Compose screen for picking procedure areas and returns the picked list to the caller.
 * createIntent packs the previous selection, locked areas, mode, ask type and treatment flag into
 * extras. onCreate unpacks them and hands them to the view model through setInitialData.
 * ComposeContent draws the screen; on completion it sets RESULT_OK with the list under
 * RESULT_SELECTED_AREAS and finishes. A page-view tracking event is also sent, with a review type
 * built from the same extras.
 */
package com.pritalix.android.review.write.procedure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation
import com.pritalix.android.data.user_tracking.babitracker.UblNavigationSender
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.review.write.AskType
import com.pritalix.android.review.write.model.ProcedureArea
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@AndroidEntryPoint
class ProcedureAreaSelectionComposeActivity :
    ProcedureAreaSelectionBaseActivity(),
    UblNavigationSender {

    @Inject
    lateinit var eventTrackerBridge: EventTrackerBridge

    override fun viewModelClass(): KClass<ProcedureAreaSelectionViewModel> = ProcedureAreaSelectionViewModel::class

    @Composable
    override fun ComposeContent() {
        // When viewModel is null nothing is composed; the cast relies on viewModelClass()
        // producing this view model type.
        val vm = viewModel as ProcedureAreaSelectionViewModel? ?: return
        // Keyed on Unit, so the page-view binding starts once when the content enters composition
        // rather than on every recomposition.
        LaunchedEffect(Unit) { bindUblPageViewEvent() }
        ProcedureAreaSelectionScreen(
            viewModel = vm,
            onComplete = { selectedList ->
                setResult(
                    Activity.RESULT_OK,
                    Intent().putParcelableArrayListExtra(RESULT_SELECTED_AREAS, ArrayList(selectedList)),
                )
                finish()
            },
            onClose = { finish() },
        )
    }

    companion object {
        const val EXTRA_PREV_SELECTED = "prev_selected"
        const val EXTRA_LOCKED_AREAS = "locked_areas"
        const val EXTRA_MODE = "mode"
        const val ASK_TYPE = "ask_type"
        const val IS_TREATMENT = "is_treatment"
        const val RESULT_SELECTED_AREAS = "selected_areas"

        fun createIntent(
            context: Context,
            prevSelected: List<ProcedureArea>? = null,
            mode: ProcedureAreaSelectionViewModel.SelectMode = ProcedureAreaSelectionViewModel.SelectMode.MULTIPLE,
            askType: Int? = null,
            isTreatment: Boolean = false,
            lockedAreas: List<ProcedureArea> = emptyList(),
        ): Intent =
            Intent(context, ProcedureAreaSelectionComposeActivity::class.java).apply {
                // A null prevSelected leaves the extra absent, so onCreate reads null rather than
                // an empty list and the view model can tell "no prior selection" apart from "empty
                // selection".
                prevSelected?.let { putParcelableArrayListExtra(EXTRA_PREV_SELECTED, ArrayList(it)) }
                // An empty list is omitted; onCreate maps a missing extra back to emptyList, so
                // both cases reach the view model the same way.
                if (lockedAreas.isNotEmpty()) {
                    putParcelableArrayListExtra(EXTRA_LOCKED_AREAS, ArrayList(lockedAreas))
                }
                // Stored by enum name and read back with valueOf, so a name that matches no
                // SelectMode constant makes onCreate throw.
                putExtra(EXTRA_MODE, mode.name)
                putExtra(ASK_TYPE, askType)
                putExtra(IS_TREATMENT, isTreatment)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 13 and later use the typed overload; older versions fall back to the deprecated
        // untyped call.
        val prevSelected: ArrayList<ProcedureArea>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_PREV_SELECTED, ProcedureArea::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(EXTRA_PREV_SELECTED)
        }
        val lockedAreas: List<ProcedureArea> = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_LOCKED_AREAS, ProcedureArea::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<ProcedureArea>(EXTRA_LOCKED_AREAS)
        }) ?: emptyList()
        val modeName = intent.getStringExtra(EXTRA_MODE)
        // With no mode extra, null is passed and the view model picks the mode itself.
        val mode = modeName?.let { ProcedureAreaSelectionViewModel.SelectMode.valueOf(it) }
        val isTreatment = intent.getBooleanExtra(IS_TREATMENT, false)
        // A missing or null ask type falls back to AskType.NORMAL through getIntExtra's default.
        val askType = AskType.fromValue(intent.getIntExtra(ASK_TYPE, AskType.NORMAL.value))

        (viewModel as ProcedureAreaSelectionViewModel?)?.setInitialData(prevSelected, mode, isTreatment, askType, lockedAreas)
    }

    override val ublNavigation get() = UblNavigation.WRITE_REVIEW_PART

    /**
     * A new flow that always holds true, so the page-view condition is met from the start.
     */
    override val customUblPageEventCondition: StateFlow<Boolean> get() = MutableStateFlow(true)

    override fun sendUblPageViewEvent(navigation: UblNavigation) {
        // Reads the extras directly with the same defaults as onCreate, so the tracked review type
        // matches what the screen was set up with.
        val askType = intent.getIntExtra(ASK_TYPE, AskType.NORMAL.value)
        val isTreatment = intent.getBooleanExtra(IS_TREATMENT, false)
        // The event content is a JSON object with one key, review_type, e.g. {"review_type": <name
        // from toUblTypeName>}.
        val content = GsonUtil.dateConvertGson.toJson(
            mapOf("review_type" to AskType.toUblTypeName(askType, isTreatment))
        )
        eventTrackerBridge.sendUblPageViewEvent(navigation, content)
    }
}
