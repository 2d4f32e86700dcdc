package lannovik.lannovik

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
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
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the program from its launcher entry against the backend
 * stand-in and saves what it shows. Runs only with -Dlannovik.start=<png path>.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        ActivityScenario.launch<android.app.Activity>(launch)
        compose.waitForIdle()
        Thread.sleep(3000)
        compose.waitForIdle()
        val png = File(out!!).apply { parentFile?.mkdirs() }
        png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: saved ${png.absolutePath}")
    }
}
