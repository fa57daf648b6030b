/*
 * Runs a phone identity check inside a WebView and turns its outcome into session updates and a
 * dialog. initListeners builds the start URL from the intent extras and loads it. PassPageClient
 * waits for the success or fail result page, then injects a script call that hands the page HTML
 * to VerifyResultBridge under the name "Android". The bridge pulls hidden input values out with
 * Jsoup and passes them to the handler set up in bindViewModel, which stores the phone and gender,
 * updates the image policy and shows a dialog. Closing the screen may run the shared
 * pendingCallback.
 */
package com.ixverel.beautyplastic.activity.verify

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.PolicyUpdateHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UserPrefs
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.binding.WebPageBinding
import org.jsoup.Jsoup
import app.resources3.ResourceIds2
import retrofit2.Response

class PassWebViewActivity : BaseBindingActivity<WebPageBinding, ActionViewModel>() {

  /**
   * Read lazily from the intent on first use and null when the extra is absent; only
   * CHANGE_ACCOUNT puts it into the URL.
   */
  private val phoneNumber: String? by lazy {
    readPhoneNumberExtra(this);
  }

  private val passType: PassType by lazy {
    readPassTypeExtra(this);
  }

  /**
   * When true, exit() also runs pendingCallback, so leaving without a result still lets the caller
   * continue.
   */
  private val alwaysNext: Boolean? by lazy {
    readAlwaysNextExtra(this);
  }

  /**
   * When true, initListeners appends history_chk=0 to the start URL.
   */
  private val noHistory: Boolean? by lazy {
    readNoHistoryExtra(this);
  }

  /**
   * Chooses which success message is shown and which finish method runs after confirmation.
   */
  private val refreshAlert: Boolean? by lazy {
    readRefreshAlertExtra(this);
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun bindViewModel() {
    super.bindViewModel()
    // JavaScript is enabled because PassPageClient injects a script call into the result page;
    // textZoom 100 keeps the page at its own size whatever the system font scale is.
    binding?.webView?.apply {
      webViewClient = PassPageClient()
      webChromeClient = WebChromeClient()
      settings.javaScriptEnabled = true
      settings.textZoom = 100

      // Receives the verification result read from the result page
      addJavascriptInterface(VerifyResultBridge { result, errorType, message, verifyJson -> runOnUiThread {
        // Only the PASS page this screen loads may report a result
        if (Uri.parse(binding?.webView?.url ?: "").host != "pass.clinic-app.example") return@runOnUiThread
        // On success, message holds the phone number and verifyJson holds the gender value, both
        // read from the result page's hidden inputs.
        if (result) {
          fetchAdultFemaleInfo();
          SessionHelper.setUserVerified(true)
          UserPrefs.getOrCreate(this@PassWebViewActivity).phone = message;
          SessionHelper.setUserPhoneNumber(message);
          // Gender is stored only when the value parses as an integer: "2" stores 2, while an
          // empty or non-numeric value leaves the stored gender as it was, and the tracker gets
          // that older value.
          if (verifyJson.toIntOrNull() != null) {
            SessionHelper.setGender(verifyJson.toInt())
          }
          EventTracker.setUserGender(SessionHelper.getGender())
          if (refreshAlert == true) {
            showAlertDialog(
              title = getString(ResourceIds2.pass_notice_title),
              data = getString(ResourceIds2.pass_refresh_success_message),
              hasCSMail = false,
              phoneNumber = message
            ) { finishAfterAlertConfirm() }
          } else {
            showAlertDialog(
              title = getString(ResourceIds2.pass_notice_title),
              data = getString(ResourceIds2.pass_success_message),
              hasCSMail = false,
              phoneNumber = message
            ) { finishAfterAlertCancel() }
          }
        } else {
          // On failure, errorType comes from the page's error_type input and message from its
          // error_data input.
          val title = if (errorType == "wrong_number") {
            getString(ResourceIds2.pass_wrong_number_title)
          } else {
            getString(ResourceIds2.pass_notice_title)
          }
          // For example, "time_block" has empty text, so the dialog shows only error_data and adds
          // the mail button; "block_number" fills its template with the formatted number and also
          // gets the mail button; an unknown code gets the generic error text. Every failure
          // dialog exits on confirm.
          showAlertDialog(
            title = title,
            data = when (errorType) {
              "restrict_join" -> getString(ResourceIds2.pass_restrict_join_message)
              "time_block" -> ""
              "invalid_age" -> ""
              "block_number" -> getString(ResourceIds2.pass_block_number_message)
              "wrong_number" -> getString(ResourceIds2.pass_wrong_number_message)
              else -> getString(ResourceIds2.pass_error_message)
            },
            hasCSMail = (errorType == "block_number" || errorType == "time_block"),
            phoneNumber = if (errorType == "block_number" || errorType == "restrict_join")
              PhoneNumberUtils.formatNumber(
                message
              )
            else message
          ) { exit() }
        }
      } }, "Android")

      // Plain HTTP subresources are blocked on the HTTPS verification page.
      settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

      // Cookies are accepted, including third-party cookies for this WebView.
      with(CookieManager.getInstance()) {
        setAcceptCookie(true)
        setAcceptThirdPartyCookies(this@apply, true)
      }
    }

    binding?.navigationBar?.setBackAction { exit() }
  }

  override fun inflateBinding(inflater: LayoutInflater): WebPageBinding {
    return WebPageBinding.inflate(inflater)
  }

  override val pageName: String get() {
    return Global.getInstance().getString(ResourceIds2.pass_page_title)
  }

  /**
   * Skipped when the user has no access token; a successful response goes to
   * handleAdultPolicyResponse.
   */
  private fun fetchAdultFemaleInfo() {
    val token = SessionHelper.getAccessToken()
    if (token.isNullOrEmpty()) return

    val call = ServerUrlConfig.getApiService().getResource("pass", "info")
    NetworkManager.executeWithSuccess(call) { response ->
      handleAdultPolicyResponse(response)
    }
  }

  private fun handleAdultPolicyResponse(response: Response<*>) {
    try {
      // A null body, a missing data object or any exception leaves the policy untouched.
      val json = response.body() as String? ?: return
      val dataJson = json.parseDataObject() ?: return
      // The flag is inverted: is_adult_female true sends false for the sensitive-image review
      // policy, and false sends true.
      val enabled = !dataJson.get("is_adult_female").asBoolean
      PolicyUpdateHelper.notifyPolicy(
        PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES,
        enabled
      )
    } catch (e: Exception) {

    }
  }

  override fun initListeners() {
    // With VERIFY and noHistory true, the query becomes type=verify, then the access token, then
    // history_chk=0. CHANGE_ACCOUNT sends the phone digits as input_number instead of the token.
    var url = "https://pass.clinic-app.example?type=${passType.value}${
      if (passType == PassType.CHANGE_ACCOUNT) {
        "&input_number=${FormatUtils.digitsOnly(phoneNumber ?: "")}"
      } else {
        "&token=${SessionHelper.getAccessToken()}"
      }
    }"

    if (noHistory == true) {
      url += "&history_chk=0"
    }

    // Debug builds on the SPRINT or STAGE environment add a matching target_url; release builds
    // and other environments add nothing.
    if (AppUtil.isDebugBuild()) {
      if (AppUtil.getEnvironment() == AppUtil.Environment.SPRINT) {
        url += "&target_url=sprint";
      } else if (AppUtil.getEnvironment() == AppUtil.Environment.STAGE) {
        url += "&target_url=dev";
      }
    }

    binding?.webView?.loadUrl(
      url
    )
  }

  /**
   * value is the type query parameter sent to the verification page.
   */
  enum class PassType(val value: String) {
    VERIFY("verify"),
    EDIT_PHONE("edit_phone"),
    ABUSE_VERIFY("abuse_verify"),
    CHANGE_ACCOUNT("change_account"),
    DORMANT_VERIFY("dormant_verify");

    companion object {
      /**
       * Returns null for a null or unknown string.
       */
      fun fromValue(value: String?): PassType? {
        return entries.find { it.value == value }
      }
    }
  }

  /**
   * Both finish paths run pendingCallback before closing. exit(), by contrast, runs it only when
   * alwaysNext is set.
   */
  private fun finishAfterAlertConfirm() {
    pendingCallback?.invoke()
    finish()
  }

  private fun finishAfterAlertCancel() {
    pendingCallback?.invoke()
    finish()
  }

  /**
   * JavascriptInterface methods are called by the WebView on a background thread, which is why the
   * handler body in bindViewModel posts to the UI thread.
   */
  class VerifyResultBridge(private val nextHandler: (Boolean, String, String, String) -> Unit) {

    // Reads the hidden input fields of the result page and reports them to the handler
    @Suppress("unused")
    @JavascriptInterface
    fun parseHtml(isSuccess: Boolean, html: String) {
      val doc = Jsoup.parse(html);
      var message = ""
      var verifyJson = ""
      if (isSuccess) {
        for (element in doc.select("input")) {
          val type = element.attr("name")
          if (type == "phone_number") {
            message = element.attr("value")
          } else if (type == "gender") {
            verifyJson = element.attr("value")
          }
        }
        // On success the second argument is the fixed text "phone_number", not an error code; a
        // missing input leaves its value empty.
        nextHandler(isSuccess, "phone_number", message, verifyJson)
      } else {
        var errorType = ""
        var errorData = ""
        for (element in doc.select("input")) {
          val type = element.attr("name")
          if (type == "error_type") {
            errorType = element.attr("value")
          } else if (type == "error_data") {
            errorData = element.attr("value")
          }
        }
        nextHandler(isSuccess, errorType, errorData, "")
      }
    }
  }

  class PassPageClient : WebViewClient() {

    /**
     * Matched with contains against the full URL, so the scheme and query do not matter.
     */
    private val successUrlPrefix = "pass.clinic-app.example/verify_success"
    private val failUrlPrefix = "pass.clinic-app.example/verify_fail"

    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      // On a result page, hand its HTML to the JavaScript bridge
      if (url != null && (url.contains(successUrlPrefix) || url.contains(failUrlPrefix))) {
        // Any URL containing the success prefix counts as success; the rest reach this point only
        // through the fail prefix.
        val isSuccess = url.contains(successUrlPrefix)
        // Calls the bridge registered as "Android" with the inner HTML of the root element.
        view?.loadUrl("javascript:window.Android.parseHtml($isSuccess, document.getElementsByTagName('html')[0].innerHTML);")
      }
    }
  }

  /**
   * Hardware back behaves the same as the navigation bar's back action.
   */
  override fun onBackPressed() {
    exit()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  // Closes the screen; runs the pending callback only when "always next" was requested
  private fun exit()  {
    // finish() only schedules the close, so the callback below still runs.
    finish()

    if (alwaysNext == true) {
      pendingCallback?.invoke()
    }
  }

  private fun showAlertDialog(
    title: String,
    data: String,
    hasCSMail: Boolean,
    phoneNumber: String,
    nextHandler: (() -> Unit)?
  ) {
    val builder = CheckDialogBuilder(supportFragmentManager).setTitle(title)

    // With empty text, the dialog shows only the phone number or error data.
    if (data.isEmpty()) {
      builder.setMessage(phoneNumber)
    } else {
      // data is a format template whose placeholder is filled with phoneNumber; the result is
      // rendered as spanned text.
      val df = String.format(data, phoneNumber)
      builder.setSpannedMessage(df.toSpanned())
    }

    val buttonBuilder = builder.setPositiveButton(getString(ResourceIds2.confirm)) { this.nextHandler(nextHandler) }
    // The mail button is added only for block_number and time_block failures.
    if (hasCSMail) {
      buttonBuilder.setNegativeButton(getString(ResourceIds2.pass_ask)) { RedirectHelper.sendMail(this) }
    }
    buttonBuilder.show()
  }

  private fun nextHandler(nextHandler: (() -> Unit)?) {
    nextHandler?.invoke()
  }

  companion object {
    /**
     * Keys under which launching code passes the extras read by the functions below.
     */
    const val EXTRA_TYPE = "extra_type"
    const val EXTRA_PHONE_NUMBER = "extra_phone_number"
    const val EXTRA_ALWAYS_NEXT = "extra_always_next"
    const val EXTRA_NO_HISTORY = "extra_no_history"
    const val EXTRA_REFRESH_ALERT = "extra_refresh_alert"

    /**
     * Static and shared by every instance. It is invoked on success, and on exit when alwaysNext
     * is set, and nothing here clears it.
     */
    var pendingCallback: (() -> Unit)? = null

    private fun readAlwaysNextExtra(activity: PassWebViewActivity): Boolean? {
      return activity.intent?.getBooleanExtra(EXTRA_ALWAYS_NEXT, false)
    }

    private fun readNoHistoryExtra(activity: PassWebViewActivity): Boolean? {
      return activity.intent?.getBooleanExtra(EXTRA_NO_HISTORY, false)
    }

    private fun readRefreshAlertExtra(activity: PassWebViewActivity): Boolean? {
      return activity.intent?.getBooleanExtra(EXTRA_REFRESH_ALERT, false)
    }

    private fun readPassTypeExtra(activity: PassWebViewActivity): PassType =
      activity.intent?.getSerializableExtra(EXTRA_TYPE) as PassType

    private fun readPhoneNumberExtra(activity: PassWebViewActivity): String? =
      activity.intent?.getStringExtra(EXTRA_PHONE_NUMBER)
  }
}
