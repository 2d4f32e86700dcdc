/*
 * Binds the views of the fragment_notification_options layout to typed fields so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout and hands it to
 * bind. bind resolves each required child by id, wraps the three included setting rows in
 * ItemNotificationSettingBinding, and creates the instance only when every lookup succeeds.
 * Callers get the root through getRoot and the children through public final fields that never
 * change after construction. A tree lacking any expected id makes bind throw a
 * NullPointerException naming that id instead of returning a partial binding.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

/**
 * Instances come only from bind, because the constructor is private, so each field refers to a
 * view that bind has already found in the tree it was given.
 */
public final class FragmentNotificationOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * not a copy or a separate lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutUsTitle;

  @NonNull
  public final TextView activeTicketWidget;

  @NonNull
  public final TextView appWidgets;

  @NonNull
  public final LinearLayoutCompat availableWidgetsList;

  @NonNull
  public final RecyclerView changeCityRv;

  @NonNull
  public final ImageButton changeCityToolTipIcon;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final NestedScrollView containerView;

  /**
   * Holds a nested binding for an included row rather than a bare view, so that row's own children
   * are reached through it; pushReceivingAllowed and singleTicketExpirationNotificationAllowed
   * work the same way.
   */
  @NonNull
  public final ItemNotificationSettingBinding emailReceivingAllowed;

  @NonNull
  public final TextView favStops;

  @NonNull
  public final TextView favouriteTickets;

  @NonNull
  public final TextView localizationTitle;

  @NonNull
  public final TextView moreSettingsDeleteAccount;

  @NonNull
  public final TextView moreSettingsMyData;

  @NonNull
  public final TextView moreSettingsPhoneNumber;

  @NonNull
  public final TextView mydataTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ItemNotificationSettingBinding pushReceivingAllowed;

  @NonNull
  public final ItemNotificationSettingBinding singleTicketExpirationNotificationAllowed;

  @NonNull
  public final SwitchCompat turnOn;

  @NonNull
  public final TextView turnOnTitle;

  @NonNull
  public final TextView turnOnTv;

  /**
   * Only stores references and checks nothing; it relies on bind to have confirmed that every
   * argument exists before calling it.
   */
  private FragmentNotificationOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutUsTitle, @NonNull TextView activeTicketWidget,
      @NonNull TextView appWidgets, @NonNull LinearLayoutCompat availableWidgetsList,
      @NonNull RecyclerView changeCityRv, @NonNull ImageButton changeCityToolTipIcon,
      @NonNull TextView changeLanguage, @NonNull ConstraintLayout constraintLayout,
      @NonNull NestedScrollView containerView,
      @NonNull ItemNotificationSettingBinding emailReceivingAllowed, @NonNull TextView favStops,
      @NonNull TextView favouriteTickets, @NonNull TextView localizationTitle,
      @NonNull TextView moreSettingsDeleteAccount, @NonNull TextView moreSettingsMyData,
      @NonNull TextView moreSettingsPhoneNumber, @NonNull TextView mydataTitle,
      @NonNull ProgressBar progressBar,
      @NonNull ItemNotificationSettingBinding pushReceivingAllowed,
      @NonNull ItemNotificationSettingBinding singleTicketExpirationNotificationAllowed,
      @NonNull SwitchCompat turnOn, @NonNull TextView turnOnTitle, @NonNull TextView turnOnTv) {
    this.rootView = rootView;
    this.aboutUsTitle = aboutUsTitle;
    this.activeTicketWidget = activeTicketWidget;
    this.appWidgets = appWidgets;
    this.availableWidgetsList = availableWidgetsList;
    this.changeCityRv = changeCityRv;
    this.changeCityToolTipIcon = changeCityToolTipIcon;
    this.changeLanguage = changeLanguage;
    this.constraintLayout = constraintLayout;
    this.containerView = containerView;
    this.emailReceivingAllowed = emailReceivingAllowed;
    this.favStops = favStops;
    this.favouriteTickets = favouriteTickets;
    this.localizationTitle = localizationTitle;
    this.moreSettingsDeleteAccount = moreSettingsDeleteAccount;
    this.moreSettingsMyData = moreSettingsMyData;
    this.moreSettingsPhoneNumber = moreSettingsPhoneNumber;
    this.mydataTitle = mydataTitle;
    this.progressBar = progressBar;
    this.pushReceivingAllowed = pushReceivingAllowed;
    this.singleTicketExpirationNotificationAllowed = singleTicketExpirationNotificationAllowed;
    this.turnOn = turnOn;
    this.turnOnTitle = turnOnTitle;
    this.turnOnTv = turnOnTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root have no container to
   * resolve against, and the returned view is left detached.
   */
  @NonNull
  public static FragmentNotificationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so a non-null parent still supplies
    // LayoutParams while attaching is left to addView below. The inflater therefore returns the
    // layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_notification_options, parent, false);
    // Asking to attach while parent is null fails with a NullPointerException on addView, so
    // callers must pass a parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains these ids, not only one produced by inflate. Lookups run
   * in the fixed order below and stop at the first absent id, so when several views are missing
   * only the earliest one is reported.
   */
  @NonNull
  public static FragmentNotificationOptionsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.aboutUsTitle;
      // findChildViewById is generic and its result type is inferred from the local, so a view of
      // a different class under this id fails with a ClassCastException instead of taking the
      // missing-view exit.
      TextView aboutUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTitle == null) {
        break missingId;
      }

      id = R.id.activeTicketWidget;
      TextView activeTicketWidget = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketWidget == null) {
        break missingId;
      }

      id = R.id.appWidgets;
      TextView appWidgets = ViewBindings.findChildViewById(rootView, id);
      if (appWidgets == null) {
        break missingId;
      }

      id = R.id.availableWidgetsList;
      LinearLayoutCompat availableWidgetsList = ViewBindings.findChildViewById(rootView, id);
      if (availableWidgetsList == null) {
        break missingId;
      }

      id = R.id.changeCityRv;
      RecyclerView changeCityRv = ViewBindings.findChildViewById(rootView, id);
      if (changeCityRv == null) {
        break missingId;
      }

      id = R.id.changeCityToolTipIcon;
      ImageButton changeCityToolTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeCityToolTipIcon == null) {
        break missingId;
      }

      // snake_case layout ids become camelCase locals and fields, so change_language ends up in
      // changeLanguage; the more_settings_, progress_bar and turn_on ids follow the same rule.
      id = R.id.change_language;
      TextView changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.containerView;
      NestedScrollView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.emailReceivingAllowed;
      // Fetched as a plain View because only its presence is checked here; it is then passed to
      // ItemNotificationSettingBinding.bind, and any exception thrown there propagates out of this
      // method directly rather than through the missingId exit.
      View emailReceivingAllowed = ViewBindings.findChildViewById(rootView, id);
      if (emailReceivingAllowed == null) {
        break missingId;
      }
      ItemNotificationSettingBinding binding_emailReceivingAllowed = ItemNotificationSettingBinding.bind(emailReceivingAllowed);

      id = R.id.favStops;
      TextView favStops = ViewBindings.findChildViewById(rootView, id);
      if (favStops == null) {
        break missingId;
      }

      id = R.id.favouriteTickets;
      TextView favouriteTickets = ViewBindings.findChildViewById(rootView, id);
      if (favouriteTickets == null) {
        break missingId;
      }

      id = R.id.localizationTitle;
      TextView localizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (localizationTitle == null) {
        break missingId;
      }

      id = R.id.more_settings_delete_account;
      TextView moreSettingsDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsDeleteAccount == null) {
        break missingId;
      }

      id = R.id.more_settings_my_data;
      TextView moreSettingsMyData = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsMyData == null) {
        break missingId;
      }

      id = R.id.more_settings_phone_number;
      TextView moreSettingsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.mydataTitle;
      TextView mydataTitle = ViewBindings.findChildViewById(rootView, id);
      if (mydataTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pushReceivingAllowed;
      View pushReceivingAllowed = ViewBindings.findChildViewById(rootView, id);
      if (pushReceivingAllowed == null) {
        break missingId;
      }
      ItemNotificationSettingBinding binding_pushReceivingAllowed = ItemNotificationSettingBinding.bind(pushReceivingAllowed);

      id = R.id.singleTicketExpirationNotificationAllowed;
      View singleTicketExpirationNotificationAllowed = ViewBindings.findChildViewById(rootView, id);
      if (singleTicketExpirationNotificationAllowed == null) {
        break missingId;
      }
      ItemNotificationSettingBinding binding_singleTicketExpirationNotificationAllowed = ItemNotificationSettingBinding.bind(singleTicketExpirationNotificationAllowed);

      id = R.id.turn_on;
      SwitchCompat turnOn = ViewBindings.findChildViewById(rootView, id);
      if (turnOn == null) {
        break missingId;
      }

      id = R.id.turn_on_title;
      TextView turnOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (turnOnTitle == null) {
        break missingId;
      }

      id = R.id.turn_on_tv;
      TextView turnOnTv = ViewBindings.findChildViewById(rootView, id);
      if (turnOnTv == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, the type getRoot declares, and throws a ClassCastException otherwise.
      return new FragmentNotificationOptionsBinding((ConstraintLayout) rootView, aboutUsTitle,
          activeTicketWidget, appWidgets, availableWidgetsList, changeCityRv, changeCityToolTipIcon,
          changeLanguage, constraintLayout, containerView, binding_emailReceivingAllowed, favStops,
          favouriteTickets, localizationTitle, moreSettingsDeleteAccount, moreSettingsMyData,
          moreSettingsPhoneNumber, mydataTitle, progressBar, binding_pushReceivingAllowed,
          binding_singleTicketExpirationNotificationAllowed, turnOn, turnOnTitle, turnOnTv);
    }
    // Converts the numeric id into its full resource name for the message, e.g.
    // "lannovik.lannovik:id/turn_on" when turnOn is absent. An id unknown to these resources would
    // make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true on every normal
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
