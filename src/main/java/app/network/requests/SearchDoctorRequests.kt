package app.network.requests

import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

/**
 * 의사 정보 서버 요청 클래스
 */
class SearchDoctorRequests {

    /**
     * 의사 이벤트 문의 breakaway 요청 (이벤트 id 가 없으면 요청하지 않음)
     *
     * @param searchDoctor 의사
     * @param successHandler 성공 핸들러
     */
    fun requestBreakaway(searchDoctor: SearchDoctor, successHandler: (SearchDoctor) -> Unit) {
        // Without a doctor event id nothing is sent and the handler is never called, so the caller
        // gets no signal.
        searchDoctor.doctorEventId?.let { doctorEventId ->
            val call = ApiFactory
                    .getRoutowApi()
                    .getUrl("doctor_events/$doctorEventId/ask/breakaway")

            NetworkManager.executeWithSuccess(call) { response: Response<String> -> successHandler.invoke(searchDoctor) }
        }
    }
}
