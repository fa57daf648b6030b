/*
 * Declares an abstract ImageRequestBase subclass whose companion exposes @JvmStatic helpers that
 * take the request as an explicit parameter. Java code can call these helpers as static methods.
 * Each helper throws NullPointerException before reading any argument, so no caller ever receives
 * a return value.
 */
package app.image.request

import android.os.Bundle
import android.os.CancellationSignal
import app.function.SuspendFunction2
import app.image.base.ImageRequestBase
import app.image.callback.ImageLoadCallback
import java.util.concurrent.Executor

abstract class ImageLoadRequest(

) : ImageRequestBase() {


    companion object {

        /**
         * Throws at once, so no true or false result is ever produced, whatever the arguments.
         */
        @JvmStatic
        fun dispatchRequest(
            imageLoadRequest: ImageLoadRequest?,
            bundle: Bundle?,
            converter: SuspendFunction2<*, *, *>?,
            executor: Executor?,
            callback: ImageLoadCallback?,
            cancellationSignal: CancellationSignal?
        ): Boolean {
            throw NullPointerException()
        }

        @JvmStatic
        fun getCallback(imageLoadRequest: ImageLoadRequest?): ImageLoadCallback? {
            throw NullPointerException()
        }

        @JvmStatic
        fun getCancellationSignal(imageLoadRequest: ImageLoadRequest?): CancellationSignal? {
            throw NullPointerException()
        }

        @JvmStatic
        fun getExecutor(imageLoadRequest: ImageLoadRequest?): Executor? {
            throw NullPointerException()
        }


    }

}
