/*
 * Applies a period picked from a dialog list to an AnalysisCardView: it sets the label, stores the
 * period type and tells the date navigator.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import android.content.DialogInterface;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class AnalysisPeriodSelectListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ AnalysisCardView view;
    public final /* synthetic */ String[] periods;

    public /* synthetic */ AnalysisPeriodSelectListener(AnalysisCardView analysisCardView, String[] options) {
        this.view = analysisCardView;
        this.periods = options;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.view.periodSelector.setText(this.periods[i]);
        // The period type is the chosen index plus 7, so with three options 本周 gives 7, 本月 8 and
        // 本年 9. periodType and the navigator always get the same value.
        this.view.periodType = i + 7;
        this.view.dateNavigator.changePeriodType(i + 7);
    }
}
