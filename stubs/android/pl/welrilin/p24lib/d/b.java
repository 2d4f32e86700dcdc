/* Stand-in for the p24 payment SDK (d.b; no registry serves it, and the tree holds only part of it): dp to px */
package pl.welrilin.p24lib.d;

import android.content.Context;

public final class b {
    private b() {
    }

    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
