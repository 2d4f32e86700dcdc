package lannovik.lannovik

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import lannovik.stubs.backend.BackendStub
import org.junit.AfterClass
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the program from its launcher entry against the backend
 * stand-in and saves what it shows. Runs only with -Dlannovik.start=<png path>.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FcmTokenStandIn::class])
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        private val out: String? = System.getProperty("lannovik.start")
        private var stub: BackendStub? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            if (out == null) return
            stub = BackendStub.start(0)
            System.setProperty("lannovik.backend", stub!!.url())
        }

        @AfterClass @JvmStatic
        fun stopBackend() { stub?.close() }
    }

    @Test
    fun start() {
        assumeTrue(out != null)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The screens run endless animations: the test clock moves by hand, the backend answers meanwhile.
        compose.mainClock.autoAdvance = false
        deviceInPoland()
        ActivityScenario.launch<android.app.Activity>(launch)
        repeat(60) { compose.mainClock.advanceTimeBy(100); Thread.sleep(50) }
        val png = File(out!!).apply { parentFile?.mkdirs() }
        // Every window (the screen and any sheet over it) drawn in order, as the display shows them.
        val windows = WindowManagerGlobal.getInstance().windowViews
        val shot = Bitmap.createBitmap(windows[0].width, windows[0].height, Bitmap.Config.ARGB_8888)
        windows.forEach { it.draw(Canvas(shot)) }
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: saved ${png.absolutePath}")
    }
}
