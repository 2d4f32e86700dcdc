/*
 * Holds three generated Android resource identifier constants for dimension resources, all named
 * for fast scrolling.
 */
package androidx.recyclerview;

public abstract class R$dimen {
    public static final int fastscroll_default_thickness = 2131165366;
    public static final int fastscroll_margin = 2131165367;
    public static final int fastscroll_minimum_range = 2131165368;
}
