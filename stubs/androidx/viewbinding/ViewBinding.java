// Stand-in for androidx.viewbinding:viewbinding (the artifact isn't served): what a binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
