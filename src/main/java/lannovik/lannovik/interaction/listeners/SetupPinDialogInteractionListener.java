/*
 * Callbacks for a PIN setup dialog: the confirmed PIN string, or dismissal.
 */
package lannovik.lannovik.interaction.listeners;

public interface SetupPinDialogInteractionListener {
    void onConfirmation(String pin);

    void onDismiss();
}
