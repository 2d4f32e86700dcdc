/*
 * Callback pair for connectivity: one call when connected, one when disconnected.
 */
package lannovik.lannovik.interaction.listeners;

public interface OnConnectionChange {
    void OnConnected();
    void onDisconnected();
}
