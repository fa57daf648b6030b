package modifier

import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import ui.util.clickableWithHandler

/**
 * Makes a hospital item open the hospital's detail when tapped; a hospital without a detail
 * handler gets no click handling.
 */
fun Modifier.hospitalClickModifier(hospital: HospitalModelGettable): Modifier = clickableWithHandler(hospital)
