/*
 * Wraps the dialog_check_activation_result layout: three buttons and an error text view under a
 * RelativeLayout root, each held in a final field. inflate creates the view tree and passes its
 * root to bind. bind resolves the four children by id in a fixed order and builds the binding only
 * when all are present.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class DialogCheckActivationResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateTickets;

  @NonNull
  public final TextView apiError;

  @NonNull
  public final Button buyTickets;

  @NonNull
  public final Button cancel;

  private DialogCheckActivationResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateTickets, @NonNull TextView apiError, @NonNull Button buyTickets,
      @NonNull Button cancel) {
    this.rootView = rootView;
    this.activateTickets = activateTickets;
    this.apiError = apiError;
    this.buyTickets = buyTickets;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckActivationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckActivationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the root itself; the optional addView
    // below attaches it when the caller asks.
    View root = inflater.inflate(R.layout.dialog_check_activation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckActivationResultBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup so that a break leaves it naming the view that was
    // not found; a view that exists but has another type is not caught by this null check.
    missingId: {
      id = R.id.activate_tickets;
      Button activateTickets = ViewBindings.findChildViewById(rootView, id);
      if (activateTickets == null) {
        break missingId;
      }

      id = R.id.api_error;
      TextView apiError = ViewBindings.findChildViewById(rootView, id);
      if (apiError == null) {
        break missingId;
      }

      id = R.id.buy_tickets;
      Button buyTickets = ViewBindings.findChildViewById(rootView, id);
      if (buyTickets == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // All four views found; the root must be a RelativeLayout, or this cast throws.
      return new DialogCheckActivationResultBinding((RelativeLayout) rootView, activateTickets,
          apiError, buyTickets, cancel);
    }
    // Looks up the readable name of the failing id, for example the cancel entry, to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
