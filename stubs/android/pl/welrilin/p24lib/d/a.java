/* Stand-in for the p24 payment SDK (d.a; no registry serves it, and the tree holds only part of it): the SDK dialogs */
package pl.welrilin.p24lib.d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class a {
    private a() {
    }

    public static void a(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    /** The connection error dialog: retry, or close. */
    public static void a(Context context, DialogInterface.OnClickListener onRetry, DialogInterface.OnClickListener onClose) {
        new AlertDialog.Builder(context)
                .setTitle(pl.welrilin.p24lib.f.a.J)
                .setMessage(pl.welrilin.p24lib.f.a.M)
                .setCancelable(false)
                .setPositiveButton(pl.welrilin.p24lib.f.a.N, onRetry)
                .setNegativeButton(android.R.string.cancel, onClose)
                .show();
    }
}
