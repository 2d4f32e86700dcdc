/*
 * Binds the empty-city layout: an ImageView and two TextViews under a LinearLayout root. inflate
 * creates the tree and bind looks up each child by ID. A NoCitiesViewBinding is returned only when
 * all three children are found; otherwise bind throws a NullPointerException that names the first
 * absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class NoCitiesViewBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView cityIcon;

@NonNull
public final TextView noCitiesText;

@NonNull
public final TextView noCitiesTextBold;

private NoCitiesViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView cityIcon,
@NonNull TextView noCitiesText, @NonNull TextView noCitiesTextBold) {
this.rootView = rootView;
this.cityIcon = cityIcon;
this.noCitiesText = noCitiesText;
this.noCitiesTextBold = noCitiesTextBold;
}

@NonNull
@Override
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static NoCitiesViewBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static NoCitiesViewBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// The root is added to the parent only when attachToParent is true. That path needs a non-null
// parent, because addView is called on it.
View root = inflater.inflate(R.layout.no_cities_view, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static NoCitiesViewBinding bind(@NonNull View rootView) {
int id;
// The first null lookup leaves this block, with id still holding the ID that failed. The lookups
// run icon first, then the plain text, then the bold text.
missingId: {
id = R.id.city_icon;
ImageView cityIcon = ViewBindings.findChildViewById(rootView, id);
if (cityIcon == null) {
break missingId;
}

id = R.id.no_cities_text;
TextView noCitiesText = ViewBindings.findChildViewById(rootView, id);
if (noCitiesText == null) {
break missingId;
}

id = R.id.no_cities_text_bold;
TextView noCitiesTextBold = ViewBindings.findChildViewById(rootView, id);
if (noCitiesTextBold == null) {
break missingId;
}

// The root is cast only after every child has been found. A root that is not a LinearLayout fails
// here with ClassCastException rather than with the missing-ID message.
return new NoCitiesViewBinding((LinearLayout) rootView, cityIcon, noCitiesText,
noCitiesTextBold);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
