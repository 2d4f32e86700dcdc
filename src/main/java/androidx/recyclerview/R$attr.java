/*
 * Holds one generated Android resource identifier constant for a theme attribute.
 */
package androidx.recyclerview;

public abstract class R$attr {
    public static final int recyclerViewStyle = 2130969825;
}
