package com.pritalix.com.core.ui.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * 해당 클래스를 상속받아 ViewModel과 바인딩하며,
 * [provideViewModelFactory]로 제공된 Factory로 ViewModel을 생성해서 사용합니다.
 *
 * ### Properties
 * [viewModel]은  View-ViewModel 사이에서 상태를 관리하며, 생성에 실패하면 null을 반환합니다.
*/
abstract class BaseFragmentViewModelHolder<VM : ViewModel> :
    Fragment(),
    ViewModelInitializer<VM>,
    ViewModelHolder<VM> {

    // Factory가 제공되지 않으면 기본 Factory를 사용합니다.
    private val lazyViewModel: VM by ViewModelLazy(
        viewModelClass(),
        { viewModelStore },
        { provideViewModelFactory() ?: defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    /**
     * Any Exception from creation, such as reading while the fragment is detached, is printed and
     * becomes null; nothing is cached, so the next read retries.
     */
    override val viewModel: VM?
        get() {
            try {
                return lazyViewModel
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
}
