/*
 * Gives the screens several theme names that all lead to the same place: AppTheme and
 * AppMaterialTheme both wrap their content in BabiMaterialTheme, and getBabiShape on a ShapeTheme
 * or on MaterialTheme reads the AppShapes in LocalAppShapes.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme

/**
 * The app's theme as the screens name it: `AppTheme { ... }` applies BabiMaterialTheme, and
 * `AppTheme.shapes` / `AppTheme.appShapes` / ... read its shapes.
 */
object AppTheme : ShapeTheme

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    BabiMaterialTheme(content = content)
}

@Composable
fun AppMaterialTheme(content: @Composable () -> Unit) {
    BabiMaterialTheme(content = content)
}

object BdsTheme : ShapeTheme

object DesignTheme : ShapeTheme

object BabiTheme : ShapeTheme

object ThemeHospitalShape : ShapeTheme

@Composable
@ReadOnlyComposable
fun ShapeTheme.getBabiShape(): AppShapes = LocalAppShapes.current

@Composable
@ReadOnlyComposable
fun MaterialTheme.getBabiShape(): AppShapes = LocalAppShapes.current

/**
 * Goes through the ShapeTheme's own shapes property, not LocalAppShapes directly.
 */
@Composable
@ReadOnlyComposable
fun themeShapes(theme: ShapeTheme): AppShapes = theme.shapes
