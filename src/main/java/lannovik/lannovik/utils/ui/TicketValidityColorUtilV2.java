/*
 * Maps a ticket's validity code to a color resource id for each place the ticket is drawn. Each
 * method treats 1, 2 and 3 specially, and 0 or any other value falls to the default, valid color.
 */
package lannovik.lannovik.utils.ui;

import lannovik.lannovik.R;

/**
 * Color resources of a ticket by its validity code (ValidityTypeUtil: 0 valid, 1 expired, 2 not
 * valid yet, 3 expiring soon).
 */
public class TicketValidityColorUtilV2 {

    /**
     * Expired rows are gray rather than the details' invalid color, and a code such as 7 reads as
     * valid.
     */
    public static int getListColor(int validityType) {
        switch (validityType) {
            case 1:
                return R.color.gray;
            case 2:
                return R.color.ticket_circle_orange_color;
            case 3:
                return R.color.ticket_list_expiring_status_bar;
            default:
                return R.color.ticket_icon_valid;
        }
    }

    /**
     * Icons share the list palette, so changing a list color also recolors the icons.
     */
    public static int getIconColor(int validityType) {
        return getListColor(validityType);
    }

    public static int getDetailsColor(int validityType) {
        switch (validityType) {
            case 1:
                return R.color.ticket_details_invalid;
            case 2:
                return R.color.app_orange;
            case 3:
                return R.color.ticket_list_expiring_status_bar;
            default:
                return R.color.ticket_icon_valid;
        }
    }

    /**
     * The status bar above the details: a darker shade of the details color.
     */
    public static int getDetailsDarkerColor(int validityType) {
        // Codes 2 and 3 give the same resources as getDetailsColor, while expired and valid
        // tickets get their own status-bar shades.
        switch (validityType) {
            case 1:
                return R.color.ticket_invalid_status_bar;
            case 2:
                return R.color.app_orange;
            case 3:
                return R.color.ticket_list_expiring_status_bar;
            default:
                return R.color.button_green;
        }
    }

    /**
     * Same as getDetailsColor, except that not-yet-valid tickets use the list's orange instead of
     * app_orange.
     */
    public static int getDetailsCircleColor(int validityType) {
        switch (validityType) {
            case 1:
                return R.color.ticket_details_invalid;
            case 2:
                return R.color.ticket_circle_orange_color;
            case 3:
                return R.color.ticket_list_expiring_status_bar;
            default:
                return R.color.ticket_icon_valid;
        }
    }
}
