/*
 * Renders a detail-screen header in Compose from a GarneRaDetailHeader. Whether the header has an
 * image picks the layout: either the image with the text block overlaid at its bottom edge, or a
 * fixed-height colored box with the text block centered. Both layouts reuse HeaderTextBox, which
 * shows the title, description and tag badges, each only when present. Decoration images beside
 * the description appear only in the imageless layout.
 */
package garnera

import com.ixverel.beautyplastic.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.badgeDefault
import app.resources3.ColorRes
import app.resources3.DrawableRes
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.model.content.event.GarneRaDetailHeader

/**
 * Must be called from a composable context; image presence alone picks between the two layouts.
 */
@Composable
fun GarneRaDetailHeaderItemComponent(
    header: GarneRaDetailHeader,
) {

    // Read once into a local, so the null check and the !! below see the same value.
    val image = header.image

    // Null and empty strings both take the plain box path, so image!! below is reached only with a
    // non-empty value.
    if (image.isNullOrEmpty().not()) {

        // The Box takes its height from the image, which fills the width and scales its height to
        // keep its aspect ratio.
        Box(modifier = Modifier.fillMaxWidth()) {

            NetworkImageUnitComponent(
                image!!,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // Declared after the image, so it draws on top, pinned to the bottom; isColorEffect
            // false leaves out the description decorations.
            HeaderTextBox(
                header,
                isColorEffect = false,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    } else {
        // Without an image, the header is a 280dp box in the header_background color with the text
        // block centered in it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
                .background(colorResource(R.color.header_background)),
            contentAlignment = Alignment.Center
        ) {
            HeaderTextBox(header, isColorEffect = true)
        }
    }
}

/**
 * Shared text block for both header layouts; isColorEffect only toggles the two decoration images
 * around the description.
 */
@Composable
private fun HeaderTextBox(
    header: GarneRaDetailHeader,
    isColorEffect: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so the BottomCenter alignment from the image
    // layout applies before width and padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val title = header.title

        // Title, description and tags are each skipped when null or empty, so a header with none
        // of them shows only the 32dp vertical padding.
        if (title.isNullOrEmpty().not()) {
            Text(
                text = title!!,
                color = colorResource(R.color.header_text),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
        }


        val description = header.description

        // The top padding of 8dp on this row separates the description from the title above it.
        if (description.isNullOrEmpty().not()) {

            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Decorative only, so no content description; this image sits to the left of the
                // text in the Row.
                if (isColorEffect) {
                    Image(
                        painter = painterResource(R.drawable.description_decoration_top),
                        contentDescription = null
                    )
                }

                // A fixed 276dp width makes the description wrap at the same point in both
                // layouts; the text is centered with a 22sp line height.
                Text(
                    text = description!!,
                    modifier = Modifier.width(276.dp),
                    color = colorResource(R.color.header_text),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )

                // Mirrors the first decoration on the right side of the text, also shown only when
                // isColorEffect is true.
                if (isColorEffect) {
                    Image(
                        painter = painterResource(R.drawable.description_decoration_bottom),
                        contentDescription = null
                    )
                }
            }

        }

        val tags = header.tags

        // The tag row starts 20dp below the content above it.
        if (tags.isNullOrEmpty().not()) {

            Row(
                modifier = Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each tag becomes one filled, medium, pink-subtle badge, spaced 8dp apart in a
                // single row.
                tags!!.forEach {
                    badgeDefault(
                        BadgeDefault.Type.FILL,
                        BadgeDefault.Size.MEDIUM,
                        BadgeDefault.ColorStyle.PINK_SUBTLE,
                        it
                    )
                }

            }

        }
    }
}
