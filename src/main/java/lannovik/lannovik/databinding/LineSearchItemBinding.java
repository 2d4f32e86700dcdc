/*
 * Binds the line_search_item layout, whose root is a LinearLayout, to a Guideline, an ImageView
 * and three text views: the line name, its vertical variant and the line type. inflate builds the
 * tree and defers to bind. bind finds each child by id in a fixed order and throws on the first
 * one missing before building the instance.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class LineSearchItemBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this layout must keep a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView imageViewTypeIcon;

  @NonNull
  public final TextView textLineSearchName;

  @NonNull
  public final TextView textLineSearchNameVertical;

  @NonNull
  public final TextView textSearchLineType;

  private LineSearchItemBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline6,
      @NonNull ImageView imageViewTypeIcon, @NonNull TextView textLineSearchName,
      @NonNull TextView textLineSearchNameVertical, @NonNull TextView textSearchLineType) {
    this.rootView = rootView;
    this.guideline6 = guideline6;
    this.imageViewTypeIcon = imageViewTypeIcon;
    this.textLineSearchName = textLineSearchName;
    this.textLineSearchNameVertical = textLineSearchNameVertical;
    this.textSearchLineType = textSearchLineType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the item's own root, which bind casts. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.line_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineSearchItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is recorded before its lookup so the code after the block can name the missing view.
    // For example, a layout lacking text_lineSearchNameVertical breaks with id holding that id,
    // after three lookups succeeded.
    missingId: {
      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.image_view_type_icon;
      ImageView imageViewTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTypeIcon == null) {
        break missingId;
      }

      id = R.id.text_lineSearchName;
      TextView textLineSearchName = ViewBindings.findChildViewById(rootView, id);
      if (textLineSearchName == null) {
        break missingId;
      }

      id = R.id.text_lineSearchNameVertical;
      TextView textLineSearchNameVertical = ViewBindings.findChildViewById(rootView, id);
      if (textLineSearchNameVertical == null) {
        break missingId;
      }

      id = R.id.text_searchLineType;
      TextView textSearchLineType = ViewBindings.findChildViewById(rootView, id);
      if (textSearchLineType == null) {
        break missingId;
      }

      // textLineSearchName and textLineSearchNameVertical are both TextView, so swapping them here
      // would still compile; their argument order matters.
      return new LineSearchItemBinding((LinearLayout) rootView, guideline6, imageViewTypeIcon,
          textLineSearchName, textLineSearchNameVertical, textSearchLineType);
    }
    // Formats the failing id by resource name and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
