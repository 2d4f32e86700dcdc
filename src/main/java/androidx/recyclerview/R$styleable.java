/*
 * Pairs an attribute identifier array with index constants: each RecyclerView_ int gives the
 * position in RecyclerView where that attribute's identifier sits, so styled attribute lookups
 * read the array in this order.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    /**
     * Filled once in the static initializer; its slot order must match the index constants below,
     * so reordering one without the other would read the wrong attribute.
     */
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;

    static {
        int[] attrs = new int[12];
        attrs[0] = 16842948;
        // The array is published before its later slots are written, but it is the same object, so
        // every slot is set once class initialization finishes; for example
        // RecyclerView_spanCount, 10, reads attrs[10].
        RecyclerView = attrs;
        attrs[1] = 16842987;
        attrs[2] = 16842993;
        attrs[3] = 2130969160;
        attrs[4] = 2130969161;
        attrs[5] = 2130969162;
        attrs[6] = 2130969163;
        attrs[7] = 2130969164;
        attrs[8] = 2130969366;
        attrs[9] = 2130969832;
        attrs[10] = 2130969912;
        attrs[11] = 2130969931;
    }
}
