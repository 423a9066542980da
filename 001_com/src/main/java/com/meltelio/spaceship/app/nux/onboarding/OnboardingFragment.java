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

import com.facebook.LayoutIds;
import com.facebook.StringIds;
import com.facebook.ViewIds;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.InjectionConfig;
import com.meltelio.analytics.logging.AnalyticsLogger;
import com.meltelio.commonui.ListenableScrollView;
import com.meltelio.commonui.PageVisibilityCallback;
import com.meltelio.commonui.ScrollViewListener;
import com.meltelio.commonui.ViewAnimations;
import com.meltelio.utils.DeviceInfo2;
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
  private boolean scrollable = true;
  
  private static final void inject(Context context, OnboardingFragment fragment)
  {
    if (InjectionConfig.useStaticInjection) {
      injectMembers(FbInjector.get(context), fragment);
    } else {
      FbInjector.injectMe(OnboardingFragment.class, fragment, context);
    }
  }
  
  private static void injectMembers(InjectorLike injector, OnboardingFragment fragment)
  {
    fragment.analytics = AnalyticsLogger.getInstance(injector);
    fragment.eventBus = DeviceInfo2.getEventBus(injector);
  }
  
  @Override
  public void a(@Nullable Bundle bundle)
  {
    super.a(bundle);
    inject(m(), this);
  }
  
  @Override
  public void onPageSelected()
  {
    if ((scrollable) && (scrollArrow != null)) {
      ViewAnimations.bounceView(scrollArrow);
    }
    if (analytics != null) {
      analytics.logView(getViewEventName(), getSectionName());
    }
  }
  
  @Override
  public void onPageUnselected()
  {
    if ((scrollArrow != null) && (scrollArrow.getVisibility() != 8)) {
      scrollArrow.setVisibility(8);
    }
    if ((analytics != null) && (getSectionName() != null)) {
      analytics.logExit(getExitEventName(), getSectionName());
    }
  }
  
  protected int getButtonTextResId()
  {
    return StringIds.continue_label;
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
  public final void onReachedBottom()
  {
    scrollable = false;
    ViewAnimations.fadeOutAndHide(scrollArrow);
  }
  
  @Override
  public final void onScrollableChecked(boolean isScrollable)
  {
    scrollable = isScrollable;
    if (scrollable) {
      scrollArrow.setVisibility(0);
    }
  }
  
  protected abstract void onContinue();
  
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(LayoutIds.nux_fragment_layout, container, false);
    scrollView = ((ListenableScrollView)view.findViewById(ViewIds.nux_scroll));
    scrollView.setScrollViewListener(this);
    scrollArrow = ((ImageView)view.findViewById(ViewIds.scroll_arrow_image));
    FrameLayout contentContainer = (FrameLayout)view.findViewById(ViewIds.content_container);
    inflater.inflate(getLayoutResId(), contentContainer);
    setupContent(view);
    Button continueButton = (Button)view.findViewById(ViewIds.continue_button);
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
