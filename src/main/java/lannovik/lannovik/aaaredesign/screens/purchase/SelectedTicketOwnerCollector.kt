/*
 * Picks the profile that owned an earlier periodical ticket whenever user data arrives, and writes
 * it to both the view model and its UI state.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.text.TextUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Holds the ticket to match against and the view model whose owner field and state it writes.
 */
class SelectedTicketOwnerCollector(private val oldTicket: VariousTicketEntity, private val viewModel: TicketPurchaseViewModel) :
    FlowCollector<Resource<UserDataWithProfiles>> {
    override suspend fun emit(value: Resource<UserDataWithProfiles>) {
        // Any non-success value or null data ends this emission with no state change.
        val userData = if (value is Resource.Success && value.data != null) value.data else return

        val availableUserProfiles = when {
            // A digits-only first name is compared with profile phone numbers; any other value
            // needs both first and last name to match.
            oldTicket.periodicalTicket?.clientFirstName != null && TextUtils.isDigitsOnly(
                oldTicket.periodicalTicket?.clientFirstName
            ) ->
                userData.profiles.filter { profile -> profile.phoneNumber == oldTicket.periodicalTicket?.clientFirstName }

            else -> userData.profiles.filter { profile -> profile.firstName == oldTicket.periodicalTicket?.clientFirstName && profile.lastName == oldTicket.periodicalTicket?.clientLastName }
        }

        when {
            //if we found exactly one, select it automatically
            availableUserProfiles.isNotEmpty() && availableUserProfiles.size == 1 -> viewModel.ticketOwnerPassenger =
                availableUserProfiles.first()
            //we found multiple, try to find through email
            availableUserProfiles.isNotEmpty() -> viewModel.ticketOwnerPassenger =
                availableUserProfiles.firstOrNull { it.email == oldTicket.periodicalTicket?.clientEmail }
            //no matching profile found
            else -> {}
        }
        //Update new ticket owner
        viewModel._uiState.update {
            // Runs whether or not anything matched: several matches without an email hit clear the
            // owner to null, and no match leaves it unchanged.
            it.copy(ticketOwnerPassenger = viewModel.ticketOwnerPassenger)
        }
    }

}
