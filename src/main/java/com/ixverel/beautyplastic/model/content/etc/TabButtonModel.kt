/*
 * Holds one tab button's texts, icon, optional badge and click action. It draws itself through
 * TabButtonComponent, passing itself in as the button.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.TabButtonComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class TabButtonModel(
    override val name: String,
    override val description: String,
    override val iconUrl: String,
    override val badge: String? = null,
    override val onButtonClick: () -> Unit = { },
) : Model(), TabButtonGettable, ModelComposable {
    // Uses the model's id, or an empty string when it has none.
    override val buttonId: String
        get() = id.orEmpty()

    @Composable
    override fun composeContent() {
        TabButtonComponent(
            button = this
        )
    }
}
