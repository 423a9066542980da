// Stand-in for the support library's DialogFragment (com.android.support:support-fragment, whose AAR needs the
// unserved android.arch lifecycle classes): a fragment that shows itself in a dialog; getDialog() is that
// dialog, null while it shows none.
package android.support.v4.app;

import android.app.Dialog;

public class DialogFragment extends Fragment {
    Dialog dialog;

    public DialogFragment() {
    }

    public Dialog getDialog() {
        return dialog;
    }
}
