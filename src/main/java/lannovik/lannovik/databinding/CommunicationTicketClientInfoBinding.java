/*
 * Binds the views of the communication_ticket_client_info layout to typed, final public fields, so
 * callers reach the client text views, the QR code views and the progress bar without repeated
 * lookups. Both inflate overloads end in bind, and a caller that already holds an inflated root
 * can call bind directly. bind looks up every required child by id in a fixed order and builds the
 * instance only when all are found. Otherwise it throws, naming the first id that was absent. The
 * private constructor sets each field once, so a binding keeps pointing at the same view tree for
 * its whole life.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.QrCodeSvgView;

public final class CommunicationTicketClientInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object in
   * comunicationTicketContainer as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clientLabel;

  @NonNull
  public final TextView clientNameTextView;

  @NonNull
  public final TextView clientSurnameTextView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the identical object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout comunicationTicketContainer;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView peselLabel;

  @NonNull
  public final TextView peselTextView;

  @NonNull
  public final ConstraintLayout qrCodeContainer;

  @NonNull
  public final QrCodeSvgView qrGifImageView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final ProgressBar qrProgressBar;

  @NonNull
  public final ImageView showQrFullScreen;

  /**
   * Reached only from bind, after every lookup has succeeded, which is why every argument can be
   * marked non-null.
   */
  private CommunicationTicketClientInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clientLabel, @NonNull TextView clientNameTextView,
      @NonNull TextView clientSurnameTextView, @NonNull ConstraintLayout comunicationTicketContainer,
      @NonNull Guideline guideline3, @NonNull TextView peselLabel, @NonNull TextView peselTextView,
      @NonNull ConstraintLayout qrCodeContainer, @NonNull QrCodeSvgView qrGifImageView,
      @NonNull ImageView qrImageView, @NonNull ProgressBar qrProgressBar,
      @NonNull ImageView showQrFullScreen) {
    this.rootView = rootView;
    this.clientLabel = clientLabel;
    this.clientNameTextView = clientNameTextView;
    this.clientSurnameTextView = clientSurnameTextView;
    this.comunicationTicketContainer = comunicationTicketContainer;
    this.guideline3 = guideline3;
    this.peselLabel = peselLabel;
    this.peselTextView = peselTextView;
    this.qrCodeContainer = qrCodeContainer;
    this.qrGifImageView = qrGifImageView;
    this.qrImageView = qrImageView;
    this.qrProgressBar = qrProgressBar;
    this.showQrFullScreen = showQrFullScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunicationTicketClientInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to create layout params from, so the root's
    // layout attributes are not turned into params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunicationTicketClientInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // relies on; parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.communication_ticket_client_info, parent, false);
    // Attaching by hand gives the same result as letting the inflater attach, while root still
    // points at the inflated view; when this flag is true the caller must supply a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunicationTicketClientInfoBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; success leaves
    // through the return at its end, so the throw runs only on a miss.
    missingId: {
      id = R.id.client_label;
      TextView clientLabel = ViewBindings.findChildViewById(rootView, id);
      if (clientLabel == null) {
        break missingId;
      }

      id = R.id.client_name_text_view;
      TextView clientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (clientNameTextView == null) {
        break missingId;
      }

      id = R.id.client_surname_text_view;
      TextView clientSurnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (clientSurnameTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with a ClassCastException here, not with the
      // missing-view error.
      ConstraintLayout comunicationTicketContainer = (ConstraintLayout) rootView;

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.pesel_label;
      TextView peselLabel = ViewBindings.findChildViewById(rootView, id);
      if (peselLabel == null) {
        break missingId;
      }

      id = R.id.pesel_text_view;
      TextView peselTextView = ViewBindings.findChildViewById(rootView, id);
      if (peselTextView == null) {
        break missingId;
      }

      id = R.id.qrCodeContainer;
      ConstraintLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.qr_gif_image_view;
      QrCodeSvgView qrGifImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrGifImageView == null) {
        break missingId;
      }

      id = R.id.qr_image_view;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.qr_progress_bar;
      ProgressBar qrProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qrProgressBar == null) {
        break missingId;
      }

      id = R.id.showQrFullScreen;
      ImageView showQrFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (showQrFullScreen == null) {
        break missingId;
      }

      // Reached only when all eleven id lookups found a view; the root is cast again for the
      // rootView field.
      return new CommunicationTicketClientInfoBinding((ConstraintLayout) rootView, clientLabel,
          clientNameTextView, clientSurnameTextView, comunicationTicketContainer, guideline3,
          peselLabel, peselTextView, qrCodeContainer, qrGifImageView, qrImageView, qrProgressBar,
          showQrFullScreen);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view, for
    // example the qr_progress_bar entry, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
