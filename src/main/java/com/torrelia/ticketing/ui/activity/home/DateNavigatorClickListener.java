package com.torrelia.ticketing.ui.activity.home;

import android.view.KeyEvent;
import android.view.View;

import com.torrelia.ticketing.ui.fragment.manage.DateNavigatorView;

/**
 * Treats the callback as a DateNavigatorView.
 */
public final class DateNavigatorClickListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final KeyEvent.Callback callback;

    public DateNavigatorClickListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                {
                    DateNavigatorView dateNavigatorView = (DateNavigatorView) this.callback;
                    // For example, offset -1 becomes 0 and the view refreshes. At 0 the click does
                    // nothing, not even a refresh.
                    // only steps forward while before the current period
                    if (dateNavigatorView.offset < 0) {
                        dateNavigatorView.offset++;
                        dateNavigatorView.refresh();
                    }
                    return;
                }
        }
    }
}
