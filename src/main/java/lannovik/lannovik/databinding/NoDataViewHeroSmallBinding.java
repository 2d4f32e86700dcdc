/*
 * Binds the small hero empty-state layout: an icon, two text views and a shadow view under a
 * LinearLayout root, which is also exposed as noDataLayout. inflate builds the view tree and bind
 * looks up each child by ID, in field order. The first ID not found stops bind, which then throws
 * a NullPointerException with that resource name.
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

public final class NoDataViewHeroSmallBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView heroIcon;

/**
 * Refers to the same LinearLayout as getRoot, since bind assigns both from rootView.
 */
@NonNull
public final LinearLayout noDataLayout;

@NonNull
public final TextView noDataTextView;

@NonNull
public final TextView noDataTextViewBold;

/**
 * Typed as a plain View, so a view of any class carrying the shadow ID satisfies bind.
 */
@NonNull
public final View shadow;

private NoDataViewHeroSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView heroIcon,
@NonNull LinearLayout noDataLayout, @NonNull TextView noDataTextView,
@NonNull TextView noDataTextViewBold, @NonNull View shadow) {
this.rootView = rootView;
this.heroIcon = heroIcon;
this.noDataLayout = noDataLayout;
this.noDataTextView = noDataTextView;
this.noDataTextViewBold = noDataTextViewBold;
this.shadow = shadow;
}

@NonNull
@Override
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static NoDataViewHeroSmallBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static NoDataViewHeroSmallBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Passing the parent lets the inflater build layout parameters for the root; attaching is done
// below only when attachToParent is true, and then the parent must not be null.
View root = inflater.inflate(R.layout.no_data_view_hero_small, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static NoDataViewHeroSmallBinding bind(@NonNull View rootView) {
int id;
missingId: {
id = R.id.hero_icon;
ImageView heroIcon = ViewBindings.findChildViewById(rootView, id);
if (heroIcon == null) {
break missingId;
}

// The cast comes after the icon lookup. A missing icon is therefore reported by ID first, and only
// then can a root that is not a LinearLayout raise ClassCastException.
LinearLayout noDataLayout = (LinearLayout) rootView;

id = R.id.no_data_text_view;
TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
if (noDataTextView == null) {
break missingId;
}

id = R.id.no_data_text_view_bold;
TextView noDataTextViewBold = ViewBindings.findChildViewById(rootView, id);
if (noDataTextViewBold == null) {
break missingId;
}

// This is the last lookup. If it fails, id is R.id.shadow and the exception below names that
// entry.
id = R.id.shadow;
View shadow = ViewBindings.findChildViewById(rootView, id);
if (shadow == null) {
break missingId;
}

return new NoDataViewHeroSmallBinding((LinearLayout) rootView, heroIcon, noDataLayout,
noDataTextView, noDataTextViewBold, shadow);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
