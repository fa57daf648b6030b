package navigation

import android.content.Intent
import callback.ValueCallback2
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor

/**
 * Routes that screens open by name, for use inside navigate { }.
 */
object NavigationRoute {
    /**
     * The KakaoTalk ask form for a doctor, which reads the doctor from its "doctor" extra. It is
     * named by class name, so this route doesn't tie the caller to the form's own sources.
     */
    fun doctorAsk(doctor: SearchDoctor): ValueCallback2 = { context ->
        Intent()
            .setClassName(context, "com.ixverel.beautyplastic.activity.event.KakaoAskSearchDoctorActivity")
            .putExtra("doctor", doctor)
    }
}
