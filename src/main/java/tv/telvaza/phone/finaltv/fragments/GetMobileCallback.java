/*
 * Handles the reply to the mobile-number registration request for RegisterGetMobileFragment. A 200
 * code opens the confirm-code screen. Another code shows the reply's "fa" value. A null reply, or
 * an onUpdate call, shows a fixed error, and the form is re-enabled on every error path.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;

class GetMobileCallback extends WeakOwner<RegisterGetMobileFragment, ParamStore> {

    public GetMobileCallback(RegisterGetMobileFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore data) {
        if (getOwner() == null)
            return;

        getOwner().loadingView.setVisibility(View.GONE);

        // A null reply is handled as a failed update with code 0. The owner's showError also hides
        // the loading view and re-enables the form.
        if (data == null)
            onUpdate(data, 0);
        else {
            getOwner().setFormEnabled(true);

            if (data.getCode() != 200)
                getOwner().showError(data.getValue("fa"));
            else
                getOwner().openConfirmCodeScreen();
        }
    }

    @Override
    protected void onUpdate(ParamStore data, int code) {
        super.onUpdate(data, code);

        if (getOwner() != null) {
            getOwner().setFormEnabled(true);

            getOwner().showError("خطا در ثبت شماره موبایل");
        }
    }
}
