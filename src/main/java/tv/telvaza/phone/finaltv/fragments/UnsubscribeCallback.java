package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.activities.ActivityLoginMenu;

/**
 * Result of the unsubscribe request. Success leaves for the login menu; a failure shows the error.
 */
class UnsubscribeCallback extends WeakOwner<SubscribeStatusFragment, ParamStore> {
    public UnsubscribeCallback(SubscribeStatusFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore response) {
        // The fragment is held weakly, so nothing is done once getOwner() returns null.
        if (getOwner() != null) {
            // A null response is handled as a failure, which shows the error message.
            if (response == null) {
                onUpdate(null, 0);
                return;
            }

            // Hide the loading view before leaving for the login menu.
            getOwner().loadingView.setVisibility(View.GONE);
            ((BaseActivity) getOwner().getActivity()).openActivity(ActivityLoginMenu.class, true);
        }
    }

    @Override
    protected void onUpdate(ParamStore response, int code) {
        super.onUpdate(response, code);
        if (getOwner() != null) {
            getOwner().showMessage(R.string.error_in_receive_data);
        }
    }
}
