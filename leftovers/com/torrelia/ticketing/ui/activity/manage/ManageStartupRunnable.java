/*
 * Runs one of four fixed static calls, chosen by the kind given at construction. The Runnable
 * keeps no other state.
 */
package com.torrelia.ticketing.ui.activity.manage;

import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.rmonitor.base.reporter.ReporterMachine;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageStartupRunnable implements Runnable {
    public final /* synthetic */ int kind;

    public /* synthetic */ ManageStartupRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Kind 0 calls ManageHomeActivity, 1 calls ReporterMachine and 2 calls
        // FrameManager.Companion. Any other value, negatives included, calls LifecycleCallback.
        if (i == 0) {
            ManageHomeActivity.onCreate$lambda2();
        } else if (i == 1) {
            ReporterMachine.a();
        } else if (i != 2) {
            LifecycleCallback.b();
        } else {
            FrameManager.Companion.c();
        }
    }
}
