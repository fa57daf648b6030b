/*
 * Builds a centered column from one HospitalRegisterModelGettable: an icon, a description in
 * bodySDefault style and a full-width bottom button. The button's label and click action come from
 * the same model, so each block reflects one object. A preview renders it with a default
 * HospitalRegister.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.iconBlockFromGettable
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegisterModelGettable

@Composable
fun HospitalRegisterItemComponent(
    hospitalRegisterModelGettable: HospitalRegisterModelGettable
) {
    // The 40dp padding applies on every side, so the full-width button ends up 80dp narrower than
    // the parent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        iconBlockFromGettable(
            hospitalRegisterModelGettable
        )
        // Inside a Column only the 24dp height matters, giving a fixed gap between the icon, the
        // description and the button.
        Spacer(
            modifier = Modifier
                .size(24.dp)
        )
        DescriptionBlockComponent(
            hospitalRegisterModelGettable,
            textStyle = BdsTypography.bodySDefault
        )
        Spacer(
            modifier = Modifier
                .size(24.dp)
        )
        // The click handler is nullable; when the model returns null, the tap does nothing. The
        // button height is fixed at 52dp.
        BottomButtonUnitComponent(
            onClick = {
                hospitalRegisterModelGettable.getButtonClickHandler()?.invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            text = hospitalRegisterModelGettable.GetButtonText(),
            buttonColorType = ButtonColorType.PLASTIC_SURGERY
        )
    }
}

@Preview
@Composable
private fun PreviewHospitalRegisterItem() {
    // A freshly constructed HospitalRegister supplies every value the component reads.
    HospitalRegisterItemComponent(
        hospitalRegisterModelGettable = HospitalRegister()
    )
}
