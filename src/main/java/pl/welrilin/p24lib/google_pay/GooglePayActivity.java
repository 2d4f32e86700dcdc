/*
 * Runs a payment flow behind a screen that shows only a centred spinner. onCreate builds
 * paymentDataRequest from the intent's GooglePayParams and starts it, and its outcome comes back
 * through onActivityResult. On success the payment data string goes to the registrar looked up by
 * its id; the registrar's onTransactionRegistered answer becomes a request executed on
 * googlePayRPC. The onRPC callbacks then finish with a GooglePayResult, show an error dialog, or
 * open a URL whose redirect callbacks also finish with a result. The registrar id is released in
 * onDestroy.
 */
package pl.welrilin.p24lib.google_pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Used to operate with Google Pay payment flow
 */
public class GooglePayActivity extends pl.welrilin.p24lib.c.a implements
        GooglePayTransactionRegistrar.GooglePayTransactionRegistrarCallback,
        b.a, d.a, g.a {

    /**
     * Built in onCreate with the sandbox flag from the params, and used only when a transaction id
     * arrives.
     */
    private d googlePayRPC;

    /**
     * Set in onCreate; onActivityResult dereferences it, so it must exist before any result is
     * delivered.
     */
    private g paymentDataRequest;

    /**
     * The registrar object is not put in the intent, only the int that a.a returns for it;
     * getRegistrar maps that int back with a.a(int).
     */
    public static Intent getStartIntent(Context context, GooglePayParams googlePayParams,
                                        GooglePayTransactionRegistrar registrar) {
        Intent intent = new Intent(context, GooglePayActivity.class);
        intent.putExtra("google_pay_params", googlePayParams);
        intent.putExtra("registrar_id", a.a(registrar));
        return intent;
    }

    private GooglePayParams getGooglePayParams() {
        return (GooglePayParams)getIntent().getSerializableExtra("google_pay_params");
    }

    private GooglePayTransactionRegistrar getRegistrar() {
        // A missing extra yields -1, which is passed to a.a unchanged.
        return a.a(getIntent().getIntExtra("registrar_id", -1));
    }

    /**
     * The whole screen is built in code: a full-size layout whose only child is a centred progress
     * spinner.
     */
    private void setupAppearance() {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar= new ProgressBar(this,null,android.R.attr.progressBarStyle);
        layout.addView(progressBar);
        setContentView(layout);
    }

    /**
     * Clicking the dialog button calls plain finish, so no GooglePayResult is reported, unlike the
     * onRPCError path.
     */
    private void showConnectionError() {
        pl.welrilin.p24lib.d.a.a(this, pl.welrilin.p24lib.f.a.J, pl.welrilin.p24lib.f.a.M,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for which paymentDataRequest.a(requestCode) is true are forwarded; any
        // other request code is left to the superclass.
        if (paymentDataRequest.a(requestCode)) {
            paymentDataRequest.a(resultCode, data, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAppearance();
        // The action bar stays hidden during the payment and is shown again only just before a URL
        // redirect.
        getSupportActionBar().hide();
        GooglePayParams googlePayParams = getGooglePayParams();
        paymentDataRequest = g.a(googlePayParams);
        googlePayRPC = d.a(this, googlePayParams.isSandbox());
        // Started last, once both fields are set, because its success path can reach googlePayRPC
        // through onTransactionRegistered.
        paymentDataRequest.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GooglePayTransactionRegistrar registrar = getRegistrar();
        // Runs on every destroy, whether the flow finished with a result, was cancelled or failed.
        a.b(registrar);
    }

    @Override
    public void onGooglePayRedirectCompleted() {
        finishWithResult(GooglePayResult.completed());
    }

    @Override
    public void onGooglePayRedirectError(String errorCode) {
        finishWithResult(GooglePayResult.error(errorCode));
    }

    @Override
    public void onPaymentDataRequestCanceled() {
        // A cancelled request ends the activity without a GooglePayResult.
        finish();
    }

    @Override
    public void onPaymentDataRequestError(int errorCode) {
        // The int code becomes a string so both error sources share GooglePayResult.error; for
        // example code 8 is reported as "8".
        finishWithResult(GooglePayResult.error(String.valueOf(errorCode)));
    }

    @Override
    public void onPaymentDataRequestSuccess(c paymentData) {
        // The registrar is resolved from the intent at success time; a null lookup ends the
        // activity without a result.
        GooglePayTransactionRegistrar registrar = getRegistrar();
        if (registrar != null) {
            // The activity passes itself as the callback, so the registrar's answer arrives at
            // onTransactionRegistered.
            registrar.register(paymentData.toString(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onRPCConnectionError() {
        showConnectionError();
    }

    @Override
    public void onRPCError(String error) {
        finishWithResult(GooglePayResult.error(error));
    }

    @Override
    public void onRPCWantComplete() {
        finishWithResult(GooglePayResult.completed());
    }

    @Override
    public void onRPCWantRedirectToUrl(String url) {
        getSupportActionBar().show();
        // The activity is passed to the new b as its listener, so the redirect outcome arrives at
        // onGooglePayRedirectCompleted or onGooglePayRedirectError.
        start(url, new b(this));
    }

    @Override
    public void onRPCWantRedirectToUrl(String url, byte[] bytes) {
        getSupportActionBar().show();
        // Same as the plain redirect, but the bytes are handed to start together with the URL.
        start(url, bytes, new b(this));
    }

    @Override
    public void onTransactionRegistered(String transactionId) {
        // The id given by the registrar is wrapped by f.a and executed on googlePayRPC; the later
        // onRPC callbacks decide how the activity ends.
        f rpcRequest = f.a(transactionId);
        googlePayRPC.execute(rpcRequest);
    }
}
