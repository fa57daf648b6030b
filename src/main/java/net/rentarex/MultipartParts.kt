/*
 * Builds the multipart pieces for comment requests. An image URI is decoded at reduced size,
 * rotated upright using its EXIF orientation, and re-encoded as a single JPEG photo part. Comment
 * fields become plain-text parts, and an optional sort value becomes a query map.
 */
package net.rentarex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import androidx.exifinterface.media.ExifInterface
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 로컬 이미지 URI 를 멀티파트 파트 리스트로 변환.
 * ContentResolver 를 통해 비트맵으로 디코딩 후 JPEG 바이트로 담습니다.
 */
internal fun Context.buildPhotoParts(imageUris: String?): List<MultipartBody.Part> {
    // A null string and an image that fails to decode both give an empty list rather than an
    // error.
    if (imageUris == null) return emptyList()
    val uri = Uri.parse(imageUris)
    val bitmap = decodeScaledBitmap(uri) ?: return emptyList()
    val stream = java.io.ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    bitmap.recycle()
    val bytes = stream.toByteArray()
    val body = bytes.toRequestBody("image/jpeg".toMediaType())
    return listOf(MultipartBody.Part.createFormData("photo", "comment_image.jpg", body))
}

/**
 * Doubles the sample size until half of each side fits within maxDim, so the decoded size can stay
 * near twice maxDim: for 4000x3000 with a maxDim of 1024, one doubling to 2 gives a 2000x1500
 * bitmap.
 */
private fun calculateSampleSize(width: Int, height: Int, maxDim: Int): Int {
    var sampleSize = 1
    if (height > maxDim || width > maxDim) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        while (halfHeight / sampleSize > maxDim || halfWidth / sampleSize > maxDim) {
            sampleSize *= 2
        }
    }
    return sampleSize
}

private fun Context.decodeScaledBitmap(uri: Uri): Bitmap? {
    val maxDim = 1024
    val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // This first pass reads only the dimensions; the stream is opened again for the real decode
    // because this one has already been read.
    contentResolver.openInputStream(uri)?.use { input ->
        BitmapFactory.decodeStream(input, null, boundsOptions)
    }
    if (boundsOptions.outWidth <= 0) return null

    val decodeOptions = BitmapFactory.Options().apply {
        inSampleSize = calculateSampleSize(boundsOptions.outWidth, boundsOptions.outHeight, maxDim)
        inJustDecodeBounds = false
    }
    val bitmap = contentResolver.openInputStream(uri)?.use { input ->
        BitmapFactory.decodeStream(input, null, decodeOptions)
    } ?: return null

    val rotation = readRotation(uri)
    if (rotation == 0f) return bitmap

    val matrix = Matrix().apply { postRotate(rotation) }
    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    // createBitmap can return the same instance, so the source is recycled only when a new bitmap
    // was made.
    if (rotated !== bitmap) bitmap.recycle()
    return rotated
}

/**
 * Any exception, a missing stream, or an orientation other than 6, 3 or 8 gives 0, which leaves
 * the bitmap unrotated.
 */
private fun Context.readRotation(uri: Uri): Float = try {
    contentResolver.openInputStream(uri)?.use { input ->
        val exif = ExifInterface(input)
        // EXIF Orientation 값: 6 = 90°, 3 = 180°, 8 = 270°
        when (exif.getAttributeInt("Orientation", 1)) {
            6 -> 90f
            3 -> 180f
            8 -> 270f
            else -> 0f
        }
    } ?: 0f
} catch (e: Exception) { 0f }

internal fun CommentListQuery.sortField(): Map<String, String> =
    sort?.let { mapOf("sort" to it) } ?: emptyMap()

/**
 * 댓글 등록 multipart 파트 빌드.
 */
internal fun PostCommentRequest.commentBodyParts(): Map<String, RequestBody> {
    // text is always sent; is_secret is added only when true, and to_uid only when a mention id is
    // present.
    val plain = "text/plain".toMediaType()
    return buildMap<String, RequestBody> {
        put("text", text.toRequestBody(plain))
        if (isSecret) put("is_secret", "true".toRequestBody(plain))
        mentionUserId?.let { put("to_uid", it.toRequestBody(plain)) }
    }
}
