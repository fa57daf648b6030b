/*
 * A registration-prompt item that can be drawn by Compose or bound to an XML layout; its isSafe
 * flag picks both the button text and the page that opens. bindData installs the detail handler,
 * and both item taps and the button go through that handler, so tap behaviour depends on bindData
 * having run. The handler opens the page through the view model's navigate block.
 */
package com.ixverel.beautyplastic.model.content.hospital

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.HospitalRegisterItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.navigation2.AppNavigator
import navigation.navigate

class HospitalRegister : Model(), ModelComposable, ModelDataBindable, ModelLayoutBindable,
    HospitalRegisterModelGettable {

    init {
        // The type tag is set at construction, so every instance carries it.
        type = "hospital.register"
    }

    @JvmField
    var isSafe = false

    override fun GetDescription() = "샘플앱에 병원을 입점시키고 싶다면?"
    override fun GetIconId(): Int? = R.drawable.common_ic_hospital_back_28
    @Composable
    override fun GetIconColor(): Color = Color(0xFF897DFF)
    /**
     * The string resource is chosen from isSafe on each call, so a later change to the flag
     * changes the text.
     */
    override fun GetButtonText() =
        Global.newImageLoader().getString(if (isSafe) R.string.hospital_register_safe_button else R.string.hospital_register_button)
    override fun getLayoutId(): Int? = R.layout.item_hospital_register

    override fun GetButtonListener(): () -> Unit {
        // Returns a reference to the private handler below, not a new lambda.
        return ::onButtonClick
    }


    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        // The handler captures the view model given here; binding again replaces it.
        detailHandler = {
            onDetailClick(viewModel, it)
        }
    }

    // Safe hospitals get a different registration page than regular ones.
    private fun onDetailClick(viewModel: ActionViewModel, model: Model) {
        // isSafe is read when the tap happens, not when bindData runs.
        val url = if (isSafe) "https://goo.gl/tt5Mz2" else "https://partner-lounge.example/"
        viewModel.navigate {
            AppNavigator.openUrl(url)
        }
    }

    /**
     * Button taps open the registration page through the detail handler, as a tap on the item does.
     */
    private fun onButtonClick() {
        invokeDetailHandler()
    }

    @Composable
    override fun ComposeModel() {
        HospitalRegisterItemComponent(this)
    }
}
