/*
 * Reacts to each login-check result by updating the shared view model: success stores the phone
 * prefix and a phone, name and email triple, then calls getCity, while error calls getCity alone
 * and loading does nothing.
 */
package lannovik.lannovik.aaaredesign

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

internal class CheckLoginCollector(
    private val model: LannovikActivityViewModel,
) : FlowCollector<Resource<UserProfileEntity>> {
    override suspend fun emit(value: Resource<UserProfileEntity>) {
        when (value) {
            is Resource.Success -> {
                model.globalUserPrefix = model.appDataStore.userPhonePrefix()
                val profile = value.data
                val number = profile?.phoneNumber
                // Null name parts become empty strings, so a profile without a last name yields
                // its first name followed by a trailing space.
                val name = profile?.let { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}" }
                val email = profile?.email
                model.currentUserData = Triple(number, name, email)
                model.getCity()
            }
            is Resource.Error -> model.getCity()
            is Resource.Loading -> Unit
        }
    }
}
