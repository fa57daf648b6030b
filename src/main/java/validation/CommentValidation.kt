package validation

/**
 * A comment can be posted when it has some text that is not blank, or an image.
 */
fun isValidComment(text: String, imageUri: String?): Boolean =
    text.isNotBlank() || !imageUri.isNullOrEmpty()
