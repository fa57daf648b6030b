/*
 * Draws one row of a lazy list of other personas. The pair at the given index is split into a
 * persona key and its config. renderPersonaItem then gets a new OpenResultAction that carries that
 * persona key along with the shared s3 key, context and image URI.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceAnalysisPersonaConfig

internal class OtherPersonasItemRenderer(
    private val items: List<Pair<String, FaceAnalysisPersonaConfig>>,
    private val s3Key: String?,
    private val context: android.content.Context,
    private val imageUri: String?
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, because the lookup is not
        // guarded.
        val (persona, cfg) = items[index]

        renderPersonaItem(
            persona = persona,
            cfg = cfg,
            openResultActivity = OpenResultAction(s3Key, context, persona, imageUri),
        )
    }
}
