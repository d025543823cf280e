/*
 * Stateless InputFilter that passes every filter call, arguments unchanged, to
 * CardEntryActivity.filterInput and returns its result as the replacement text.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.text.InputFilter;
import android.text.Spanned;

public final class CardEntryInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return CardEntryActivity.filterInput(source, start, end, dest, dstart, dend);
    }
}
