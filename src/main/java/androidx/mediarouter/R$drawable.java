/*
 * Holds two generated Android resource identifier constants for drawable resources.
 */
package androidx.mediarouter;

public abstract class R$drawable {
    public static final int mr_group_collapse = 2131231610;
    public static final int mr_group_expand = 2131231611;
}
