/*
 * Runs one of two static tasks on the captured LoginActivity, chosen by type, so one Runnable
 * class can be posted for either.
 */
package com.torrelia.ticketing.ui.activity.account;

public final class LoginActivityRunnable implements Runnable {

    // selects which task to run
    public final int type;
    public final LoginActivity activity;

    public LoginActivityRunnable(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 calls LoginActivity's own method; every other value falls to the default branch.
        switch (this.type) {
            case 0:
                LoginActivity.runPendingTask(this.activity);
                return;
            default:
                LoginActivity$onClick$2.runPendingTask(this.activity);
                return;
        }
    }
}
