package lannovik.lannovik.aaaredesign.screens.buyTicketsList

import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.components.views.ToggleSelection
import lannovik.lannovik.aaaredesign.constants.enums.BuyTicketSection
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.screens.BuyKit
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.BuyTicketsFirstStepViewModel
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets.SeeAllSectionTicketsViewModel
import lannovik.lannovik.aaaredesign.screens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The view models are built on the data layer as DI builds them.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuyTicketsTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { BuyKit(data) }

    // The chosen city's tickets, short-term and long-term sections, from its data in Room.
    @Test
    fun cityTicketsComeInSections() {
        kit.inCity("500700101", 19)
        val vm = BuyTicketsFirstStepViewModel(kit.cityManager, data.tickets, data.appDataStore)
        val sections = waitFor({ vm.state.value.availableSections.takeIf { !vm.state.value.isLoading && it.isNotEmpty() } })!!
        assertEquals(listOf(BuyTicketSection.SHORT_TERM_TICKET, BuyTicketSection.LONG_TERM_TICKET), sections.map { it.sectionType })
        assertEquals(listOf(1901L, 1902L, 1903L), sections[0].sectionTickets.map { it.ticketId }.sorted())
        assertEquals(listOf(1904L), sections[1].sectionTickets.map { it.ticketId })
    }

    // "See all" shows full-price tickets first; a filter narrows whichever discount the toggle picks,
    // and the reduced choice is kept for the next visit to the ticket list, where a section of full-price
    // tickets only (no toggle) still lists them all.
    @Test
    fun seeAllTogglesFiltersAndKeepsTheChoice() {
        kit.inCity("500700102", 19)
        val vm = SeeAllSectionTicketsViewModel(data.tickets, kit.cityManager, data.context, kit.analytics, data.appDataStore)
        vm.getSectionTickets(BuyTicketSection.SHORT_TERM_TICKET.sectionType)
        val ids = { vm.uiState.value.tickets.map { it.ticketId } }
        waitFor(ids) { it == listOf(1901L, 1902L) }
        assertTrue(vm.uiState.value.showToggle)

        val normal = waitFor({ vm.uiState.value.filtersData.singleOrNull() })!!.filterSectionData.first { it.item.display == "normalny" }
        vm.filterTickets(normal)
        waitFor({ vm.uiState.value.areFiltersUsed })
        assertEquals(listOf(1901L, 1902L), ids())
        // the filter narrows the reduced tickets now: none is "normalny"
        vm.filterTicketsByDiscount(ToggleSelection.CENTER)
        waitFor({ vm.uiState.value }) { it!!.currentDiscountSelection == ToggleSelection.CENTER }
        assertEquals(emptyList<Long>(), ids())
        vm.clearFilters()
        waitFor(ids) { it == listOf(1903L) }

        assertTrue(runBlocking { data.appDataStore.userDiscountPreferenceReduced() })
        val list = BuyTicketsFirstStepViewModel(kit.cityManager, data.tickets, data.appDataStore)
        waitFor({ list.state.value.userPreferenceReduced })
        val longTerm = SeeAllSectionTicketsViewModel(data.tickets, kit.cityManager, data.context, kit.analytics, data.appDataStore)
        longTerm.getSectionTickets(BuyTicketSection.LONG_TERM_TICKET.sectionType)
        waitFor({ longTerm.uiState.value.tickets.map { it.ticketId } }) { it == listOf(1904L) }
    }

    // A reduced choice kept from an earlier visit shows on the toggle as Reduced, its right slot when there is
    // no "other" option, beside the reduced tickets it lists.
    @Test
    fun aKeptReducedChoiceShowsOnTheToggle() {
        kit.inCity("500700103", 19)
        runBlocking { data.appDataStore.updateUserDiscountPreferences(isReduced = true) }
        val vm = SeeAllSectionTicketsViewModel(data.tickets, kit.cityManager, data.context, kit.analytics, data.appDataStore)
        vm.getSectionTickets(BuyTicketSection.SHORT_TERM_TICKET.sectionType)
        waitFor({ vm.uiState.value.tickets.map { it.ticketId } }) { it == listOf(1903L) }
        assertEquals(false, vm.uiState.value.showOtherOption)
        assertEquals(ToggleSelection.RIGHT, vm.uiState.value.currentDiscountSelection)
    }
}
