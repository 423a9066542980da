package com.meltelio.spaceship.event.action;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.SpaceshipEvent;

import org.a.a.m;

import java.util.Map;

public abstract class EventAction {
  private Context context;
  private ActionType actionType;

  public abstract void apply(Map<String, String> paramMap);

  public abstract m getDuration();

  public abstract void start();

  public abstract void stop();

  public final Context getContext() {
    return this.context;
  }

  public final void setContext(Context paramContext) {
    this.context = paramContext;
  }

  protected final ActionType getActionType() {
    return this.actionType;
  }

  public final void setActionType(ActionType paramActionType) {
    this.actionType = paramActionType;
  }

  public View createPopupView(WindowManager wm, Context ctx, SpaceshipEvent event) {
    return null;
  }
}
