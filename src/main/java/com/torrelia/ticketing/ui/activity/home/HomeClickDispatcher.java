/*
 * Serves as a click listener for several custom views by holding the view as a KeyEvent.Callback
 * and casting it to the class the type code selects. Type 8 decrements a DateNavigatorView's
 * offset and redraws it, type 9 runs a RankingCardView's second filter callback, and any other
 * type retries a StatusLayout.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.KeyEvent;
import android.view.View;

import com.torrelia.ticketing.ui.fragment.manage.DateNavigatorView;
import com.torrelia.ticketing.ui.fragment.manage.RankingCardView;
import com.torrelia.ticketing.widget.StatusLayout;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HomeClickDispatcher implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final KeyEvent.Callback callback;

    public HomeClickDispatcher(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 8:
                {
                    DateNavigatorView dateNavigatorView = (DateNavigatorView) this.callback;
                    // No lower bound is checked, so repeated clicks go to -1, -2 and so on;
                    // refresh runs after the change and sees the new offset.
                    dateNavigatorView.offset--;
                    dateNavigatorView.refresh();
                    return;
                }
            case 9:
                {
                    // The getter may return null when no listener was set; the click then does
                    // nothing.
                    Function0<Unit> listener = ((RankingCardView) this.callback).getOnFilterTwoClick();
                    if (listener != null) {
                        listener.invoke();
                    }
                    return;
                }
            // Every type other than 8 and 9, those below 8 included, reaches this branch.
            default:
                {
                    // Every type from 10 upward is treated as a StatusLayout. The click does
                    // nothing while no retry listener is set.
                    StatusLayout statusLayout = (StatusLayout) this.callback;
                    StatusLayout.OnRetryListener retryListener = statusLayout.retryListener;
                    if (retryListener != null) {
                        // onRetry receives the same layout the click came from.
                        retryListener.onRetry(statusLayout);
                    }
                    return;
                }
        }
    }
}
