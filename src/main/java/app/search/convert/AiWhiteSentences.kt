package app.search.convert

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.content.search.SearchAiWhiteSentences
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

/**
 * AI 화이트 문구 전역 상태를 관리하고 조회 API를 호출하는 헬퍼.
 */
class AiWhiteSentences {

    /**
     * 서버에서 문구를 조회하고 상태를 갱신합니다.
     * @param onSentencesChanged 상태가 갱신될 때 호출되는 콜백
     */
    fun fetchSentences(onSentencesChanged: ((SearchAiWhiteSentences) -> Unit)? = null) {
        val call = DataRequestService.api().getUrl("search/ai/white-sentences")
        NetworkManager.enqueueRequest(
            call,
            null,
            { response: Response<*> ->
                try {
                    // Only a String body is handled. A null or non-String body returns without
                    // touching the state or calling the callback.
                    val raw = response.body() as? String ?: return@enqueueRequest
                    // A missing data object also returns early, so the previous value stays.
                    val dataJson = raw.parseDataObject() ?: return@enqueueRequest
                    val parsed = GsonUtils.gson.fromJson(dataJson.toString(), SearchAiWhiteSentences::class.java)
                    // The state is set before the callback runs, so a reader inside the callback
                    // already sees the parsed value.
                    mutableSentences.value = parsed
                    onSentencesChanged?.invoke(parsed)
                } catch (_: Exception) {
                    // 무시: 파싱 오류 시 이후 처리 생략
                }
            },
            null,
            null,
        )
    }

    /**
     * The state lives in the companion, so every instance shares one value.
     */
    companion object Helper {
        /**
         * 내부 가변 상태(StateFlow). 초기값은 null.
         */
        private val mutableSentences = MutableStateFlow<SearchAiWhiteSentences?>(null)

        /**
         * 외부 노출용 상태(StateFlow). 초기값은 null.
         */
        val sentences: StateFlow<SearchAiWhiteSentences?> = mutableSentences.asStateFlow()

        /**
         * Resets the state to null only when a value is present. A state that is already null is
         * left as is.
         */
        fun clearIfEmpty() {
            if(sentences.value == null) return
            mutableSentences.value = null
        }
    }
}
