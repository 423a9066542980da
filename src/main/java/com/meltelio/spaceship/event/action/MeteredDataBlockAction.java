/*
 * A metered block at ALL scope that also feeds the overlay handler and builds a popup. start
 * injects five collaborators. apply blocks the package names through MeteredVpnAction and then
 * registers the event's descriptor with the overlay handler. stop caches the event before undoing
 * the block. createPopupView builds a view offering unblock and keep-blocked buttons, but only
 * under two conditions; otherwise it returns null.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightMode;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.SpaceshipEvent;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.utils.LimitSettings;
import com.meltelio.vpn.remote.AppRoutingManager;
import com.meltelio.vpn.remote.RoutingScope;

import java.util.Map;

public class MeteredDataBlockAction extends MeteredVpnAction {

  @Inject
  AppRoutingManager vpnRemote;
  @Inject
  LimitSettings appLabels;
  @Inject
  OverlayPermissionHandler overlayHandler;
  @Inject
  EventManager descriptorStore;
  @Inject
  PopupDialogLogger popupLogger;
  /**
   * Stays null until the first stop, and after that it is set at most once.
   */
  private SpaceshipEvent currentEvent = null;

  private static final void injectMembers(Context paramContext, MeteredDataBlockAction paramMeteredDataBlockAction)
  {
    if (UltralightMode.ENABLED) {
      injectMembers(FbInjector.get(paramContext), paramMeteredDataBlockAction);
    } else
      FbInjector.injectMembers(MeteredDataBlockAction.class, paramMeteredDataBlockAction, paramContext);
  }

  private static void injectMembers(Injector injector, MeteredDataBlockAction paramMeteredDataBlockAction)
  {
    paramMeteredDataBlockAction.vpnRemote = AppRoutingManager.getInstance(injector);
    paramMeteredDataBlockAction.appLabels = LimitSettings.getInstance(injector);
    paramMeteredDataBlockAction.overlayHandler = OverlayPermissionHandler.getInstance(injector);
    paramMeteredDataBlockAction.descriptorStore = EventManager.getInstance(injector);
    paramMeteredDataBlockAction.popupLogger = PopupDialogLogger.getInstance(injector);
  }

  @Override
  protected final RoutingScope getLevel() {
    return RoutingScope.ALL;
  }

  @Override
  public final void start() {
    injectMembers(getContext(), this);
  }

  @Override
  public final void apply(Map<String, String> paramMap) {
    // The routing rules are applied first, and only then is the descriptor handed to the overlay
    // handler.
    super.apply(paramMap);
    // The cast assumes that the stored event is a DataEventDescriptor; any other type throws
    // ClassCastException, while an unknown id gives null and is skipped.
    DataEventDescriptor localDataEventDescriptor = (DataEventDescriptor) this.descriptorStore.getEventById(getExtra());
    if (localDataEventDescriptor != null)
      this.overlayHandler.addDescriptor(localDataEventDescriptor);
  }

  @Override
  protected final AppRoutingManager getVpnRemote() {
    return this.vpnRemote;
  }

  @Override
  public final void stop() {
    // Looked up only once; later stops reuse the cached event.
    if (this.currentEvent == null)
      this.currentEvent = this.descriptorStore.getEventById(getExtra());
    super.stop();
  }

  @Override
  public final View createPopupView(final WindowManager windowManager, Context context, final SpaceshipEvent event) {
    Button localButton1;
    // Requires both that the action was taken and that VPN approval is not unapproved; if either
    // fails, the method returns null and no popup is shown.
    if ((event.wasActionTaken()) && (!LocalVpnServiceDelegate.getApprovalState(context).isUnapproved())) {
      // Inflated with no parent, because the view is handled through the window manager and both
      // buttons remove it from there.
      View localView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.app_in_foreground_popup_layout, null);
      ((TextView) localView.findViewById(R.id.popup_description)).setText(context.getString(R.string.block_popup_dialog_description, new Object[]{this.appLabels.getAppLabel(getPackageName())}));
      localButton1 = (Button) localView.findViewById(R.id.popup_action_button);
      localButton1.setText(context.getString(R.string.block_popup_dialog_unblock_button_label));
      // The unblock listener needs the event so it can revert the action and cool it down.
      localButton1.setOnClickListener(new PopupUnblockClickListener(this, event, windowManager, localView));
      Button localButton2 = (Button) localView.findViewById(R.id.popup_dismiss_button);
      localButton2.setText(context.getString(R.string.block_popup_dialog_dismiss_button_label));
      localButton2.setOnClickListener(new PopupKeepBlockedClickListener(this, windowManager, localView));
      // Logged only when a view is actually returned.
      this.popupLogger.logDialogShown(getActionType());
      return localView;
    }
    return null;
  }
}
