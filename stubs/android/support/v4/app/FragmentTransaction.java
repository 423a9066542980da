// Stand-in for the support library's FragmentTransaction: the adds and removes that commit() hands to the
// FragmentManager, which runs them in order.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.add(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(() -> {
            Fragment current;
            while ((current = manager.findFragmentById(containerViewId)) != null) {
                manager.remove(current);
            }
            manager.add(containerViewId, fragment);
        });
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public int commit() {
        manager.enqueue(this);
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        commit();
    }

    void run() {
        for (Runnable op : ops) {
            op.run();
        }
    }
}
