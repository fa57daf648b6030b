package source

import com.pritalix.android.ui.delegate.SideEffect
import kotlinx.coroutines.flow.Flow

/**
 * The stream of side effects a navigator hands to its screen.
 */
typealias DataSource2 = Flow<SideEffect>
