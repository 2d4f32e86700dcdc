/*
 * Immutable holder of BLIK authorization state: whether a code is needed, whether one was
 * provided, and the code itself, all fixed at construction.
 */
package lannovik.lannovik.model.payment;

public class BlikDetails {
    private boolean isBlikAuthorizationCodeNeeded;
    private boolean isBlikAuthorizationCodeProvided;
    /**
     * Not checked against the two flags here, so a maintainer should not assume it is non-null
     * when the provided flag is set.
     */
    private String blikAuthorizationCode;

    public BlikDetails(boolean isBlikAuthorizationCodeNeeded, boolean isBlikAuthorizationCodeProvided, String blikAuthorizationCode) {
        this.isBlikAuthorizationCodeNeeded = isBlikAuthorizationCodeNeeded;
        this.isBlikAuthorizationCodeProvided = isBlikAuthorizationCodeProvided;
        this.blikAuthorizationCode = blikAuthorizationCode;
    }

    public boolean isBlikAuthorizationCodeNeeded() {
        return isBlikAuthorizationCodeNeeded;
    }

    public boolean isBlikAuthorizationCodeProvided() {
        return isBlikAuthorizationCodeProvided;
    }

    public String getBlikAuthorizationCode() {
        return blikAuthorizationCode;
    }
}
