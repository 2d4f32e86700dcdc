/*
 * Holds the selected city's settings as flat mutable fields copied from a City entity loaded
 * through CityDbRepository. The constructor loads the selected city and copies it via init().
 * reConfig and configureCity reload later, and callers read the fields directly. The companion
 * hands the private constructor to SingletonHolder, so instances are obtained through it rather
 * than constructed.
 */
package lannovik.lannovik.database

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.database.repository.CityDbRepository
import lannovik.lannovik.model.city.City
import lannovik.lannovik.model.city.OneTimeTicketSide
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.SingletonHolder
import lannovik.lannovik.utils.enumToCityType
import lannovik.lannovik.aaaredesign.utils.extensions.toObjectsList

class CityConfig private constructor(val context: Context) {

        /**
         * Always runs init(), so an id with no matching city resets every field to its default,
         * such as cityId -1.
         */
        fun reConfig(passedContext: Context, id: Int) {
            city = CityDbRepository.getCityInProperLanguageById(passedContext, id)
            init()
        }

        /**
         * When the lookup returns null, city becomes null but the copied fields keep their
         * previous values, so the two can disagree.
         */
        fun configureCity() {
            city = CityDbRepository.getSelectedCityInProperLanguage(context)

            city?.let {
                init()
            }
        }

        /**
         * Each field falls back to a default on a null city. For example, null gives cityName ""
         * and cityId -1.
         */
        fun init() = with(city) {
            cityName = this?.name ?: ""
            cityId = this?.id ?: -1
            tagName = this?.cityTagName ?: ""
            purchaseTicketUrl = this?.purchaseTicketUrl ?: ""
            contactFormUrl = this?.contactFormUrl ?: ""

            saveOneTimeTicketAvailable = this?.isOneTimeTicket ?: false
            isCityLockWhenReturningFromPayu = this?.isCityLockWhenReturningFromPayu ?: false
            isCityLockWhenExceedTimeToStartOrder = this?.isCityLockWhenExceedTimeToStartOrder ?: false
            isCityPaymentTimerVisible = this?.isCityPaymentTimerVisible ?: false
            hasDailCodes = this?.hasDailyCodes() ?: false
            ticketHasDailyCodes = this?.cityHasOneTimeTicketOwnDailyCodes ?: false
            hasSession = this?.isCityHasTicketBuySession ?: false
            referenceId = this?.referenceId ?: -1

            oneTimeTicketSide = this?.oneTimeTicketSideList ?: ArrayList()
        }

        /**
         * A null city yields null, which never equals KATOWICE, so the result is false.
         */
        val isGZM: Boolean get() = city?.let{ enumToCityType(it.cityType)} == CityType.KATOWICE

        /**
         * Re-reads remote config on every access. Unparseable or missing JSON gives an empty list.
         * For example, "[4,12]" with cityId 12 yields true.
         */
        val isSimpleTimerFlow: Boolean get() {
            val json = FirebaseRemoteConfig.getInstance().getString("simple_timer_flow")
            val type = object : TypeToken<List<Int>>() {}.type
            val flowTypeCities: List<Int> = json.toObjectsList(type) ?: listOf()

            return cityId in flowTypeCities
        }

        fun isSkierniewiceCity(): Boolean = cityId == 11

        /**
         * Hard-coded ids are compared with cityId, which is -1 without a city, so both checks are
         * then false.
         */
        fun shouldCheckStopTickets() = cityId == 12 || cityId == 998

    var city: City? = null
    var cityName: String = ""
    var cityId: Int = -1
    var tagName: String = ""
    var  purchaseTicketUrl: String = ""
    var  contactFormUrl: String = ""

    var saveOneTimeTicketAvailable = false
    var isCityLockWhenReturningFromPayu = false
    var isCityLockWhenExceedTimeToStartOrder = false
    var isCityPaymentTimerVisible = false
    var hasDailCodes = false
    var ticketHasDailyCodes = false
    var hasSession = false
    var referenceId = -1

    var oneTimeTicketSide: List<OneTimeTicketSide> = ArrayList()

    /**
     * Placed after the property declarations so their default initializers run first; above them,
     * the defaults would overwrite what init() copied.
     */
    init {
        city = CityDbRepository.getSelectedCityInProperLanguage(context)
        init()
    }

    companion object : SingletonHolder<CityConfig, Context>(::CityConfig)

}
