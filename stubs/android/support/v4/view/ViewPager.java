// Stand-in for the support library's ViewPager (com.android.support:support-core-ui): shows one page of its
// adapter at a time. Every page is made when the adapter is set; the current one is visible. Listeners hear
// onPageSelected when the current page changes and onPageScrolled when the pager settles on a page (at its
// first layout and after each change), as the real pager reports them once a scroll ends.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private boolean firstLayout = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, i, items.get(i));
            }
            items.clear();
        }
        this.adapter = adapter;
        this.currentItem = 0;
        this.firstLayout = true;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(adapter.instantiateItem(this, i));
            }
        }
        showCurrentItem();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        showCurrentItem();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
        if (!firstLayout) {
            dispatchSettled();
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(limit, 1);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstLayout && adapter != null && adapter.getCount() > 0) {
            firstLayout = false;
            dispatchSettled();
        }
    }

    private void dispatchSettled() {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(currentItem, 0f, 0);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    private void showCurrentItem() {
        Object current = currentItem < items.size() ? items.get(currentItem) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? View.VISIBLE : View.GONE);
        }
    }
}
