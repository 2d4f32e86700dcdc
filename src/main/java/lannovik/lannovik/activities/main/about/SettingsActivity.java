/*
 * Hosts the settings and about screens and swaps between wallet, QR code, notification settings,
 * transaction history and about fragments. The fragment to open comes from intent extras at
 * creation, and from InteractionListener callbacks afterwards. onResume and back handling show or
 * hide the bottom bar according to the visible fragment. City changes and card adding run in other
 * activities, and their results come back through onActivityResult. That method then refreshes the
 * wallet or toolbar and posts to BottomRxResult.
 */
package lannovik.lannovik.activities.main.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.about.addCard.AddCardActivity;
import lannovik.lannovik.activities.main.about.userQrCode.UserQrCodeFragment;
import lannovik.lannovik.activities.main.base.BaseMainActivity;
import lannovik.lannovik.activities.main.base.BottomRxResult;
import lannovik.lannovik.activities.main.tickets.MainActivity;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.fragments.electronicPurse.ElectronicPurseFragment;
import lannovik.lannovik.fragments.electronicPurse.transactionHistory.TransactionHistoryFragment;
import lannovik.lannovik.fragments.settings.SettingsAndAboutAppFragment;
import lannovik.lannovik.fragments.settings.moreSettings.MoreSettingsFragment;
import lannovik.lannovik.interaction.listeners.InteractionListener;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.utils.StringUtil;

public class SettingsActivity extends BaseMainActivity implements InteractionListener.SettingsInteractions {

    /**
     * Replaced with a fresh instance after each unsubscribe in onPause, because an unsubscribed
     * CompositeSubscription immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Request codes that onActivityResult uses to tell a city-change result from an add-card
     * result.
     */
    static final int CITY_CHANGE_REQUEST = 5000;
    static final int ADD_CARD_REQUEST = 5001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent is checked before the bottom bar and first fragment are set up.
        ConsentModeManager.Companion.getInstance(this).checkConsent(getSupportFragmentManager(), this);
        getBottomNavigation().setSelectedItemId(R.id.more);
        setUpFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wallet, QR code, notification settings and transaction history keep the bottom bar
        // hidden; any other fragment shows it with the More item selected.
        if (checkIfFragmentVisible(ElectronicPurseFragment.class.getName())
                || checkIfFragmentVisible(UserQrCodeFragment.class.getName())
                || checkIfFragmentVisible(MoreSettingsFragment.class.getName())
                || checkIfFragmentVisible(TransactionHistoryFragment.class.getName())) {
            getBottomNavigation().setVisibility(View.GONE);
        } else {
            getBottomNavigation().setVisibility(View.VISIBLE);
            setBottomBarActive(R.id.more);
        }

    }

    /**
     * Only the first matching intent extra is acted on, so a notification-settings extra wins over
     * a QR, cities or top-up extra in the same intent. When no extra matches, the about fragment
     * is added only if nothing is visible yet, which avoids stacking a second copy over one
     * already present.
     */
    private void setUpFragment() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("go_to_notification_settings")) {
                goToMoreSettingsFragment();
                getBottomNavigation().setVisibility(View.GONE);
            }
            else if (getIntent().hasExtra("go_to_qr_fo_inspection")) {
                goToQrCodeFragment();
                getBottomNavigation().setVisibility(View.GONE);
            }
            else if (getIntent().hasExtra("go_to_cities_list")) {
                goToCitiesList();
            }
            else if (getIntent().hasExtra("top_up_wallet")) {
                // The minimum top-up amount defaults to 0 when the intent carries no such extra.
                goToElectronicPurse(true, getIntent().getDoubleExtra("top_up_min_value", 0D));
                getBottomNavigation().setVisibility(View.GONE);
            }
            else if (getIntent().getAction() != null && getIntent().getAction().equals("lannovik.lannovik.REFRESH_WALLET")) {
                if (!checkIfFragmentVisible(ElectronicPurseFragment.class.getName())) {
                    finish();
                }
            } else if (getVisibleFragment() == null) {
                goToAboutApp();
                getBottomNavigation().setVisibility(View.VISIBLE);
            }
        } else {
            goToAboutApp();
            getBottomNavigation().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the visible wallet fragment reports a payment in progress.
        if (canGoBack()) {
            // With one back-stack entry left, leaving either reports result code 9876 when the
            // activity was opened for a top-up, or simply finishes. The super call below still
            // runs in both cases.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                if (getIntent().hasExtra("top_up_wallet")) {
                    onTopUpResult(9876);
                } else {
                    finish();
                }
            }
            super.onBackPressed();
            // Returning to the about fragment brings the bottom bar back.
            if (checkIfFragmentVisible(SettingsAndAboutAppFragment.class.getName())) {
                getBottomNavigation().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribe();
    }

    /**
     * The null and isUnsubscribed checks make repeated pauses harmless; only a live composite is
     * torn down and replaced.
     */
    private void unsubscribe() {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = new CompositeSubscription();
        }
    }

    private String getAppVersionText() {
        return getResources().getString(R.string.app_version) + " 4.8.4";
    }


    private String getPhoneNumber() {
        return StringUtil.addSpace(UserRepository.getPhone(this));
    }

    private void goToAboutApp() {
        SettingsAndAboutAppFragment fragment = SettingsAndAboutAppFragment.Companion.newInstance();
        createAndReplaceFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    private void goToMoreSettingsFragment() {
        // Returning early when the fragment is already visible stops a repeated tap from replacing
        // it with a duplicate.
        if (checkIfFragmentVisible(MoreSettingsFragment.class.getName())) return;
        getBottomNavigation().setVisibility(View.GONE);
        setupToolbarForFragment(R.string.setting_notification_title,
                R.color.colorPrimary, R.color.colorPrimaryDark,true, false, false, null);
        MoreSettingsFragment fragment = MoreSettingsFragment.Companion.newInstance();
        createAndReplaceFragment(fragment, 0);
    }

    private void goToQrCodeFragment() {
        if (checkIfFragmentVisible(UserQrCodeFragment.class.getName())) return;
        getBottomNavigation().setVisibility(View.GONE);
        setupToolbarForFragment(R.string.user_qr_code,
                R.color.colorPrimary, R.color.colorPrimaryDark,true, false, false, null);
        UserQrCodeFragment fragment = UserQrCodeFragment.Companion.newInstance();
        createAndReplaceFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    @Override
    public void goToAddCard() {
        goAddPaymentCard();
    }

    private void goAddPaymentCard() {
        Intent intent = new Intent(SettingsActivity.this, AddCardActivity.class);
        startActivityForResult(intent, ADD_CARD_REQUEST);
    }

    @Override
    public void goToUserQrCode() {
        goToQrCodeFragment();
    }

    /**
     * City selection is handled by MainActivity through the same go_to_cities_list extra. A
     * RESULT_OK reply makes onActivityResult go to the home screen.
     */
    @Override
    public void goToCitiesList() {
        Intent intent =  new Intent(this, MainActivity.class);
        intent.putExtra("go_to_cities_list", true);
        startActivityForResult(intent, CITY_CHANGE_REQUEST);
    }

    @Override
    public void goToMoreSettings() {
        goToMoreSettingsFragment();
    }

    @Override
    public void goToWallet() {
        if (checkIfFragmentVisible(ElectronicPurseFragment.class.getName())) return;
        getBottomNavigation().setVisibility(View.GONE);
        ElectronicPurseFragment fragment = ElectronicPurseFragment.Companion.newInstance(false, 0.0);
        createAndReplaceFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    @Override
    public void hideTutorial() {

    }

    @Override
    public void showTutorial() {

    }

    @Override
    public void setUpToolbar() {
        setupToolbarForFragment(R.string.settings_title,
                R.color.colorPrimary, R.color.colorPrimaryDark,true, false, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city-change result only navigates when it is RESULT_OK. Cancelled results still fall
        // through to the fragment forwarding and menu refresh below.
        if (requestCode == CITY_CHANGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                goToMainActivityHomeScreen();
            }
        } else if (requestCode == ADD_CARD_REQUEST && resultCode == RESULT_OK) {
            // After a card is added, the wallet is opened and an indefinite snackbar stays until
            // the user taps OK.
            goToWallet();
            Snackbar snackbar = Snackbar.make(
                    bottomNavigationView,
                    getString(R.string.card_added) + " " + getString(R.string.card_added_message),
                    Snackbar.LENGTH_INDEFINITE
            );
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            // The message joins two strings, so it may wrap to three lines instead of being cut
            // short.
            tv.setMaxLines(3);
            snackbar.setAction(R.string.ok, v -> snackbar.dismiss()).show();
        }

        // The visible fragment is identified by comparing its tag with class names. Only the
        // wallet fragment receives the result, and the notification-settings fragment only gets
        // its toolbar title restored.
        Fragment currentFragment = getVisibleFragment();
        if (currentFragment != null && currentFragment.getTag().equals(ElectronicPurseFragment.class.getName())) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment != null && currentFragment.getTag().equals(MoreSettingsFragment.class.getName())) {
            setupToolbarForFragment(R.string.setting_notification_title,
                    R.color.colorPrimary, R.color.colorPrimaryDark,true, false, false, null);
        }
        appOnCreateOptionsMenu();
        // Every activity result ends by pushing 1 through the shared BottomRxResult bus, whichever
        // request it answers.
        BottomRxResult.getInstance().send(1);
    }

    @Override
    public void refreshWalletView() {
        // Does nothing unless the wallet fragment is the one currently visible.
        if (getVisibleFragment() instanceof ElectronicPurseFragment) {
            ((ElectronicPurseFragment)getVisibleFragment()).refreshView();
        }
    }

    private boolean canGoBack() {
        if (getVisibleFragment() instanceof ElectronicPurseFragment) {
            return !((ElectronicPurseFragment)getVisibleFragment()).isPayementProcessing();
        }
        return true;
    }

    @Override
    public void goToTransactionHistory() {
        // Unlike the other navigation methods, this one has no visibility guard, so each call
        // replaces the current fragment with a new instance.
        TransactionHistoryFragment fragment = TransactionHistoryFragment.Companion.newInstance();
        createAndReplaceFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    @Override
    public void hideBottomBar() {
        if (getBottomNavigation() != null) {
            getBottomNavigation().setVisibility(View.GONE);
        }
    }

    /**
     * The given int is passed straight to setResult as the result code, then the activity closes.
     */
    public void onTopUpResult(int requestCode) {
        setResult(requestCode);
        finish();
    }
}
