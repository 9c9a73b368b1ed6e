/*
 * Receives the result of the password-resend request started by ForgetPasswordDialog and updates
 * that dialog, which is held through WeakOwner and may already be gone. A response code of 200
 * shows a success message and closes the dialog. Any other code toasts the response's value for
 * the app language. A null response or a failure takes onUpdate's generic error path and
 * re-enables the controls.
 */
package tv.telvaza.phone.finaltv.dialogs;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;

class ForgetPasswordCallback extends WeakOwner<ForgetPasswordDialog, ParamStore> {
	public ForgetPasswordCallback(ForgetPasswordDialog owner) {
		super(owner);
	}

	@Override
	protected void onSuccess(ParamStore response) {
		deactivate();
		if 	(getOwner() != null) {	
			if (response == null) {
				// A null response is treated as a failure with code 0 and reuses onUpdate's error
				// message.
				onUpdate(null, 0);
			} else {
				
				getOwner().setControlsEnabled(true);					
				if (response.getCode()==200){
					getOwner().showMessage(R.string.message_sended_success);
					getOwner().cancel();
				} else {
					getOwner().showToast(
                        response.getValue(
									AppConfig.getInstance()
											.getLanguage()));
				}
				
			}
		}
	}

	@Override
	protected void onUpdate(ParamStore response, int code) {
		deactivate();
		super.onUpdate(response, code);
		if 	(getOwner() != null) {			
			getOwner().setControlsEnabled(true);
			getOwner().showMessage(R.string.error_in_receive_data);
		}
		
	}

}
