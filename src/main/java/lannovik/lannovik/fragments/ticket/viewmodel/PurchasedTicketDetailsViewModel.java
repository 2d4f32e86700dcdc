/*
 * Base view model for purchased-ticket detail screens. It keeps the VariousTicket, picks a city
 * logo once at construction, and turns the inherited validity state into titles, colors and the
 * animation choice. Most getters call the inherited setValidityType before reading validityType.
 * didValidityStateChanged compares the current value with the one captured when the object was
 * built. Subclasses supply getCircleVisibility and may override the color and valid-till methods.
 */
package lannovik.lannovik.fragments.ticket.viewmodel;

import android.content.Context;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.common.viewmodels.PurchaseTicketViewModel;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.ValidityTypeUtil;
import lannovik.lannovik.utils.ui.TicketValidityColorUtilV2;

public abstract class PurchasedTicketDetailsViewModel extends PurchaseTicketViewModel {

    /**
     * Never assigned, so it keeps the int default. It stands for "no city logo" and is what
     * shouldShowAnimatedLogo compares against.
     */
    private static int DEFAULT_LOGO;
    /**
     * Field initializers run after the parent constructor returns, so this captures the
     * validityType the parent set up. It is never reassigned, so every later comparison is against
     * that construction-time value.
     */
    private int previousValidityType = validityType;
    private int cityLogoResourceId;
    private VariousTicket variousTicket;

    public PurchasedTicketDetailsViewModel(VariousTicket variousTicket) {
        super(variousTicket);
        this.variousTicket = variousTicket;
        setCityLogoResourceId();
    }

    /**
     * The logo is chosen only here, so later changes to logo visibility do not update
     * cityLogoResourceId.
     */
    private void setCityLogoResourceId() {
        if (isLogoVisible()) {
            determinateLogo(getLogoUrl());
        } else {
            cityLogoResourceId = DEFAULT_LOGO;
        }
    }

    /**
     * Matches the logo string case-insensitively against known city names: "Krakow" becomes
     * "krakow" and maps to R.drawable.ic_kmk, and any other name gets DEFAULT_LOGO. The string
     * must be non-null, since toLowerCase is called on it.
     */
    private void determinateLogo(String logo) {
        switch (logo.toLowerCase()) {
            case "katowice":
                cityLogoResourceId = R.drawable.ic_ztm_katowice_new_logo;
                break;
            case "torun":
                cityLogoResourceId = R.drawable.ic_torun;
                break;
            case "gorzow":
                cityLogoResourceId = R.drawable.ic_herb_gorzow_fixed;
                break;
            case "krakow":
                cityLogoResourceId = R.drawable.ic_kmk;
                break;
            case "warszawa":
                cityLogoResourceId = R.drawable.ic_ztm;
                break;
            default:
                cityLogoResourceId = DEFAULT_LOGO;
        }
    }

    /**
     * For an MT one-time ticket of validity type 2 whose validFrom has passed, the check-in color
     * is used. Otherwise the darker color comes from a fresh ValidityTypeUtil result for the
     * ticket, not from the validityType field.
     */
    public int getStatusBarColor() {
        setValidityType();
        if (isOneTimeMtSystemTicket() && validityType == 2 && getValidFrom().isBeforeNow()) {
            return R.color.checkin_layout_color;
        } else {
            return TicketValidityColorUtilV2.getDetailsDarkerColor(ValidityTypeUtil.getValidityType(variousTicket));
        }
    }

    public abstract int getCircleVisibility();

    public int getCircleColor() {
        setValidityType();
        return TicketValidityColorUtilV2.getDetailsCircleColor(validityType);
    }

    /**
     * Type 2 maps to the not-yet-valid title, 1 to the invalid title, and every other value to the
     * valid title.
     */
    public int getTitleId() {
        setValidityType();
        switch (validityType) {
            case 2:
                return R.string.ticket_not_yet_valid;
            case 1:
                return R.string.ticket_invalid;
            default:
                return R.string.ticket_valid;
        }
    }

    /**
     * The animation plays for every type except 1 and 2, the two cases titled invalid and not yet
     * valid.
     */
    public boolean shouldShowAnimation() {
        setValidityType();
        return validityType != 1 && validityType != 2;
    }

    /**
     * Both conditions are needed, because a visible logo whose name matched no known city still
     * holds DEFAULT_LOGO and so gets no animated logo.
     */
    public boolean shouldShowAnimatedLogo() {
        return isLogoVisible() && cityLogoResourceId != DEFAULT_LOGO;
    }

    public int getCityLogoResourceId() {
        return cityLogoResourceId;
    }

    public int getBackgroundColor() {
        setValidityType();
        return TicketValidityColorUtilV2.getDetailsColor(validityType);
    }

    public String getValidTillString(Context context) {
        return DateTimeUtil.getDateFullFromApi(validTill);
    }

    public String getValidFromString() {
        return DateTimeUtil.getDateFullFromApi(validFrom);
    }

    public boolean didValidityStateChanged() {
        setValidityType();
        return previousValidityType != validityType;
    }

    /**
     * Unlike the getters above, this reads validityType without calling setValidityType first.
     */
    public boolean isTicketInvalid() {
        return validityType == 1;
    }

    public VariousTicket getVariousTicket() {
        return variousTicket;
    }

    /**
     * Returns false when the ticket or its one-time part is missing; otherwise
     * AppUtilsKt.isMTCityType decides from the city type.
     */
    public boolean isOneTimeMtSystemTicket() {
        return variousTicket != null && variousTicket.getOneTimeTicket() != null &&
                AppUtilsKt.isMTCityType(variousTicket.getCityType());
    }
}
