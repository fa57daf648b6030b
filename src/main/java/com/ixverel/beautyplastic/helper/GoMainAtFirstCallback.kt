/*
 * Handles the startup notice response. On failure, an empty body, a missing notice_id or a parse
 * error, it goes straight to main in a new task. Otherwise it shows NoticeActivity with the raw
 * JSON, unless the user has hidden that notice. The hiding is read from two preference keys built
 * from the notice id and the user's uid, so each user and notice pair is tracked separately.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.etc.NoticeActivity
import com.ixverel.beautyplastic.manager.PreferencesManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Shows the notice screen unless the user has hidden this notice for good or for today
class GoMainAtFirstCallback(private val context: Context) : Callback<String> {
	override fun onFailure(call: Call<String>, t: Throwable) {
		RedirectHelper.goMainOnNewTask(context)
	}
	
	override fun onResponse(call: Call<String>, response: Response<String>) {
		if (response.isSuccessful && !TextUtils.isEmpty(response.body())) {
			val body = response.body()
			// A substring check before parsing. A body that has notice_id only in some other place
			// still reaches the parser, and its errors are caught below.
			if (body?.contains("notice_id") == true) {
				try {
					val noticeId = JsonParser.parseString(body).asJsonObject["notice_id"].asString
					// An eight-digit year-month-day string, compared with the stored "not today"
					// value.
					val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
					// Either condition is enough: the permanent opt-out flag, or a stored "not
					// today" string equal to today's. A value saved on an earlier day no longer
					// matches.
					if (PreferencesManager.getBoolean("notice_not_anymore_"+noticeId+"_"+SettingInfo.getInstance(context).uid, false)
						|| PreferencesManager.getString("notice_not_today_"+noticeId+"_"+SettingInfo.getInstance(context).uid, "") == today) {
						RedirectHelper.goMainOnNewTask(context)
					} else {
						val intent = Intent(context, NoticeActivity::class.java)
						// The notice screen receives the whole response body, not just the id.
						intent.putExtra("notice", body)
						RedirectHelper.launchIntent(context, intent)
					}
				} catch (e: Exception) {
					RedirectHelper.goMainOnNewTask(context)
				}
			} else {
				RedirectHelper.goMainOnNewTask(context)
			}
		} else {
			RedirectHelper.goMainOnNewTask(context)
		}
	}
}
