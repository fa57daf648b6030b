/*
 * A transparent host turns a popup scheme string from the intent into a mission action, then shows
 * the resulting benefit bottom sheet. It finishes itself on any input it cannot handle. onCreate
 * and onNewIntent both route through handleIntent, so a reused instance also handles each new
 * scheme.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixverel.beautyplastic.domain.usecase.MissionActionUseCase
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit

class TransparentBottomSheetActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_POPUP_SCHEME: String = "popup_scheme"
    }

    val useCase: MissionActionUseCase by lazy {
        MissionActionUseCase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val uri = Uri.parse(intent.getStringExtra(EXTRA_POPUP_SCHEME))
        val pathSegments = uri.pathSegments

        // Only the mission host is handled. It needs exactly two path segments and a non-empty
        // type query; for example, host mission with path /complete/42 and ?type=daily gives
        // action complete and type daily. Anything else finishes at once.
        when (uri.host) {
            "mission" -> {
                if (pathSegments.size != 2) {
                    finish(); return
                }

                val action = pathSegments[0]
                val type = uri.getQueryParameter("type")

                if (action.isNullOrEmpty() || type.isNullOrEmpty()) {
                    finish(); return
                }

                useCase.performMissionAction(action, type) { sheetModel ->
                    showBenefitSheet(sheetModel)
                }

            }
            else -> finish()
        }
    }

    private fun showBenefitSheet(model: BottomSheetBenefit.SheetModel) {
        BottomSheetBenefit(this, ::finish).bindModel(model).show()
    }
}
