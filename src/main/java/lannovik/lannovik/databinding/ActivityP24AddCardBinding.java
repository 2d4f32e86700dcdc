/*
 * Binds the add-card screen's layout to typed fields so callers can reach its views without
 * repeated lookups. Callers use one of the inflate methods, which build the view tree from the
 * layout resource and hand it to bind. bind finds each required child by id, in a fixed order, and
 * stops at the first one it cannot find, throwing with that id's resource name. Only when every
 * child is found does it cast the root and build the immutable holder that getRoot and the public
 * fields expose.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView;

import lannovik.lannovik.R;

/**
 * Holds one reference per view of the layout; an instance exists only after bind has found every
 * one of them, so no field is ever null.
 */
public final class ActivityP24AddCardBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed only through getRoot; bind's cast
   * means the layout's root must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button addCardButton;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final TextInputEditText cardCvvInputEdit;

  @NonNull
  public final TextInputLayout cardCvvInputLayout;

  @NonNull
  public final TextInputEditText cardDateEdit;

  @NonNull
  public final TextInputLayout cardDateInputLayout;

  @NonNull
  public final TextInputEditText cardNrEdit;

  @NonNull
  public final TextInputLayout cardNrInputLayout;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final NewCardView newCardView;

  /**
   * Typed as a plain View, so any widget class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final MaterialTextView paymentRules;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  /**
   * Private, and called only from bind, which passes views it has already checked for null.
   */
  private ActivityP24AddCardBinding(@NonNull NestedScrollView rootView,
      @NonNull Button addCardButton, @NonNull AppCompatImageView appCompatImageView,
      @NonNull TextInputEditText cardCvvInputEdit, @NonNull TextInputLayout cardCvvInputLayout,
      @NonNull TextInputEditText cardDateEdit, @NonNull TextInputLayout cardDateInputLayout,
      @NonNull TextInputEditText cardNrEdit, @NonNull TextInputLayout cardNrInputLayout,
      @NonNull Guideline guideline10, @NonNull MaterialTextView materialTextView,
      @NonNull MaterialTextView materialTextView2, @NonNull MaterialToolbar materialToolbar,
      @NonNull NewCardView newCardView, @NonNull View overlay,
      @NonNull MaterialTextView paymentRules, @NonNull ProgressBar progress,
      @NonNull AppCompatImageView toolbarLogo) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.appCompatImageView = appCompatImageView;
    this.cardCvvInputEdit = cardCvvInputEdit;
    this.cardCvvInputLayout = cardCvvInputLayout;
    this.cardDateEdit = cardDateEdit;
    this.cardDateInputLayout = cardDateInputLayout;
    this.cardNrEdit = cardNrEdit;
    this.cardNrInputLayout = cardNrInputLayout;
    this.guideline10 = guideline10;
    this.materialTextView = materialTextView;
    this.materialTextView2 = materialTextView2;
    this.materialToolbar = materialToolbar;
    this.newCardView = newCardView;
    this.overlay = overlay;
    this.paymentRules = paymentRules;
    this.progress = progress;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object every time; callers usually pass it to setContentView or return
    // it from a fragment.
    return rootView;
  }

  @NonNull
  public static ActivityP24AddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP24AddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself; the parent, when given,
    // only supplies the layout parameters the root is built with.
    View root = inflater.inflate(R.layout.activity_p24_add_card, parent, false);
    // When true, the parent must be non-null, since addView is called on it directly; the view is
    // added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding works the same whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityP24AddCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent the exception names whichever
      // comes first here, for example addCardButton before toolbar_logo.
      id = R.id.addCardButton;
      Button addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.card_cvv_input_edit;
      TextInputEditText cardCvvInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvInputEdit == null) {
        break missingId;
      }

      id = R.id.card_cvv_input_layout;
      TextInputLayout cardCvvInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvInputLayout == null) {
        break missingId;
      }

      id = R.id.card_date_edit;
      TextInputEditText cardDateEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardDateEdit == null) {
        break missingId;
      }

      id = R.id.card_date_input_layout;
      TextInputLayout cardDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDateInputLayout == null) {
        break missingId;
      }

      id = R.id.card_nr_edit;
      TextInputEditText cardNrEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardNrEdit == null) {
        break missingId;
      }

      id = R.id.card_nr_input_layout;
      TextInputLayout cardNrInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNrInputLayout == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.new_card_view;
      NewCardView newCardView = ViewBindings.findChildViewById(rootView, id);
      if (newCardView == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.paymentRules;
      MaterialTextView paymentRules = ViewBindings.findChildViewById(rootView, id);
      if (paymentRules == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root of another type fails here with
      // a ClassCastException rather than the missing-view exception.
      return new ActivityP24AddCardBinding((NestedScrollView) rootView, addCardButton,
          appCompatImageView, cardCvvInputEdit, cardCvvInputLayout, cardDateEdit,
          cardDateInputLayout, cardNrEdit, cardNrInputLayout, guideline10, materialTextView,
          materialTextView2, materialToolbar, newCardView, overlay, paymentRules, progress,
          toolbarLogo);
    }
    // getResourceName gives the full form package:type/entry, so a missing button yields a name
    // like lannovik.lannovik:id/addCardButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name, which points straight at the layout id that
    // has to be restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
