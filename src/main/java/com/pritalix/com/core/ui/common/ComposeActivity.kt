/*
 * Sets a Compose screen as this activity's content once it is created, drawing ComposeContent
 * inside the common theme through the interface's OnRender.
 */
package com.pritalix.com.core.ui.common

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

/**
 * 해당 클래스는 Jetpack Compose 컴포넌트를 ViewModel과 함께 사용하기 위해서 설계되었습니다.
 */
abstract class ComposeActivity<VM : ViewModel> :
    BaseActivityViewModelHolder<VM>(),
    ComposeViewController {

    @Composable
    override fun OnRender() {
        super.OnRender()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentWithState()
    }

    fun setContentWithState() { setContent { OnRender() } }

    /**
     * Returning null makes the inherited lazy ViewModel fall back to the activity's default
     * factory.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? { return null }
}
