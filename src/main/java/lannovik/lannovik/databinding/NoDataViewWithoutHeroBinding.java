/*
 * Binds an empty-state layout without an icon: two text views and a shadow view under a
 * LinearLayout root, which is also exposed as noDataLayout. inflate creates the tree and passes it
 * to bind, which finds each child by ID. bind throws a NullPointerException naming the first ID it
 * cannot find.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;

public final class NoDataViewWithoutHeroBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Refers to the same object that getRoot returns, because bind assigns both from rootView.
 */
@NonNull
public final LinearLayout noDataLayout;

@NonNull
public final TextView noDataTextView;

@NonNull
public final TextView noDataTextViewBold;

/**
 * Declared as a plain View, so any view class with the shadow ID passes the lookup.
 */
@NonNull
public final View shadow;

private NoDataViewWithoutHeroBinding(@NonNull LinearLayout rootView,
@NonNull LinearLayout noDataLayout, @NonNull TextView noDataTextView,
@NonNull TextView noDataTextViewBold, @NonNull View shadow) {
this.rootView = rootView;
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
public static NoDataViewWithoutHeroBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static NoDataViewWithoutHeroBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// A true attachToParent with a null parent fails at addView, so callers asking to attach must
// supply a container.
View root = inflater.inflate(R.layout.no_data_view_without_hero, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static NoDataViewWithoutHeroBinding bind(@NonNull View rootView) {
int id;
missingId: {
// The root is cast before any lookup, so a root of another type throws ClassCastException before
// missing children are checked.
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

id = R.id.shadow;
View shadow = ViewBindings.findChildViewById(rootView, id);
if (shadow == null) {
break missingId;
}

return new NoDataViewWithoutHeroBinding((LinearLayout) rootView, noDataLayout, noDataTextView,
noDataTextViewBold, shadow);
}
// Runs only after a break; id then holds the first ID whose lookup returned null.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
