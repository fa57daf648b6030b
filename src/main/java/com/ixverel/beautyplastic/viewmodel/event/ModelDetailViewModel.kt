/*
 * Loads an event from a URL and submits a model application form for that event. getData fetches
 * JSON from the constructor's URL, maps its "data" object and keeps the result in event when it is
 * an Event, then signals through dataChanged and the caller's runnables. Callers set the form
 * fields on this view model's public fields and then call requestApplyModel, which runs
 * ModelApplyTask to build a multipart body off the main thread and post it under event's id. Image
 * files written for the upload are recorded in uploadFileList and deleted on every ending path.
 * getData must have stored an event before an upload posts, because the post reads event!!.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.Uri
import android.os.AsyncTask

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.deprecated.networks.models.DataObject
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ActivityHelper
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.ProgressDialogHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataViewModel

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The URL the event is loaded from. A null or empty URL makes getData do nothing.
 */
class ModelDetailViewModel(private val orignUrl: String?) : DataViewModel() {
    var event: Event? = null
    var isEventAgree = false

    var modelName: String? = null
    var modelPhone: String? = null

    var wantTalkContent: String? = null
    /**
     * Set to true only when the post response parses to an Ask.
     */
    var isUploadCompleted: Variable<Boolean> = Variable(false)

    private val uploadFileList: ArrayList<File> = ArrayList()

    /**
     * Only the keys are sent, each as a categories[] part. The values are not read here.
     */
    var selectCategoryMap: HashMap<String, String> = HashMap()
    /**
     * Each entry becomes one images[] part. The key is used only to look up the Uri.
     */
    var selectPictureMap: HashMap<String, Uri> = HashMap()

    fun getData(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Returns before any handler runs, so not even endHandler fires.
        if (orignUrl.isNullOrEmpty()) {
            return
        }

        runHandler(startHandler)
        // startHandler has already run by the time the request is queued. The result arrives in a
        // callback.
        DataRequestService.api().getUrl(orignUrl).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    // successHandler runs only once the body has been parsed into an Event.
                    // Otherwise failureHandler runs.
                    try {
                        val dataObject = JsonParser.parseString(response.body()).asJsonObject
                            .get("data").asJsonObject

                        val model = ModelMapper.map(dataObject)
                        if (model is Event) {
                            event = model
                            dataChanged.set(true)
                            runHandler(successHandler)
                        } else {
                            runHandler(failureHandler)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runHandler(failureHandler)
                    }
                } else {
                    // On an HTTP error or null body, neither successHandler nor failureHandler
                    // runs. Only the error helper runs, followed by endHandler.
                    NetworkErrorHelper.handleError(response, null)
                }
                runHandler(endHandler)
            }

            // On a transport failure, failureHandler runs and then endHandler, with no error
            // helper.
            override fun onFailure(call: Call<String>, t: Throwable) {
                runHandler(failureHandler)
                runHandler(endHandler)
            }
        })
    }

    fun requestApplyModel() {
        ModelApplyTask().execute()
    }

    @SuppressLint("StaticFieldLeak")
    inner class ModelApplyTask : AsyncTask<Void, Void, MultipartBody?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            try {
                // Any exception while showing the dialog is ignored, so the task still proceeds.
                ProgressDialogHelper.show(ActivityHelper.currentActivity)
            } catch (e: Exception) {
            }
        }

        override fun doInBackground(vararg voids: Void?): MultipartBody? {
            var result: MultipartBody? = null
            try {
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                modelName?.let { builder.addFormDataPart("name", it) }
                modelPhone?.let { builder.addFormDataPart("phone_number", it) }
                // An empty story is not sent
                wantTalkContent?.takeIf { it.isNotEmpty() }?.let { builder.addFormDataPart("story", it) }
                // Always sent, as "1" or "0".
                builder.addFormDataPart("is_agree", if (isEventAgree) "1" else "0")
                for (category in selectCategoryMap.keys) {
                    builder.addFormDataPart("categories[]", category)
                }
                for (pictureKey in selectPictureMap.keys) {
                    val uri = selectPictureMap[pictureKey]
                    // If any picture yields no bitmap, the whole body is abandoned. onPostExecute
                    // then dismisses the dialog and deletes files already written, with no toast.
                    val original = ImageUtil.rotateBitmap(uri) ?: return null
                    val bitmap = ImageUtil.getResizedBitmap(original, 1024)
                    val path = ImageUtil.getImagePath(Global.appContext, bitmap, uri?.encodedPath ?: "")

                    val file = File(path)
                    builder.addFormDataPart(
                        "images[]",
                        file.name,
                        file.asRequestBody("image/*".toMediaTypeOrNull())
                    )
                    // Recorded so the file can be deleted after the upload succeeds or fails.
                    uploadFileList.add(file)
                }

                result = builder.build()
            } catch (e: Exception) {
                e.printStackTrace()
                Global.appContext.showToast(Global.appContext.getString(R.string.send_data_failed))
                deleteExtraImageFiles()
                ProgressDialogHelper.dismiss()
            }
            return result
        }

        override fun onPostExecute(result: MultipartBody?) {
            super.onPostExecute(result)
            // event must already be loaded by getData, or this throws. A null result is not sent.
            if (result == null) {
                ProgressDialogHelper.dismiss()
                deleteExtraImageFiles()
                return
            }
            // Posts the built body under the loaded event's id.
            DataRequestService.api().postModels(event!!.id, result).enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    ProgressDialogHelper.dismiss()
                    // Shows upload_failed as both the title and the message.
                    AlertDialogHelper.showDialog(
                        Global.appContext.getString(R.string.upload_failed),
                        Global.appContext.getString(R.string.upload_failed),
                        Global.appContext.getString(R.string.dialog_confirm),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                    deleteExtraImageFiles()
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The labelled run lets the success path return@handled. This skips the error
                    // dialog while still reaching deleteExtraImageFiles.
                    run handled@{
                        try {
                            if (response.isSuccessful && response.body() != null) {
                                // If the parsed data is not an Ask, nothing is shown and
                                // isUploadCompleted stays false.
                                if (response.body()!!.isNotEmpty()) {
                                    ProgressDialogHelper.dismiss()
                                    val data = parseData(response.body())
                                    if (data is Ask) {
                                        // If id or price is null, the !! throws and the outer
                                        // catch takes it. The dialog is already dismissed, so no
                                        // error dialog appears and isUploadCompleted is not set.
                                        EventTracker.shared.sendEventPurchase(
                                            event!!,
                                            data.categoryName,
                                            data.id!!,
                                            data.price!!,
                                            true
                                        )
                                        isUploadCompleted.set(true)
                                    }
                                    return@handled
                                }
                            }
                            // Reached for HTTP errors, a null body, or a successful but empty
                            // body.
                            ProgressDialogHelper.dismiss()
                            var errorMessage: String = Global.appContext.resources.getString(R.string.network_except)
                            try {
                                // For a successful empty body, errorBody() is null and the !!
                                // throws. The message then stays network_except.
                                val errorBody = response.errorBody()!!.string()
                                errorMessage = GsonUtil.getDateConvertGson()
                                    .fromJson(errorBody, DataObject::class.java).message
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            AlertDialogHelper.showDialog(
                                Global.appContext.getString(R.string.upload_failed),
                                errorMessage,
                                Global.appContext.getString(R.string.dialog_confirm),
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Runs after every response outcome, including exceptions caught inside the
                    // block.
                    deleteExtraImageFiles()
                }
            })
        }
    }

    /**
     * Deletes every recorded file and ignores the result of each delete.
     */
    private fun deleteExtraImageFiles() {
        for (file in uploadFileList) {
            file.delete()
        }
    }
}
