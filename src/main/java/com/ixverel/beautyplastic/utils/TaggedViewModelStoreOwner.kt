package com.ixverel.beautyplastic.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TaggedViewModelStoreOwner(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    lifecycleStateFlow: StateFlow<Lifecycle.State>
) : ViewModelStoreOwner {
    /**
     * tag 별로 haker 사용할때 고유한 viewModelstore 를 만들어내기 위해서 사용.. 굳이 이렇게 쓸필욘 없을거 같은 느낌
     * 근데 이렇게 쓰는게 마음은 편함 ..
     */
    private val storeMap : MutableMap<String, ViewModelStore> = mutableMapOf()

    /**
     * viewModel 간에 코드만으로 공유하고 싶은데, 이 viewModelStoreOwner 를 누가 컨트롤하냐가 문제인데
     * 그 결정을 screen 단위로 정해주면 되는거고.. 별 문제없이 되는 하지만 종료시점에 특정 viewModel 을 날리고 싶을때 걍.. 문제임
     */
    override val viewModelStore: ViewModelStore
        get() = viewModels

    /**
     * The default store, returned by viewModelStore and defaultViewModelStore. clearAllStores
     * leaves it untouched.
     */
    private val viewModels = ViewModelStore()

    val defaultViewModelStore: ViewModelStore
        get() = viewModelStore

    /**
     * The same tag returns the same store until it is cleared.
     */
    fun getStoreForTag(tag:String): ViewModelStore = storeMap.getOrPut(tag) {
        ViewModelStore()
    }
    fun clearStoreForTag(tag:String) {
        // Removed before clearing, so a later getStoreForTag with this tag builds a fresh store.
        storeMap.remove(tag)?.also {
            it.clear()
        }
    }
    private fun clearAllStores() {
        storeMap.forEach {
            it.value.clear()
        }
        storeMap.clear()
    }
    /**
     * Once the flow reports DESTROYED, every tagged store is cleared and dropped. Collection stops
     * when lifecycleCoroutineScope is cancelled.
     */
    init {
        lifecycleStateFlow.onEach {
            if(it == Lifecycle.State.DESTROYED) {
                clearAllStores()
            }
        }.launchIn(lifecycleCoroutineScope)
    }
}
