/*
 * Holds shared app-wide values: a list of city names, keys and event names, language and country
 * codes, storage names, time spans and limits for validating phones, tax ids, zip codes, cards and
 * personal names.
 */
package lannovik.lannovik.aaaredesign.constants

/**
 * Holds 40 names written with Polish diacritics, so exact string comparison only matches input
 * spelled with the same characters.
 */
val metropoliaGZMSynymsCities = listOf(
    "Będzin",
    "Bieruń",
    "Bobrowniki",
    "Bojszowy",
    "Bytom",
    "Chełm Śląski",
    "Chorzów",
    "Czeladź",
    "Dąbrowa Górnicza",
    "Gierałtowice",
    "Gliwice",
    "Imielin",
    "Katowice",
    "Knurów",
    "Kobiór",
    "Łaziska Górne",
    "Lędziny",
    "Mikołów",
    "Mysłowice",
    "Mierzęcice",
    "Ornontowice",
    "Orzesze",
    "Piekary Śląskie",
    "Pilchowice",
    "Pyskowice",
    "Radzionków",
    "Ruda Śląska",
    "Rudziniec",
    "Siemianowice Śląskie",
    "Siewierz",
    "Sławków",
    "Sosnowiec",
    "Sośnicowice",
    "Świętochłowice",
    "Tarnowskie Góry",
    "Tychy",
    "Wojkowice",
    "Wyry",
    "Zabrze",
    "Żernica"
)

const val OPEN_EXPIRING_TICKET = "OpenExpiringTicket"
const val UPDATE_PROFILE_ACTIVITY_RESULT = "profile_updated"
const val PAYMENT_STATUS_UPDATE_EVENT = "StatusUpdate"
const val TICKET_ID_TO_OPEN = "TicketIdToOpen"
const val TICKET_EXPIRATION_IN_3_MINUTES_TICKET_NAME =
    "TicketExpirationIn3MinutesTicketName"
const val TICKET_EXPIRATION_IN_3_MINUTES_TICKET_ID = "TicketExpirationIn3MinutesTicketId"
const val TICKET_EXPIRATION_IN_3_MINUTES_NOTIFICATION_ID =
    "TicketExpirationIn3MinutesNotificationId"
/**
 * Holds a fully qualified class name, so it must change if that receiver class is moved or
 * renamed.
 */
const val TICKET_EXPIRATION_IN_3_MINUTES_BROADCAST_RECEIVER =
    "lannovik.lannovik.aaaredesign.broadcasts.TicketExpirationIn3MinutesBroadcastReceiver"
const val ORGANIC_INSTALL_PATTERN = "utm_source=google-play&utm_medium=organic"
/**
 * 3 * 60 * 1000 = 180000, a span in milliseconds, kept as an Int.
 */
const val THREE_MINUTES_TO_EXPIRE = 3 * 60 * 1000
const val PL_LANGUAGE_CODE = "pl"
const val EN_LANGUAGE_CODE = "en"
const val UA_LANGUAGE_CODE = "ua"
/**
 * Has the same text as PL_LANGUAGE_CODE but stands for a country rather than a language, so either
 * can change without the other.
 */
const val POLAND_COUNTRY_CODE = "pl"
const val APP_DATABASE = "lannovik_app_db"
const val APP_CACHE_STORAGE = "lannovik_app_cache"
const val ONE_MINUTE_IN_SECONDS = 60
const val TWO_MINUTE_IN_SECONDS = 120
/**
 * 24 hours * 60 = 1440.
 */
const val ONE_DAY_IN_MINUTES = 1440

/**
 * The referrer value is percent-encoded and must stay so to remain a single query parameter.
 */
const val LANNOVIK_STORE_URL =
    "https://appstore.example/apka?referrer=utm_source%3Dinvidebutton%26utm_medium%3Dappshare%26utm_term%3Dinvide%252Bbutton%26utm_campaign%3DShare%252Bwith%252Bfriends"

const val DEFAULT_PHONE_PREFIX = "+48"
/**
 * The flag is two regional-indicator characters, each two UTF-16 units, so this string's length is
 * 8, not the 6 it looks like.
 */
const val DEFAULT_PHONE_PREFIX_WITH_FLAG = "🇵🇱 +48"
const val MINIMUM_PHONE_LENGTH = 5
const val MAXIMUM_PHONE_LENGTH = 15

/**
 * Shows nine digits in groups of three.
 */
const val DEFAULT_PHONE_HINT = "000 000 000"

/**
 * A NIP has 10 digits and a PESEL has 11.
 */
const val NIP_LENGHT = 10
const val PESEL_LENGHT = 11

/**
 * The pattern is anchored at both ends and accepts only ASCII digits, so "12-345" matches while
 * "12345" and "12-3456" do not.
 */
const val ZIP_CODE_REGEX = "^[0-9]{2}-[0-9]{3}$"

const val VALID_CARD_NUMBER_LENGTH = 16
const val VALID_CVV_NUMBER_LENGTH = 3
const val VALID_CVV_AMEX_NUMBER_LENGTH = 4

/**
 * A negated class matching any one character outside the allowed set, so a hit means the name is
 * invalid: "Anna-Maria" has no hit, "Anna2" hits at '2'; Polish letters are listed separately
 * because they fall outside the À-ÿ ranges, and the trailing '-' is literal.
 */
const val INVALID_NAME_REGEX: String =
    "[^A-Za-zÀ-ÖØ-öø-ÿĄĆĘŁŃÓŚŹŻąćęłńóśźż .'-]"
