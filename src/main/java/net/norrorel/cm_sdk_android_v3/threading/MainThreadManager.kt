/*
 * Routes coroutines and callbacks to the Android main thread, running a callback inline when
 * already there and otherwise queuing it on a main-looper handler.
 */
package net.norrorel.cm_sdk_android_v3.threading

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Main-thread threading strategy.
 * All coroutines are dispatched to [Dispatchers.Main].
 */
@Keep
class MainThreadManager : ThreadingManager {

    override val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    override fun postDelayed(delayMillis: Long, action: () -> Unit) {
        // Unlike runOnMainThread, this always queues the action, even when called from the main
        // thread.
        mainHandler.postDelayed({ action() }, delayMillis)
    }
}
