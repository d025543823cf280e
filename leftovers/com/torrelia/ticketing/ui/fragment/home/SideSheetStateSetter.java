/*
 * Holds a target and an int for two roles. As s1.g it asks a SideSheetBehavior to take the held
 * state; as a BaseAdapter item click listener it forwards the int to a HomeStoreInfoFragment
 * handler. Each method casts target, so its class must match the role used.
 */
package com.torrelia.ticketing.ui.fragment.home;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import base.BaseAdapter;
import s1.g;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class SideSheetStateSetter implements BaseAdapter.OnItemClickListener, g {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int state;

    public /* synthetic */ SideSheetStateSetter(Object obj, int i) {
        this.target = obj;
        this.state = i;
    }

    @Override // s1.g
    public boolean a(View view) {
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        int i = SideSheetBehavior.w;
        int state = this.state;
        // States 1 and 2 are refused with an IllegalArgumentException reading STATE_DRAGGING or
        // STATE_SETTLING should not be set externally.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(androidx.compose.animation.g.g(new StringBuilder("STATE_"),
                    state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference viewRef = behavior.p;
        // When behavior.p holds a live view, an e6.e_2 task is built and then either run at once
        // or posted. Otherwise the state goes straight to behavior.s.
        if (viewRef != null && viewRef.get() != null) {
            View child = (View) behavior.p.get();
            e6.e_2 settleTask = new e6.e_2(behavior, state);
            ViewParent parent = child.getParent();
            // Defer until the pending layout pass has run
            if (parent != null && parent.isLayoutRequested() && child.isAttachedToWindow()) {
                child.post(settleTask);
            } else {
                settleTask.run();
            }
        } else {
            behavior.s(state);
        }
        // Returns true whenever no exception is thrown.
        return true;
    }

    @Override // base.BaseAdapter.OnItemClickListener
    public void onItemClick(RecyclerView recyclerView, View view, int i) {
        HomeStoreInfoFragment.rvList$lambda9((HomeStoreInfoFragment) this.target, this.state, recyclerView, view, i);
    }
}
