/*
 * Binds the empty-notifications layout: an icon and one text view under a ConstraintLayout root.
 * inflate builds the tree and hands its root to bind. bind finds both children by ID and throws a
 * NullPointerException naming the first one absent.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class NoNotificationBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView heroIcon;

@NonNull
public final TextView noDataTextView;

private NoNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView heroIcon,
@NonNull TextView noDataTextView) {
this.rootView = rootView;
this.heroIcon = heroIcon;
this.noDataTextView = noDataTextView;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static NoNotificationBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static NoNotificationBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// The parent is used only to build layout parameters here. The root is attached separately, and
// only when attachToParent is true, which then requires a non-null parent.
View root = inflater.inflate(R.layout.no_notification, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static NoNotificationBinding bind(@NonNull View rootView) {
int id;
// The icon is checked before the text view. If both are missing, the message names only
// R.id.hero_icon.
missingId: {
id = R.id.hero_icon;
ImageView heroIcon = ViewBindings.findChildViewById(rootView, id);
if (heroIcon == null) {
break missingId;
}

id = R.id.no_data_text_view;
TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
if (noDataTextView == null) {
break missingId;
}

// The root must be a ConstraintLayout; it is cast only after both lookups succeed.
return new NoNotificationBinding((ConstraintLayout) rootView, heroIcon, noDataTextView);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
