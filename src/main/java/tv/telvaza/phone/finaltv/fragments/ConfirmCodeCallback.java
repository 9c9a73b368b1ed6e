/*
 * Handles the reply to the code-confirmation request for RegisterConfirmCodeFragment. Every reply
 * first hides the loading view and re-enables the form. A 200 code then calls submitRegistration,
 * and any other code shows the reply's "fa" value. A null reply goes to onUpdate, which shows a
 * fixed error.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;

class ConfirmCodeCallback extends WeakOwner<RegisterConfirmCodeFragment, ParamStore> {
    public ConfirmCodeCallback(RegisterConfirmCodeFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore data) {
        if (getOwner() == null)
            return;

        getOwner().loadingView.setVisibility(View.GONE);

        getOwner().setFormEnabled(true);

        // Null is treated as a failed update with code 0. The showError calls here pass false, so
        // the countdown stops ticking but keeps its remaining time, and the resend button stays as
        // it was.
        if (data == null)
            onUpdate(data, 0);
        else if (data.getCode() != 200)
            getOwner().showError(data.getValue("fa"), false);
        else
            getOwner().submitRegistration();
    }

    @Override
    protected void onUpdate(ParamStore data, int code) {
        super.onUpdate(data, code);

        if (getOwner() != null) {
            getOwner().loadingView.setVisibility(View.GONE);

            getOwner().setFormEnabled(true);

            getOwner().showError("دریافت اطلاعات موبایل", false);
        }
    }
}
