package com.torrelia.ticketing.ui.dialog;

import java.util.ArrayList;

import base.BaseDialog;

public interface FilterSelectListener {
    /**
     * Receives the items selected when the dialog was confirmed.
     */
    void onSelected(BaseDialog dialog, ArrayList<FilterItem> selected);
}
