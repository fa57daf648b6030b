/*
 * Shows a Compose screen confirming a reservation, driven by a ReservationEventViewModel built
 * from the intent's "reserve_id" extra. The screen subscribes to five Rx subjects on the view
 * model: title, body, description, and two schemes. Those values feed the text block and two
 * buttons, and each button passes its scheme string to SchemeHandler. The close control in the top
 * bar finishes the activity. Separately, the block given to OldScreenSideEffect may show a
 * snackbar built from the intent's "json_string" extra, which is read once and cached.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.SnackBarHelper
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.ReservationEventViewModel
import kotlin.reflect.KClass
import retrofit2.Response

class ReservationSuccessActivity : BaseComposeActivity<ReservationEventViewModel>() {

    /**
     * The intent extra is read on first access and then cached. The JvmName renames the generated
     * getter so that it does not clash with the JVM signature of the private getJsonString()
     * method below.
     */
    @get:JvmName("jsonStringOnce")
    private val jsonString: String? by lazy { readJsonString() }

    @Composable
    override fun ComposeContent(arg: Int) {
        // When the base class supplies no view model, nothing is composed at all, not even the top
        // bar.
        val viewModel = getViewModel() ?: return

        // Each subject starts as an empty string, so the texts render blank and the buttons carry
        // "" until the subject first emits.
        val title by viewModel.titleSubject.subscribeAsState("")
        val body by viewModel.bodySubject.subscribeAsState("")
        val description by viewModel.descriptionSubject.subscribeAsState("")
        val hospitalScheme by viewModel.hospitalSchemeSubject.subscribeAsState("")
        val reserveLogScheme by viewModel.reserveLogSchemeSubject.subscribeAsState("")

        // The Scaffold's padding is passed down so the body is laid out below the top bar instead
        // of under it.
        Scaffold(
            topBar = { topBarContent() }
        ) { paddingValues ->
            screenBody(
                title = title,
                body = body,
                description = description,
                hospitalScheme = hospitalScheme,
                reserveLogScheme = reserveLogScheme,
                paddingValues = paddingValues
            )
        }

        // The block shows the snackbar taken from the intent's JSON text. When it runs is decided
        // by OldScreenSideEffect.
        OldScreenSideEffect(viewModel) {
            showSnackBarMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs again when the activity is recreated, for example after a configuration
        // change, so the view event is tracked again each time.
        EventTracker.instance.trackReservationSuccessView()
    }

    override fun viewModelClass(): KClass<ReservationEventViewModel> = ReservationEventViewModel::class

    /**
     * The reserve id is read from the intent when the factory is built. It may be null if the
     * extra is missing, and it is passed to the constructor as it is.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val reserveId = getReserveId()
        return viewModelFactory {
            initializer {
                ReservationEventViewModel(reserveId)
            }
        }
    }

    @Composable
    private fun topBarContent() {
        NavigationBarComponent(
            title = stringResource(R.string.reservation_success_title),
            modifier = Modifier.fillMaxWidth(),
            leadControl = NavigationBar.LeadControl.CLOSE,
            onLeadControlClick = { onCloseClick() }
        )
    }

    @Composable
    private fun screenBody(
        title: String,
        body: String,
        description: String,
        hospitalScheme: String,
        reserveLogScheme: String,
        paddingValues: PaddingValues
    ) {
        // The padding comes before the background, so the inverse colour fills only the area
        // inside the Scaffold padding.
        Surface(
            modifier = Modifier
                .padding(paddingValues)
                .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            reservationContent(
                title = title,
                body = body,
                description = description,
                hospitalScheme = hospitalScheme,
                reserveLogScheme = reserveLogScheme
            )
        }
    }

    @Composable
    private fun reservationContent(
        title: String,
        body: String,
        description: String,
        hospitalScheme: String,
        reserveLogScheme: String
    ) {
        // SpaceBetween keeps the image and text block at the top of the screen and pushes the
        // button row to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SemanticColorToken.Container.Neutral.inverse),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(40.dp))
                Image(
                    painter = painterResource(R.drawable.img_reservation_success),
                    contentDescription = stringResource(R.string.reservation_success_title)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    color = SemanticColorToken.Content.Neutral.default,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.headingMDefault
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = description,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.bodyMDefault
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = body,
                    color = SemanticColorToken.Content.Primary.default,
                    textAlign = TextAlign.Center,
                    style = BdsTypography.bodyMDefault
                )
            }

            // Each button has weight 1f, so the two share the row width equally after the 8dp gap
            // is taken out.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 10.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The filled primary button opens the hospital scheme, and the outlined one below
                // opens the reservation log scheme.
                BottomButtonUnitComponent(
                    modifier = Modifier
                        .height(52.dp)
                        .weight(1f),
                    onClick = { onPrimaryButtonClick(hospitalScheme) },
                    text = stringResource(R.string.reservation_success_view_hospital),
                    outlined = false,
                    type = ButtonColorType.PLASTIC_SURGERY
                )

                BottomButtonUnitComponent(
                    modifier = Modifier
                        .height(52.dp)
                        .weight(1f),
                    onClick = { onSecondaryButtonClick(reserveLogScheme) },
                    text = stringResource(R.string.reservation_success_view_reservation_log),
                    outlined = true,
                    type = ButtonColorType.PLASTIC_SURGERY
                )
            }
        }
    }

    private fun onCloseClick() {
        finish()
    }

    private fun onPrimaryButtonClick(hospitalScheme: String) {
        SchemeHandler.handleScheme(this, hospitalScheme)
    }

    private fun onSecondaryButtonClick(reserveLogScheme: String) {
        SchemeHandler.handleScheme(this, reserveLogScheme)
    }

    /**
     * A snackbar is emitted only when the extra exists and is non-empty. The raw string is wrapped
     * in a successful Retrofit Response, which is the form SnackBarHelper.emit is given here.
     */
    private fun showSnackBarMessage() {
        getJsonString()?.let {
            if (it.isNotEmpty()) {
                SnackBarHelper.emit(Response.success(it))
            }
        }
    }

    /**
     * This goes through the lazy property, so the intent is read at most once however often the
     * side effect fires.
     */
    private fun getJsonString() = jsonString

    private fun readJsonString(): String? {
        return intent.getStringExtra("json_string")
    }

    /**
     * Unlike the JSON text, this value is not cached: the intent is read again on every call.
     */
    private fun getReserveId() = intent.getStringExtra("reserve_id")
}
