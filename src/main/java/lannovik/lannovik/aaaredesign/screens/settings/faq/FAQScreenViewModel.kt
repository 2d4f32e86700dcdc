package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.Locale
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey
import lannovik.lannovik.utils.extensions.removePolish

class FAQScreenViewModel : ViewModel() {

    private val _uiState: MutableStateFlow<FAQScreenState> = MutableStateFlow(FAQScreenState())
    val uiState: StateFlow<FAQScreenState> = _uiState

    private var originalFAQItems: List<FAQItem> = listOf()
    private val filteredFAQItems: MutableList<Pair<FAQCategory, List<FAQItem>>> = mutableListOf()
    /**
     * The language is read once here, so a locale change afterwards does not affect searching.
     */
    private val currentLanguage: String = getCurrentTranslationKey(Locale.getDefault())

    init {
        getFAQItems()
    }

    // Get FAQ items and set them to the state
    private fun getFAQItems() {
        _uiState.update {
            it.copy(
                isLoading = true,
                currentLanguageTranslationKey = currentLanguage
            )
        }

        originalFAQItems =
            lannovik.lannovik.aaaredesign.screens.settings.faq.lannovikFaqItems
        // Sorting before groupBy orders the categories, since groupBy keeps keys in first-seen
        // order.
        originalFAQItems
            .sortedBy { it.category.order }
            .groupBy { it.category }
            .toList()
            .also { filteredFAQItems.addAll(it) }

        _uiState.update {
            it.copy(
                isLoading = false,
                faqItems = filteredFAQItems.toList()
            )
        }
    }

    /**
     * Filter questions by search value
     * @param searchValue search value to filter questions by
     */
    fun filterQuestions(searchValue: String) {
        // Clear first, because each branch appends with addAll. Without it, results from earlier
        // searches would pile up.
        filteredFAQItems.clear()
        if (searchValue.isEmpty()) {
            originalFAQItems
                .sortedBy { it.category.order }
                .groupBy { it.category }
                .toList()
                .also { filteredFAQItems.addAll(it) }
            _uiState.update {
                it.copy(
                    faqItems = filteredFAQItems.toList()
                )
            }
        } else {
            val filtered = originalFAQItems.filter {
                // An item matches when its question or answer in the current language contains the
                // search text, ignoring case and Polish diacritics. A missing translation counts
                // as no match.
                it.question[currentLanguage]?.lowercase()?.removePolish()
                    ?.contains(searchValue.lowercase().removePolish())
                    ?: false || it.answer[currentLanguage]?.lowercase()?.removePolish()
                    ?.contains(searchValue.lowercase().removePolish()) ?: false
            }
            filtered
                .sortedBy { it.category.order }
                .groupBy { it.category }
                .toList()
                .also { filteredFAQItems.addAll(it) }
            _uiState.update {
                it.copy(
                    faqItems = filteredFAQItems.toList()
                )
            }
        }
    }
}
