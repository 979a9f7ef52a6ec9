package lib.base.core.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    /** A progress dialog that a tap outside doesn't close. */
    public static ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Back still cancels the dialog; only taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
