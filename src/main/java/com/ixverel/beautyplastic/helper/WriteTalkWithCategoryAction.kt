/*
 * Starts talk writing from a context with optional prefilled data: hospital id, doctor id,
 * category, title and content, plus an optional result launcher. All of these pass unchanged to
 * RedirectHelper.goWriteTalk, which handles any null values.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.model.content.Category
import kotlin.jvm.functions.Function0

class WriteTalkWithCategoryAction(
        private val context: Context,
        private val hospitalId: String?,
        private val doctorId: String?,
        private val category : Category?,
        private val launcher: ActivityResultLauncher<Intent>?,
        private val title : String?,
        private val content : String?
) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goWriteTalk(context, hospitalId, doctorId, category, launcher, title, content)
    }
}
