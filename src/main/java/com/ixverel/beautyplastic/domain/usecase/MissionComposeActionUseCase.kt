/*
 * Fetches a mission's action popup from the server and turns it into a BottomSheetModel for the
 * UI. invoke sends the request, reads the JSON "data" object into a MissionBenefitPopup, logs a
 * view event and builds the sheet. For the payment-survey-complete action, it also wraps the last
 * button so that it first asks MissionAvailableUseCase whether the mission is still open. A button
 * click opens that button's scheme and then calls the optional refresh callback. Network failures
 * are returned unchanged; a missing "data" object or any parse error becomes an Error with code
 * -1.
 */
package com.ixverel.beautyplastic.domain.usecase

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.ButtonProperty
import com.pritalix.android.ui.model.Title
import com.pritalix.android.ui.model.TopActionBar
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.mission.MissionActionType
import com.ixverel.beautyplastic.model.content.mission.MissionAvailability
import com.ixverel.beautyplastic.model.content.mission.MissionBenefitPopup
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.R
import network.ApiResult
import network.ApiServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The availability use case is a constructor parameter with a default, so a different instance can
 * be passed in.
 */
class MissionComposeActionUseCase(
    private val availableUseCase: MissionAvailableUseCase = MissionAvailableUseCase()
) {

    /**
     * The badge is shown only when badgeTitle is non-null and non-empty, and a null title becomes
     * an empty string. Contents follow a fixed order: description, then image, then folding
     * toggle. Buttons keep the server's order, which matters because
     * withAvailabilityCheckOnLastButton wraps only the last one.
     */
    private fun buildBottomSheet(popup: MissionBenefitPopup, onRefresh: (() -> Unit)? = null): BottomSheetModel = BottomSheetModel(
        topActionBar = TopActionBar(
            if (!popup.badgeTitle.isNullOrEmpty()) BadgeData(
                text = popup.badgeTitle,
                badgeSize = BadgeSize.LARGE,
                gradientBackground = Brush.horizontalGradient(
                    listOf(
                        AtomicColorPalette.Pink.c500,
                        Color(0xFFFF2F76),
                        Color(0xFFF25EFF),
                    )
                ),
            ) else null
        ),
        title = Title(content = popup.title ?: ""),
        contents = buildList {
            // The description is added as sub-text only when it is present.
            popup.description?.let { add(BottomSheetContent.SubText(it)) }
            // imageType holds a single value, so at most one image is added, either static or
            // Lottie; a missing imageUrl becomes an empty string.
            if (popup.imageType == MissionBenefitPopup.ImageType.IMAGE)
                add(BottomSheetContent.StaticImage(popup.imageUrl ?: ""))
            if (popup.imageType == MissionBenefitPopup.ImageType.LOTTIE)
                add(BottomSheetContent.LottieImage(popup.imageUrl ?: ""))
            // foldingInfo becomes a collapsible entry built from its title and description.
            popup.foldingInfo?.let {
                add(
                    BottomSheetContent.ToggleContent(
                        text = it.title,
                        content = it.description
                    )
                )
            }
        },
        buttons = popup.buttons?.map { button ->
            ButtonProperty(
                text = button.title,
                onButtonClicked = {
                    openButtonScheme(button)
                    onRefresh?.invoke()
                },
            )
        } ?: emptyList(),
    )

    /**
     * Only the button's scheme string is passed to SchemeHandler.
     */
    private fun openButtonScheme(button: MissionBenefitPopup.Button) {
        SchemeHandler.handleScheme(
            scheme = button.scheme,
        )
    }

    // Replaces the last button's action with one that first checks whether the mission is still available.
    private fun withAvailabilityCheckOnLastButton(
        model: BottomSheetModel,
        missionId: String,
        onError: ((String) -> Unit)?,
    ): BottomSheetModel {
        // With no buttons, the model is returned unchanged and no availability check is added.
        val lastButton = model.buttons.lastOrNull() ?: return model
        // The original handler, which opens the scheme and then refreshes, is captured so it runs
        // only after the mission is confirmed available.
        val originalClick = lastButton.onButtonClicked
        return model.copy(
            buttons = model.buttons.dropLast(1) + lastButton.copy(
                onButtonClicked = {
                    checkAvailabilityAndRun(
                        missionId = missionId,
                        onAvailable = originalClick,
                        onError = onError,
                    )
                }
            )
        )
    }

    /**
     * Returns at once without waiting; the result arrives later through one of the callbacks.
     */
    private fun checkAvailabilityAndRun(
        missionId: String,
        onAvailable: (() -> Unit)?,
        onError: ((String) -> Unit)?,
    ) {
        // Each call creates its own scope on the main dispatcher, so the callbacks run on the main
        // thread.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            when (val result = availableUseCase(missionId)) {
                is MissionAvailabilityResult.Success -> {
                    // Only the three listed statuses trigger a callback; any other status, or a
                    // result that is not Success, runs nothing.
                    when (result.availability.status) {
                        MissionAvailability.Status.AVAILABLE -> onAvailable?.invoke()
                        // Error messages are read from the app's string resources through
                        // Global.appContext.
                        MissionAvailability.Status.UNAVAILABLE -> onError?.invoke(Global.appContext.getString(R.string.mission_unavailable))
                        MissionAvailability.Status.COMPLETED -> onError?.invoke(Global.appContext.getString(R.string.mission_completed))
                        else -> {}
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * missionId and type select the popup; action decides whether the availability check is added.
     * onError and onRefresh are only stored in the button handlers and never called here.
     */
    suspend operator fun invoke(
        missionId: String,
        type: String,
        action: MissionActionType? = null,
        onError: ((String) -> Unit)? = null,
        onRefresh: (() -> Unit)? = null,
    ): BottomSheetResult {
        // A new API service is created on every call.
        val service = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())

        // For example, missionId "42" gives the path "missions/42/action", and type is sent as the
        // "type" parameter.
        return when (val res = service.getQuery(
            url = "missions/$missionId/action",
            params = mapOf("type" to type)
        )
        ) {
            is ApiResult.Success -> {
                try {
                    // The response data is turned back into a string and re-parsed; if it is not a
                    // JSON object, an exception is thrown and caught below.
                    val rootJson: JsonObject = JsonParser.parseString(res.data.toString()).asJsonObject

                    // Without a "data" key, this returns from invoke directly with a code -1
                    // error.
                    val dataObj = if (rootJson.has("data")) {
                        rootJson.get("data").asJsonObject
                    } else {
                        return BottomSheetResult.Error(
                            ApiResult.Failure(
                                code = -1,
                                throwable = null,
                            )
                        )
                    }

                    val popup = GsonUtils.gson.fromJson(dataObj, MissionBenefitPopup::class.java)
                    // The view is tracked before the sheet is built; a null title is tracked as an
                    // empty string.
                    EventTracker.trackMissionBenefitPopupView(popup.title ?: "", missionId)
                    val model = buildBottomSheet(popup = popup, onRefresh = onRefresh)
                    // Only PAYMENT_SURVEY_COMPLETE gets the wrapped last button; a null action or
                    // any other action keeps the plain model.
                    val finalModel =
                        if (action == MissionActionType.PAYMENT_SURVEY_COMPLETE) withAvailabilityCheckOnLastButton(model, missionId, onError)
                        else model
                    BottomSheetResult.Success(model = finalModel)
                } catch (e: Exception) {
                    // An exception thrown while parsing, tracking or building ends here as code -1
                    // with no throwable, so the cause is not passed on.
                    BottomSheetResult.Error(
                        ApiResult.Failure(
                            code = -1,
                            throwable = null,
                        )
                    )
                }
            }

            is ApiResult.Failure -> BottomSheetResult.Error(res)
        }

    }

}
