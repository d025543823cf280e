package com.torrelia.ticketing.ui.dialog;

import java.util.ArrayList;

import base.BaseDialog;

public interface DialogResultCallback {
    /**
     * The list is raw, so receivers must cast its elements themselves.
     */
    void onResult(BaseDialog baseDialog, ArrayList arrayList);
}
