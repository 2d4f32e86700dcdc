/* Stand-in for the p24 payment SDK (transfer.TransferActivity; no registry serves it, and the tree holds only part of it): the transfer screen. No transfer is made: it returns RESULT_CANCELED at once, unless a test has
 * set nextResult, which it then returns (once); needs an <activity> entry in the manifest */
package pl.welrilin.p24lib.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pl.welrilin.p24lib.transfer.express.ExpressParams;

public class TransferActivity extends pl.welrilin.p24lib.c.a {
    /** What the next transfer answers; only tests set it. */
    public static volatile TransferResult nextResult;

    public static Intent getIntentForExpress(Context context, ExpressParams params) {
        return new Intent(context, TransferActivity.class).putExtra("express_params", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransferResult result = nextResult;
        nextResult = null;
        if (result == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finishWithResult(result);
        }
    }
}
