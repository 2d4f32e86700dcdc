package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity

internal class UserDataRefreshCollector(private val viewModel: TicketPurchaseViewModel) : FlowCollector<Resource<*>> {
    /**
     * Each success with linked profiles suspends until the refresh flow completes, so later
     * emissions wait; the empty collectLatest block only runs the refresh.
     */
    override suspend fun emit(value: Resource<*>) {
        //we have no data from db, skip
        if (value !is Resource.Success) return
        // user has linked profiles, so refresh user data
        if ((value.data as UserDataEntity?)?.hasLinkedProfiles == true) viewModel.userRepositoryImpl.refreshUserData().collectLatest { }
    }
}
