/*
 * Gson-mapped body of a ticket query: suggested ticket types, purchased tickets, activations, a
 * promotion URL and the IDs of tickets blocked by a device change. The list getters for purchased,
 * suggested and activation tickets swap a null field for a new empty list and keep it, so callers
 * can iterate without null checks. getPurchasedAndActivationTickets merges the activations into
 * the purchased list in place.
 */
package lannovik.lannovik.model.ticket.purchased;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.ticket.activation.TicketActivation;
import lannovik.lannovik.model.ticket.various.VariousTicket;

public class TicketResponse {

    @SerializedName("SuggestedTickets")
    public List<TicketType> suggestedTickets;

    @SerializedName("MyTickets")
    public List<VariousTicket> purchasedTickets;

    @SerializedName("TicketActivations")
    public List<TicketActivation> activationTickets;

    @SerializedName("PromotionUrl")
    public String promotionUrl;


    @SerializedName("BlockedTicketsByDeviceChange")
    public List<String> blockedTicketsList;

    /**
     * Gson uses this constructor before filling fields, so keys missing from the JSON leave empty
     * lists instead of null.
     */
    public TicketResponse() {
        purchasedTickets = new ArrayList<>();
        suggestedTickets = new ArrayList<>();
        activationTickets = new ArrayList<>();
        blockedTicketsList = new ArrayList<>();
    }

    /**
     * The given lists are stored by reference, not copied. blockedTicketsList stays null here, and
     * getBlockedTicketsList returns it without substituting an empty list.
     */
    public TicketResponse(List<VariousTicket> purchased, List<TicketActivation> activations) {
        purchasedTickets = purchased;
        activationTickets = activations;
        suggestedTickets = new ArrayList<>();
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public List<VariousTicket> getPurchasedTickets() {
        if (purchasedTickets == null) {
            purchasedTickets = new ArrayList<>();
        }
        return purchasedTickets;
    }

    public List<TicketType> getSuggestedTickets() {
        if (suggestedTickets == null) {
            suggestedTickets = new ArrayList<>();
        }
        return suggestedTickets;
    }

    public List<TicketActivation> getActivationTickets() {
        if (activationTickets == null) {
            activationTickets = new ArrayList<>();
        }
        return activationTickets;
    }

    public List<VariousTicket> getPurchasedAndActivationTickets() {
        if (purchasedTickets == null) {
            purchasedTickets = new ArrayList<>();
        }
        if (activationTickets == null) {
            activationTickets = new ArrayList<>();
        }
        // Removing and then appending leaves each activation once, at the end, so repeated calls
        // add no duplicates; matching uses the elements' equals. The stored purchased list is
        // changed, so later getPurchasedTickets calls see the merged list. addAll compiles only
        // because TicketActivation is a subtype of VariousTicket.
        purchasedTickets.removeAll(activationTickets);
        purchasedTickets.addAll(activationTickets);
        return purchasedTickets;
    }

    public List<String> getBlockedTicketsList() {
        return blockedTicketsList;
    }

    public void setBlockedTicketsList(List<String> blockedTicketsList) {
        this.blockedTicketsList = blockedTicketsList;
    }

    public void setPurchasedTickets(List<VariousTicket> purchasedTickets) {
        this.purchasedTickets = purchasedTickets;
    }
}
