package net.norrorel.cm_sdk_android_v3.threading

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope

/**
 * Lets callers swap main-looper dispatch (MainThreadManager) for inline execution in tests
 * (TestThreadManager).
 */
@Keep
interface ThreadingManager {
    /**
     * A scope to launch coroutines.
     */
    val coroutineScope: CoroutineScope

    /**
     * Run a task on the main (Activity) thread, immediately if already on it.
     */
    fun runOnMainThread(block: () -> Unit)

    /**
     * Post a delayed task to execute on the main (Activity) thread.
     */
    fun postDelayed(delayMillis: Long, action: () -> Unit)
}
