package com.torrelia.ticketing.ui.fragment.manage;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class RankingPeriodClickListener implements View.OnClickListener {
    public final /* synthetic */ Context context;
    public final /* synthetic */ RankingCardView view;

    public /* synthetic */ RankingPeriodClickListener(Context context, RankingCardView rankingCardView) {
        this.context = context;
        this.view = rankingCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Option order sets the index handed on. DialogClickListener gets kind 1, this view and
        // the same array that the dialog shows.
        String[] options = {"本周", "本月", "本年"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setItems(options, new DialogClickListener(1, this.view, options));
        builder.show();
    }
}
