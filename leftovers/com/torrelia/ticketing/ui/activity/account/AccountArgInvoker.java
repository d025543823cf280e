/*
 * Adapts two static callbacks to one Kotlin one-argument function: the captured string and the
 * incoming object go to the handler that type picks, and that handler's result is returned as is.
 */
package com.torrelia.ticketing.ui.activity.account;

import com.torrelia.ticketing.http.api.LoginApi;
import com.torrelia.ticketing.http.api.ShopCardPhoneApi;
import com.torrelia.ticketing.ui.viewmodel.TimesCardViewModel;

import kotlin.jvm.functions.Function1;

public final class AccountArgInvoker implements Function1<Object, Object> {
    // selects which callback to run
    public final int type;
    public final String value;

    public AccountArgInvoker(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 takes the LoginApi.Bean path; any other value, not just 1, casts the argument to
        // a phone bean, so a mismatched argument throws ClassCastException.
        switch (this.type) {
            case 0:
                return ChangeInfoActivity$updateAvatarToBackend$1.applyAvatar(this.value, (LoginApi.Bean) obj);
            default:
                return TimesCardViewModel.applyPhone(this.value, (ShopCardPhoneApi.PhoneBean) obj);
        }
    }
}
