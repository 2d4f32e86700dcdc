/*
 * Counts down the time allowed for a ticket purchase. The budget comes from the API and is
 * extended by a payment-selection allowance until a payment is selected. Elapsed time is measured
 * from a start instant set explicitly or on first use.
 */
package lannovik.lannovik.model;

import org.joda.time.DateTime;

import lannovik.lannovik.utils.DateTimeUtil;

public class PurchaseTicketTime
{
    private DateTime startDateTime;
    private int purchaseTimeFromApi;
    private int purchaseTimeForSelectPayment;
    private boolean isPaymentSelected = false;

    public PurchaseTicketTime(int purchaseTimeFromApi, int purchaseTimeForSelectPayment) {
        this.purchaseTimeFromApi = purchaseTimeFromApi;
        this.purchaseTimeForSelectPayment = purchaseTimeForSelectPayment;
    }

    /**
     * Returns the budget minus what DateTimeUtil reports between now and the start. With API 300,
     * selection 60 and no payment selected the budget is 360, so if 100 has elapsed the result is
     * 260. The result goes negative once the budget is exceeded.
     */
    public int calculateTimeLeft()
    {
        DateTime endDateTime = DateTime.now().toDateTime();
        return getPurchaseTime() - DateTimeUtil.getTimeSecondsBetweenTwoDates(endDateTime, getStartDateTime());
    }

    /**
     * Lazily starts the timer, so the first calculateTimeLeft call also makes isTimerRunning true.
     */
    private DateTime getStartDateTime() {
        if(startDateTime == null) {
            setStartTime();
        }
        return startDateTime;
    }
    public void setStartTime()
    {
        startDateTime = new DateTime();
    }
    public int getPurchaseTimeFromApi() {
        return purchaseTimeFromApi;
    }
    public int getPurchaseTimeForSelectPayment() {
        return purchaseTimeForSelectPayment;
    }

    /**
     * Selecting a payment drops the selection allowance immediately, shrinking the remaining time
     * by that amount.
     */
    public int getPurchaseTime() {
        return isPaymentSelected()
                ? getPurchaseTimeFromApi()
                : getPurchaseTimeFromApi() + getPurchaseTimeForSelectPayment();
    }

    public boolean isTimerRunning()
    {
        return startDateTime != null;
    }

    public boolean isPaymentSelected() {
        return isPaymentSelected;
    }

    public void setPaymentSelected(boolean paymentSelected) {
        isPaymentSelected = paymentSelected;
    }
}
