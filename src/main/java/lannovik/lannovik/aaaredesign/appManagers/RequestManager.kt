/*
 * Holds process-wide flags that record which startup requests were already made, plus a cooldown
 * for the tutorial request.
 */
package lannovik.lannovik.aaaredesign.appManagers

object RequestManager {

    var cityChecked = false
    var areUserDataChecked = false
    var hasMTCityChecked = mutableMapOf(-1 to true)
    var isUnreadNotificationCountCheckedInApi = false
    var isTicketsCheckInInit = false

    private var lastTutorialCheckTimestamp = 0L
    private const val TUTORIAL_CHECK_REQUEST_COOLDOWN_MS = 20 * 60 * 1000L

    /**
     * The cooldown is 20 * 60 * 1000 = 1,200,000 ms, so this returns true once 20 minutes have
     * passed since the last mark; the initial 0 makes the first call true.
     */
    fun canCheckTutorialRequest() =
        System.currentTimeMillis() - lastTutorialCheckTimestamp >= TUTORIAL_CHECK_REQUEST_COOLDOWN_MS

    fun markTutorialRequestAsChecked() {
        lastTutorialCheckTimestamp = System.currentTimeMillis()
    }
}
