/*
 * Delivers the subscription status reply to SubscribeStatusFragment. Non-null data hides the
 * loading view and goes to updateStatus. A null reply, or an onUpdate call, shows the
 * error_in_receive_data string through showMessage, which also hides the loading view.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.StreamParams;
import tv.telvaza.phone.finaltv.R;

class SubscribeStatusCallback extends WeakOwner<SubscribeStatusFragment, StreamParams> {
    public SubscribeStatusCallback(SubscribeStatusFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(StreamParams data) {
        if (getOwner() == null)
            return;

        // Null is treated as a failed update with code 0.
        if (data == null)
            onUpdate(data, 0);
        else {
            getOwner().loadingView.setVisibility(View.GONE);

            getOwner().updateStatus(data);
        }
    }

    @Override
    protected void onUpdate(StreamParams newData, int code) {
        super.onUpdate(newData, code);

        if (getOwner() != null)
            getOwner().showMessage(R.string.error_in_receive_data);
    }
}
