package tv.telvaza.phone.finaltv.activities;

import android.view.View;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;

/**
 * Result of the login request. The form comes back and the loading view goes; the response
 * decides between the main screen and the server's message.
 */
class LoginCallback extends WeakOwner<ActivityLogin, ParamStore> {

    public LoginCallback(ActivityLogin owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore data) {
        if (getOwner() == null)
            return;

        if (data == null) {
            onUpdate(null, 0);
            return;
        }
        getOwner().setFormEnabled(true);
        getOwner().loadingView.setVisibility(View.GONE);
        getOwner().handleLoginResponse(data);
    }

    @Override
    protected void onUpdate(ParamStore data, int code) {
        super.onUpdate(data, code);
        if (getOwner() != null) {
            getOwner().setFormEnabled(true);
            getOwner().loadingView.setVisibility(View.GONE);
            getOwner().showToast(getOwner().getString(R.string.error_in_receive_data));
        }
    }
}
