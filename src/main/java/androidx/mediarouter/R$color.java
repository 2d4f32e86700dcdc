/*
 * Holds one generated Android resource identifier constant for a color.
 */
package androidx.mediarouter;

public abstract class R$color {
    public static final int mr_dynamic_dialog_icon_light = 2131100703;
}
