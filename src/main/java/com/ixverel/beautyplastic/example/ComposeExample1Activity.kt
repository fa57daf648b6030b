/*
 * An example screen on DataListComposeActivity that binds ComposeExample1ViewModel, starts its
 * update subscription after the base views are bound, and renders the switch-tab item preview as
 * its content.
 */
package com.ixverel.beautyplastic.example

import android.content.Intent
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.DataListComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.SwitchTabItemPreview
import kotlin.reflect.KClass

class ComposeExample1Activity : DataListComposeActivity<ComposeExample1ViewModel>() {

    override fun viewModelClass(): KClass<ComposeExample1ViewModel> = ComposeExample1ViewModel::class

    override fun bindViews() {
        super.bindViews()
        // Skipped while viewModel is null.
        viewModel?.subscribeUpdate()
    }

    @Composable
    override fun ComposeContent(value: Int) {
        SwitchTabItemPreview()
    }

    private fun goSettings() {
        val intent = Intent(this, ComposeExample2Activity::class.java)
        startActivity(intent)
    }

}
