package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.activities.ActivityLoginMenu;

class LoginCallback2 extends WeakOwner<SubscribeStatusFragment, ParamStore> {
    public LoginCallback2(SubscribeStatusFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore loginResponse) {
        // The fragment is held weakly, so nothing is done once getOwner() returns null.
        if (getOwner() != null) {
            // A null response is handled as a login error with account id 0, which shows the error
            // message.
            if (loginResponse == null) {
                onUpdate(null, 0);
                return;
            }

            // Hide the loading view before leaving for the login menu.
            getOwner().loadingView.setVisibility(View.GONE);
            ((BaseActivity) getOwner().getActivity()).openActivity(ActivityLoginMenu.class, true);
        }
    }

    @Override
    protected void onUpdate(ParamStore param, int accountId) {
        super.onUpdate(param, accountId);
        if (getOwner() != null) {
            getOwner().showMessage(R.string.error_in_receive_data);
        }
    }
}
