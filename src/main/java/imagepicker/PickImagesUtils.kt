package imagepicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixverel.beautyplastic.R

/**
 * Helper method to transfer uri(s) from the ActivityResult, regardless of the MediaType.
 */
fun getUris(intent: Intent?) = intent.extractUris()

fun PickImagesResult.showResultToast(context: Context) {
    when {
        // Only one toast is shown, and overflow wins over duplicates.
        droppedOverflow > 0 -> context.showToast(
            context.getString(R.string.pick_images_overflow_message, maxCount)
        )
        droppedDuplicate > 0 -> context.showToast(
            context.getString(R.string.pick_images_duplicate_message)
        )
    }
}

/**
 * Reads the single data uri, or else every uri of the clip data, from the returned Intent.
 */
private fun Intent?.extractUris(): List<Uri> {
    // A single data uri takes precedence over clip data. A null intent yields an empty list.
    val data = this ?: return emptyList()
    return data.data
        ?.let(::listOf)
        ?: data.clipData?.let { clipData ->
            (0 until clipData.itemCount)
                .mapNotNull { index -> clipData.getItemAt(index).uri }
        }
        ?: emptyList()
}

private fun Context.showToast(message: String) {
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
}
