/*
 * Callback for tag reads: a notAnalyzedHex string on success, onTagError on failure.
 */
package lannovik.lannovik.interaction.listeners;

public interface OnTagDiscovered {
    void onTagDiscovered(String notAnalyzedHex);

    void onTagError();
}
