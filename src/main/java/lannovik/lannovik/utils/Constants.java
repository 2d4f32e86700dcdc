/*
 * Shared literal values: language codes, header and digest names, and the keys, result codes,
 * picker types and limits that screens pass to each other through bundles and activity results.
 */
package lannovik.lannovik.utils;

public class Constants {

    public static final String EMPTY_STRING = "";
    public static final int FIRST_ITEM = 0;
    /**
     * A negative id marks that no city was picked.
     */
    public static final int NO_CITY_SELECTED_ID = -1;

    public static final String PL = "pl";
    public static final String RU = "ru";
    /**
     * Ukrainian's ISO 639-1 language code is uk, which is why UA holds that value.
     */
    public static final String UA = "uk";
    public static String AUTHORIZATION = "Authorization";

    public static final String UTF8_ENCODING = "UTF-8";
    /**
     * The digest name in the form MessageDigest.getInstance accepts.
     */
    public static final String SHA1 = "SHA-1";

    // The older version's screens: activity result codes, bundle keys, picker types and limits.
    public static final int GET_FIRST_MET_QR_CODE_RESULT = 9802;
    /**
     * Result codes must stay distinct from each other so a result handler can tell which outcome
     * came back.
     */
    public static final int KATOWICE_SCAN_SUCCESS = 9803;
    public static final int KATOWICE_PURCHASE_ERROR = 9804;
    public static final String LOGIN_CITY_NAME = "login_city_name";
    public static final String LOGIN_CITY_LAT = "login_city_lat";
    public static final String LOGIN_CITY_LONG = "login_city_long";
    public static final String LINE_NUMBER = "line_number";
    public static final String SIDE_NUMBER = "side_number";
    public static final String TRANSPORT_TYPE = "transport_type";
    public static final String NAME_AND_SURNAME = "name_and_surname";
    public static final String NUMBER_OF_TICKETS = "number_of_tickets";
    public static final String PAYMENT_EXT_ORDER_ID = "payment_ext_order_id";
    /**
     * Picker types are compared as ints, so these three values must stay distinct.
     */
    public static final int PICKER_LINE_NUMBER_TYPE = 0;
    public static final int PICKER_SIDE_NUMBER_TYPE = 1;
    public static final int PICKER_TRANSPORT_TYPE = 2;
    /**
     * Upper bound on the number of characters typed for a custom side number.
     */
    public static final int MAX_CUSTOM_SIDE_NUMBER_LENGTH = 10;
    public static final String NOT_SELECTED_PAYMENT_METHOD = "";
    /**
     * Stops of Łyski, compared with stop names in lower case.
     */
    public static final String LYSKI_STATIONS_SUBNAME = "łyski";
    public static final String RYBNIK_HEADER = "Rybnik";
    public static final String RYBNIK_ZONE_0_ID = "0";
}
