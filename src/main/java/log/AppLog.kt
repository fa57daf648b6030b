/*
 * Wraps Android logging so that output happens only in debug builds and empty or null messages are
 * dropped. Each level prints the caller's class, method and line to standard output before writing
 * to Logcat. debug and error can also show a toast when the developer setting is on. error also
 * reports a new Exception to CrashLogger.
 */
package log

import android.util.Log
import android.widget.Toast
import app.resources3.R
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.utils.CrashLogger

object AppLog {
    /**
     * This is read from app resources when the object first initializes, so Global must already
     * hold its context by then.
     */
    private val defaultTag: String = Global.getAppContext().getString(R.string.log_tag)
    
    @JvmStatic
    fun debug(tag: String = defaultTag, message: String?) {
        if (!isLoggingEnabled()) return
        if (message == null || message.isEmpty()) return

        val callerMsg = getCallerTag()
        println(callerMsg)
        Log.d(tag, message)

        if (DeveloperActivity.getLogToToast()) {
            Toast.makeText(Global.getAppContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun info(tag: String = defaultTag, message: String?) {
        if (!isLoggingEnabled()) return
        if (message == null || message.isEmpty()) return

        val callerMsg = getCallerTag()
        println(callerMsg)
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String = defaultTag, message: String?, throwable: Exception? = null) {
        if (!isLoggingEnabled()) return
        if (message == null || message.isEmpty()) return

        val callerMsg = getCallerTag()
        println(callerMsg)
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun error(tag: String = defaultTag, message: String?) {
        if (!isLoggingEnabled()) return
        if (message == null || message.isEmpty()) return

        val callerMsg = getCallerTag()
        println(callerMsg)
        Log.e(tag, message)
        
        // Only error reaches CrashLogger, and only in debug builds, since the logging check
        // returns earlier otherwise.
        CrashLogger.logException(Exception(message))

        if (DeveloperActivity.getLogToToast()) {
            Toast.makeText(Global.getAppContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun callerLocation(): String {
        try {
            val exception = Throwable().fillInStackTrace()
            // Frames belonging to AppLog are skipped, so the first remaining frame is the code
            // that called the logger. If no such frame exists, first throws and the catch returns
            // the fallback text.
            val element = exception.stackTrace.first { it.className != AppLog::class.java.name }
            return "${element.className}.${element.methodName}:${element.lineNumber}";
        }
        catch (e: Exception) {
            return "unknown method"
        }
    }

    private fun getCallerTag(): String {
        return callerLocation()
    }
    
    /**
     * 로깅이 활성화되어 있는지 확인
     */
    private fun isLoggingEnabled(): Boolean {
        return AppUtil.isDebugBuild()
    }
}
