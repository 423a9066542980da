// Stand-in for the support library's Fragment (com.android.support:support-fragment, whose AAR needs the
// unserved android.arch lifecycle classes): a piece of an activity's screen with its own view. Its
// FragmentManager attaches it to the host activity, creates it, puts its view in the container and moves it
// through the host's start, resume, pause, stop and destroy.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    private FragmentManager childFragmentManager;
    View view;
    int containerId;
    boolean added;
    boolean resumed;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    /** The manager of the fragments inside this one, on the same host. */
    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host);
        }
        return childFragmentManager;
    }

    public final boolean isHidden() {
        return false;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return added;
    }
}
