package util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable2

/**
 * Makes a list item open its model's detail through the model's own detail action.
 */
fun Modifier.itemModifier(model: ClickActionGettable2): Modifier =
    this.clickable { model.getDetailAction()?.invoke() }
