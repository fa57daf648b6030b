/*
 * Renders a full-width, horizontally centered card for a hospital registration prompt: an icon, a
 * description and a bottom button stacked top to bottom. One HospitalRegisterModelGettable drives
 * all three, supplying the icon id and color, the description content, the button text and the
 * handler to run on tap. A preview renders the card with a default HospitalRegister.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegisterModelGettable

@Composable
fun HospitalRegisterItemComponent(hospitalRegisterModelGettable: HospitalRegisterModelGettable) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null icon id falls back to -1, so IconBlockComponent always receives an Int.
        IconBlockComponent(
            hospitalRegisterModelGettable.GetIconId() ?: -1,
            hospitalRegisterModelGettable.GetIconColor()
        )
        // A fixed 24dp gap sits between each pair of blocks.
        Spacer(modifier = Modifier.size(24.dp))
        DescriptionBlockComponent(
            hospitalRegisterModelGettable,
            style = MaterialTheme.babiTypography.body2,
        )
        Spacer(modifier = Modifier.size(24.dp))
        // The handler is fetched inside the click lambda, not during composition, so a tap runs
        // whichever handler the model returns at that moment.
        BottomButtonUnitComponent(
            onClick = {
                hospitalRegisterModelGettable.GetModelDetailHandler()
                    .invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            text = hospitalRegisterModelGettable.GetButtonText(),
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }
}

@Preview(
    name = "HospitalRegisterItem"
)
@Composable
private fun PreviewHospitalRegisterItem() {
    // The no-argument HospitalRegister constructor is used, so what the preview shows depends on
    // that class's defaults.
    HospitalRegisterItemComponent(hospitalRegisterModelGettable = HospitalRegister())
}
