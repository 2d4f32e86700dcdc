/*
 * Requests a pinned home-screen shortcut that opens TakeAndDriveActivity, then closes itself. A
 * ShortcutManager is fetched on API 25 and up, but the shortcut is only built and pinned on API 26
 * and up, and only when the launcher supports pinning. On API 26 and up without pin support a
 * toast is shown instead; below API 26 nothing visible happens. The wallet, history and bottom-bar
 * hooks from BaseMainActivity are left empty.
 */
package lannovik.lannovik.activities.main.takeAndDrive

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.base.BaseMainActivity

/**
 * Creats pinned, persistent shortcut to straight departures, on mobiles (It's supported on mobiles
 * with Android API 26 + only)
 */
class TakeAndDriveShourtcutActivity : BaseMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create shortcut for android 7.1 +
        val shortcutManager: ShortcutManager? = if (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.N_MR1
        ) {
            this.getSystemService(ShortcutManager::class.java)
        } else {
            null
        }

        // On API 25 the manager exists but pinning needs API 26, so that case skips straight to
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager != null) {

            // check if pin shortcuts are supported
            if (shortcutManager.isRequestPinShortcutSupported) {

                // create shortcut straight to departures
                val intent = Intent(this, TakeAndDriveActivity::class.java)

                intent.action = "lannovik.lannovik.START_TAKE_AND_DRIVE_FROM_SHORTCUT"

                // The class's full name is used as the shortcut ID, so every request reuses the
                // same ID.
                val pinShortcutName = TakeAndDriveShourtcutActivity::class.java.name
                val shortcut: ShortcutInfo =
                    ShortcutInfo.Builder(this, pinShortcutName)
                        .setShortLabel(
                            getString(R.string.check_departures) + " - " + getString(R.string.app_name)
                        )
                        .setLongLabel(
                            getString(R.string.check_upcoming_departures) + " - " + getString(R.string.app_name)
                        )
                        .setIcon(
                            Icon.createWithResource(
                                this,
                                R.mipmap.ic_shortcut_departures
                            )
                        )
                        .setIntent(intent)
                        .build()

                // Re-enables a shortcut with this ID in case it was disabled before, then asks the
                // launcher to pin it.
                shortcutManager.enableShortcuts(listOf(shortcut.id))
                // With a null callback, the app gets no notice of whether the user accepted the
                // pin.
                shortcutManager.requestPinShortcut(shortcut, null)
            } else {
                Toast.makeText(this, "Pinned shortcuts are not supported!", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Runs on every path, so this activity never stays on screen.
        finish()
    }

    override fun goToTransactionHistory() {
        // nothing to do here
    }

    override fun refreshWalletView() {
        // nothing to do here
    }

    override fun hideBottomBar() {
        // nothing to do here
    }
}
