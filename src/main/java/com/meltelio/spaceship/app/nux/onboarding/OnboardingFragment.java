/*
 * Provides the shared base for onboarding pages. It inflates a common shell with a scroll view, a
 * scroll-hint arrow and a continue button, inflates the subclass layout into the shell's content
 * container, then calls setupContent. Subclasses supply the layout and onContinue, and may
 * override the button label, the analytics names and whether clicks are logged. Page selection
 * bounces the arrow and logs a view; unselection hides the arrow and logs an exit. The scrollable
 * flag, set from the scroll view's callbacks, decides whether the arrow bounces.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.analytics.logging.AnalyticsLogger;
import com.meltelio.commonui.ListenableScrollView;
import com.meltelio.commonui.PageVisibilityCallback;
import com.meltelio.commonui.ScrollViewListener;
import com.meltelio.commonui.ViewAnimations;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import javax.annotation.Nullable;

public abstract class OnboardingFragment
  extends Fragment
  implements ScrollViewListener, PageVisibilityCallback
{
  private static final int ARROW_SIZE = ViewUtils.dpToPx(30.0F);
  @Inject
  public AnalyticsLogger analytics;
  @Inject
  public EventBus eventBus;
  private ImageView scrollArrow;
  private ListenableScrollView scrollView;
  /**
   * Starts true so the arrow bounces on first selection before the scroll view has reported
   * anything; onScrolledToBottom clears it.
   */
  private boolean scrollable = true;
  
  private static final void inject(Context context, OnboardingFragment fragment)
  {
    if (UltralightConfig.enabled) {
      injectMembers(FbInjector.get(context), fragment);
    } else {
      injectMembers(FbInjector.get(context), fragment);
    }
  }
  
  private static void injectMembers(InjectorLike injector, OnboardingFragment fragment)
  {
    fragment.analytics = AnalyticsLogger.getInstance(injector);
    fragment.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
  }
  
  @Override
  public void onCreate(@Nullable Bundle bundle)
  {
    super.onCreate(bundle);
    // Runs after super.onCreate so analytics and eventBus are set before the view is built;
    // subclasses that inject more fields call this first.
    inject(getContext(), this);
  }
  
  @Override
  public void onPageSelected()
  {
    if ((scrollable) && (scrollArrow != null)) {
      ViewAnimations.bounceView(scrollArrow);
    }
    // The null check skips logging when no logger has been injected yet.
    if (analytics != null) {
      analytics.logView(getViewEventName(), getSectionName());
    }
  }
  
  @Override
  public void onPageUnselected()
  {
    if ((scrollArrow != null) && (scrollArrow.getVisibility() != 8)) {
      scrollArrow.setVisibility(View.GONE);
    }
    // An exit is logged only when a subclass supplies a section name, since the base version
    // returns null.
    if ((analytics != null) && (getSectionName() != null)) {
      analytics.logExit(getExitEventName(), getSectionName());
    }
  }
  
  protected int getButtonTextResId()
  {
    return R.string.continue_label;
  }
  
  @Nullable
  protected String getExitEventName()
  {
    return null;
  }
  
  protected abstract int getLayoutResId();
  
  @Nullable
  protected String getSectionName()
  {
    return null;
  }
  
  @Nullable
  protected String getViewEventName()
  {
    return null;
  }
  
  @Override
  public final void onScrolledToBottom()
  {
    // Clearing the flag stops later page selections from bouncing the arrow once the bottom has
    // been reached.
    scrollable = false;
    ViewAnimations.fadeOutAndHide(scrollArrow);
  }
  
  @Override
  public final void onScrollableChanged(boolean isScrollable)
  {
    scrollable = isScrollable;
    // Only shows the arrow; a change to not scrollable leaves the arrow's visibility as it is.
    if (scrollable) {
      scrollArrow.setVisibility(View.VISIBLE);
    }
  }
  
  protected abstract void onContinue();
  
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.nux_fragment_layout, container, false);
    scrollView = ((ListenableScrollView)view.findViewById(R.id.nux_scroll));
    scrollView.setScrollViewListener(this);
    scrollArrow = ((ImageView)view.findViewById(R.id.scroll_arrow_image));
    FrameLayout contentContainer = (FrameLayout)view.findViewById(R.id.content_container);
    // Inflating with a root attaches the subclass layout to the container. setupContent must
    // follow so that its findViewById calls can reach both the shell views and the page views.
    inflater.inflate(getLayoutResId(), contentContainer);
    setupContent(view);
    Button continueButton = (Button)view.findViewById(R.id.continue_button);
    continueButton.setText(getButtonTextResId());
    continueButton.setOnClickListener(new ContinueClickListener(this));
    return view;
  }
  
  protected boolean shouldLogClick()
  {
    return true;
  }
  
  protected void setupContent(View view) {}
}
