/*
 * Wires the hospital info cell's copy-address and show-map actions to callbacks supplied by the
 * screen.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HospitalInfoBinder(
    // 주소를 클립보드에 복사하는 콜백
    private val copyAddressToClipboard: () -> Unit
    , private val goToMap: () -> Unit
) : ModelBinder<Hospital> {
    override fun supports(model: Model) = super.supports(model)
    override fun bind(data: Hospital, context: Context, viewModel: ActionViewModel) { /* no-op */ }
    override fun attachDetailHandler(data: Hospital, viewModel: ActionViewModel) {
        // Only models of this type get handlers; other Hospital models are left without them. Both
        // lambdas ignore their argument, so the callbacks get no data from the clicked model.
        if (data.type == "hospital.info.cell") {
            data.handlers["copy_address"] = {
                copyAddressToClipboard.invoke()
            }

            data.handlers["show_map"] = {
                goToMap.invoke()
            }
        }
    }

}
