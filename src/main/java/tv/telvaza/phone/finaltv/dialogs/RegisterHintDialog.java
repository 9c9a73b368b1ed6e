/*
 * Tells a guest that an action needs an account and offers to register or log in. The hint text
 * from the layout is used as a format pattern, and the action string is filled into it. Each
 * button calls EventTracker reset(true). Login then opens ActivityLogin through the owner
 * BaseActivity, and register starts ActivityRegister for a result from the owner activity.
 */
package tv.telvaza.phone.finaltv.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.activities.ActivityLogin;
import tv.telvaza.phone.finaltv.activities.ActivityRegister;

public class RegisterHintDialog extends Dialog implements View.OnClickListener {
    private TextView hintText;
    private View registerButton;
    private View loginButton;
    private String action;

    public RegisterHintDialog(Context context, String action) {
        super(context);
        // Both buttons rely on the owner activity. It is set here only for Activity contexts, so
        // callers may also set it themselves, as AlbumInfoFragment does.
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);
        this.action = action;
    }

    private void findViews() {
        hintText = (TextView) findViewById(R.id.textVIew_registerHint_hint);
        registerButton = findViewById(R.id.button_registerHint_register);
        loginButton = findViewById(R.id.button_registerHint_login);
    }

    private void setupViews() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // The layout's own hint text is the format string, and its placeholder receives the action
        // argument.
        hintText.setText(String.format(hintText.getText().toString(), action));
    }

    private void goToLogin() {
        EventTracker.getInstance().reset(true);
        ((BaseActivity) getOwnerActivity()).openActivity(ActivityLogin.class, true);
    }

    private void goToRegister() {
        cancel();
        EventTracker.getInstance().reset(true);
        // The dialog is cancelled before registration starts. Request code 1 is what the owner
        // activity receives in its result callback.
        getOwnerActivity().startActivityForResult(new Intent(getContext(), ActivityRegister.class), 1);
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            goToRegister();
        } else if (v == loginButton) {
            goToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_hint);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViews();
        setupViews();
    }
}
