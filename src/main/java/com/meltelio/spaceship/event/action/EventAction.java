/*
 * Base for event actions. It holds a Context and an EventActionType that are set through setters,
 * and subclasses supply perform, revert, timeout, inject and name. The subclasses shown read
 * getContext when injecting, so setContext must come first.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.ReadableEventDescriptor;

import org.joda.time.Duration;

import java.util.Map;

public abstract class EventAction {
  private Context context;
  private EventActionType actionType;

  public abstract void performAction(Map<String, String> paramMap);

  public abstract Duration getTimeOut();

  public abstract void inject();

  public abstract void revertAction();

  public abstract String getName();

  public final Context getContext() {
    // Returns null until setContext is called.
    return this.context;
  }

  public final void setContext(Context paramContext) {
    this.context = paramContext;
  }

  protected final EventActionType getEventActionType() {
    return this.actionType;
  }

  public final void setActionType(EventActionType paramActionType) {
    this.actionType = paramActionType;
  }

  public View getPopupDialogView(WindowManager wm, Context ctx, ReadableEventDescriptor event) {
    // Returns null by default, which means no popup; subclasses override this to supply a view.
    return null;
  }
}
