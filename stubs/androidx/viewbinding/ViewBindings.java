// Stand-in for AndroidX View Binding (androidx.viewbinding): not the real library.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id below a binding's root: only the root's children (and their descendants) are
 * searched, never the root itself.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
