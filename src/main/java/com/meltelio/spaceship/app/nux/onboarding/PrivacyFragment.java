/*
 * Defines the terms-and-privacy onboarding page, which relabels the continue button as
 * accept-and-continue. Continuing saves the document version through LegalDocumentsManager and
 * logs a terms-accepted event. setupContent chooses between a data-centric text variant and the
 * default one, which reveals the acceptance instructions. It then styles the bullets and turns the
 * terms and privacy-policy words in those instructions into links handled by TosClickableSpan and
 * PrivacyPolicyClickableSpan.
 */
package com.meltelio.spaceship.app.nux.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.analytics.logging.StructuredEvent;
import com.meltelio.spaceship.app.nux.LegalDocumentsManager;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.utils.ViewUtils;

import javax.annotation.Nullable;

public class PrivacyFragment
  extends OnboardingFragment
{
  @Inject
  protected LegalDocumentsManager legalDocumentsManager;
  
  private static final void inject(Context context, PrivacyFragment fragment)
  {
    if (UltralightConfig.enabled) {
      injectMembers(FbInjector.get(context), fragment);
    } else {
      injectMembers(FbInjector.get(context), fragment);
    }
  }
  
  private static void injectMembers(InjectorLike injector, PrivacyFragment fragment)
  {
    fragment.legalDocumentsManager = LegalDocumentsManager.get(injector);
  }
  
  @Override
  public final void onCreate(@Nullable Bundle bundle)
  {
    super.onCreate(bundle);
    // super.onCreate injects the shared analytics and event bus first; this call then adds
    // legalDocumentsManager, which onContinue needs.
    inject(getContext(), this);
  }
  
  @Override
  protected final int getButtonTextResId()
  {
    return R.string.accept_and_continue_label;
  }
  
  @Override
  protected final int getLayoutResId()
  {
    return R.layout.nux_privacy_layout;
  }
  
  @Override
  protected final void onContinue()
  {
    legalDocumentsManager.saveDismissedVersion();
    analytics.newEvent("onv_tos_accepted", new StructuredEvent("tos", "tos", "tos", "tos"), true).addExtra("tosId", "2054734547939601").log();
  }
  
  @Override
  protected final void setupContent(View view)
  {
    // In the data-centric variant the header and first two bullets get new text, and the third
    // bullet and the small text are hidden. Only the default branch makes the acceptance
    // instructions and their separator visible, yet setupTosText below runs in both cases.
    if (SpaceshipExperimentsModule.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXACCESS_METHOD(FbInjector.get(getContext())).shouldShowDataCentricVersion())
    {
      ((TextView)view.findViewById(R.id.header_content)).setText(R.string.nux_privacy_data_centric_content);
      ((TextView)view.findViewById(R.id.nux_privacy_bullet_1)).setText(R.string.nux_data_control_data_centric_data);
      ((TextView)view.findViewById(R.id.nux_privacy_bullet_2)).setText(R.string.nux_ads_control_data_centric_data);
      view.findViewById(R.id.nux_privacy_bullet_3).setVisibility(View.GONE);
      view.findViewById(R.id.nux_small_text).setVisibility(View.GONE);
    }
    else
    {
      view.findViewById(R.id.nux_accept_tos_instructions_separator).setVisibility(View.VISIBLE);
      view.findViewById(R.id.nux_accept_tos_instructions).setVisibility(View.VISIBLE);
    }
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_privacy_bullet_1));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_privacy_bullet_2));
    ViewUtils.applyBulletStyle((TextView)view.findViewById(R.id.nux_privacy_bullet_3));
    setupTosText(view);
  }
  
  // Makes the terms-of-service and privacy-policy parts of the instructions clickable.
  private void setupTosText(View view)
  {
    Context appContext = view.getContext().getApplicationContext();
    TextView instructionsView = (TextView)view.findViewById(R.id.nux_accept_tos_instructions);
    String termsText = appContext.getString(R.string.terms_of_service);
    String privacyText = appContext.getString(R.string.privacy_policy);
    // Both labels are formatted into the instruction string, so each must appear in it for the
    // indexOf searches below to find a start; indexOf takes the first occurrence.
    String instructions = appContext.getString(R.string.nux_tos_pp_instructions, new Object[] { termsText, privacyText });
    SpannableString spannable = new SpannableString(instructions);
    int start = instructions.indexOf(termsText);
    // A span covers start to start plus label length; for instructions "Read Terms or Privacy",
    // the terms span runs from 5 to 10 and the privacy span from 14 to 21. Flag 33 is
    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not included in the
    // span.
    spannable.setSpan(new TosClickableSpan(this), start, termsText.length() + start, 33);
    start = instructions.indexOf(privacyText);
    spannable.setSpan(new PrivacyPolicyClickableSpan(this), start, privacyText.length() + start, 33);
    // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
    instructionsView.setMovementMethod(LinkMovementMethod.getInstance());
    instructionsView.setText(spannable, TextView.BufferType.SPANNABLE);
    // A highlight color of 0 is fully transparent, so a tapped link shows no highlight background.
    instructionsView.setHighlightColor(0);
  }
  
  @Override
  protected final String getViewEventName()
  {
    return "onv_tos_view";
  }
  
  @Override
  protected final String getSectionName()
  {
    return "tos";
  }
  
  @Override
  protected final String getExitEventName()
  {
    return "onv_tos_view_exit";
  }
}
