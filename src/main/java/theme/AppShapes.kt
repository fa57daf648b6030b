/*
 * Makes one set of named shapes available to composables. AppShapes derives every named field from
 * a single BabiShape when it is built, and LocalAppShapes carries that instance through the
 * composition. Extension properties on both MaterialTheme objects and on ShapeTheme hand the
 * instance back. Each field refers to one of the seven scale shapes, so two names on the same
 * scale entry give the same Shape object. To change the look, provide another AppShapes built from
 * another BabiShape rather than editing the aliases.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import com.ixverel.beautyplastic.compose.theme.BabiShape
import com.ixverel.beautyplastic.compose.theme.defaultBabiShape

/**
 * The theme's shapes under the names the screens read them by (MaterialTheme.appShapes.card,
 * AppTheme.shapes.pill, ...), all taken from one BabiShape scale: xSmall 4dp, small 8dp,
 * medium 12dp, large 16dp, xLarge 20dp, xxLarge 24dp, circle 50 percent.
 */
@Immutable
class AppShapes(scale: BabiShape) {
    // the scale, under its own names and the short ones
    val xSmall: Shape = scale.xSmall
    val small: Shape = scale.small
    val medium: Shape = scale.medium
    val large: Shape = scale.large
    val xLarge: Shape = scale.xLarge
    val xxLarge: Shape = scale.xxLarge
    val circle: Shape = scale.circle
    /**
     * The short names sit one step off the long ones: xxs is xSmall, xs is small, s is medium and
     * m is large. xLarge and xxLarge have no short name.
     */
    val xxs: Shape = xSmall
    val xs: Shape = small
    val s: Shape = medium
    val m: Shape = large
    val full: Shape = circle

    // pill and round shapes
    val pill: Shape = circle
    /**
     * Every name in this group is circle. To give one of them another look, assign it a different
     * scale entry here, because changing circle in BabiShape also changes full, pill and the rest.
     */
    val round: Shape = circle
    val dotShape: Shape = circle
    val indicator: Shape = circle
    val icon: Shape = circle
    val iconShape: Shape = circle
    val logo: Shape = circle
    val badge: Shape = circle
    val chip: Shape = circle
    val chipShape: Shape = circle
    val badgeShape: Shape = circle
    val tag: Shape = circle
    val tagContainer: Shape = circle

    // small parts: buttons, fields, thumbnails, click areas
    val button: Shape = small
    /**
     * Every name here is small, except text, which is xSmall.
     */
    val buttonShape: Shape = small
    val primary: Shape = small
    val input: Shape = small
    val inputField: Shape = small
    val thumbnail: Shape = small
    val thumbnailShape: Shape = small
    val image: Shape = small
    val imageShape: Shape = small
    val itemShape: Shape = small
    val cellShape: Shape = small
    val cornerShape: Shape = small
    val text: Shape = xSmall
    val row: Shape = small

    // surfaces: cards, containers, boxes, banners
    val rounded: Shape = medium
    /**
     * Every surface name is medium, defaultShape included.
     */
    val soft: Shape = medium
    val card: Shape = medium
    val cardShape: Shape = medium
    val container: Shape = medium
    val containerShape: Shape = medium
    val contentShape: Shape = medium
    val box: Shape = medium
    val boxShape: Shape = medium
    val banner: Shape = medium
    val bannerShape: Shape = medium
    val noticeShape: Shape = medium
    val guideBoxShape: Shape = medium
    val surface: Shape = medium
    val defaultShape: Shape = medium
}

/**
 * The local is static, so reads are not tracked and providing a new AppShapes recomposes the whole
 * subtree under the provider. With no provider, the default lambda builds an AppShapes from
 * defaultBabiShape.
 */
val LocalAppShapes = staticCompositionLocalOf { AppShapes(defaultBabiShape) }

/**
 * The theme objects the screens read shapes from (AppTheme.shapes, BdsTheme.shapes, ...).
 */
interface ShapeTheme

val ShapeTheme.current: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

/**
 * Each MaterialTheme accessor reads the same local, so these names are interchangeable.
 */
val MaterialTheme.appShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.appShape: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.bdsShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.customShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.extendedShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.shapeTokens: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.shapeRadius: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

/**
 * The same name on the material MaterialTheme as opposed to material3, so code on either library
 * reads the same AppShapes.
 */
val androidx.compose.material.MaterialTheme.extendedShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

val MaterialTheme.roundShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = LocalAppShapes.current

/**
 * These ShapeTheme names all forward to current.
 */
val ShapeTheme.shapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current

val ShapeTheme.shape: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current

val ShapeTheme.appShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current

val ShapeTheme.shapeTokens: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current

val ShapeTheme.shapeScheme: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current

val ShapeTheme.containerShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current

val ShapeTheme.clickAreaShapes: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = current
