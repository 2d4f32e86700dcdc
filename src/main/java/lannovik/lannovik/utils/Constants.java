package lannovik.lannovik.utils;

public class Constants {

    public static final String EMPTY_STRING = "";
    public static final int FIRST_ITEM = 0;
    /**
     * -1 marks that no city is chosen.
     */
    public static final int NO_CITY_SELECTED_ID = -1;

    public static final String PL = "pl";
    public static final String RU = "ru";
    /**
     * "uk" is the language code for Ukrainian.
     */
    public static final String UA = "uk";
    public static String AUTHORIZATION = "Authorization";

    public static final String UTF8_ENCODING = "UTF-8";
    public static final String SHA1 = "SHA-1";

}
