// Stand-in for the support library's FragmentManager: adds the fragments of a FragmentActivity and keeps them
// in step with it. A committed transaction runs at once once the host is created (before that, when it is);
// an added fragment is attached, created, its view put in its container, then brought to the host's state.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    private final FragmentActivity host;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private int state = INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        if (state == INITIALIZING || pending.isEmpty()) {
            return false;
        }
        ArrayList<FragmentTransaction> transactions = new ArrayList<>(pending);
        pending.clear();
        for (FragmentTransaction transaction : transactions) {
            transaction.run();
        }
        return true;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).containerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        executePendingTransactions();
    }

    void add(int containerId, Fragment fragment) {
        fragment.host = host;
        fragment.containerId = containerId;
        fragment.added = true;
        mAdded.add(fragment);
        fragment.onAttach(host);
        fragment.onCreate(null);
        ViewGroup container = containerId == 0 ? null : (ViewGroup) host.findViewById(containerId);
        View view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        fragment.view = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, null);
        }
        if (state >= STARTED) {
            fragment.onStart();
        }
        if (state >= RESUMED) {
            fragment.resumed = true;
            fragment.onResume();
        }
    }

    void remove(Fragment fragment) {
        if (!mAdded.remove(fragment)) {
            return;
        }
        if (fragment.resumed) {
            fragment.resumed = false;
            fragment.onPause();
        }
        if (state >= STARTED) {
            fragment.onStop();
        }
        if (fragment.view != null) {
            if (fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.onDestroyView();
            fragment.view = null;
        }
        fragment.onDestroy();
        fragment.onDetach();
        fragment.added = false;
    }

    void dispatchCreate(Bundle savedInstanceState) {
        state = CREATED;
        executePendingTransactions();
    }

    void dispatchStart() {
        state = STARTED;
        executePendingTransactions();
        for (Fragment fragment : getFragments()) {
            fragment.onStart();
        }
    }

    void dispatchResume() {
        state = RESUMED;
        for (Fragment fragment : getFragments()) {
            fragment.resumed = true;
            fragment.onResume();
        }
    }

    void dispatchPause() {
        state = STARTED;
        for (Fragment fragment : getFragments()) {
            fragment.resumed = false;
            fragment.onPause();
        }
    }

    void dispatchStop() {
        state = CREATED;
        for (Fragment fragment : getFragments()) {
            fragment.onStop();
        }
    }

    void dispatchDestroy() {
        for (Fragment fragment : getFragments()) {
            remove(fragment);
        }
        state = INITIALIZING;
    }
}
