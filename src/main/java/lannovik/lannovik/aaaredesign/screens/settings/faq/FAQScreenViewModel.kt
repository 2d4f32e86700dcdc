/*
 * Holds the FAQ screen's state and narrows a fixed, multilingual question list to a search text.
 * When the view model is built, it reads lannovikFaqItems, groups the items by category in
 * category order and publishes the groups through a state flow. Each later filterQuestions call
 * rebuilds the groups from that same source list. It matches only the question and answer text for
 * the language key chosen once at startup. A private mutable list of groups is the working buffer
 * shared by both paths, and the state always receives a separate copy of it. All of this runs
 * synchronously on the calling thread, and no coroutines are launched.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.Locale
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey
import lannovik.lannovik.utils.extensions.removePolish

/**
 * Outside code observes uiState and drives filtering only through filterQuestions, the single
 * public method. Loading happens once per instance, from init.
 */
class FAQScreenViewModel : ViewModel() {

    /**
     * Every change goes through update with copy, so fields a step does not name keep their
     * values. For example, filtering never touches isLoading or the language key.
     */
    private val _uiState: MutableStateFlow<FAQScreenState> = MutableStateFlow(FAQScreenState())
    /**
     * The same flow is exposed as the read-only StateFlow type, so collectors can read values but
     * cannot assign them. A new collector receives the current value first and then later ones,
     * with equal consecutive values skipped.
     */
    val uiState: StateFlow<FAQScreenState> = _uiState

    /**
     * This is the unfiltered source for every search. It is assigned once in getFAQItems and only
     * read afterwards, which lets an empty query restore the full list.
     */
    private var originalFAQItems: List<FAQItem> = listOf()
    /**
     * Holds category-to-items pairs in the order they are published. It is never handed to the
     * state directly, only as a toList copy, so a later clear cannot change a list a collector
     * already holds. filterQuestions clears it before refilling; getFAQItems adds to it without
     * clearing.
     */
    private val filteredFAQItems: MutableList<Pair<FAQCategory, List<FAQItem>>> = mutableListOf()
    /**
     * Resolved once from the device default locale while the instance is built. The same value is
     * stored in the state and used as the key into every item's question and answer maps, so a
     * locale change during this instance's life does not change which texts are searched. The
     * shown items use the keys "pl", "ua" and "en", and any other key finds no text.
     */
    private val currentLanguage: String = getCurrentTranslationKey(Locale.getDefault())

    /**
     * Property initializers and init blocks run in declaration order, so every field above is set
     * before getFAQItems reads it. Moving this block above them would make it run on uninitialized
     * properties. Because loading finishes inside the constructor, the isLoading true value is
     * replaced before any outside code can subscribe.
     */
    init {
        getFAQItems()
    }

    // Get FAQ items and set them to the state
    private fun getFAQItems() {
        // Marks loading and records the language key. update applies the lambda with
        // compare-and-set and retries if another writer changed the value in between.
        _uiState.update {
            it.copy(
                isLoading = true,
                currentLanguageTranslationKey = currentLanguage
            )
        }

        // The fully qualified name points to the top-level list below, in this same package. This
        // class only reads, sorts and filters it, and those calls produce new lists rather than
        // changing it.
        originalFAQItems =
            lannovik.lannovik.aaaredesign.screens.settings.faq.lannovikFaqItems
        // sortedBy is stable and groupBy keeps keys in first-met order, so categories come out by
        // ascending order value and items keep their listed order within each category. In the
        // list below, the pattern is ACCOUNT×5, TICKETS×4, PAYMENTS×1, TICKETS×1, PAYMENTS×2. That
        // yields an ACCOUNT group of 5, a TICKETS group of 5 and a PAYMENTS group of 3. The buffer
        // is empty here only because this runs just once, from init.
        originalFAQItems
            .sortedBy { it.category.order }
            .groupBy { it.category }
            .toList()
            .also { filteredFAQItems.addAll(it) }

        // Publishes the groups and clears the loading flag in one update. No state is ever emitted
        // with isLoading false while the groups are still missing.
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
        // Clearing first makes each call replace the previous result instead of appending to it.
        // Both branches refill the buffer from originalFAQItems, never from the last result, so
        // widening a query works as well as narrowing it.
        filteredFAQItems.clear()
        // Only a zero-length string takes this branch. A query of one space has length 1 and goes
        // through the text match below.
        if (searchValue.isEmpty()) {
            // Uses the same grouping as at load and restores every item, including any item whose
            // maps lack currentLanguage. The text match below would drop such an item.
            originalFAQItems
                .sortedBy { it.category.order }
                .groupBy { it.category }
                .toList()
                .also { filteredFAQItems.addAll(it) }
            // Only faqItems changes here; the loading flag and the language key stay as they were
            // set at load.
            _uiState.update {
                it.copy(
                    faqItems = filteredFAQItems.toList()
                )
            }
        } else {
            // An item stays when its question or its answer, in the current language, contains the
            // query. Both sides are lowercased and then passed through removePolish before
            // comparing, so "WALLET" and "wallet" are lowercased to the same query.
            val filtered = originalFAQItems.filter {
                // The elvis operator binds tighter than ||, so this reads as (question match ?:
                // false) || (answer match ?: false). A missing translation counts as no match for
                // that field. The answer is checked only when the question did not match.
                it.question[currentLanguage]?.lowercase()?.removePolish()
                    ?.contains(searchValue.lowercase().removePolish())
                    ?: false || it.answer[currentLanguage]?.lowercase()?.removePolish()
                    ?.contains(searchValue.lowercase().removePolish()) ?: false
            }
            // Uses the same stable sort and grouping as at load, so matches keep both category
            // order and list order. A category with no matching item produces no pair. If nothing
            // matches, filtered is empty and the buffer stays empty.
            filtered
                .sortedBy { it.category.order }
                .groupBy { it.category }
                .toList()
                .also { filteredFAQItems.addAll(it) }
            // Publishes a fresh copy. A query matching nothing yields an empty list, while an
            // empty query yields every group.
            _uiState.update {
                it.copy(
                    faqItems = filteredFAQItems.toList()
                )
            }
        }
    }
}

/**
 * Public content that FAQScreenViewModel reads when it is built. Each FAQItem has one category and
 * question and answer maps keyed "pl", "ua" and "en". The view model looks up only the
 * currentLanguage key, so a new language needs an entry in every map of every item before searches
 * can match it. Listing order matters only within a category, because grouping gathers items by
 * category and orders categories by their order value.
 */
val lannovikFaqItems = listOf(
    //  Account

    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Gdzie mogę zmienić swoje dane?", "ua" to "Де я можу змінити свої дані?", "en" to "Where can I change my personal details?"),
        answer = mapOf("pl" to "Po wejściu w ustawienia, w zakładce Profil, możesz dodać lub zmienić swoje dane, które przydadzą się przy zakupie biletu okresowego lub do wystawienia faktury.", "ua" to "У налаштуваннях, у вкладці Профіль, ви можете додати або змінити свої дані, які знадобляться під час купівлі проїзного квитка чи для отримання рахунку-фактури.", "en" to "In the settings, under the Profile tab, you can add or change your personal details, which are useful for purchasing a season ticket or issuing an invoice.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Jak usunąć konto?", "ua" to "Як видалити обліковий запис?", "en" to "How do I delete my account?"),
        answer = mapOf("pl" to "Z poziomu Profilu, w ustawieniach aplikacji.", "ua" to "З профілю, у налаштуваннях застосунку.", "en" to "From your Profile, in the app settings.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Czy mogę dodać pasażera?", "ua" to "Чи можу я додати пасажира?", "en" to "Can I add a passenger?"),
        answer = mapOf("pl" to "Jasne! Możesz to zrobić z poziomu Profilu w ustawieniach, w zakładce Pasażerowie lub na etapie zakupu biletu, wybierając “dodaj pasażera”.", "ua" to "Звісно! Ви можете зробити це у профілі в налаштуваннях, у вкладці Пасажири, або під час купівлі квитка, обравши «додати пасажира».", "en" to "Sure! You can do it from your Profile in settings, under the Passengers tab, or during ticket purchase by selecting “add passenger”.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Jak zmienić język w aplikacji?", "ua" to "Як змінити мову в застосунку?", "en" to "How do I change the app language?"),
        answer = mapOf("pl" to "Język w apce jest zależny od języka ustawionego w Twoim urządzeniu. Od Androida w wersji 12 i nowsze możesz również zmienić język aplikacji przechodząc do ustawień aplikacji.", "ua" to "Мова застосунку залежить від мови, встановленої на вашому пристрої. Починаючи з Android 12 і новіших версій, ви також можете змінити мову застосунку в налаштуваннях застосунку.", "en" to "The app language depends on the language set on your device. From Android 12 onwards, you can also change the app language in the app settings.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Gdzie mogę zmienić miasto?", "ua" to "Де я можу змінити місто?", "en" to "Where can I change the city?"),
        answer = mapOf("pl" to "Miasto możesz zmienić na ekranie głównym aplikacji.", "ua" to "Місто можна змінити на головному екрані застосунку.", "en" to "You can change the city on the main screen of the app.")
    ),

    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Jak kupić bilet jednorazowy?", "ua" to "Як купити разовий квиток?", "en" to "How do I buy a single ticket?"),
        answer = mapOf("pl" to "Z poziomu ekranu głównego masz dostęp do wszystkich dostępnych biletów w aplikacji. Wybierz swój bilet, wskaż pasażera (jeśli to wymagane), a następnie wybierz metodę płatności spośród: Blik, Google Pay, portfel.", "ua" to "З головного екрана ви маєте доступ до всіх квитків у застосунку. Оберіть квиток, вкажіть пасажира (якщо потрібно), а потім оберіть метод оплати: Blik, Google Pay, гаманець.", "en" to "From the main screen you have access to all available tickets in the app. Choose your ticket, select the passenger (if required), and then choose a payment method: Blik, Google Pay, or wallet.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Jak kupić bilet okresowy?", "ua" to "Як купити проїзний квиток?", "en" to "How do I buy a season ticket?"),
        answer = mapOf("pl" to "Po wybraniu swojego biletu w aplikacji, zaznacz pasażera (wypełnij dane, jeśli nie zrobiłeś tego wcześniej), wskaż datę rozpoczęcia biletu i zapłać dogodną metodą płatności.", "ua" to "Після вибору квитка в застосунку, оберіть пасажира (заповніть дані, якщо ще не зробили цього), вкажіть дату початку дії квитка та оплатіть зручним способом.", "en" to "After selecting your ticket in the app, choose the passenger (fill in the details if you haven’t already), set the start date of the ticket, and pay with your preferred payment method.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Dlaczego po zakupie bilet nie jest widoczny w aplikacji?", "ua" to "Чому після покупки квиток не відображається в застосунку?", "en" to "Why isn’t my ticket visible in the app after purchase?"),
        answer = mapOf("pl" to "Jeśli nastąpił błąd płatności - zostaniesz o tym poinformowany a środki automatycznie wrócą na Twoje konto. Jeśli bilet okresowy nie jest widoczny - sprawdź czy zostały wprowadzone poprawne dane.", "ua" to "Якщо сталася помилка під час оплати – ви отримаєте повідомлення, а кошти автоматично повернуться на ваш рахунок. Якщо проїзний квиток не відображається – перевірте, чи введені дані правильні.", "en" to "If a payment error occurred, you will be notified and the funds will be automatically returned to your account. If the season ticket is not visible, check whether the entered details are correct.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Dlaczego nie mogę aktywować mojego biletu?", "ua" to "Чому я не можу активувати свій квиток?", "en" to "Why can’t I activate my ticket?"),
        answer = mapOf("pl" to "Sprawdź, czy aplikacja ma pozwolenie na korzystanie z aparatu. Niektóre bilety można aktywować jedynie w określonym czasie (np. weekendowe)", "ua" to "Переконайтеся, що застосунок має дозвіл на використання камери. Деякі квитки можна активувати лише в певний час (наприклад, вихідні).", "en" to "Check if the app has permission to use the camera. Some tickets can only be activated at specific times (e.g., weekend tickets).")
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Czy mogę otrzymać fakturę za bilet?", "ua" to "Чи можу я отримати рахунок за квиток?", "en" to "Can I get an invoice for the ticket?"),
        answer = mapOf("pl" to "Jasne! Na etapie zakupu biletu zaznacz Odbierz fakturę, a następnie wskaż rodzaj faktury i wprowadź odpowiednie dane.", "ua" to "Звісно! Під час купівлі квитка оберіть «Отримати рахунок», а потім вкажіть тип рахунку та введіть необхідні дані.", "en" to "Sure! During ticket purchase, select “Get an invoice”, then choose the invoice type and enter the required details.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Czy mogę zwrócić mój bilet okresowy?", "ua" to "Чи можу я повернути свій проїзний квиток?", "en" to "Can I return my season ticket?"),
        answer = mapOf(
            "pl" to "Proces ten zależny jest od wytycznych Operatora Transportu Publicznego i może się różnić w zależności od miasta, na co niestety nie zawsze mamy wpływ. W niektórych miastach od kwoty zwrotu pobierane mogą być dodatkowe opłaty, a w niektórych zwroty biletów mogą być niemożliwe wcale bądź w szczególnych wypadakach ograniczone (np. rozpoczął się okres ważności biletu). Zalecamy kontakt z naszym działem pomocy w celu uzyskania szczegółowych informacji.",
            "ua" to "Цей процес залежить від вимог оператора громадського транспорту і може відрізнятися залежно від міста, на що ми, на жаль, не завжди маємо вплив. У деяких містах із суми повернення можуть стягуватися додаткові збори, а в деяких повернення квитків може бути неможливим або обмеженим у певних випадках (наприклад, якщо вже почався період дії квитка). Рекомендуємо звернутися до нашої служби підтримки для отримання детальної інформації.",
            "en" to "This process depends on the guidelines of the Public Transport Operator and may vary depending on the city, which we unfortunately cannot always influence. In some cities, additional fees may be charged from the refund amount, and in others ticket returns may be impossible or restricted in certain cases (e.g., if the ticket validity has already started). We recommend contacting our support team for detailed information."
        )
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Gdzie mogę dodać lub usunąć kartę płatniczą?", "ua" to "Де я можу додати або видалити платіжну картку?", "en" to "Where can I add or remove a payment card?"),
        answer = mapOf("pl" to "W ustawieniach, w zakładce Karty płatnicze - jednym kliknięciem dodasz lub usuniesz kartę.", "ua" to "У налаштуваннях, у вкладці Платіжні картки – одним кліком ви можете додати або видалити картку.", "en" to "In the settings, under the Payment Cards tab – with one click you can add or remove a card.")
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Gdzie doładuję portfel?", "ua" to "Де я можу поповнити гаманець?", "en" to "Where can I top up my wallet?"),
        answer = mapOf("pl" to "Na ekranie głównym, w prawym górnym rogu znajdziesz ikonkę Portfela. Po kliknięciu w nią, przejdziesz do doładowania oraz zobaczysz historię zakupów.", "ua" to "На головному екрані, у правому верхньому куті, ви знайдете іконку Гаманця. Натиснувши на неї, ви зможете поповнити баланс та переглянути історію покупок.", "en" to "On the main screen, in the top right corner, you will find the Wallet icon. By tapping it, you can top up your balance and view your purchase history."),
    ),
)

/**
 * A private list of seventeen items in the same shape, using the same three language keys and the
 * PAYMENTS, ACCOUNT and TICKETS categories mixed in one sequence. The view model reads
 * lannovikFaqItems, not this list.
 */
private val mockFAQItems = listOf(
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Dlaczego zostałem obciążony dwa razy?", "ua" to "Чому з мене зняли плату двічі?", "en" to "Why was I charged twice?"),
        answer = mapOf("pl" to "W rzadkich przypadkach transakcja może się powtórzyć — skontaktuj się z pomocą techniczną.", "ua" to "У рідкісних випадках транзакція може повторитися — зверніться до служби підтримки.", "en" to "In rare cases, the transaction may be duplicated — contact support for a refund.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Jak zmienić język aplikacji?", "ua" to "Як змінити мову додатка?", "en" to "How to change the language of the app?"),
        answer = mapOf("pl" to "Możesz zmienić język w ustawieniach aplikacji.", "ua" to "Мову можна змінити в налаштуваннях.", "en" to "You can switch the language in the Settings menu.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Dlaczego mój bilet nie skanuje się przy bramce?", "ua" to "Чому мій квиток не сканується на турнікеті?", "en" to "Why is my ticket not scanning at the gate?"),
        answer = mapOf("pl" to "Upewnij się, że jasność ekranu jest wysoka i kod QR nie jest uszkodzony.", "ua" to "Переконайтеся, що яскравість екрана висока, а QR-код не пошкоджений.", "en" to "Make sure your screen brightness is high and the QR code is not damaged.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Czy mogę zwrócić bilet okresowy?", "ua" to "Чи можна повернути періодичний квиток?", "en" to "Can I refund a periodic ticket?"),
        answer = mapOf("pl" to "Zwroty są możliwe w ciągu 24 godzin od zakupu, o ile nie został aktywowany.", "ua" to "Повернення можливе протягом 24 годин після покупки, якщо квиток не активовано.", "en" to "Refunds are available within 24 hours of purchase unless activated.")
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Jak dodać nową metodę płatności?", "ua" to "Як додати новий метод оплати?", "en" to "How to add a new payment method?"),
        answer = mapOf("pl" to "Przejdź do Ustawienia > Płatności i wybierz 'Dodaj metodę'.", "ua" to "Перейдіть у Налаштування > Оплата та натисніть 'Додати метод'.", "en" to "Go to Settings > Payments and tap 'Add Method'.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Czy mogę używać jednego biletu na kilku urządzeniach?", "ua" to "Чи можу я використовувати квиток на кількох пристроях?", "en" to "Can I use one ticket on multiple devices?"),
        answer = mapOf("pl" to "Nie, każdy bilet jest przypisany do jednego użytkownika i urządzenia.", "ua" to "Ні, кожен квиток прив'язаний до одного користувача та пристрою.", "en" to "No, each ticket is locked to one device and user.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Co się stanie, jeśli zapomnę aktywować bilet?", "ua" to "Що буде, якщо я забуду активувати квиток?", "en" to "What happens if I forget to activate the ticket?"),
        answer = mapOf("pl" to "Nieaktywowane bilety nie są ważne podczas podróży.", "ua" to "Неактивовані квитки не є дійсними під час поїздки.", "en" to "Unactivated tickets are not valid during travel.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Czy mogę przekazać bilet innej osobie?", "ua" to "Чи можу я передати квиток іншій особі?", "en" to "Can I transfer my ticket to another user?"),
        answer = mapOf("pl" to "Bilety są przypisane do konkretnego użytkownika i nie można ich przekazywać.", "ua" to "Квитки прив'язані до конкретного користувача і не підлягають передачі.", "en" to "Tickets are non-transferable due to personalization.")
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Czy moje dane płatności są bezpieczne?", "ua" to "Чи безпечні мої платіжні дані?", "en" to "Is my payment information secure?"),
        answer = mapOf("pl" to "Tak, wszystkie płatności są przetwarzane przez bezpiecznych dostawców.", "ua" to "Так, усі платежі обробляються захищеними провайдерами.", "en" to "Yes, all payments are handled through secure providers.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Dlaczego mój bilet jednorazowy wygasł wcześniej?", "ua" to "Чому мій одноразовий квиток закінчився раніше?", "en" to "Why did my single-use ticket expire early?"),
        answer = mapOf("pl" to "Bilety należy aktywować przed użyciem – inaczej tracą ważność.", "ua" to "Квитки потрібно активувати перед використанням – інакше вони недійсні.", "en" to "Tickets must be activated before use and expire after the set time.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Czy mogę usunąć konto na stałe?", "ua" to "Чи можу я назавжди видалити свій акаунт?", "en" to "Can I delete my account permanently?"),
        answer = mapOf("pl" to "Tak, przejdź do Ustawienia > Konto > Usuń konto. Ta operacja jest nieodwracalna.", "ua" to "Так, перейдіть у Налаштування > Обліковий запис > Видалити обліковий запис.", "en" to "Yes, go to Settings > Account > Delete Account. This action is irreversible.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Czy są dostępne zniżki dla studentów?", "ua" to "Чи доступні студентські знижки?", "en" to "Is there a student discount available for tickets?"),
        answer = mapOf("pl" to "Tak, po weryfikacji przysługują bilety ulgowe.", "ua" to "Так, після верифікації доступні пільгові квитки.", "en" to "Yes, discounted tickets require verification.")
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Co zrobić, jeśli płatność nie powiodła się?", "ua" to "Що робити, якщо платіж не пройшов?", "en" to "What should I do if my payment failed?"),
        answer = mapOf("pl" to "Spróbuj ponownie lub użyj innej metody płatności. Jeśli problem się powtarza, skontaktuj się z pomocą techniczną.", "ua" to "Спробуйте ще раз або використайте інший метод оплати. Якщо проблема повторюється, зверніться до підтримки.", "en" to "Try again or use a different payment method. If the issue persists, contact support.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Czy mogę korzystać z konta na wielu urządzeniach?", "ua" to "Чи можу я користуватися обліковим записом на кількох пристроях?", "en" to "Can I use my account on multiple devices?"),
        answer = mapOf("pl" to "Tak, ale tylko jedno urządzenie może być aktywne jednocześnie w kontekście biletów.", "ua" to "Так, але лише один пристрій може бути активним одночасно щодо квитків.", "en" to "Yes, but only one device can be active at a time for tickets.")
    ),
    FAQItem(
        category = FAQCategory.TICKETS,
        question = mapOf("pl" to "Jak długo ważny jest bilet po aktywacji?", "ua" to "Скільки часу дійсний квиток після активації?", "en" to "How long is the ticket valid after activation?"),
        answer = mapOf("pl" to "Czas ważności zależy od typu biletu – sprawdź szczegóły przy zakupie.", "ua" to "Час дії залежить від типу квитка – перевірте інформацію під час покупки.", "en" to "Validity depends on ticket type – check the details at purchase.")
    ),
    FAQItem(
        category = FAQCategory.PAYMENTS,
        question = mapOf("pl" to "Czy mogę zapisać więcej niż jedną kartę?", "ua" to "Чи можу я зберегти більше однієї картки?", "en" to "Can I save more than one card?"),
        answer = mapOf("pl" to "Tak, możesz dodać wiele kart i wybrać domyślną metodę płatności.", "ua" to "Так, можна додати кілька карток і вибрати основну для оплати.", "en" to "Yes, you can add multiple cards and set a default one.")
    ),
    FAQItem(
        category = FAQCategory.ACCOUNT,
        question = mapOf("pl" to "Jak mogę odzyskać zapomniane hasło?", "ua" to "Як відновити забутий пароль?", "en" to "How can I recover a forgotten password?"),
        answer = mapOf("pl" to "Użyj opcji 'Zapomniałeś hasła?' na ekranie logowania i postępuj zgodnie z instrukcjami.", "ua" to "Скористайтеся опцією 'Забули пароль?' на екрані входу та дотримуйтесь інструкцій.", "en" to "Use the 'Forgot password?' option on the login screen and follow the instructions.")
    )
)
