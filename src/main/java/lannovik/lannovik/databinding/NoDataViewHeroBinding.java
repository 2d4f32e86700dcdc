/*
 * Binds the hero empty-state layout: an icon and two text views inside a RelativeLayout root.
 * inflate builds the tree from the layout resource and passes it to bind. bind takes the root as
 * the container and finds each child by ID, throwing a NullPointerException that names the first
 * ID not found.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class NoDataViewHeroBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

/**
 * This is the same object that getRoot returns, because bind assigns both from rootView.
 */
@NonNull
public final RelativeLayout container;

@NonNull
public final ImageView heroIcon;

@NonNull
public final TextView noDataTextView;

@NonNull
public final TextView noDataTextViewBold;

private NoDataViewHeroBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
@NonNull ImageView heroIcon, @NonNull TextView noDataTextView,
@NonNull TextView noDataTextViewBold) {
this.rootView = rootView;
this.container = container;
this.heroIcon = heroIcon;
this.noDataTextView = noDataTextView;
this.noDataTextViewBold = noDataTextViewBold;
}

@NonNull
@Override
public RelativeLayout getRoot() {
return rootView;
}

@NonNull
public static NoDataViewHeroBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static NoDataViewHeroBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// With a null parent, the inflated root gets no container layout parameters. A non-null parent
// supplies them, and it is also the view that addView needs when attachToParent is true.
View root = inflater.inflate(R.layout.no_data_view_hero, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static NoDataViewHeroBinding bind(@NonNull View rootView) {
int id;
missingId: {
// The root is cast before any lookup. A root that is not a RelativeLayout therefore throws
// ClassCastException even when all children exist. The container is taken directly from rootView
// instead of being looked up by ID.
RelativeLayout container = (RelativeLayout) rootView;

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

id = R.id.no_data_text_view_bold;
TextView noDataTextViewBold = ViewBindings.findChildViewById(rootView, id);
if (noDataTextViewBold == null) {
break missingId;
}

return new NoDataViewHeroBinding((RelativeLayout) rootView, container, heroIcon,
noDataTextView, noDataTextViewBold);
}
// Reached only through a break, with id set to the failed ID. For example, a missing bold text
// view yields a message naming R.id.no_data_text_view_bold.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
