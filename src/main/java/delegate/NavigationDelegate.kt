package delegate

import com.pritalix.presentation.delegate.UiEffect
import kotlinx.coroutines.flow.Flow

/**
 * Moves from a view model to another screen, named by its app scheme.
 */
interface NavigationDelegate {
    val navigationFlow: Flow<UiEffect>

    fun navigate(scheme: String)
}
