package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.LannovikActivity

class PurchaseManager(
    private val context: Context,
    val cityManager: CityManager,
    val blockadeManager: BlockadeManager
) {
    private var timerJob: Job? = null
    private var activationBlockade: Int = 0
    private var afterTimeoutBlockadeTimer: Int? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _remainingPurchaseTime = MutableStateFlow(0)
    val remainingPurchaseTime: StateFlow<Int> = _remainingPurchaseTime.asStateFlow()

    private val _isTimerRunning = MutableStateFlow(false)
    val isTimerRunning: StateFlow<Boolean> = _isTimerRunning.asStateFlow()

    private var _totalPurchaseTime = MutableStateFlow(0)
    val totalPurchaseTime: StateFlow<Int> = _totalPurchaseTime.asStateFlow()

    private var _isTimerVisible = true


    // Timer handling


    /**
     * Starts a timer with the specified duration and type
     * @param durationMillis Duration of the timer in seconds
     * @param timerType Type of timer (purchase or activation)
     */
    fun startTimer(durationMillis: Int, timerType: TimerType, timeoutBlockadeTimer: Int? = null) {
        // Only durations of 1 to 99 seconds start a timer. Any other value is ignored and leaves
        // the current timer and flows unchanged.
        if (durationMillis > 0 && durationMillis < 100) {
            this.afterTimeoutBlockadeTimer = timeoutBlockadeTimer
            val totalTime = durationMillis
            _totalPurchaseTime.value = totalTime
            _remainingPurchaseTime.value = totalTime
            _isTimerRunning.value = true
            // Cancelling first keeps a single countdown writing to the shared remaining-time flow.
            timerJob?.cancel() // Cancel any existing timer
            timerJob = coroutineScope.launch {
                // The loop runs while the value is zero or more, so it stops at -1. A 5-second
                // timer ends after about 6 ticks, with remaining at -1.
                while (_remainingPurchaseTime.value >= 0) {
                    delay(1000) // Check every second
                    _remainingPurchaseTime.value = (_remainingPurchaseTime.value - 1).toInt()
                }
                // The blockade is launched as its own coroutine, so the running flag can turn
                // false before the blockade is applied.
                blockadeAfterTimeOutIfNeeded(timerType)
                _isTimerRunning.value = false
            }
        }
    }

    /**
     * Stops the timer and resets the remaining time
     */
    fun pauseTimer() {
        // A cancelled countdown never reaches the timeout blockade or the activity restart. The
        // total time is left as it was.
        timerJob?.cancel()
        _remainingPurchaseTime.value = 0
        _isTimerRunning.value = false
    }

    /**
     * Checks if the timer is currently running
     */
    fun isTimerStarted(): Boolean {
        return _isTimerRunning.value
    }

    /**
     * Checks if a timer is currently running
     */
    fun hasActivationTimer(): Boolean {
        // This reads the same flag as isTimerStarted, so it is true for a running purchase timer
        // too.
        return _isTimerRunning.value
    }

    /**
     * Sets whether the timer should be visible
     * @param useInvisible Whether the timer should be visible
     */
    fun shouldUseVisibleTimer(useInvisible: Boolean) {
        _isTimerVisible = useInvisible
    }

    /**
     * Checks if the timer is visible
     */
    fun isTimerVisible(): Boolean {
        return _isTimerVisible
    }

    //*****************************************************************************
    // Blockade Related

    fun blockadeAfterTimeOutIfNeeded(timerType: TimerType) {
        coroutineScope.launch {
            // A purchase timeout with a stored blockade time blocks for that time, and without one
            // it resets. An activation timeout uses the value stored by startActivationTimer:
            // above 0 it blocks, otherwise it resets.
            if (timerType === TimerType.PURCHASE_TIMER && afterTimeoutBlockadeTimer != null) {
                blockadeManager.activateBlockade(afterTimeoutBlockadeTimer!!.toLong(), BlockadeType.EXPIRED_BLOCKED_WITH_TIMER)
            } else if (timerType === TimerType.PURCHASE_TIMER && afterTimeoutBlockadeTimer == null){
                blockadeManager.activateBlockade(0L, BlockadeType.EXPIRED_RESET)
            } else if (timerType === TimerType.ACTIVATION_TIMER){
                blockadeManager.activateBlockade(activationBlockade.toLong(), (if (activationBlockade > 0) BlockadeType.EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER else BlockadeType.EXPIRED_RESET_ACTIVATION))
            }

            // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK then makes
            // the relaunched activity the root of a fresh task.
            val intent = Intent(context, LannovikActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Starts the activation timer using the current city's configuration
     */
    fun startActivationTimer() {
        // With no city, no timeout or a timeout of 0 or less, no timer starts. startTimer also
        // rejects 100 or more.
        val activationTimeout = cityManager.currentCity.value?.qrScanActivationTimeInSeconds
        if (activationTimeout != null) {
            val time = activationTimeout.toInt()
            if (time > 0) {
                // A missing blocking time counts as 0, so an activation timeout resets instead of
                // blocking.
                activationBlockade = cityManager.currentCity.value?.qrScanActivationBlockingTimeInSeconds ?: 0
                startTimer(time, TimerType.ACTIVATION_TIMER)
            }
        }
    }

}
