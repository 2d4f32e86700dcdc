package net.norrorel.cm_sdk_android_v3.threading

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Test threading strategy.
 * Launches coroutines with the [Dispatchers.Unconfined] dispatcher and runs
 * tasks inline, bypassing any Looper queue or delays.
 */
@Keep
class TestThreadManager : ThreadingManager {

    override val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Unconfined)

    override fun runOnMainThread(block: () -> Unit) {
        block()
    }

    /**
     * The delay is ignored: the action runs at once on the caller's thread, so tests need no
     * Looper.
     */
    override fun postDelayed(delayMillis: Long, action: () -> Unit) {
        action()
    }
}
