package delegate

import com.pritalix.android.data.Gettable
import com.pritalix.android.ui.model.Action

/** Likes or unlikes the action's model; answers the updated model, or null when the action holds no model it can act on. */
interface LikeController {
    suspend fun execute(action: Action.Like): Gettable?
}
