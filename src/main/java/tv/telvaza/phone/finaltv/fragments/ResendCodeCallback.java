/*
 * Handles the reply to a code resend for RegisterConfirmCodeFragment. A 200 reply only hides the
 * loading view, leaving the restarted countdown running. A non-200 reply shows its "fa" value, and
 * a null reply or onUpdate shows a fixed error. Both pass true, which zeroes the countdown so
 * resend is enabled at once.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;

class ResendCodeCallback extends WeakOwner<RegisterConfirmCodeFragment, ParamStore> {
    public ResendCodeCallback(RegisterConfirmCodeFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore data) {
        if (getOwner() == null)
            return;

        getOwner().loadingView.setVisibility(View.GONE);

        // Null is handled as a failed update with code 0.
        if (data == null)
            onUpdate(data, 0);
        else if (data.getCode() != 200)
            getOwner().showError(data.getValue("fa"), true);
    }

    @Override
    protected void onUpdate(ParamStore data, int code) {
        super.onUpdate(data, code);

        if (getOwner() != null) {
            getOwner().loadingView.setVisibility(View.GONE);

            getOwner().showError("خطا در ثبت شماره موبایل", true);
        }
    }
}
