/*
 * Collects a mobile number and asks EventTracker to resend the password for it. Submitting shows
 * the loading view and disables the input and the button. ForgetPasswordCallback later re-enables
 * them and reports the result through showMessage or showToast, and both of those hide the loading
 * view. Views are bound in onCreate, so these package-private methods expect the dialog to have
 * been shown.
 */
package tv.telvaza.phone.finaltv.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.phone.finaltv.R;

public class ForgetPasswordDialog  extends Dialog implements View.OnClickListener {
	/**
	 * A new callback is created on every submit and replaces the previous one in this field.
	 */
	private ForgetPasswordCallback callback;
	private EditText mobileInput;
	private View submitButton;
    private View loadingView;
	public ForgetPasswordDialog(Context context) {
		super(context);
	}
	
	private void findViews() {
		submitButton = findViewById(R.id.button_forgetPassword_submit);
		mobileInput = (EditText) findViewById(R.id.editText_forgetPassword_mobile);
        loadingView = findViewById(R.id.loading);
	}
	void showMessage(int message){
		// Resolves the string resource and passes it to showToast, which also hides the loading
		// view.
		showToast(getContext().getResources().getString(message));
	}
	void showToast(String message){
		loadingView.setVisibility(View.GONE);
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
	}

	void setControlsEnabled(boolean enabled){
		mobileInput.setEnabled(enabled);
		submitButton.setEnabled(enabled);
	}
	
	private void setupListeners() {
		submitButton.setOnClickListener(this);
        // The loading view starts hidden; only submitRequest makes it visible.
        loadingView.setVisibility(View.GONE);
	}

	private void submitRequest() {
        loadingView.setVisibility(View.VISIBLE);
		setControlsEnabled(false);
		callback = new ForgetPasswordCallback(this);
		// The number is sent exactly as typed, with no trimming or checks, so an empty field sends
		// an empty string.
		EventTracker.getInstance().resendMobinPass(callback, mobileInput.getText().toString());
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			submitRequest();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The no-title feature must be requested before setContentView; the transparent background
	    // lets the layout's own shape show.
	    getWindow().requestFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_forget_password);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		findViews();
		setupListeners();
	}
}
