/*
 * Defines public string constants used as shared keys. Code that stores a value under a key and
 * code that reads it back must use the same string. Only the string value takes part in that
 * match, never the constant name. A new key must not reuse an existing value, because two
 * constants with one value would read and overwrite each other's data. Values are mostly lowercase
 * snake case; the exceptions are noted where they occur.
 */
package lannovik.lannovik.utils;

/**
 * Silences the inspection that suggests narrower visibility, so every constant stays public for
 * use from any package.
 */
@SuppressWarnings("WeakerAccess")
public class IntentExtraConstants {
    public static final String INTERNAL_VIEW_TITLE = "internal_view_title";
    public static final String GO_TO_ELECTRONIC_PURSE = "go_to_electronic_purse";
    public static final String GO_TO_CITIES_LIST = "go_to_cities_list";
    public static final String GO_TO_START_CITIES_LIST = "go_to_start_cities_list";
    public static final String GO_TO_MY_TICKETS = "go_to_my_tickets";
    /**
     * The value is spelled differently from the constant name, so code that uses a literal instead
     * of the constant has to copy the value exactly.
     */
    public static final String GO_TO_QR_FOR_INSPECTION = "go_to_qr_fo_inspection";
    public static final String SHOULD_CHECK_EXTEND_DIALOG = "should_check_extend_dialog";
    public static final String GET_FIRST_QR_MET = "get_first_qr_met";
    public static final String CITY_PAYMENT_CONFIG_ID = "city_payment_config_id";
    public static final String TOP_UP_MIN_VALUE = "top_up_min_value";
    public static final String TOP_UP_WALLET = "top_up_wallet";
    public static final String TICKET_TYPES_IDS = "ticket_types_ids";
    public static final String TICKET_CUSTOM_COUNT = "ticket_custom_count";
    public static final String TICKET_ACTIVATION_COUNT = "ticket_activation_count";
    public static final String TICKET_TYPE_ID = "ticket_type_id";
    public static final String SELECTOR_METHOD = "selector_method";
    /**
     * The name and the value differ here: the stored key is is_valid_extension, so searching for
     * the name's wording will not find places that use the literal.
     */
    public static final String IS_EXPIRATION_EXTENSION = "is_valid_extension";
    public static final String SHOW_ONLY_TO_ACTIVE = "show_only_to_active";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_APP_START = "city_app_start";
    public static final String CITY_ID = "city_id";
    public static final String TICKET_CITY_ID = "ticket_city_id";
    public static final String TICKET_NAME = "ticket_name";
    public static final String TICKET_ID = "ticket_id";
    public static final String TICKET_NOTIFICATION_ID = "ticket_notification_id";
    /**
     * The two order-id keys are separate entries, so a value stored under one is never returned
     * when the other is read.
     */
    public static final String P24_EXT_ORDER_ID = "p24_ext_order_id";
    /**
     * The constant name and its value are spelled differently; only the value decides a match.
     */
    public static final String PAYEMENT_PAYU_EXT_ORDER_ID = "payment_payu_ext_order_id";
    public static final String EXTERNAL_POS_ID = "external_pos_id";
    public static final String FROM_PAYMENT = "from_payment";
    /**
     * These three values are uppercase, unlike the rest, and keys compare case-sensitively, so a
     * lowercase literal would not match them.
     */
    public static final String WIDGET_DEPARTURES_CITY_ID = "WIDGET_DEPARTURES_CITY_ID";
    public static final String WIDGET_DEPARTURES_CITY_NAME = "WIDGET_DEPARTURES_CITY_NAME";
    public static final String WIDGET_DEPARTURES_STATION_ID = "WIDGET_DEPARTURES_STATION_ID";
    public static final String START_STOP_ID = "start_stop_id";
    public static final String TICKET_NUMBER = "ticket_number";
    public static final String START_STOP_NAME = "start_stop_name";
    public static final String END_STOP_ID = "end_stop_id";
    public static final String END_STOP_NAME = "end_stop_name";
    public static final String LINE_LIST = "line_list";
    public static final String IS_END_STOP_SELECTED = "is_end_stop_selected";
    /**
     * The MT stop keys are distinct from the start and end stop keys above, so a value stored
     * under start_stop_id is not visible through MT_STOP_START_ID.
     */
    public static final String MT_STOP_START_ID = "mt_stop_start_id";
    public static final String MT_STOP_END_ID = "mt_stop_end_id";
    public static final String MT_STOP_LINE_ID = "mt_stop_line_id";
    public static final String SHOW_ACTIVATION_MT_SYSTEM = "show_activation_mt_system";
    /**
     * The value ends in settings while the constant name is spelled differently; readers must use
     * the constant or this exact value.
     */
    public static final String IS_FROM_SETTTING = "is_from_settings";
    // Scanner kinds
    public static final String IS_CHECK_IN_SCANNER = "is_check_in_scanner";
    public static final String IS_BEFORE_PURCHASE_SCANNER = "is_before_purchase_scanner";
    public static final String IS_ACTIVATION_SCANNER = "is_activation_scanner";
    public static final String IS_WALLET_VIEW = "is_wallet_view";
    public static final String TICKET_TO_PURCHASE_ID = "ticket_to_purchase_id";
    // how to manage after notification is clicked
    public static final String NOTIFICATION_TICKET_NAME = "notification_ticket_name";
    public static final String NOTIFICATION_TEMPLATE_ID = "notification_template_id";
    public static final String OPEN_EXPIRING_TICKET = "open_expiring_ticket";
    public static final String NOTIFICATION_CLICKED = "notification_clicked";
    public static final String NOTIFICATION_CLICKED_ID = "notification_clicked_id";
    public static final String NOTIFICATION_CLICKED_MARK_AS_READ_URL = "notification_clicked_mark_as_read_url";
    public static final String NOTIFICATION_HTML_URL = "notification_html_url";
    /**
     * A separate key from NOTIFICATION_HTML_URL, so both values can travel side by side and each
     * must be written on its own.
     */
    public static final String NOTIFICATION_HTML_URL_EN = "notification_html_url_en";
    public static final String NOTIFICATION_MARK_AS_READ = "notification_mark_as_read";
    public static final String NOTIFICATION_GO_TO_HISTORY = "notification_go_to_history";
    public static final String OPEN_WITH_FORCE_UPDATE = "open_with_force_update";
    public static final String PIN_ERROR_MESSAGE = "pin_error_message";
    public static final String IS_FROM_LOGIN = "is_from_login";
    public static final String SHOW_PAYMENT_ERROR = "show_payment_error";
    public static final String PAYMENT_ERROR_MESSAGE = "payment_error_message";
    public static final String PAYMENT_ERROR_DIALOG_HIDE_EXTRA_INFO = "payment_error_dialog_hide_extra_info";
    public static final String TUTORIAL_TO_SHOW = "tutorial_to_show";
    public static final String QR_CODE_RESULT = "qr_code_result";
    /**
     * Differs from QR_CODE_RESULT both in the missing underscore and in the suffix, so the two
     * keys never collide.
     */
    public static final String QRCODE_RESULT_VALUE = "qrcode_result_value";
    public static final String CARD_AUTH_DATA = "card_auth_data";
    public static final String CARD_PROVIDER = "card_provider";
    // City lock dialog
    public static final String SHOW_CITY_LOCK_DIALOG = "show_city_lock_dialog";
    /**
     * These two values carry no city prefix, unlike most keys, so any other writer of the literals
     * dialog_message or dialog_title on the same carrier would overwrite them.
     */
    public static final String CITY_LOCH_DIALOG_MESSAGE = "dialog_message";
    public static final String CITY_LOCK_DIALOG_TITLE = "dialog_title";
    /**
     * Each city has its own key here, so setting the Lublin flag leaves the Poznan flag untouched.
     */
    public static final String LUBLIN_IS_QR_CODE_SCANNED = "lublin_is_qr_code_scanned";
    public static final String POZNAN_IS_QR_CODE_SCANNED = "poznan_is_qr_code_scanned";
    public static final String FINISH_ADDING_FROM_SETTINGS = "finish_adding_card_from_settings";
    // How to manage the fragment if there are more fragments on stack
    public static final String SHOULD_REMOVE_FRAGMENT_FROM_HISTORY = "should_remove_fragmnet_from_history";
    public static final String TICKET_ACTIVATION_ID = "ticket_activation_id";
    public static final String TICKETS_IDS_LIST = "tickets_ids_list";
    // Info if clicked in ticket from activation to show as details
    public static final String GO_TO_TICKET_FROM_ACTIVATION = "go_to_ticket_from_activation";
    public static final String OPEN_TICKET_TO_ACTIVATION = "open_ticket_to_activation";
    /**
     * The value contains an uppercase A, which keeps it distinct from any all-lowercase
     * ticket_activation literal under case-sensitive lookup.
     */
    public static final String TICKET_ACTIVATION = "ticket_Activation";
    // Is show timeout snack bar
    public static final String SHOW_QR_CODE_SCAN_TIMEOUT = "show_qr_code_scan_timeout";
    public static final String SHOW_ACTIVATION_TIMEOUT = "show_activation_timeout";
    // If show pin error snack
    public static final String SHOW_PIN_ERROR_SNACKBAR = "show_pin_error_snackbar";
    public static final String SHOW_PAYMENT_TIMEOUT_SNACKBAR = "show_payment_timeout_snackbar";
    /**
     * A different key from IS_QR_SCAN_NON_REQUIRED below, so setting one does not set the other.
     */
    public static final String IS_QR_SCAN_OPTIONAL = "is_qr_scan_optional";
    public static final String GO_TO_NOTIFICATION_SETTINGS = "go_to_notification_settings";
    public static final String GO_TO_PERIODICAL_TICKET_AFTER_PURCHASE = "go_to_periodical_ticket_after_purchase";
    public static final String IS_COMMUNICATION_TICKET = "is_communication_ticket";
    // Periodical ticket url
    public static final String PERIODICAL_TICKET_URL = "periodical_ticket_url";
    public static final String KATOWICE_PURCHASE_ERROR = "katowice_purchase_error";
    public static final String IS_QR_SCAN_NON_REQUIRED = "is_qr_code_scan_non_required";
}
