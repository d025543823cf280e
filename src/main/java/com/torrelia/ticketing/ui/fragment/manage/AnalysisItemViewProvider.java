/*
 * Supplies a no-argument Kotlin function that looks up a child view in an AnalysisViewHolder's
 * itemView, choosing the view id by kind.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import android.widget.TextView;

import app.res.ViewIds;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class AnalysisItemViewProvider implements kotlin.jvm.functions.Function0<Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AnalysisCardView.AnalysisAdapter.AnalysisViewHolder holder;

    public /* synthetic */ AnalysisItemViewProvider(AnalysisCardView.AnalysisAdapter.AnalysisViewHolder analysisViewHolder, int i) {
        this.kind = i;
        this.holder = analysisViewHolder;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the tv_index view cast to TextView; any other kind returns the
        // v_progress_bar view uncast. findViewById gives null when the id is absent.
        switch (this.kind) {
            case 0:
                return (TextView) this.holder.itemView.findViewById(ViewIds.tv_index);
            default:
                return this.holder.itemView.findViewById(ViewIds.v_progress_bar);
        }
    }
}
