package tv.telvaza.phone.finaltv.activities;

import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.util.ErrorMessages;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.phone.finaltv.R;

/**
 * Result of the configuration request. SUCCESS shows the login, register and guest actions; any
 * other result shows its message with the retry button.
 */
class LoginMenuCallback extends WeakOwner<ActivityLoginMenu, ResultCode> {

    public LoginMenuCallback(ActivityLoginMenu owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ResultCode data) {
        if (getOwner() == null)
            return;

        if (data == ResultCode.SUCCESS)
            getOwner().showActions();
        else
            getOwner().showMessage(ErrorMessages.getErrorMessage(data, getOwner()));
    }

    @Override
    protected void onUpdate(ResultCode data, int code) {
        super.onUpdate(data, code);
        if (getOwner() != null)
            getOwner().showMessageResource(R.string.connection_error);
    }
}
