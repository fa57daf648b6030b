/*
 * Shows a hospital's location on an embedded map, or a centered icon and message when the map
 * cannot be shown. Both cases share one box with 18dp side padding, clipped to the container
 * shape, full width and 180dp high. The map is used only when both coordinates are non-null, no
 * map error is recorded for the hospital's cache key, and UdMapManager.isNotAndroid13 returns
 * true. An error reported through onMapError sets the remembered flag, and the next recomposition
 * shows the placeholder in the map's place.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import kakaomap.MapItemComponent
import kakaomap.MapViewManager as UdMapManager
import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.compose.theme.babiShape
import app.resources3.ResourceIds2
import theme.BabiTheme

@Composable
fun HospitalMapItemComponent(hospital: Hospital) {
    // These local copies let the null checks below smart-cast both values, so onMapReady can pass
    // them on as non-null.
    val latitude = hospital.latitude
    val longitude = hospital.longitude

    // The flag starts from any error UdMapManager already holds for this cache key, so a map that
    // failed before shows the placeholder at once. remember has no key here, so this check runs
    // only once for each time the composable enters composition.
    val mapLoadFail = remember {
        mutableStateOf(UdMapManager.isMapError(hospital.mapCacheKey))
    }

    // The padding comes before the clip, so the clipped shape sits inside the 18dp inset.
    val modifier = Modifier.padding(horizontal = 18.dp)
    val mapModifier =
        modifier
            .clip(BabiTheme.babiShape.container)
            .fillMaxWidth()
            .height(180.dp)

    if (latitude != null &&
        longitude != null &&
        !mapLoadFail.value &&
        UdMapManager.isNotAndroid13()
    ) {
        // Tapping the map runs the hospital's "show_map" handler. The safe call means nothing
        // happens if no handler is registered under that key.
        MapItemComponent(
            modifier = mapModifier,
            mapCacheKey = hospital.mapCacheKey,
            onMapReady = {
                it.showLabelAt(latitude, longitude)
            },
            onMapClicked = {
                hospital.handlers["show_map"]?.invoke(hospital)
            },
            onMapError = {
                mapLoadFail.value = true
            },
        )
    } else {
        // Placeholder shown when there are no coordinates or the map cannot be displayed
        Column(
            modifier =
                mapModifier
                    .background(SemanticColorToken.Container.Neutral.soft, BabiTheme.babiShape.container),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            (
                Icon(
                    painter = painterResource(ResourcePrimary.mapLoadFailIcon),
                    contentDescription = "map load fail",
                    tint = SemanticColorToken.Content.Neutral.soft,
                )
            )
            // This sets a 4dp gap between the icon and the message.
            Spacer(Modifier.size(4.dp))
            Text(
                text = stringResource(ResourceIds2.mapLoadFail),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodySDefault,
            )
        }
    }
}

/**
 * Which branch shows depends on Hospital's default coordinates and cache key.
 */
@Composable
internal fun HospitalMapItemComponentPreview() {
    HospitalMapItemComponent(hospital = Hospital())
}
