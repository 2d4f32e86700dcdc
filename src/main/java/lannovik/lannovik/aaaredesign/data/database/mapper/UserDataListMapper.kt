/*
 * Converts a list of UserData into UserDataEntity rows through one shared UserDataMapper, keeping
 * input order and length; an empty list yields an empty list.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.domain.model.user.UserData

class UserDataListMapper: EntityMapper<List<UserData>, List<UserDataEntity>> {

    private val mapper = UserDataMapper()

    override fun asEntity(domain: List<UserData>): List<UserDataEntity> {

        return domain.map {
            mapper.asEntity(it)
        }
    }

}
