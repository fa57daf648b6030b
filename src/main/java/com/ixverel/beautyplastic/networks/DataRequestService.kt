/*
 * Holds the single Retrofit client for DataInterface and the homepage and web URLs, persisting
 * each URL change through PreferencesManager. Callers reach the client through api(); assigning
 * customURL stores the value and builds a new client, so a reference taken earlier keeps the old
 * instance. In non-release builds the URL getters return the stored preference while the field
 * still holds the LIVE default.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.manager.PreferencesManager
import com.ixverel.beautyplastic.utils.AppUtil

import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates

import retrofit2.Retrofit

object DataRequestService : BaseDataService() {

	private val domain = BabiDomain.LIVE
	/**
	 * In a non-release build before any set, field equals BabiDomain.LIVE.homepage, so the getter
	 * returns the saved preference or the default passed to getString; once setHomepageURL stores
	 * another value, that value is returned directly.
	 */
	private var homepageValue = domain.homepage
		get() {
			return when {
				!AppUtil.isRelease() && field == BabiDomain.LIVE.homepage -> fetchWebURL()
				else -> field
			}
		}
		set(value) {
			field = value
			saveWebURL(value)
		}

	private var webValue = domain.web
		get() {
			return when {
				!AppUtil.isRelease() && field == BabiDomain.LIVE.web -> fetchTestingWebURL()
				else -> field
			}
		}
		set(value) {
			field = value
			saveTestingWebURL(value)
		}

	/**
	 * Observable fires on every assignment, even of the same value, saving it and rebuilding the
	 * client from whatever Global.instance.baseUrl returns at that moment.
	 */
	var customURL by Delegates.observable("") { _, _, value ->
			saveCustomURL(value)
			setupRetrofitInstance()
	}

	/**
	 * Built when the object is first used, taking the base URL Global.instance.baseUrl gives at
	 * that time.
	 */
	private var retrofitInstance = Retrofit.Builder().apply {
		baseUrl(Global.instance.baseUrl)
		addConverterFactory(StringConverterFactory())

		client(client.build())
	}.build().create(DataInterface::class.java)

	@JvmStatic
	fun api(): DataInterface {
		// Returns the current instance, so callers should fetch it again after customURL changes
		// rather than keep it.
		return retrofitInstance
	}

	private fun fetchTestingWebURL(): String {
		val url = PreferencesManager.getString("pritalix_testing_web_url", "")

		BLog.d(msg = "testing web url = " + url)

		return url
	}

	private fun fetchWebURL(): String {
		val url = PreferencesManager.getString("pritalix_web_url", "")

		BLog.d(msg = "web url = " + url)

		return url
	}

	private fun saveCustomURL(url: String?) {
		url ?: return

		BLog.d(msg = "save custom url = " + url)
		PreferencesManager.store("pritalix_custom_url", url)
	}

	private fun saveTestingWebURL(url: String) {
		BLog.d(msg = "save testing web url = " + url)

		PreferencesManager.store("pritalix_testing_web_url", url)
	}

	private fun saveWebURL(url: String) {
		BLog.d(msg = "save web url = " + url)

		PreferencesManager.store("pritalix_web_url", url)
	}

	private fun setupRetrofitInstance() {
		retrofitInstance = Retrofit.Builder().apply {
			baseUrl(Global.instance.baseUrl)
			addConverterFactory(StringConverterFactory())

			client(client.build())
		}.build().create(DataInterface::class.java)
	}

	/**
	 * Returns the stored custom URL, or the fixed default when none has been saved.
	 */
	fun fetchCustomURL(): String {
		val url = PreferencesManager.getString("pritalix_custom_url", "https://sprint.api.clinic-app.example/")

		BLog.d(msg = "custom url = " + url)

		return url
	}

	fun getHomepageURL() = homepageValue
	fun setHomepageURL(value: String) {
		homepageValue = value
	}

	fun getWebURL() = webValue
	fun setWebURL(value: String) {
		webValue = value
	}
}
