/*
 * Builds a plain list dialog from its arguments and passes the tapped string, not its index, to
 * the host activity.
 */
package app.lib.base.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.base.content.ContentHost;

/**
 * Lists the groups given in the "ITEMS" argument under the "title" argument. The chosen group goes
 * to the host activity, which must implement ContentHost.Listener.
 */
public class GroupFilterDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String[] items = args.getStringArray("ITEMS");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setItems(items, (dialog, which) ->
                        ((ContentHost.Listener) requireActivity()).onItemClick(items[which]))
                .create();
    }
}
