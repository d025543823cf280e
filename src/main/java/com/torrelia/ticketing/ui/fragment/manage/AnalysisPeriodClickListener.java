/*
 * On a click, opens a list dialog of three periods and hands the choice to
 * AnalysisPeriodSelectListener, which updates the held AnalysisCardView.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class AnalysisPeriodClickListener implements View.OnClickListener {
    public final /* synthetic */ Context context;
    public final /* synthetic */ AnalysisCardView view;

    public /* synthetic */ AnalysisPeriodClickListener(Context context, AnalysisCardView analysisCardView) {
        this.context = context;
        this.view = analysisCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The option order fixes the index passed on: 本周 is 0, 本月 is 1 and 本年 is 2. The same array
        // goes to the select listener, which uses it for the label.
        String[] options = {"本周", "本月", "本年"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setItems(options, new AnalysisPeriodSelectListener(this.view, options));
        builder.show();
    }
}
