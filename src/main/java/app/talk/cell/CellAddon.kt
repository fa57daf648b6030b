/*
 * Closed set of optional extras that a cell can carry, each a data-only variant matched
 * exhaustively because the interface is sealed.
 */
package app.talk.cell

import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

sealed interface CellAddon {
    /**
     * Holds the current fold flag together with a callback that receives a Boolean.
     */
    data class Foldable(val fold: Boolean, val clickFoldable: (Boolean) -> Unit) : CellAddon
    /**
     * Both icon sources are optional; the color falls back to the neutral default token.
     */
    data class Icon(
        val iconUrl: String? = null,
        val iconId: Int? = null,
        val color: Color = SemanticColorToken.Content.Neutral.default,
    ) : CellAddon

    data class IconText(
        val iconUrl: String? = null,
        val iconId: Int? = null,
        val labelText: String,
        val color: Color = SemanticColorToken.Content.Neutral.soft,
    ) : CellAddon

    data class More(val countText: String) : CellAddon
    /**
     * A singleton variant with no data, for when a cell carries no extra.
     */
    object Empty : CellAddon
}
