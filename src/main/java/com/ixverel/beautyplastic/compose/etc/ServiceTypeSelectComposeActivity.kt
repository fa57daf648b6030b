/*
 * Shows a full-screen choice between surgery, treatments and undecided, and saves the choice to
 * the server before leaving. Every exit path funnels into saveServiceType: the three buttons, the
 * top-bar close control and system back. That method posts the chosen type as a users update. Only
 * when that request's success handler fires is the type stored through AppServiceType, sent to
 * BrazeTracker and the screen finished. The go_to_main extra set by createIntent decides whether
 * finishing closes the screen or hands off to RedirectHelper.goMain.
 */
package com.ixverel.beautyplastic.compose.etc

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.tracking.BrazeTracker

import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent

import com.pritalix.bds.block.variable.ButtonDefault.Size
import com.pritalix.bds.block.variable.ButtonDefault.Type
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import androidx.compose.ui.text.style.TextAlign

import kotlin.reflect.KClass

import retrofit2.Response

import androidx.compose.ui.graphics.Color

class ServiceTypeSelectComposeActivity : BaseComposeActivity<ActionViewModel>() {

    companion object {
        /**
         * Vertical gap in dp used after the title and between the buttons; the final bottom gap is
         * a fixed 10 dp instead.
         */
        private const val SPACING = 8

        /**
         * goToMain defaults to false and is stored under the same go_to_main key that finish
         * reads, so a caller that omits it gets a plain close.
         */
        fun createIntent(context: Context, goToMain: Boolean = false): Intent {
            val intent = Intent(context, ServiceTypeSelectComposeActivity::class.java)
            intent.putExtra("go_to_main", goToMain)
            return intent
        }
    }

    /**
     * Runs after a successful save. With go_to_main true, control goes to RedirectHelper.goMain
     * and super.finish is not called here; otherwise the activity closes normally. An intent
     * without the extra reads as false.
     */
    override fun finish() {
        if (intent.getBooleanExtra("go_to_main", false)) {
            RedirectHelper.goMain(this)
        } else {
            super.finish()
        }
    }

    override val edgeToEdgeDisabled: Boolean get() = false

    override fun viewModelClass(): KClass<ActionViewModel> = ActionViewModel::class

    @Composable
    override fun ComposeContent(count: Int) {
        // System back does not leave directly: it saves SURGERY, and the screen leaves only once
        // that save's success handler calls finish.
        BackHandler {
            // 뒤로가기 기능 제한
            backToSurgery()
        }

        Scaffold(
            modifier = Modifier.background(SemanticColorToken.Container.Neutral.inverse),
            topBar = {
                val modifier = Modifier.fillMaxWidth()
                NavigationBarComponent(modifier = modifier,
                    title = "",
                    leadControl = NavigationBar.LeadControl.CLOSE,
                    onBack = {
                        onCloseSelected()
                    }
                )
            },
            content = { paddings ->
                Column(
                    modifier = Modifier
                        .background(SemanticColorToken.Container.Neutral.inverse)
                        .padding(horizontal = 18.dp)
                        .padding(top = paddings.calculateTopPadding())
                        ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(56.dp))
                    Text(
                        text = "고민 중인 시술법을\n선택해주세요",
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                        style = BdsTypography.headingLDefault
                    )
                    Spacer(modifier = Modifier.height(SPACING.dp))
                    Text(
                        text = "선택하신 시술법에 따라\n맞춤 콘텐츠를 추천해드려요",
                        color = SemanticColorToken.Content.Neutral.soft,
                        textAlign = TextAlign.Center,
                        style = BdsTypography.titleSDefault
                    )
                    // Takes the height left over in the column, pushing the three buttons toward
                    // the bottom while the headings stay at the top.
                    Spacer(modifier = Modifier.weight(1f))
                    ButtonDefaultText(
                        type = Type.OUTLINE,
                        size = Size.LARGE,
                        color = ColorSet.NEUTRAL_SOFT,
                        text = "성형",
                        onClick = {
                            onSurgerySelected()
                        }
                    )
                    Spacer(modifier = Modifier.height(SPACING.dp))
                    ButtonDefaultText(
                        type = Type.OUTLINE,
                        size = Size.LARGE,
                        color = ColorSet.NEUTRAL_SOFT,
                        text = "시술",
                        onClick = {
                            onTreatmentsSelected()
                        }
                    )
                    Spacer(modifier = Modifier.height(SPACING.dp))
                    ButtonDefaultText(
                        type = Type.OUTLINE,
                        size = Size.LARGE,
                        color = ColorSet.NEUTRAL_SOFT,
                        text = "아직 고민 중이에요",
                        onClick = {
                            onUndecidedSelected()
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        )
    }

    /**
     * Back, close and undecided all save SURGERY, the same as the surgery button; only the
     * treatments button saves TREATMENTS.
     */
    private fun backToSurgery() {
        saveServiceType(AppServiceType.Type.SURGERY)
    }

    private fun onUndecidedSelected() {
        saveServiceType(AppServiceType.Type.SURGERY)
    }

    private fun onSurgerySelected() {
        saveServiceType(AppServiceType.Type.SURGERY)
    }

    private fun onTreatmentsSelected() {
        saveServiceType(AppServiceType.Type.TREATMENTS)
    }

    private fun onCloseSelected() {
        // 닫기 버튼은 성형으로 기본값 저장
        saveServiceType(AppServiceType.Type.SURGERY)
    }

    private fun saveServiceType(serviceType: AppServiceType.Type) {
        // The enum's name is sent as is, so choosing treatments posts service_preference =
        // TREATMENTS.
        val params = hashMapOf<String, Any>(
            "service_preference" to serviceType.name
        )
        // setupActivityHelper and releaseActivityHelper are passed as hooks around the request,
        // and the error handler slot is null, so onServiceTypeSaved is reached only through the
        // success handler.
        NetworkManager.enqueueRequest(
            ServerUrlConfig.apiService.postFormTarget("users", "update", params),
            ::setupActivityHelper,
            successHandler = {
                onServiceTypeSaved(serviceType,it)
            },
            null,
            endHandler = ::releaseActivityHelper
        )
    }

    private fun onServiceTypeSaved(type: AppServiceType.Type, response: Response<*>) {
        // The type is stored locally only after the update request's success handler runs.
        AppServiceType.setSelectedType(type)
        // The analytics attribute uses the type's tabTitle, not the enum name sent to the server.
        BrazeTracker.setCustomStringAttribute("onboarding_preference", type.tabTitle)
        // Goes through the overridden finish, so go_to_main decides whether this closes the screen
        // or opens main.
        finish()
    }

}
