/*
 * Supplies an InputFilter that forwards all six filter arguments unchanged to a static
 * ChannelCreateActivity handler and returns that handler's result as the filtered text.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.text.InputFilter;
import android.text.Spanned;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ChannelNameInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return ChannelCreateActivity.bindListener$lambda24$lambda23$lambda22(charSequence, i, i2, spanned, i3, i4);
    }
}
