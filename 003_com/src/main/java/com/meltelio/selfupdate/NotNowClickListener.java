package com.meltelio.selfupdate;

import android.content.Intent;
import android.view.View;

final class NotNowClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    NotNowClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.logButtonClick("not_now");
        Intent intent = new Intent(this.activity.context, this.activity.getInstallActivityClass());
        intent.addFlags(268468224);
        com.facebook.v.a.k.a().b().a(intent, this.activity.context);
        this.activity.controller.d();
    }
}
