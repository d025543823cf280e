package com.torrelia.ticketing.ui.dialog;

import android.content.Context;

import com.torrelia.ticketing.ui.dialog.common.MessageDialog;

public final class AlertMessageDialogBuilder extends MessageDialog.Builder {
    /**
     * Adds nothing to MessageDialog.Builder beyond this Context constructor.
     */
    public AlertMessageDialogBuilder(Context context) {
        super(context);
    }
}
