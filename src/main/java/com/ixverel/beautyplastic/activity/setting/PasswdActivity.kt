/*
 * Runs a four-digit PIN screen that either sets a new lock password or checks the stored one,
 * depending on the "mode" extra of the launching intent. Keypad clicks append digits to a shared
 * input buffer, and every click ends in chkPassword, which redraws the four slots and acts once
 * four digits are in. In setting mode the first entry is held in chkPw and the screen switches to
 * setting_re for confirmation. A match saves it to SettingInfo and finishes with RESULT_OK, while
 * a mismatch falls back to setting_fail. In check mode the entry is compared with the saved
 * lockPassword.
 */
package com.ixverel.beautyplastic.activity.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.helper.SettingInfo

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_passwd)
open class PasswdActivity : BaseActivity(), View.OnClickListener {
    @JvmField
    @ViewById(R.id.contents_toolbar)
    var mToolbar: Toolbar? = null

    @JvmField
    @ViewById(R.id.rel_back)
    var relBack: RelativeLayout? = null

    @JvmField
    @ViewById(R.id.tv_pwd_title)
    var tvPwdTitle: TextView? = null

    @JvmField
    @ViewById(R.id.tv_pwd_desc)
    var tvPwdDesc: TextView? = null

    @JvmField
    @ViewById(R.id.btn_numback)
    var btnBack: ImageView? = null

    @JvmField
    @ViewById(R.id.btn_num1)
    var btnNum1: Button? = null

    @JvmField
    @ViewById(R.id.btn_num2)
    var btnNum2: Button? = null

    @JvmField
    @ViewById(R.id.btn_num3)
    var btnNum3: Button? = null

    @JvmField
    @ViewById(R.id.btn_num4)
    var btnNum4: Button? = null

    @JvmField
    @ViewById(R.id.btn_num5)
    var btnNum5: Button? = null

    @JvmField
    @ViewById(R.id.btn_num6)
    var btnNum6: Button? = null

    @JvmField
    @ViewById(R.id.btn_num7)
    var btnNum7: Button? = null

    @JvmField
    @ViewById(R.id.btn_num8)
    var btnNum8: Button? = null

    @JvmField
    @ViewById(R.id.btn_num9)
    var btnNum9: Button? = null

    @JvmField
    @ViewById(R.id.btn_num0)
    var btnNum0: Button? = null

    @JvmField
    @ViewById(R.id.tv_passwd1)
    var tvPasswd1: TextView? = null

    @JvmField
    @ViewById(R.id.tv_passwd2)
    var tvPasswd2: TextView? = null

    @JvmField
    @ViewById(R.id.tv_passwd3)
    var tvPasswd3: TextView? = null

    @JvmField
    @ViewById(R.id.tv_passwd4)
    var tvPasswd4: TextView? = null
    private var mSettingInfo: SettingInfo? = null
    /**
     * Read by chkPassword to choose what four digits mean, and rewritten by setUi as the flow
     * moves between modes.
     */
    private var mMode // setting, setting_re, setting_fail, check
            : String? = null
    var mContext: Context? = null
    /**
     * True only while in setting_re; every other mode setUi handles sets it back to false.
     */
    private var reState = false

    @AfterViews
    fun init() {
        mContext = this
        // The buffers live in the companion object and outlive any one activity, so they are
        // cleared before input starts.
        inputPw = ""
        chkPw = ""
        val intent = intent
        // Called directly so that mMode is read from the launching intent before setUi uses it.
        onNewIntent(intent)
        setSupportActionBar(mToolbar)
        mToolbar!!.setContentInsetsAbsolute(0, 0)
        // Fetched before the listeners are set, because chkPassword needs it in setting_re and
        // check modes.
        mSettingInfo = SettingInfo.Companion.getInstance(mContext)
        btnNum1!!.setOnClickListener(this)
        btnNum2!!.setOnClickListener(this)
        btnNum3!!.setOnClickListener(this)
        btnNum4!!.setOnClickListener(this)
        btnNum5!!.setOnClickListener(this)
        btnNum6!!.setOnClickListener(this)
        btnNum7!!.setOnClickListener(this)
        btnNum8!!.setOnClickListener(this)
        btnNum9!!.setOnClickListener(this)
        btnNum0!!.setOnClickListener(this)
        btnBack!!.setOnClickListener(this)
        setUi(mMode)
    }

    /**
     * Only updates mMode; when the system delivers a new intent, the title and description are not
     * redrawn here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mMode = intent.getStringExtra("mode")
    }

    override val screenName: String? get() {
        return Global.getAppContext().getString(R.string.page_lock)
    }

    /**
     * Finishes without calling setResult, so the caller sees the default canceled result.
     */
    @Click(R.id.rel_back)
    fun clickBack() {
        finish()
    }

    /**
     * Every click, backspace included, ends in chkPassword, which repaints the slots for the
     * current length.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_num0 -> {
                inputPw += "0"
            }
            R.id.btn_num1 -> {
                inputPw += "1"
            }
            R.id.btn_num2 -> {
                inputPw += "2"
            }
            R.id.btn_num3 -> {
                inputPw += "3"
            }
            R.id.btn_num4 -> {
                inputPw += "4"
            }
            R.id.btn_num5 -> {
                inputPw += "5"
            }
            R.id.btn_num6 -> {
                inputPw += "6"
            }
            R.id.btn_num7 -> {
                inputPw += "7"
            }
            R.id.btn_num8 -> {
                inputPw += "8"
            }
            R.id.btn_num9 -> {
                inputPw += "9"
            }
            R.id.btn_numback -> {
                // Trims the last digit and resets the slots from that point on; with an empty
                // buffer nothing happens. For example, "73" becomes "7" and slots 2 to 4 show
                // dots, then chkPassword("7") marks slot 1 again.
                when (inputPw.length) {
                    1 -> {
                        inputPw = ""
                        initTextViewOn()
                    }
                    2 -> {
                        inputPw = inputPw.substring(0, 1)
                        tvPasswd4!!.text = "·"
                        tvPasswd3!!.text = "·"
                        tvPasswd2!!.text = "·"
                    }
                    3 -> {
                        inputPw = inputPw.substring(0, 2)
                        tvPasswd4!!.text = "·"
                        tvPasswd3!!.text = "·"
                    }
                    4 -> {
                        inputPw = inputPw.substring(0, 3)
                        tvPasswd4!!.text = "·"
                    }
                }
            }
        }
        chkPassword(inputPw)
    }

    @UiThread
    open fun initTextViewOn() {
        tvPasswd1!!.text = "·"
        tvPasswd2!!.text = "·"
        tvPasswd3!!.text = "·"
        tvPasswd4!!.text = "·"
    }

    @UiThread
    open fun setUi(mode: String?) {
        mMode = mode
        if (mMode != null) {
            when (mode) {
                "setting" // 사용자 설정
                -> {
                    tvPwdTitle!!.text = resources.getString(R.string.tv_pwd_title)
                    tvPwdDesc!!.visibility = View.GONE
                    reState = false
                }
                "setting_re" // 사용자 설정
                -> {
                    tvPwdTitle!!.text = resources.getString(R.string.tv_pwd_title_re)
                    tvPwdDesc!!.visibility = View.GONE
                    reState = true
                }
                "setting_fail" // 불일치
                -> {
                    tvPwdTitle!!.text = resources.getString(R.string.tv_pwd_title)
                    tvPwdDesc!!.visibility = View.VISIBLE
                    reState = false
                }
                "check" // 사용자 확인
                -> {
                    // Hides the toolbar back area so the check screen cannot be left through
                    // clickBack.
                    relBack!!.visibility = View.GONE
                    tvPwdTitle!!.text = resources.getString(R.string.tv_pwd_title1)
                    tvPwdDesc!!.visibility = View.GONE
                    reState = false
                }
            }
        }
    }

    @UiThread
    open fun chkPassword(password: String) {
        BLog.d("chk", "${password.length} digits entered")
        if (password.length == 1) {
            tvPasswd1!!.text = "*"
        }
        if (password.length == 2) {
            tvPasswd1!!.text = "*"
            tvPasswd2!!.text = "*"
        }
        if (password.length == 3) {
            tvPasswd1!!.text = "*"
            tvPasswd2!!.text = "*"
            tvPasswd3!!.text = "*"
        }
        if (password.length == 4) {
            tvPasswd1!!.text = "*"
            tvPasswd2!!.text = "*"
            tvPasswd3!!.text = "*"
            tvPasswd4!!.text = "*"
            // For example, entering 1234 in setting mode stores "1234" in chkPw, clears the input
            // and asks again under setting_re.
            if (mMode == "setting" || mMode == "setting_fail") { // 비밀번호 설정
                setUi("setting_re")
                chkPw = password
                inputPw = ""
                initTextViewOn()
            } else if (mMode == "setting_re") { // 일치 확인
                // A match persists chkPw as the lock password before finishing. A mismatch clears
                // both buffers and shows the description through setting_fail.
                if (chkPw == password) {
                    Toast.makeText(mContext, resources.getString(R.string.tv_pwd_complete), Toast.LENGTH_SHORT).show()
                    mSettingInfo!!.lockPassword= chkPw
                    val resultIntent = Intent()
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    setUi("setting_fail")
                    chkPw = ""
                    inputPw = ""
                    initTextViewOn()
                }
            } else if (mMode == "check") { // 비밀번호 비교
                // inputPw holds the same string as password here, since onClick passes it in.
                if (inputPw == mSettingInfo!!.lockPassword) {
                    inputPw = ""
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    // A wrong PIN stays in check mode, shows the description and clears the slots
                    // for another try.
                    tvPwdDesc!!.visibility = View.VISIBLE
                    inputPw = ""
                    initTextViewOn()
                }
            } else {
                // With any other mode, including null, four digits simply close the screen.
                finish()
            }
        }
    }

    /**
     * Only check mode reacts: the whole task is moved to the back and this screen finishes. In
     * other modes super is not called, so the back key is ignored.
     */
    override fun onBackPressed() {
        if (mMode == "check") {
            moveTaskToBack(true)
            finish()
        }
    }

    /**
     * These are static fields shared by every instance and kept across activity recreation, which
     * is why init resets them.
     */
    companion object {
        private var inputPw: String = ""
        private var chkPw: String = ""
    }
}
