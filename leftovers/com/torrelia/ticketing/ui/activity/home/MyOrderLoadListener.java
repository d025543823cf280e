/*
 * Binds one MyOrderActivity to the BaseAdapter long-click listener and to p8.b_2. Each call goes
 * to a static MyOrderActivity handler with the held activity as the first argument.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseAdapter;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class MyOrderLoadListener implements BaseAdapter.OnItemLongClickListener, p8.b_2 {
    public final /* synthetic */ MyOrderActivity activity;

    public /* synthetic */ MyOrderLoadListener(MyOrderActivity myOrderActivity) {
        this.activity = myOrderActivity;
    }

    @Override // base.BaseAdapter.OnItemLongClickListener
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int i) {
        return MyOrderActivity.bindListener$lambda3(this.activity, recyclerView, view, i);
    }

    @Override // p8.b_2
    public void a(m8.e_2 refreshEvent) {
        MyOrderActivity.bindListener$lambda7(this.activity, refreshEvent);
    }
}
