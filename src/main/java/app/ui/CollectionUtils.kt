package app.ui

import com.google.gson.JsonObject
import com.ixverel.beautyplastic.utils.GsonUtils

import okhttp3.RequestBody

// Collection utilities

/**
 * List를 새 ArrayList로 복사합니다.
 */
fun List<Any>.toArrayList(): ArrayList<Any> {
    return ArrayList(this@toArrayList)
}

/**
 * ArrayList의 모든 요소를 교체합니다 (clear + addAll).
 */
fun ArrayList<Any>.replaceAll(list: List<Any>) {
    clear()
    // Passing this same list leaves it empty, because it is cleared before the copy.
    this.addAll(list)
}

/**
 * null 값을 제거한 새로운 Map을 반환합니다.
 */
fun Map<out Any?, Any?>.removeNullValues(): Map<Any?, Any?> {
    val result = LinkedHashMap<Any?, Any?>()
    // LinkedHashMap keeps the source iteration order, and only null values are dropped.
    for ((key, value) in this) {
        if (value != null) result[key] = value
    }
    return result
}

/**
 * key-value 쌍 배열로 JSON RequestBody를 생성합니다. 변환에 실패하면 null을 반환합니다.
 */
fun requestBodyOf(vararg pairs: Pair<String, Any?>): RequestBody? {
    // If keys repeat, the last pair wins.
    val map = hashMapOf(*pairs)
    var jsonObject: JsonObject? = null
    // Conversion failures are swallowed and yield null.
    try {
        jsonObject = GsonUtils.gson.toJsonTree(map).asJsonObject
    } catch (e: Exception) {
    }
    return jsonObject?.toJsonRequestBody()
}
