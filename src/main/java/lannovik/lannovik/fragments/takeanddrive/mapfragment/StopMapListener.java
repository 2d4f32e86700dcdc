/*
 * Single callback, invoked when a map cluster finishes rendering.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment;

public interface StopMapListener {
    void onClusterRendered();
}
