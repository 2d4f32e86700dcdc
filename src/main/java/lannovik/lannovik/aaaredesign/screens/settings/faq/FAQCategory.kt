/*
 * Defines the fixed FAQ categories, each carrying an id and a sort position.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

enum class FAQCategory(val categoryId: Int, val order: Int) {
    TICKETS(0, 0), PAYMENTS(1, 1), ACCOUNT(2, 2)
}
