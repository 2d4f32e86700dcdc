/*
 * Binds the view_qr_code_svg layout: a FrameLayout root, also exposed as qrCodeArea, containing
 * one WebView. inflate builds the layout and passes it to bind, which returns the holder or throws
 * a NullPointerException naming qr_code_view if it is absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class ViewQrCodeSvgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind casts the root into this field rather than looking up a child.
   */
  @NonNull
  public final FrameLayout qrCodeArea;

  /**
   * Only a reference: this class loads no content and changes no WebView settings.
   */
  @NonNull
  public final WebView qrCodeView;

  private ViewQrCodeSvgBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout qrCodeArea,
      @NonNull WebView qrCodeView) {
    this.rootView = rootView;
    this.qrCodeArea = qrCodeArea;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQrCodeSvgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQrCodeSvgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here. The explicit addView below decides
    // attachment.
    View root = inflater.inflate(R.layout.view_qr_code_svg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQrCodeSvgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Comes before any id is assigned, which is fine because the only break follows the
      // qr_code_view assignment. A root of another type throws a ClassCastException here.
      FrameLayout qrCodeArea = (FrameLayout) rootView;

      id = R.id.qr_code_view;
      WebView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      return new ViewQrCodeSvgBinding((FrameLayout) rootView, qrCodeArea, qrCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
