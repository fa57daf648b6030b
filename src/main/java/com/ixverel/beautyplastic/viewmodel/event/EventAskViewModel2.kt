/*
 * Builds the list shown after an event inquiry is submitted: an optional banner, a completion
 * header, an optional reservation card, related event models and a separate recommendation button.
 * Constructor arguments and later update() calls fill the same private fields, and onLoadCallbacks
 * turns askJson into rows through parseJson. parseJson reads the top-level "data" object and wraps
 * each section in runCatching, so a malformed section is left out instead of failing the whole
 * list. The recommendation button is not a list row; it is published through a StateFlow that
 * parseJson overwrites on every parse.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.R

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.model.content.event.EventAskCompleteHeader
import com.ixverel.beautyplastic.model.content.reservation.Reservation
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import com.ixverel.beautyplastic.model.content.reservation.toReservation
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.navigate
import navigation.openScheme
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import retrofit2.Response

class EventAskViewModel2(
    askJson: String?,
    reservationJson: String?,
    selectedOptions: List<ReservationCellOption>,
    isReservation: Boolean
) : DataListViewModel() {

    /**
     * The pair is (button title, button scheme). Two empty strings mean no usable button data was
     * parsed.
     */
    private val recommendationButtonState = MutableStateFlow("" to "")
    val recommendationButtonFlow: StateFlow<Pair<String, String>> = recommendationButtonState.asStateFlow()

    private var askJson: String? = askJson
    private var reservationJson: String? = reservationJson
    private var selectedOptions: List<ReservationCellOption> = selectedOptions
    private var isReservation: Boolean = isReservation
    /**
     * Derived from askJson here and again in update(). It is null when askJson does not parse or
     * its data is not an Ask.
     */
    var askId: String? = parseAskId(askJson)
        private set

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without askJson the current list is left untouched and no handler runs.
        if (askJson.isNullOrEmpty()) return
        // Clearing first stops repeated loads triggered by update() from stacking duplicate rows.
        clearList()
        runCallback(successHandler)
        // Parsing is synchronous, so the success handler has already run by the time rows are
        // appended.
        appendData(makeSpaceDataList(parseJson(this.askJson!!)))
    }

    override fun defaultConfig(): ImpressionInjectionConfig {
        // The snapshot takes askId at the time the config is built, and that value may be null.
        return ImpressionInjectionConfig(
            defaultNavigation = UblNavigation.EVENT_REQUEST_COMPLETE.snapshot(mapOf("ask_id" to askId))
        )
    }

    override fun parseJson(jsonString: String?): List<Model> {
        val models = mutableListOf<Model>()
        // If the string is not JSON, or "data" is missing or not an object, rootObject is null.
        // The list then holds only the header, the separators and any reservation card.
        val rootObject = runCatching {
            JsonParser.parseString(jsonString).asJsonObject.get("data")
                ?.takeIf { it.isJsonObject }
                ?.asJsonObject
        }.getOrNull()

        // banner (try-catch로 감싸기)
        runCatching {
            rootObject?.takeIf { it.has("banner") }?.let { root ->
                val bannerObject = root["banner"].asJsonObject
                val banner = GsonUtils.getGson().fromJson(bannerObject, Slide::class.java)
                // A missing "type" throws before the add below, so the banner is dropped entirely.
                val type = bannerObject["type"].asString
                // Maps the section type to a cell type. For example, "section.slidesmall" becomes
                // "slidesmall.cell", and any unlisted type falls back to "slide.cell".
                banner.type = when (type) {
                    "section.slidesmall" -> "slidesmall.cell"
                    "section.slide.special_exhibitions" -> "slidelarge.cell"
                    else -> "slide.cell"
                }
                models.add(banner)
            }
        }

        // The header flag follows whether a card was actually built. A reservation with no
        // preferred times is therefore shown as a plain completion.
        val reservation = if (isReservation) buildReservation() else null
        models.add(EventAskCompleteHeader(isReservation = reservation != null))
        models.add(SeparatorLine(separatorHeight = 24))
        if (reservation != null) {
            models.add(reservation)
            models.add(SeparatorLine(separatorHeight = 40))
        }

        // events 파싱 예외 처리
        runCatching {
            rootObject?.getAsJsonObject("events")?.takeIf {
                // Only sections whose type starts with "section." are rendered. A missing type
                // throws and skips the whole events block.
                it["type"].asString.startsWith("section.")
            }?.let { eventsObj ->

                models.add(
                    SeparatorLine(
                        separatorHeight = 8,
                        separatorColorId = R.color.divider
                    ).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    }
                )

                // The title row is only added when the section object carries a title.
                if (eventsObj.has("title")) {
                    models.add(ModelMapper.createModelFromJson(eventsObj))
                }

                // Each entry of items.data becomes its own model, in array order.
                eventsObj.getAsJsonObject("items")?.getAsJsonArray("data")?.let { dataArray ->
                    models.addAll(
                        dataArray.map { json ->
                            ModelMapper.createModelFromJson(json.asJsonObject)
                        }
                    )
                }
            }
        }

        // recommendation_button 파싱 예외 처리
        recommendationButtonState.value = runCatching {
            // If either key is missing, the whole pair falls back to empty strings, so collectors
            // never see a half-filled pair.
            rootObject?.getAsJsonObject("recommendation_button")?.let { buttonObject ->
                buttonObject["button_title"].asString to buttonObject["button_scheme"].asString
            }
        }.getOrNull() ?: ("" to "")

        return models
    }

    fun showSuccessSnackBar() {
        // Wraps the current askJson in a successful Retrofit response for the snack bar helper.
        SnackBarHelper.emit(Response.success(askJson))
    }

    fun update(
        askJson: String?,
        reservationJson: String?,
        selectedOptions: List<ReservationCellOption>,
        isReservation: Boolean
    ) {
        this.askJson = askJson
        this.reservationJson = reservationJson
        this.selectedOptions = selectedOptions
        this.isReservation = isReservation
        // askId is refreshed before reloading so that click logging and later impression configs
        // use the new inquiry's id.
        this.askId = parseAskId(askJson)
        onLoadCallbacks(null, null, null, null)
    }

    /**
     * Expects the form {"data": {...}} where the data object maps to an Ask. Any other model type,
     * or any parse failure, yields null.
     */
    private fun parseAskId(askJson: String?): String? {
        return runCatching {
            val dataObject = JsonParser.parseString(askJson)
                .asJsonObject
                .get("data")
                .asJsonObject

            ModelMapper.createModelFromJson(dataObject) as? Ask
        }.getOrNull()?.id
    }

    private fun buildReservation(): Reservation? {
        // A null reservationJson, or a missing data object, means no card is built.
        val reservationObject = reservationJson?.let { it.parseDataObject() } ?: return null
        val reservationData = runCatching {
            GsonUtils.getGson().fromJson(reservationObject, ReservationDetail::class.java)
        }.getOrNull() ?: return null
        val preferredDates = reservationData.preferredTimes.orEmpty()
        // The card is built only when at least one preferred time exists.
        if (preferredDates.isEmpty()) return null

        // Empty strings stand in for a missing phone or scheme. The buttons check for them, so a
        // tap is still logged but goes nowhere.
        val hospitalPhone = reservationData.hospital?.tel.orEmpty()
        val detailScheme = reservationData.scheme.orEmpty()
        val eventId = reservationData.event?.id

        // Each time gets a rank label from index + 1; the third date, for example, is labelled
        // with 3. Once built, onEventClick is replaced by a wrapper that always logs an event
        // click and then runs the detail handler if there is one. A tap on an event that has a
        // scheme therefore logs two events.
        return reservationData.toReservation(
            appointmentLabel = Global.getAppContext().getString(R.string.preferred_times_title),
            footerNotice = Global.getAppContext().getString(R.string.reservation_default_bottom_text),
            appointmentTimes = preferredDates.mapIndexed { index, date ->
                ReservationCellTime(
                    rankLabel = Global.getAppContext().getString(R.string.reservation_preferred_time_title, index + 1),
                    dateTimeText = ReservationDateFormat.appointment.format(date)
                )
            },
            buttons = listOf(
                ReservationCellButton(
                    type = ReservationCellButtonType.INQUIRY,
                    onClick = {
                        EventTracker.logInquiryClick(askId)
                        if (hospitalPhone.isNotEmpty()) {
                            // Click handlers read the askId property when tapped, so they see any
                            // id set later by update().
                            navigate {
                                goPhoneCall(hospitalPhone)
                            }
                        }
                    }
                ),
                ReservationCellButton(
                    type = ReservationCellButtonType.RESERVATION_DETAIL,
                    onClick = {
                        EventTracker.logReservationDetailClick(askId)
                        if (detailScheme.isNotEmpty()) {
                            openScheme(detailScheme)
                        }
                    }
                )
            ),
            options = selectedOptions,
            onEventClick = reservationData.event?.scheme?.takeIf(String::isNotEmpty)?.let { scheme ->
                {
                    // This handler exists only when the event scheme is non-empty; otherwise the
                    // built value is null.
                    EventTracker.logReservationEventDetailClick(askId, eventId)
                    openScheme(scheme)
                }
            }
        ).let { built ->
            built.copy(
                onEventClick = {
                    EventTracker.logReservationEventClick(askId, eventId)
                    built.onEventClick?.invoke()
                }
            )
        }
    }
}
