/*
 * Provides typed references to the views of R.layout.fragment_line_search, whose root is a
 * ConstraintLayout. Both inflate methods inflate that layout and pass its root to bind. bind looks
 * up eight children by ID in a fixed order and throws a NullPointerException naming the first one
 * missing. The two Guideline references are required too, so a layout lacking either guideline
 * cannot be bound even though the rest of its views are present. The resulting object holds only
 * final, non-null references.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class FragmentLineSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptThisLine;

  @NonNull
  public final ImageButton btSearchLineClose;

  /**
   * Guidelines are held like any other view, and bind requires both guideline4 and guideline5 to
   * be present.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ConstraintLayout insideConstrain;

  @NonNull
  public final EditText lineSearchEditText;

  @NonNull
  public final RecyclerView searchContainerRecycler;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, supplying views in the same order as its lookups, each already checked
   * for null.
   */
  private FragmentLineSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptThisLine, @NonNull ImageButton btSearchLineClose,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ConstraintLayout insideConstrain, @NonNull EditText lineSearchEditText,
      @NonNull RecyclerView searchContainerRecycler, @NonNull TextView textView) {
    this.rootView = rootView;
    this.acceptThisLine = acceptThisLine;
    this.btSearchLineClose = btSearchLineClose;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.insideConstrain = insideConstrain;
    this.lineSearchEditText = lineSearchEditText;
    this.searchContainerRecycler = searchContainerRecycler;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is always the layout's root, which bind
    // needs; a non-null parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.fragment_line_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each assignment to id happens before its lookup, so the error reports the earliest missing
    // view. For example, if inside_constrain and textView are both absent, the message names
    // inside_constrain and lookups stop there.
    missingId: {
      id = R.id.accept_this_line;
      Button acceptThisLine = ViewBindings.findChildViewById(rootView, id);
      if (acceptThisLine == null) {
        break missingId;
      }

      id = R.id.bt_search_line_close;
      ImageButton btSearchLineClose = ViewBindings.findChildViewById(rootView, id);
      if (btSearchLineClose == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.inside_constrain;
      ConstraintLayout insideConstrain = ViewBindings.findChildViewById(rootView, id);
      if (insideConstrain == null) {
        break missingId;
      }

      id = R.id.lineSearchEditText;
      EditText lineSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (lineSearchEditText == null) {
        break missingId;
      }

      id = R.id.searchContainerRecycler;
      RecyclerView searchContainerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerRecycler == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException here
      // rather than the missing-view error.
      return new FragmentLineSearchBinding((ConstraintLayout) rootView, acceptThisLine,
          btSearchLineClose, guideline4, guideline5, insideConstrain, lineSearchEditText,
          searchContainerRecycler, textView);
    }
    // getResourceName turns the ID left from the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
