/*
 * Binds the views of the bottom_sheet_filter layout, a ConstraintLayout holding check boxes,
 * buttons, a radio group, text views and a few layout helpers, to typed final fields. inflate
 * builds the tree from R.layout.bottom_sheet_filter and passes its root to bind, which can also be
 * called on an existing tree. bind looks up fifteen child ids in a fixed order and takes the root
 * itself as bottomSheet. It throws a NullPointerException naming the first id that is absent. No
 * nested binding objects are created for this layout.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class BottomSheetFilterBinding {
  /**
   * Root of the bound tree; the same object is also exposed publicly as bottomSheet.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox autobusy;

  /**
   * Not found by id: bind takes the root view itself, so this is always the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final CardView cardView;

  /**
   * Bound by id like the other views, although a Guideline only positions constraints and draws
   * nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CheckBox metra;

  @NonNull
  public final CheckBox pociagi;

  @NonNull
  public final CheckBox promy;

  /**
   * Only the group is bound; this class has no field for any button inside it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final View separator;

  @NonNull
  public final Button sortAndFiltr;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final CheckBox tramwaje;

  @NonNull
  public final CheckBox wozki;

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, widened to View.
    return getRoot_2();
  }

  /**
   * Private, so instances come only from bind, once all fifteen lookups have returned non-null
   * views.
   */
  private BottomSheetFilterBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox autobusy,
      @NonNull ConstraintLayout bottomSheet, @NonNull Button button5, @NonNull Button button6,
      @NonNull CardView cardView, @NonNull Guideline guideline, @NonNull CheckBox metra,
      @NonNull CheckBox pociagi, @NonNull CheckBox promy, @NonNull RadioGroup radioGroup,
      @NonNull View separator, @NonNull Button sortAndFiltr, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull CheckBox tramwaje, @NonNull CheckBox wozki) {
    this.rootView = rootView;
    this.autobusy = autobusy;
    this.bottomSheet = bottomSheet;
    this.button5 = button5;
    this.button6 = button6;
    this.cardView = cardView;
    this.guideline = guideline;
    this.metra = metra;
    this.pociagi = pociagi;
    this.promy = promy;
    this.radioGroup = radioGroup;
    this.separator = separator;
    this.sortAndFiltr = sortAndFiltr;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tramwaje = tramwaje;
    this.wozki = wozki;
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are ignored, and the sheet is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of parent; attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block with id at the failed lookup and reaches the throw below.
    // For example, if metra is missing, the break comes at the sixth lookup, after autobusy,
    // button5, button6, cardView and guideline were found, and the nine later ids are not checked.
    missingId: {
      id = R.id.autobusy;
      CheckBox autobusy = ViewBindings.findChildViewById(rootView, id);
      if (autobusy == null) {
        break missingId;
      }

      // No lookup, so the root can never take the missing-id path. The cast throws a
      // ClassCastException for a non-ConstraintLayout root, and because it comes after the
      // autobusy lookup, a missing autobusy is reported first.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.metra;
      CheckBox metra = ViewBindings.findChildViewById(rootView, id);
      if (metra == null) {
        break missingId;
      }

      id = R.id.pociagi;
      CheckBox pociagi = ViewBindings.findChildViewById(rootView, id);
      if (pociagi == null) {
        break missingId;
      }

      id = R.id.promy;
      CheckBox promy = ViewBindings.findChildViewById(rootView, id);
      if (promy == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.separator;
      // Typed as a plain View, so a view of any type with the separator id satisfies the lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sortAndFiltr;
      Button sortAndFiltr = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFiltr == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tramwaje;
      CheckBox tramwaje = ViewBindings.findChildViewById(rootView, id);
      if (tramwaje == null) {
        break missingId;
      }

      id = R.id.wozki;
      CheckBox wozki = ViewBindings.findChildViewById(rootView, id);
      if (wozki == null) {
        break missingId;
      }

      // rootView and bottomSheet receive the same object, so the cast here repeats the earlier one
      // and cannot fail once that one has passed.
      return new BottomSheetFilterBinding((ConstraintLayout) rootView, autobusy, bottomSheet,
          button5, button6, cardView, guideline, metra, pociagi, promy, radioGroup, separator,
          sortAndFiltr, textView3, textView4, tramwaje, wozki);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with a name of
    // the form package:id/metra.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
