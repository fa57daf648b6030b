/*
 * Success handler for a hospital share request. It parses the response body as JSON, maps its
 * "data" object into a Hospital, and shows a dialog offering share to Kakao, share as link, or
 * cancel. Any parsing or mapping exception is caught and printed, so no dialog appears.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import retrofit2.Response

class ShareHospitalCallback(activity: Activity) : (Response<String>) -> Unit {
    private val activity = activity
    override fun invoke(it: Response<String>) {
        try {
            val jsonObject = JsonParser.parseString(it.body()).asJsonObject
            // Without an object under "data", nothing happens and no dialog is shown.
            if (jsonObject.has("data") && jsonObject.get("data").isJsonObject) {
                // The safe cast gives null when the mapped model is not a Hospital, and that null
                // is still passed to both share calls.
                val hospital =
                    ModelMapper.map(jsonObject.get("data").asJsonObject) as? Hospital

                val shareControlFlagArray = arrayOf(
                    Global.appContext.getString(R.string.share_to_kakao),
                    Global.appContext.getString(R.string.share_to_link),
                    Global.appContext.getString(R.string.dialog_cancel)
                )

                AlertDialogHelper.showDialog(
                    activity,
                    Global.appContext.getString(R.string.please_select_share_way)
                )
                    .setItems(shareControlFlagArray) { dialog, which ->
                        when (which) {
                            // The indexes follow the order of shareControlFlagArray: 0 is Kakao, 1
                            // is link, and 2 is cancel.
                            0 -> LinkHelper().shareHospitalKakao(activity, hospital)
                            1 -> LinkHelper().share(activity, hospital)
                            2 -> dialog.dismiss()
                        }
                    }.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
