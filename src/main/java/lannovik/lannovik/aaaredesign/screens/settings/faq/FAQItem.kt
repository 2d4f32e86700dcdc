/*
 * Holds one FAQ entry under a category, with question and answer texts each keyed by a string.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

data class FAQItem(
    val category: FAQCategory,
    val question: Map<String, String>,
    val answer: Map<String, String>
)
