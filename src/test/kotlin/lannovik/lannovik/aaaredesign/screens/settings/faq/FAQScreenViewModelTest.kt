package lannovik.lannovik.aaaredesign.screens.settings.faq

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Searching the FAQ keeps the questions whose question or answer holds the text, ignoring
// case and Polish letters, grouped by category in category order; clearing brings all back.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FAQScreenViewModelTest {
    @Test
    fun searchFiltersAndClearingRestores() {
        Locale.setDefault(Locale.forLanguageTag("pl"))
        val model = FAQScreenViewModel()
        val all = model.uiState.value.faqItems
        assertEquals(listOf(FAQCategory.TICKETS, FAQCategory.PAYMENTS, FAQCategory.ACCOUNT), all.map { it.first })

        model.filterQuestions("USUNAC KONTO")
        val found = model.uiState.value.faqItems
        assertEquals(listOf(FAQCategory.ACCOUNT), found.map { it.first })
        assertTrue(found.single().second.all { "konto" in it.question.getValue("pl").lowercase() })

        model.filterQuestions("")
        assertEquals(all, model.uiState.value.faqItems)
    }
}
