/*
 * Binds one MyOrderActivity to two listener roles: RecyclerView item clicks from BaseAdapter, and
 * onRefresh from p8.c_2. Each callback forwards its arguments to a separate static handler on
 * MyOrderActivity, with the held activity first.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseAdapter;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class MyOrderListener implements BaseAdapter.OnItemClickListener, p8.c_2 {
    public final /* synthetic */ MyOrderActivity activity;

    public /* synthetic */ MyOrderListener(MyOrderActivity myOrderActivity) {
        this.activity = myOrderActivity;
    }

    @Override // base.BaseAdapter.OnItemClickListener
    public void onItemClick(RecyclerView recyclerView, View view, int i) {
        MyOrderActivity.bindListener$lambda1(this.activity, recyclerView, view, i);
    }

    @Override // p8.c_2
    public void onRefresh(m8.e_2 refreshEvent) {
        MyOrderActivity.bindListener$lambda6(this.activity, refreshEvent);
    }
}
