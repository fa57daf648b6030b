package app.text

object TextUtils2 {

    /**
     * 텍스트가 비어 있지 않거나 이미지 url 이 있는지 검사
     *
     * @param text 텍스트
     * @param imageUrl 이미지 url
     * @return 둘 중 하나라도 있으면 true
     */
    fun isTextPresent(text: String, imageUrl: String?): Boolean {
        // Only null counts as no image, so an empty url still returns true.
        return text.isNotEmpty() || imageUrl != null
    }
}
