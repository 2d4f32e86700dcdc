/*
 * Collects string names for events and parameters, plus a few fixed parameter values. All fields
 * are public, static and not final, so they are not compile-time constants: Java will not accept
 * them as switch case labels, and any assignment changes the value every later reader sees. Most
 * values are snake_case but several are not, so go by each string itself.
 */
package lannovik.lannovik.analitics;

public class FirebaseEventType {
    /**
     * Field names and values do not always match, e.g. onFiltersShown holds on_filters_show and
     * onFilterPerformed holds on_filtering_performed; other code sees only the value.
     */
    public static String onFilterPerformed = "on_filtering_performed";
    public static String onFilterOptionSelected = "on_filter_option_selected";
    public static String onFiltersShown = "on_filters_show";
    public static String GOOGLE_SCANNER_USED = "g_scanner_used";
    public static String paymentChange = "payment_change";
    public static String TIME_SPEND = "time_spend";
    public static String openTicket = "open_ticket";

    public static String addCard = "add_card";
    public static String paymentType = "payment_type";
    public static String paymentStatusParam = "payment_status";
    /**
     * blikPaymentCodeType holds blik_payment_code_type and blikPaymentType further down holds
     * bilk_payment_type, so the two strings never equal each other.
     */
    public static String blikPaymentCodeType = "blik_payment_code_type";
    public static String paymentSuccess = "payment_success";
    public static String paymentFailure = "payment_failure";

    /**
     * Upper-case field names mark no rule here: PAYMENT_ERROR_CODE holds a snake_case key, and
     * UNKNOWN_ERROR_CODE_OR_NULL is the one value spelled exactly as its own field name.
     */
    public static String SINGLE_PURCHASED_COMPLETED = "single_purchased";
    public static String PERIODIC_PURCHASE_MOBILE_COMPLETED = "periodic_mobile_purchased";
    public static String PTA_PUSH_RECEIVED = "pta_push_received";
    public static String PTA_PUSH_CLICKED = "pta_push_clicked";
    public static String PTA_PUSH_CLICKED_HISTORY = "pta_push_clicked_history";
    public static String citySelect = "city_select";
    public static String blikPaymentType = "bilk_payment_type";
    public static String selectedCityName = "selected_city_name";
    public static String PAYMENT_ERROR_CODE = "payment_error_code";
    public static String UNKNOWN_ERROR_CODE_OR_NULL = "UNKNOWN_ERROR_CODE_OR_NULL";
    public static String PREFIX_COUNTRY = "prefix_country";
    public static String PHONE_COUNTRY = "phone_country";
    /**
     * CUSTOM_CAMPAIGN_DETAILS holds campaign_details, while the next three hold bare words
     * (campaign, source, medium) with no prefix.
     */
    public static String CUSTOM_CAMPAIGN_DETAILS = "campaign_details";
    public static String CAMPAIGN_NAME = "campaign";
    public static String CAMPAIGN_SOURCE = "source";
    public static String CAMPAIGN_MEDIUM = "medium";
    /**
     * These two hold readable phrases with spaces and capitals, unlike the snake_case keys around
     * them.
     */
    public static String BLIK_SAVED_USED = "Saved BLIK used";
    public static String BLIK_NEW_CODE = "New BLIK code typed";
    public static String onStopTicketToggled = "on_stop_ticket_toggled";
    public static String paymentWithStopTicketSelected = "payment_with_stop_ticket_selected";
    public static String signIn = "sign_in";
    public static String signInSuccess = "sign_in_status";
    public static String addCardStatus = "add_card_status";
    public static String pinChange = "pin_change";
    public static String pinChangeStatus = "pin_change_status";
    /**
     * STOP_TYPE holds stop_type; the four fields after it are phrases with spaces, two naming stop
     * kinds and two naming selector views.
     */
    public static String STOP_TYPE = "stop_type";
    public static String STOP_TYPE_END = "Final stop";
    public static String STOP_TYPE_FIRST = "First stop";
    public static String STOP_SELECTOR_START= "Select start stop view";
    public static String STOP_SELECTOR_END = "Select final stop view";
    public static String stopListTimeSpend = "stop_list_time_spend";
    /**
     * Button-tap values mostly end in _tapped, but periodicTicketButtonTapped holds
     * periodicTicketButton_Tapped and showQRButtonTapped keeps capitals, so compare them exactly.
     */
    public static String shareAppTapped = "share_app_tapped";
    public static String aboutAppButtonTapped = "about_app_button_tapped";
    public static String contactFormButtonTapped = "contact_form_button_tapped";
    public static String websideButtonTapped = "webside_button_tapped";
    public static String regulationsButtonTapped = "regulations_button_tapped";
    public static String privatyPolicyButton = "privaty_policy_button_tapped";
    public static String logOutButtonTapped = "log_out_button_tapped";
    public static String buyAgainButtonTapped = "buy_again_button_tapped";
    public static String addCardButtonTapped = "add_card_button_tapped";
    public static String pinChangeButtonTapped = "pin_change_button_tapped";
    public static String paymentInfoButtonTapped = "payment_info_button_tapped";
    public static String changeCityButtonTapped = "change_city_button_tapped";
    public static String wholeOfferViewButtonTapped = "whole_offer_view_button_tapped";
    public static String buyAndPaymentButtonTapped = "buy_and_payment_button_tapped";
    public static String periodicTicketButtonTapped = "periodicTicketButton_Tapped";
    public static String allTicketsButtonTapped = "all_tickets_button_tapped";
    public static String showQRButtonTapped = "show_QR_button_tapped";

    public static String showBuyTicketButtonTapped = "show_buy_ticket_button_tapped";
    public static String showMyTicketButtonTapped = "show_my_ticket_button_tapped";

    public static String notificationManagementButtonTapped = "notification_management_button_tapped";
    public static String buyAgainPeriodicButtonTapped = "buy_again_periodic_button_tapped";
    //WIDGETS
    public static String widgetFavouriteStopsAdded = "widget_favourite_stops_added";
    /**
     * Stops get a plain and a _from_settings name; tickets and active ticket also get a _from_home
     * one.
     */
    public static String widgetFavouriteTicketsAdded = "widget_favourite_tickets_added";
    public static String widgetActiveTicketAdded = "widget_active_ticket_added";
    public static String widgetFavouriteStopsAddedFromSettings = "widget_favourite_stops_added_from_settings";
    public static String widgetFavouriteTicketsAddedFromSettings = "widget_favourite_tickets_added_from_settings";
    public static String widgetActiveTicketAddedFromSettings = "widget_active_ticket_added_from_settings";

    public static String widgetFavouriteTicketsAddedFromHome = "widget_favourite_tickets_added_from_home";
    public static String widgetActiveTicketAddedFromHome = "widget_active_ticket_added_from_home";
    /**
     * These three start with user_go_to_, not widget_, so matching on a widget_ prefix misses
     * them.
     */
    public static String goToTicketToBuyFromWidget = "user_go_to_buy_ticket_from_widget";
    public static String goToTicketFromWidget = "user_go_to_ticket_details_from_widget";
    public static String goToStopFromWidget = "user_go_to_departures_from_widget";
    /**
     * Holds st_about_app_button, the only value here with an st_ prefix.
     */
    public static String settingButtonTapped = "st_about_app_button";
}
