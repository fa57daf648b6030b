/*
 * Forwards each tab selection from a TabLayout to an Rx emitter as its next item; reselect and
 * unselect events emit nothing.
 */
package app.ui

import com.google.android.material.tabs.TabLayout

import rx.Emitter

/**
 * 선택된 탭을 Emitter로 전달합니다.
 */
class TabSelectionListener internal constructor(private val emitter: Emitter<TabLayout.Tab>) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        emitter.onNext(tab)
    }
}
