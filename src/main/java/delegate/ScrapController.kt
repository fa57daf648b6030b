package delegate

import com.pritalix.android.data.Gettable
import com.pritalix.android.ui.model.Action

/** Scraps or unscraps the action's model; answers the updated model, or null when the action holds no model it can act on. */
interface ScrapController {
    suspend fun execute(action: Action.Scrap): Gettable?
}
