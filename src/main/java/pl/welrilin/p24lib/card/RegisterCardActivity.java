/*
 * Activity that reads a URL and a serialized CardData from its launch Intent extras, keyed "url"
 * and "card_data", sets the action bar title from a constant, and hands the URL, a new a and
 * itself to the inherited start.
 */
package pl.welrilin.p24lib.card;

import android.os.Bundle;
import android.webkit.WebView;

import pl.welrilin.p24lib.c.f;

public class RegisterCardActivity extends pl.welrilin.p24lib.c.a implements f {

    private CardData getCardData() {
        return (CardData) getIntent().getExtras().getSerializable("card_data");
    }

    private String getUrl() {
        return getIntent().getExtras().getString("url");
    }

    @Override
    protected String getCancelTransactionDialogTitle() {
        return pl.welrilin.p24lib.f.a.H;
    }

    /**
     * While canGoBack reports true, back calls goBack; only otherwise does the default handling
     * run.
     */
    @Override public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(pl.welrilin.p24lib.f.a.d);

        start(getUrl(), new a(this), this);
    }

    @Override
    public void onPageLoaded(WebView view) {
        getCardData();
        getUrl().equals(view.getUrl());
    }
}
