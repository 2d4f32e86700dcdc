package lannovik.lannovik.aaaredesign.screens.settings.faq

/**
 * What FAQScreenViewModel shows: the questions grouped by category, in the language whose key
 * reads them.
 */
data class FAQScreenState(
    val isLoading: Boolean = false,
    val currentLanguageTranslationKey: String = "",
    val faqItems: List<Pair<FAQCategory, List<FAQItem>>> = emptyList(),
)
