/*
 * A Runnable with no state whose run calls HomeActivity.onCreate$lambda3 and nothing else.
 */
package com.torrelia.ticketing.ui.activity.home;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class HomeInitRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        HomeActivity.onCreate$lambda3();
    }
}
