package uidelegate

import com.pritalix.presentation.delegate.UiEffect
import delegate.NavigationDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands navigation requests to the screen that collects navigationFlow. Up to 10 requests wait for
 * a slow collector; with none collecting they are dropped.
 */
class EffectDelegateImpl : NavigationDelegate {
    private val navigation = MutableSharedFlow<UiEffect>(extraBufferCapacity = 10)

    override val navigationFlow: Flow<UiEffect> = navigation.asSharedFlow()

    override fun navigate(scheme: String) {
        navigation.tryEmit(UiEffect.Navigate(scheme))
    }
}
