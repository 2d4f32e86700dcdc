/*
 * Wraps the views of the slide_pager layout, with a ConstraintLayout as the root. The root also
 * serves as the contentView field, alongside a pager, its tab strip and an OK text view. inflate
 * creates the layout and hands its root to bind. bind resolves the three children in order and
 * throws on the first absent ID, so every field of a built instance holds a view. contentView and
 * getRoot return the same object.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import lannovik.lannovik.R;

public final class SlidePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private SlidePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView okButton, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.okButton = okButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the check below does the attaching. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.slide_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cannot be found by its own ID because the lookup searches only its descendants,
      // so it is cast directly. This cast runs before any lookup, so a root of the wrong type
      // throws a ClassCastException rather than the missing-ID error.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      // Setting id first means a break leaves id holding the ID that was not found.
      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The same root reference fills both rootView and contentView.
      return new SlidePagerBinding((ConstraintLayout) rootView, contentView, okButton, pager,
          tabLayout);
    }
    // The failed ID is turned into a name like package:id/tab_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
