/*
 * Holds one generated Android resource identifier constant for a layout.
 */
package androidx.core.remoteviews;

public abstract class R$layout {
    public static final int invalid_list_item = 2131559049;
}
