/*
 * Turns a CityLock's session flag and entry counter into an EntryLockState. The checks run in
 * order, so a later match overrides an earlier one. Reaching the entry limit also sends 0 on
 * CityLockResultRxBus.
 */
package lannovik.lannovik.utils

import lannovik.lannovik.model.CityLock
import lannovik.lannovik.rx.CityLockResultRxBus

class LockUtils {

    companion object {

        @JvmStatic
        fun getLockState(lock: CityLock): EntryLockState {
            var state = EntryLockState.ERROR
            val saveLock = lock


            state = if (saveLock.isSessionValid) EntryLockState.SESSION_VALID
            else EntryLockState.SESSION_INWALID

            if (saveLock.entryCounter == saveLock.MAX_ENTRY_COUNT - 1) {
                state = EntryLockState.SWHOW_WARNING
            }


            // Example: with MAX_ENTRY_COUNT 3, a counter of 2 gives SWHOW_WARNING, and a counter
            // of 3 or more gives CITY_LOCKED.
            if (saveLock.entryCounter >= saveLock.MAX_ENTRY_COUNT) {
                CityLockResultRxBus.getInstance().send(0)
                state = EntryLockState.CITY_LOCKED
            }

            return state
        }

        @JvmStatic
        var entryCounterLimit = false

    }
}
