/*
 * Holds two generated Android resource identifier constants for string resources.
 */
package androidx.mediarouter;

public abstract class R$string {
    public static final int mr_controller_collapse_group = 2131952361;
    public static final int mr_controller_expand_group = 2131952363;
}
