package lannovik.lannovik.aaaredesign.components

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.ui.AppTheme
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A component on its own: the test runs on a plain Application, without the program's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppInputTextTest {
    // The compose rule's host activity comes from ui-test-manifest, whose manifest is not merged.
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    // A paste longer than maxLength (e.g. a 16-digit card number field given 20 digits) is cut, not rejected.
    @Test
    fun inputLongerThanMaxLengthIsCut() {
        var reported = ""
        compose.setContent {
            AppTheme(appTheme = LannovikTheme.AppTheme.DAWN) {
                var value by remember { mutableStateOf("") }
                AppInputText(
                    value = value,
                    placeholder = "Card number",
                    maxLength = 5,
                    onValueChange = { value = it; reported = it },
                )
            }
        }
        compose.onNodeWithText("Card number").performTextInput("1234567")
        compose.waitForIdle()
        assertEquals("12345", reported)
    }
}
