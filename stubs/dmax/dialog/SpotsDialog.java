/*
 * Stand-in for the SpotsDialog library (dmax.dialog): a plain progress dialog showing a ProgressBar
 * instead of animated spots.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A progress dialog that shows a ProgressBar. */
public class SpotsDialog extends AlertDialog {
    private SpotsDialog(Context context, boolean cancelable) {
        super(context);
        setView(new ProgressBar(context));
        setCancelable(cancelable);
    }

    /** Builds the dialog. */
    public static class Builder {
        private Context context;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context, cancelable);
        }
    }
}
