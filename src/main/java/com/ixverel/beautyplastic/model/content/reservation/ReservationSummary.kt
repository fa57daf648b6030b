/*
 * Turns a reservation summary, deserialized by Gson from snake_case JSON keys, into one cell of
 * the reservation list. The raw status string is mapped to a cell status, and that status then
 * picks the chip type, what the chip click does and which dates the cell shows. bindData installs
 * the detail and chip handlers, and the chip's callback reaches its handler through
 * invokeHandlerFor under HANDLER_CHIP. ComposeModel renders the model through
 * ReservationListCellComponent.
 */
package com.ixverel.beautyplastic.model.content.reservation

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.ReservationListCellComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationListViewModel
import java.util.Date
import navigation.navigate
import navigation.navigateToScheme
import com.ixverel.beautyplastic.R

/**
 * Every field is nullable and defaults to null, so a missing JSON key leaves it null and the
 * getters below fall back to empty strings.
 */
data class ReservationSummary(
    @SerializedName("status") private val status: String? = null,
    @SerializedName("is_payment") private val isPayment: Boolean? = null,
    @SerializedName("event") private val event: Event? = null,
    @SerializedName("hospital") private val hospital: Hospital? = null,
    @SerializedName("reservation") private val reservation: Reservation? = null,
    @SerializedName("button") private val button: Button? = null,
    @SerializedName("created_at") private val createdAt: Date? = null
) : Model(), ModelComposable, ModelDataBindable, ReservationListCellGettable {

    data class Event(
        @SerializedName("image") val image: String? = null,
        @SerializedName("name") val name: String? = null
    )

    data class Hospital(
        @SerializedName("id") private val id: Long? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("region") val region: String? = null,
        @SerializedName("tel") val tel: String? = null
    )

    data class Reservation(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("preferred_times") val preferredTimes: List<Date>? = null,
        @SerializedName("visit_time") val visitTime: Date? = null
    )

    data class Button(
        @SerializedName("title") val title: String? = null,
        @SerializedName("scheme") val scheme: String? = null
    )

    // Cell 상태
    override val cellStatus: ReservationListCellStatus
        get() = when (status) {
            "confirmed" -> ReservationListCellStatus.CONFIRM
            "canceled" -> ReservationListCellStatus.CANCEL
            "visited" -> ReservationListCellStatus.COMPLETE
            else -> ReservationListCellStatus.PROGRESSING
        }

    // ModelDataBindable
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // The lambda captures this summary as the model, so the handler works on this row's own
        // reservation and button data.
        detailHandler = { handleDetailClick(viewModel, this, it) }
        // Stored under HANDLER_CHIP, the same key the chip's click callback passes to
        // invokeHandlerFor.
        handlers[HANDLER_CHIP] = { handleCellAction(this, viewModel, it) }
    }

    // ModelComposable
    @Composable
    override fun ComposeModel() {
        ReservationListCellComponent(this)
    }

    // ReservationListCellComponent
    override val badge: ReservationCellBadge get() = if (isPayment == true) ReservationCellBadge.EVENT_PAYMENT else ReservationCellBadge.EVENT_ASK

    override fun GetTitle(): String = event?.name ?: ""

    override fun GetImageThumbnail(): String = event?.image ?: ""

    override val subtitle: String get() = hospital?.region ?: ""

    override val description: String get() = hospital?.name ?: ""

    /**
     * With no button there is no chip. A visited reservation gets WRITE_REVIEW and every other
     * status gets CHANGE, with the button title or an empty string as text.
     */
    override val chip: ReservationListCellChip?
        get() = button?.let { b ->
            ReservationListCellChip(
                type = if (cellStatus == ReservationListCellStatus.COMPLETE) ReservationListCellChipType.WRITE_REVIEW else ReservationListCellChipType.CHANGE,
                text = b.title ?: ""
            ) { this.invokeHandlerFor(HANDLER_CHIP) }
        }

    // DateTimeGettable
    override fun GetDateTime(): String {
        val times = reservation?.preferredTimes ?: emptyList()
        val visitedAt = reservation?.visitTime
        // A null or unrecognised status counts as PROGRESSING, so it shows the preferred times.
        return when (cellStatus) {
            ReservationListCellStatus.PROGRESSING -> formatPreferredTimes(times)
            ReservationListCellStatus.CONFIRM,
            ReservationListCellStatus.COMPLETE -> visitedAt?.let { ReservationDateFormat.listCellAppointment.format(it) }.orEmpty()
            // For example, a canceled reservation with a visit time shows that time. Without one
            // it shows its preferred times instead.
            ReservationListCellStatus.CANCEL -> visitedAt?.let { ReservationDateFormat.listCellAppointment.format(it) }
                ?: formatPreferredTimes(times)
        }
    }

    // Utils
    private fun formatPreferredTimes(times: List<Date>): String {
        val firstOrNull = times.firstOrNull()
        var result = firstOrNull?.let { ReservationDateFormat.listCellAppointment.format(firstOrNull) }

        // For example, three preferred times give the first formatted time plus the count 2
        // through LIST_CELL_APPOINTMENT_MORE. One time gives just that time, and an empty list
        // gives an empty string.
        if (result != null && times.size > 1)
            result = Global.instance.getString(
                R.string.LIST_CELL_APPOINTMENT_MORE,
                result,
                times.size - 1
            )

        return result.orEmpty()
    }

    companion object {
        const val HANDLER_CHIP = "chip"

        private fun handleDetailClick(viewModel: ActionViewModel, model: ReservationSummary, resource: Model) {
            (viewModel as? ReservationListViewModel)?.apply {
                // Tracking happens only when the view model is a ReservationListViewModel,
                // labelled by its tabLabel, with the reservation id as a string or null.
                EventTracker.instance.trackEvent(tabLabel, model.reservation?.id?.toString())
            }

            model.scheme?.let {
                viewModel.navigateToScheme(it)
            }
        }

        private fun handleCellAction(model: ReservationSummary, viewModel: ActionViewModel, resource: Model) {
            // Confirmed reservations dial the hospital. All other statuses, including visited ones
            // whose chip reads WRITE_REVIEW, open the button's scheme.
            if (model.cellStatus == ReservationListCellStatus.CONFIRM) {
                // A null or empty phone number skips navigation entirely.
                model.hospital?.tel?.takeIf { it.isNotEmpty() }?.let { tel ->
                    viewModel.navigate { goPhoneCall(tel) }
                }
            } else {
                model.button?.scheme?.let {
                    // Without a button or scheme the click does nothing.
                    viewModel.navigateToScheme(it)
                }
            }
        }
    }
}
