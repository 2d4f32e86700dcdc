/*
 * Base activity for the main screens, covering network monitoring, bottom navigation and a
 * configurable toolbar. Each onResume registers a fresh connectivity receiver and wires the bottom
 * navigation items to the subclass navigate methods; onPause unregisters the receiver. Every
 * connectivity callback stores isConnectionEnabled and then calls notifyAboutConnectivityStatus. A
 * callback reporting a connection through onNetworkChange also fetches the city tariff. Screens
 * configure the toolbar through setupToolbarForFragment or the two inflate helpers; each call
 * first resets the views the previous call added. Subclasses supply every view through abstract
 * getters, and the toolbar must contain the title, logo, picker and payment views these methods
 * look up by id.
 */
package lannovik.lannovik.activities.main.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.notification.NotificationActivity;
import lannovik.lannovik.broadcasts.NetworkChangeReceiver;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.city.Alerts;
import lannovik.lannovik.model.city.CityAlert;
import lannovik.lannovik.model.city.CityAlertKt;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.utils.extensions.ComposableExtensionsKt;
import lannovik.lannovik.utils.filters.TicketFilter;
import lannovik.lannovik.views.CircleView;
import lannovik.lannovik.views.LogoView;
import lannovik.lannovik.views.TimerProgressBar;

/**
 * Class is responsible for
 * - checking if there is Internet connection
 */

public abstract class MainApplicationAppBarActivity extends AppCompatActivity {

    /**
     * Created anew in each onResume and released in onPause, so it is null while the activity is
     * paused.
     */
    private NetworkChangeReceiver receiver;
    /**
     * Last connectivity value reported by the receiver, false until the first callback arrives;
     * subclasses read it in notifyAboutConnectivityStatus.
     */
    protected boolean isConnectionEnabled;
    /**
     * View that inflateViewBelowNotificationLabel adds directly to the app bar, kept so
     * removeAppBarInflatedView can remove exactly that view on the next reset.
     */
    private View appBarInflatedView;
    /**
     * Compose state created in setCityAlert; it is set to true on a tap of the alert button and
     * handed to the dialog helper.
     */
    private MutableState shouldShowDialog;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with unregistration in onPause, so a receiver is only active
        // while the activity is in the foreground.
        setNetworkConnectivityBroadcastReceiver();
        // Subclasses without bottom navigation return null, and wiring the listener is skipped.
        if (getBottomNavigation() != null) {
            setUpBottomBar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    abstract int getLayoutId();

    protected abstract void initializeComponents();

    /*        Actionbar      */
    protected abstract void setMainNavigationView();

    /**
     * Adds no items and always returns true; appOnCreateOptionsMenu passes the bottom navigation
     * menu here.
     */
    public boolean onCreateOptionsMenu(final Menu paramMenu) {
        return true;
    }

    /**
     * getBottomNavigation must be non-null here, because its menu is read without a check.
     */
    protected void appOnCreateOptionsMenu() {
        onCreateOptionsMenu(getBottomNavigation().getMenu());
    }

    protected abstract CircleView getCircleView();

    protected abstract LogoView getLogoView();

    protected abstract void setBottomBarActive(int index);

    protected abstract BottomNavigationView getBottomNavigation();

    protected abstract ComposeView getComposeDialogContainer();

    protected abstract AppBarLayout getAppBarLayout();

    protected abstract Toolbar getToolbar();

    protected abstract ImageButton getCityAlertView();

    protected abstract void recreateBottomMenu();

    protected abstract void notifyAboutConnectivityStatus();

    /*        Navigation      */
    protected abstract void navigateToMyTickets();

    protected abstract void navigateToHome();

    protected abstract void navigateToCheckDepartures();

    protected abstract void navigateToSettings();

    public void showRefundMessage() {
    }

    private void setUpBottomBar() {

        // Returning true marks the tapped item as selected; any id other than the four handled
        // returns false, so the selection stays unchanged.
        getBottomNavigation().setOnItemSelectedListener(item -> {
            final int id = item.getItemId();
            if (id == R.id.more) {
                navigateToSettings();
                return true;
            } else if (id == R.id.my_tickets) {
                navigateToMyTickets();
                return true;
            } else if (id == R.id.check_departures) {
                navigateToCheckDepartures();
                return true;
            } else if (id == R.id.buy_ticket) {
                navigateToHome();
                return true;
            }
            return false;
        });
    }

    private void setNetworkConnectivityBroadcastReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver(setUpListener(), getApplicationContext());
        // The flag-taking overload exists from API 33, and RECEIVER_NOT_EXPORTED restricts
        // delivery to broadcasts from the system or this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        // The null check plus the reset to null let a repeated pause skip unregistering, which
        // would otherwise throw for a receiver that is not registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Both callbacks update the connection state, but only onNetworkChange with true also calls
     * CityRepository.fetchCityTariff, so getNetworkState reports state without a refetch.
     */
    private NetworkChangeReceiver.NetworkChangedListener setUpListener() {
        return new NetworkChangeReceiver.NetworkChangedListener() {
            @Override
            public void onNetworkChange(boolean isConnected) {
                if (isConnected) {
                    CityRepository.fetchCityTariff(getApplicationContext());
                }
                reactOnNetworkAvailabilityChange(isConnected);
            }

            @Override
            public void getNetworkState(boolean isConnected) {
                reactOnNetworkAvailabilityChange(isConnected);
            }
        };
    }

    private void reactOnNetworkAvailabilityChange(boolean isConnectionEnabled) {
        // Assigned before the notify call so the subclass reads the new value inside
        // notifyAboutConnectivityStatus.
        this.isConnectionEnabled = isConnectionEnabled;
        notifyAboutConnectivityStatus();
    }

    /* Set toolbar */

    protected void setToolbar() {
        setSupportActionBar(getToolbar());
        // getToolbar must return a non-null toolbar, or getSupportActionBar yields null and these
        // calls throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setNavigationView();
        setCityAlert();
    }

    protected void setCityAlert() {
        // The remote config value is parsed as a JSON list of CityAlert; the TypeToken keeps the
        // generic element type that Gson needs.
        String json = FirebaseRemoteConfig.getInstance().getString("city_alerts");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<CityAlert>>(){}.getType();
        List<CityAlert> cityAlerts = gson.fromJson(json, listType);

        City city = CityConfig.Companion.getInstance(this).getCity();
        // If the alert view exists but there is no city or no alerts for the city id, the button
        // is hidden with GONE; if the view is null, nothing happens.
        if (getCityAlertView() != null && city != null) {
            List<Alerts> alertsForCity = CityAlertKt.getAlertsForCity(cityAlerts, city.getId());
            if (alertsForCity != null && !alertsForCity.isEmpty()) {
                getCityAlertView().setVisibility(View.VISIBLE);
                // A new state starting at false is created on every call, replacing the one from
                // any earlier setup.
                shouldShowDialog = ComposableExtensionsKt.createMutableBooleanState(false);
                getCityAlertView().setOnClickListener(v -> {
                    // Without a dialog container the tap does nothing.
                    if (getComposeDialogContainer() != null) {
                        shouldShowDialog.setValue(true);
                        ComposableExtensionsKt.showCityAlertDialog(getComposeDialogContainer(), shouldShowDialog, alertsForCity);
                    }
                });
            } else if (getCityAlertView() != null) {
                getCityAlertView().setVisibility(View.GONE);
            }
        } else if (getCityAlertView() != null) {
            getCityAlertView().setVisibility(View.GONE);
        }
    }

    protected void setNavigationView() {
        setMainNavigationView();
    }

    /**
     * Order matters: resetToolbar first clears views left by the previous screen, and the city
     * alert is refreshed last because the city may have changed.
     */
    public void setupToolbarForFragment(@StringRes int titleId,
                                        @ColorRes int toolbarColor,
                                        @ColorRes int statusBarColor,
                                        boolean showLogo,
                                        boolean showNotificationIcon,
                                        boolean showFilter,
                                        View.OnClickListener listener) {
        resetToolbar(showLogo);
        setToolbarTitle(titleId);
        // In filter mode the picker shows the filter icon and the title is centered only when the
        // city filter is available. Otherwise the title sits at the start and the notification
        // icon follows showNotificationIcon.
        if (showFilter) {
            // In this branch showNotificationIcon is ignored, and when the city filter is
            // unavailable the picker is hidden while the title keeps whatever gravity it was last
            // given.
            toggleToolbarFilter(showFilter, listener);
        } else {
            setUpToolbarTitlePosition(Gravity.START);
            toogleNotificationIcon(showNotificationIcon);
        }
        setToolbarColor(toolbarColor, statusBarColor);
        setCityAlert();
    }

    private void setUpToolbarTitlePosition(int gravity) {
        // Full toolbar height with wrapped width, so the gravity field alone decides whether the
        // title sits at the start or in the centre.
        Toolbar.LayoutParams menuItemLayoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        menuItemLayoutParams.gravity = gravity;
        TextView titleView = getToolbar().findViewById(R.id.toolbar_title);
        titleView.setLayoutParams(menuItemLayoutParams);
    }

    public ConstraintLayout getNotificationIcon() {
        return getToolbar().findViewById(R.id.notification_picker_main_view);
    }

    /**
     * The same picker view serves both the filter and the notifications; a null listener falls
     * back to opening the notification center.
     */
    private void setListener(View.OnClickListener listener) {
        ConstraintLayout notificationLayout = getToolbar().findViewById(R.id.notification_picker_main_view);

        if (listener != null) {
            notificationLayout.setOnClickListener(listener);
        } else {
            notificationLayout.setOnClickListener(v -> goToNotificationCenter());
        }
    }

    public View inflateViewAboveNotificationLabel(
            @StringRes int titleId,
            @ColorRes int toolbarColor,
            @ColorRes int statusBarColorId,
            @LayoutRes int layoutToInflate
    ) {
        // Passing false for the logo, the notifications and the filter shows the title at the
        // start with the picker hidden.
        setupToolbarForFragment(titleId, toolbarColor, statusBarColorId, false, false, false, null);

        // Inflated without a parent, so the layout_ attributes on the XML root are not applied
        // when it is added to the container.
        View inflatedView = getLayoutInflater().inflate(layoutToInflate, null);
        inflatedView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), toolbarColor));
        // The collapsing container is emptied by resetToolbar on the next setup call, so the added
        // view lasts only until then; expanding the bar makes it visible at once.
        FrameLayout collapsingToolbar = (FrameLayout) getAppBarLayout().findViewById(R.id.collapsing_container);
        collapsingToolbar.addView(inflatedView);
        getAppBarLayout().setExpanded(true);

        return inflatedView;
    }

    public View inflateViewBelowNotificationLabel(
            @StringRes int titleId,
            @ColorRes int toolbarColor,
            @ColorRes int statusBarColor,
            @LayoutRes int layoutToInflate
    ) {
        setupToolbarForFragment(titleId, toolbarColor, statusBarColor, false, false, false, null);
        // Stored in the field so the next resetToolbar removes it, unlike the above-label views,
        // which go into the collapsing container.
        appBarInflatedView = getLayoutInflater().inflate(layoutToInflate, null);
        getAppBarLayout().addView(appBarInflatedView);
        return appBarInflatedView;
    }

    private void goToNotificationCenter() {
        final Intent i = new Intent(this, NotificationActivity.class);
        // With CLEAR_TOP, an existing NotificationActivity in the task is brought forward and the
        // activities above it are finished, instead of a second copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("notification_go_to_history", true);
        startActivity(i);
    }

    private void resetToolbar(boolean showLogo) {
        // Clears everything a previous setup may have shown. The payment counter and timer must
        // exist in the toolbar, since they are hidden without a null check.
        removeAppBarInflatedView();
        toggleToolbarLogo(showLogo);
        getPaymentCounterTextView().setVisibility(View.GONE);
        getPaymentTimerProgressBar().setVisibility(View.GONE);
        if (getAppBarLayout() != null && getAppBarLayout().findViewById(R.id.collapsing_container) != null) {
            ((FrameLayout) getAppBarLayout().findViewById(R.id.collapsing_container)).removeAllViews();
        }
    }

    private void setToolbarTitle(@StringRes int titleId) {
        TextView titleView = getToolbar().findViewById(R.id.toolbar_title);
        titleView.setText(titleId);
    }

    public void setToolbarColor(@ColorRes int toolbarColor, @ColorRes int statusBarColor) {
        getToolbar().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), toolbarColor));
        setStatusBarColor(statusBarColor);
    }

    private void setStatusBarColor(@ColorRes int statusBarColor) {
        Window window = this.getWindow();

        // The status bar colour takes effect only while the window draws system bar backgrounds
        // and the translucent status flag is cleared, hence both flag changes first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
    }

    private void removeAppBarInflatedView() {
        if (appBarInflatedView != null) {
            // Looked up by the id R.id.app_bar_layout, which must be the same layout that
            // inflateViewBelowNotificationLabel added the view to through getAppBarLayout.
            AppBarLayout layout = findViewById(R.id.app_bar_layout);
            layout.removeView(appBarInflatedView);
            appBarInflatedView = null;
        }
    }

    private void toggleToolbarLogo(boolean showLogo) {
        if (showLogo) {
            showToolbarLogo();
        } else {
            hideToolbarLogo();
        }
    }

    private void toggleToolbarFilter(boolean showFilter, View.OnClickListener listener) {
        // Both conditions are required: a filter request is treated as hidden when TicketFilter
        // reports the city filter unavailable for this context.
        if (showFilter && TicketFilter.INSTANCE.isCityFilterAvailable(this)) {
            setUpToolbarTitlePosition(Gravity.CENTER_HORIZONTAL);
            showFilterIcon(listener);
        } else {
            hideFilterIcon();
        }
    }

    private void toogleNotificationIcon(boolean showNotificationIcon) {
        if (showNotificationIcon) {
            showNotificationIcon();
        } else {
            hideNotificationIcon();
        }
    }

    private void showToolbarLogo() {
        // The title and the logo are mutually exclusive; showing one sets the other to GONE.
        getToolbar()
                .findViewById(R.id.toolbar_title)
                .setVisibility(View.GONE);
        getToolbar()
                .findViewById(R.id.toolbar_logo)
                .setVisibility(View.VISIBLE);
    }

    private void hideToolbarLogo() {
        getToolbar()
                .findViewById(R.id.toolbar_title)
                .setVisibility(View.VISIBLE);
        getToolbar()
                .findViewById(R.id.toolbar_logo)
                .setVisibility(View.GONE);
    }

    private void showFilterIcon(View.OnClickListener listener) {
        ConstraintLayout notificationLayout = getToolbar().findViewById(R.id.notification_picker_main_view);
        notificationLayout.setVisibility(View.VISIBLE);
        ImageView icon = notificationLayout.findViewById(R.id.item_icon);
        // Swaps the picker icon to the filter drawable before attaching the caller's listener,
        // which may be null and then falls back to the notification center.
        icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_filter_icon));
        setListener(listener);
    }

    private void hideFilterIcon() {
        ConstraintLayout notificationLayout = getToolbar().findViewById(R.id.notification_picker_main_view);
        ImageView icon = notificationLayout.findViewById(R.id.item_icon);
        notificationLayout.setVisibility(View.GONE);
        // While hiding, the picker icon is set back to the notification drawable.
        icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_my_notification));
    }

    private void showNotificationIcon() {
        ConstraintLayout notificationLayout = getToolbar().findViewById(R.id.notification_picker_main_view);
        notificationLayout.setVisibility(View.VISIBLE);
        // A null listener makes a tap open the notification center.
        setListener(null);
    }

    private void hideNotificationIcon() {
        ConstraintLayout notificationLayout = getToolbar().findViewById(R.id.notification_picker_main_view);
        notificationLayout.setVisibility(View.GONE);
    }

    /**
     * resetToolbar hides both payment views on every setupToolbarForFragment call, so callers must
     * show them again after each setup.
     */
    public TextView getPaymentCounterTextView() {
        return getToolbar().findViewById(R.id.toolbar_payment_time_counter);
    }

    public TimerProgressBar getPaymentTimerProgressBar() {
        return getToolbar().findViewById(R.id.toolbar_payment_timer_progressbar);
    }

    public void collapseAppBar() {
        // getAppBarLayout must be non-null, since it is used without a check.
        getAppBarLayout().setExpanded(false);
    }
}
