/*
 * Drives a payment setup. onCreate shows a non-cancelable progress dialog and hands the intent's
 * RpcParams to extPaymentProcessInitializer. Its callbacks either finish with an RpcResult, or
 * store a redirect URL and call setupBanks with the merchant id; onBanksSetupCompleted then opens
 * the stored URL. A connection error offers a retry that reruns startPayment, or an exit.
 * onDestroy cancels the initializer if it is still running and dismisses the dialog.
 */
package pl.welrilin.p24lib.rpc;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import pl.welrilin.p24lib.a.a.c;
import pl.welrilin.p24lib.a.f;
import pl.welrilin.p24lib.c.a;
import pl.welrilin.p24lib.rpc.a.d;

/**
 * Used to incapsulate RPC Bank setup WebView
 */
public class RpcActivity extends a implements c, b.a {

    /**
     * Receives the activity as its listener, so its outcomes arrive at the onPaymentInit methods.
     */
    private final b extPaymentProcessInitializer = new b(this);
    private final d safetyNetDataProcessor = new d();

    /**
     * Created in onCreate; showLoading and hideLoading dereference it, so both need onCreate to
     * have run.
     */
    private ProgressDialog rpcInitLoadingDialog;
    /**
     * Written when a redirect is requested and read in onBanksSetupCompleted, so bank setup must
     * finish after that write.
     */
    private String urlToRedirect;

    /**
     * Gets merchant id from intent extra
     *
     * @return extracted merchant id
     */
    private f getMerchantId() {
        return (f) getIntent().getSerializableExtra("merchantId");
    }

    void finishCompleted() {
        finishWithResult(RpcResult.completed());
    }

    void finishWithError(String errorCode) {
        finishWithResult(RpcResult.error(errorCode));
    }

    void hideLoading() {
        rpcInitLoadingDialog.dismiss();
    }

    /**
     * Starts payment initialization
     */
    private void startPayment() {
        // The params are read from the intent on each call, so a retry sends the same params as
        // the first attempt.
        RpcParams extPaymentParams = (RpcParams) getIntent().getSerializableExtra("ext_payment_params");
        extPaymentProcessInitializer.a(extPaymentParams);
    }

    private void tryStartSafetyNet() {
        // The SafetyNet check cannot run here and always fails
        throw new NullPointerException();
    }

    @Override
    public void onBanksSetupCompleted() {
        start(urlToRedirect, new a_2(this));
    }

    @Override
    public void onConnectionError() {
        hideLoading();
        // The first listener retries the payment; the second finishes without reporting an
        // RpcResult.
        pl.welrilin.p24lib.d.a.a(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPayment();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RpcParams extPaymentParams = (RpcParams) getIntent().getSerializableExtra("ext_payment_params");
        rpcInitLoadingDialog = new ProgressDialog(this);
        rpcInitLoadingDialog.setMessage(pl.welrilin.p24lib.f.a.s);
        // Not cancelable, so the back key cannot dismiss the dialog while initialization runs.
        rpcInitLoadingDialog.setCancelable(false);
        showLoading();
        startPayment();
        tryStartSafetyNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) is skipped when the initializer is already cancelled.
        if (!extPaymentProcessInitializer.isCancelled()) {
            extPaymentProcessInitializer.cancel(true);
        }
        // Dismissing here keeps a visible dialog from outliving the destroyed activity's window.
        hideLoading();
    }

    @Override
    public void onPaymentInitError(String error) {
        finishWithError(error);
    }

    @Override
    public void onPaymentInitWantComplete() {
        finishCompleted();
    }

    @Override
    public void onPaymentInitWantRedirectToUrl(String url) {
        // The dialog is hidden before bank setup starts, so it is not shown during that step.
        hideLoading();
        urlToRedirect = url;
        f merchantId = getMerchantId();
        setupBanks(this, merchantId);
    }

    void showLoading() {
        rpcInitLoadingDialog.show();
    }
}
