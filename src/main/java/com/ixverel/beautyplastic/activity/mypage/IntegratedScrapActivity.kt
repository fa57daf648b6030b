/*
 * Shows a scrap screen with a top navigation bar above the scrap list, opening on a tab chosen by
 * an intent extra. onCreate reads the extra into selectedTabIndex, and the body passes that index
 * to IntegratedScrapScreen as its starting tab. The bar's lead action finishes the activity.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2
import app.badge.NavigationBarComponent
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import kotlin.reflect.KClass

/**
 * 스크랩 탭을 하나로 묶은 통합 스크랩 화면.
 */
class IntegratedScrapActivity : BaseComposeActivity<MemoViewModel>() {

    /**
     * Position in tabs of the starting tab; stays 0 unless readInitialTab finds the requested tab
     * there.
     */
    private var selectedTabIndex: Int = 0

    override fun viewModelClass(): KClass<MemoViewModel> = MemoViewModel::class

    @Composable
    override fun ComposeContent(layoutId: Int) {
        // Scaffold hands the body contentPadding so the list is laid out below the top bar.
        Scaffold(
            topBar = { renderTopBar() },
            content = { contentPadding -> renderBody(contentPadding) },
        )
    }

    @Composable
    private fun renderTopBar() {
        NavigationBarComponent(
            title = stringResource(ResourceIds2.mypage_scrap_card_label),
            modifier = Modifier.fillMaxWidth(),
            onLeadClick = { closeScreen() },
        )
    }

    @Composable
    private fun renderBody(contentPadding: PaddingValues) {
        Box(modifier = Modifier.padding(contentPadding)) {
            IntegratedScrapScreen(initialTabIndex = selectedTabIndex)
        }
    }

    private fun closeScreen() { finish() }

    /**
     * With no extra it uses SCRAP_EVENT_ITEM. valueOf throws IllegalArgumentException unless the
     * extra is an exact ScrapedListTab constant name. A tab missing from tabs falls back to index
     * 0.
     */
    private fun readInitialTab() {
        val name = intent
            ?.getStringExtra(EXTRA_INITIAL_TAB)
            ?: ScrapedListTab.SCRAP_EVENT_ITEM.toString()
        val tab = ScrapedListTab.valueOf(name)
        val index = tabs.firstOrNull { it == tab }
        selectedTabIndex = if (index != null) tabs.indexOf(index) else 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readInitialTab()
    }

    companion object {
        /**
         * Callers put a ScrapedListTab constant name under this key.
         */
        const val EXTRA_INITIAL_TAB = "initial_scraped_tab"
    }
}
