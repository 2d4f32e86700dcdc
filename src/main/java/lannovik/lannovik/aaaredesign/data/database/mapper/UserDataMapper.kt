/*
 * Builds a UserDataEntity from a UserData, copying the identifier, the new-user flag and the
 * notification consent flags.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

class UserDataMapper : EntityMapper<UserData, UserDataEntity> {



    /**
     * isWroclawUrbanCardAvailable is always stored as false whatever the input, and the domain's
     * hasLinkedConnections is stored under the entity's hasLinkedProfiles name.
     */
    override fun asEntity(domain: UserData): UserDataEntity {


            // Arguments are positional except the last two, so their order must match the
            // UserDataEntity constructor.
            return UserDataEntity(
                domain.id,
                domain.isPushReceivingAccepted,
                domain.isEmailTicketExpirationReceivingAccepted,
                domain.isPushTicketExpirationReceivingAccepted,
                domain.isNewUser,
                isWroclawUrbanCardAvailable = false,
                hasLinkedProfiles = domain.hasLinkedConnections
            )
    }

}
