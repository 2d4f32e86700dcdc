/*
 * Tracks a time-limited purchase blockade, stored as JSON in AppDataStore, and separately holds
 * the payment blockades that come from city alerts. activateBlockade serializes a Blockade with
 * start and end timestamps, raises the info dialog and starts a once-per-second countdown. The
 * countdown publishes remaining seconds through remainingTime and clears the stored record when it
 * reaches zero. On construction, the init block reloads the stored record, resumes the countdown
 * and rebuilds the dialog content if the end lies in the future, and otherwise clears it. Banner
 * flag, dialog composable and info are plain mutable fields, while countdown and dialog visibility
 * are StateFlows.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.dialogs.BlockadeInfoBottomModal
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.constants.enums.CityAlertNotificationActionType
import lannovik.lannovik.aaaredesign.constants.enums.castToCityAlertNotificationActionType

/**
 * Converts each int code to one BlockadeFromCityAlerts, keeping list length and order. Codes that
 * cast to neither PAYU_DISABLE nor PAUU_BLIK_DISABLE become UNSPECIFED, which neither
 * isGlobalPayUDisabled nor isBlikPayuDisabled matches.
 */
fun List<Int>.mapToBlockadesFromCityAlerts(): List<BlockadeFromCityAlerts> {
   return this.map { cityAlert ->
      val enumType = cityAlert.castToCityAlertNotificationActionType()
       when  (enumType) {
          CityAlertNotificationActionType.PAYU_DISABLE -> BlockadeFromCityAlerts(BlockadeType.BLOCKED_PAYU_FROM_CITY_ALERT)
          CityAlertNotificationActionType.PAUU_BLIK_DISABLE -> BlockadeFromCityAlerts(BlockadeType.BLOCKED_BLIK_FROM_CITY_ALERT)
           else -> BlockadeFromCityAlerts(BlockadeType.UNSPECIFED)
       }
   }
}

class BlockadeManager (
    private val appDataStore: AppDataStore,
    private val context: Context
) {
    /**
     * Timer loops, dialog-dismiss emits and the init restore all launch here on the IO dispatcher.
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Seconds left in the current blockade, with zero meaning none. hasActiveBlockade reads only
     * this value, so it stays false until the init restore or a timer tick has emitted.
     */
    private val _remainingTime = MutableStateFlow(0L)
    val remainingTime: StateFlow<Long> = _remainingTime.asStateFlow()
    /**
     * Set true by showBlockadeInfo and by activateBlockade, and set back to false only by the
     * dialog's onDismiss.
     */
    private val _showInfoDialog = MutableStateFlow(false)
    val showInfoDialog: StateFlow<Boolean> = _showInfoDialog.asStateFlow()
    private var blockadeInfo: BlockadeInfo? = null
    private var blockadesFromCityAlerts: List<BlockadeFromCityAlerts>? = null
    /**
     * A plain field rather than a flow, so Compose does not observe changes to it.
     * activateBlockade sets it back to true for every new blockade.
     */
    private var showBlockadeBanner : Boolean = true
    /**
     * Stays an empty composable until activateBlockade or the init restore installs
     * BlockadeInfoBottomModal content.
     */
    private var blockadeDialog: @Composable () -> Unit = {}

    fun dismissBlockadeInfoBanner(){
        showBlockadeBanner = false
    }

    fun showBlockadeInfoBanner(): Boolean {
        return showBlockadeBanner
    }

    fun getBlockadeInfo() : BlockadeInfo? {
        return blockadeInfo
    }

    fun setBlockadeInfo(info : BlockadeInfo?){
        blockadeInfo = info
    }

    fun getBlockadeDialog() : @Composable () -> Unit {
        return blockadeDialog
    }

    fun setBlockadeDialog(dialog : @Composable () -> Unit){
        blockadeDialog = dialog
    }

    fun getBlockadesFromCityAlerts() : List<BlockadeFromCityAlerts>?{
        return blockadesFromCityAlerts
    }

    fun setBlockadesFromCityAlerts(blockades: List<BlockadeFromCityAlerts>?){
        blockadesFromCityAlerts = blockades
    }

    /**
     * Every property this coroutine touches is declared above, so they are all initialized before
     * the restore starts.
     */
    init {
        coroutineScope.launch {
            checkAndStartBlockadeTimer()
        }
    }

    suspend fun hasActiveBlockade(): Boolean {
        return _remainingTime.value > 0
    }

    suspend fun showBlockadeInfo(){
        _showInfoDialog.emit(true)
    }

    /**
     * Example: durationInSeconds = 300 at time T gives endDate = T + 300000 ms. That record is
     * stored, and the timer then emits about 300, 299 and so on.
     */
    suspend fun activateBlockade(durationInSeconds: Long, blockadeType: BlockadeType) {
        val currentTime = System.currentTimeMillis()

        // Undoes an earlier dismissBlockadeInfoBanner so the new blockade shows its banner again.
        showBlockadeBanner = true
        blockadeInfo = getBlockadeInfo(blockadeType)
        // The lambda reads the blockadeInfo field when it is composed, not a copy, so a later
        // setBlockadeInfo changes what this dialog shows. onDismiss launches a coroutine because
        // emit suspends and the callback does not.
        blockadeDialog = {
            BlockadeInfoBottomModal(
                info = blockadeInfo,
                blockadeType = blockadeType,
                onDismiss = {
                    coroutineScope.launch {
                        _showInfoDialog.emit(false) // ✅ Emit inside coroutine
                    }
                }
            )
        }

        // For EXPIRED_RESET this only shows the dialog: nothing is persisted, no timer starts,
        // remainingTime is unchanged and durationInSeconds is ignored.
        if (blockadeType == BlockadeType.EXPIRED_RESET){
            _showInfoDialog.emit(true)
            return
        }

        val endDate = currentTime + (durationInSeconds * 1000)

        val blockade = Blockade(
            isActive = true,
            startDate = currentTime,
            duration = durationInSeconds,
            endDate = endDate,
            blockadeType = blockadeType
        )

        // Persisting the record lets checkAndStartBlockadeTimer resume the countdown when a new
        // BlockadeManager is created.
        val jsonBlockade = Gson().toJson(blockade)
        appDataStore.updateBlockade(jsonBlockade)

        showBlockadeInfo()

        // startBlockadeTimer only launches a coroutine, so this returns at once rather than
        // waiting for the blockade to end.
        startBlockadeTimer(endDate)
    }

    /**
     * Replaces any earlier list rather than merging with it. An empty list is stored as null, and
     * both payment checks return false in either case.
     */
    suspend fun activateBlockadesFromCityAlerts(blockades: List<BlockadeFromCityAlerts>?) {
        blockadesFromCityAlerts = if (blockades.isNullOrEmpty()){
            null
        } else {
            blockades
        }
    }

    fun isGlobalPayUDisabled(): Boolean{
        // A null list falls through the elvis to false. Otherwise the result is true if any entry
        // carries BLOCKED_PAYU_FROM_CITY_ALERT.
        return blockadesFromCityAlerts?.map { it.blockadeType }
            ?.contains(BlockadeType.BLOCKED_PAYU_FROM_CITY_ALERT) ?: false
    }

    fun isBlikPayuDisabled(): Boolean{
        return blockadesFromCityAlerts?.map { it.blockadeType }
            ?.contains(BlockadeType.BLOCKED_BLIK_FROM_CITY_ALERT) ?: false
    }

    private suspend fun checkAndStartBlockadeTimer() {
        val jsonBlockade = appDataStore.activeBlockade()
        // When parsing yields null, nothing is restored and nothing is cleared.
        val blockade = Gson().fromJson(jsonBlockade, Blockade::class.java)

        if (blockade != null) {
            val currentTime = System.currentTimeMillis()
            // An active, unexpired record is resumed, while an inactive or past-end record is
            // cleared. An unexpired EXPIRED_RESET record is left stored, with no timer and no
            // dialog.
            if (blockade.isActive && currentTime < blockade.endDate) {
                if (blockade.blockadeType == BlockadeType.EXPIRED_RESET){
                    return
                } else {
                    // Integer division truncates: an endDate 90500 ms ahead gives 90. Emitting at
                    // once makes hasActiveBlockade true before the first timer tick.
                    val remainingSeconds = (blockade.endDate - currentTime) / 1000
                    _remainingTime.emit(remainingSeconds)
                    startBlockadeTimer(blockade.endDate)
                    // Info and dialog are rebuilt, but _showInfoDialog stays false, so the dialog
                    // appears only after showBlockadeInfo is called.
                    blockadeInfo = getBlockadeInfo(blockade.blockadeType)
                    blockadeDialog = {
                        BlockadeInfoBottomModal(
                            info = blockadeInfo,
                            blockadeType = blockade.blockadeType,
                            onDismiss = {
                                coroutineScope.launch {
                                    _showInfoDialog.emit(false) // ✅ Emit inside coroutine
                                }
                            }
                        )
                    }
                }
            } else {
                clearBlockade()
            }
        }
    }

    /**
     * Each pass recomputes from the wall clock instead of decrementing, so delay drift does not
     * build up. Because of truncation, 1500 ms left emits 1, and the next pass at about 500 ms
     * left gives 0 and clears the blockade.
     */
    private fun startBlockadeTimer(endDate: Long) {
        coroutineScope.launch {
            while (true) {
                val currentTime = System.currentTimeMillis()
                val remainingSeconds = (endDate - currentTime) / 1000

                if (remainingSeconds <= 0) {
                    clearBlockade()
                    break
                }

                _remainingTime.emit(remainingSeconds)
                delay(1000)
            }
        }
    }

    /**
     * Maps the type to string resources, and UNSPECIFED and EXPIRED_RESET share the purchase-reset
     * message. The else branch covers both city-alert types and returns an info typed UNSPECIFED
     * instead of the requested type.
     */
    private fun getBlockadeInfo(blockadeType: BlockadeType) : BlockadeInfo{
        return when(blockadeType){
            BlockadeType.UNSPECIFED ->{
                BlockadeInfo(
                    blockadeTitle = context.getString(R.string.blockade_timeLimitReached_title),
                    blockadeMessage = context.getString(R.string.blockade_timeLimitPurchaseReset_desc),
                    blockadeType = blockadeType
                )
            }

            BlockadeType.EXPIRED_BLOCKED_WITH_TIMER -> {
                BlockadeInfo(
                    blockadeTitle = context.getString(R.string.blockade_timeLimitReached_title),
                    blockadeMessage = context.getString(R.string.blockade_timeLimitPurchaseBlocked_desc),
                    blockadeType = blockadeType
                )
            }

            BlockadeType.EXPIRED_RESET -> {
                BlockadeInfo(
                    blockadeTitle = context.getString(R.string.blockade_timeLimitReached_title),
                    blockadeMessage = context.getString(R.string.blockade_timeLimitPurchaseReset_desc),
                    blockadeType = blockadeType
                )
            }

            BlockadeType.EXPIRED_RESET_ACTIVATION -> {
                BlockadeInfo(
                    blockadeTitle = context.getString(R.string.blockade_timeLimitReached_title),
                    blockadeMessage = context.getString(R.string.blockade_timeLimitActivationReset_desc),
                    blockadeType = blockadeType
                )
            }

            BlockadeType.EXPIRED_ACTIVATION_BLOCKED_WITH_TIMER -> {
                BlockadeInfo(
                    blockadeTitle = context.getString(R.string.blockade_timeLimitReached_title),
                    blockadeMessage = context.getString(R.string.blockade_timeLimitActivationBlocked_desc),
                    blockadeType = blockadeType
                )
            }

            else -> {
                BlockadeInfo(
                    blockadeTitle = "",
                    blockadeMessage = "",
                    blockadeType = BlockadeType.UNSPECIFED
                )
            }
        }
    }

    /**
     * Overwrites the stored record and zeroes the countdown. blockadeInfo, the dialog, the banner
     * flag and showInfoDialog keep their values.
     */
    private suspend fun clearBlockade() {
        appDataStore.updateBlockade("")
        _remainingTime.emit(0)
    }

    /**
     * Reads DataStore directly rather than remainingTime, and does not check isActive. Example: an
     * endDate 59900 ms ahead gives remainingTime 59, while 900 ms ahead truncates to 0 and returns
     * null.
     */
    suspend fun getBlockadeTimeValues(): BlockadeTimeValues? {
        val jsonBlockade = appDataStore.activeBlockade()
        val blockade = Gson().fromJson(jsonBlockade, Blockade::class.java)

        if (blockade != null) {
            val currentTime = System.currentTimeMillis()
            val remainingSeconds = (blockade.endDate - currentTime) / 1000
            return if (remainingSeconds > 0) {
                BlockadeTimeValues(
                    startDate = blockade.startDate,
                    endDate = blockade.endDate,
                    remainingTime = remainingSeconds,
                    duration = blockade.duration
                )
            } else {
                null
            }
        }
        return null
    }
}
