/*
 * Hands the reconnect result to ConnectFragment.handleConnectResult unchanged, so a null result
 * shows the connection error; onUpdate reports FAILED instead. Both do nothing once the fragment
 * is gone.
 */
package tv.telvaza.phone.finaltv.fragments;

import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.util.WeakOwner;

class ConnectStatusCallback extends WeakOwner<ConnectFragment, ResultCode> {

    public ConnectStatusCallback(ConnectFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ResultCode data) {
        if (getOwner() != null)
            getOwner().handleConnectResult(data);
    }

    @Override
    protected void onUpdate(ResultCode data, int code) {
        super.onUpdate(data, code);
        if (getOwner() != null)
            getOwner().handleConnectResult(ResultCode.FAILED);
    }

}
