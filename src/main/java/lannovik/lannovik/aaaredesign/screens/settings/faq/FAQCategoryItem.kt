/*
 * Shows one FAQ category by rendering only its title through FAQCategoryTitle.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.runtime.Composable

@Composable
fun FAQCategoryItem(faqCategory: FAQCategory) {
    FAQCategoryTitle(faqCategory = faqCategory)
}
