/*
 * Shows a title-less dialog with a transparent frame, a message and two labelled buttons, and
 * reports the user's choice to a ConfirmActionListener. The constructor only stores the texts.
 * onCreate inflates the layout and then runs findViews and setupViews, so the views exist only
 * once the dialog has been shown. Either button closes the dialog first and then calls the
 * listener with this dialog.
 */
package tv.telvaza.phone.finaltv.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import tv.telvaza.iptv.android.view.fancybuttons.FancyButton;
import tv.telvaza.phone.finaltv.R;

public class ConfirmActionDialog extends Dialog implements View.OnClickListener {
    private final String positiveText;
    private final String negativeText;
    private final ConfirmActionListener listener;
    private TextView hintText;
    private View negativeButton;
    private View positiveButton;
    private FancyButton negativeFancyButton;
    private FancyButton positiveFancyButton;
    private String message;

    public ConfirmActionDialog(Context context, String message, String positiveText, String negativeText, ConfirmActionListener listener) {
        super(context);
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
        // Only an Activity context becomes the owner. Any other context leaves the owner activity
        // unset.
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);
        this.message = message;
    }

    private void findViews() {
        hintText = (TextView) findViewById(R.id.textVIew_confirmAction_hint);
        // Clicks are matched against these plain views, while the labels are written to the
        // separate FancyButton views bound below.
        negativeButton = findViewById(R.id.button_confirmAction_negative);
        positiveButton = findViewById(R.id.button_confirmAction_positive);

        negativeFancyButton = (FancyButton) findViewById(R.id.fancyButton_confirmAction_negative);
        positiveFancyButton = (FancyButton) findViewById(R.id.fancyButton_confirmAction_positive);
    }

    private void setupViews() {
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        hintText.setText(message);
        negativeFancyButton.setText(negativeText);
        positiveFancyButton.setText(positiveText);
    }

    private void onNegativeClick() {
        // cancel() runs before the callback, so the listener sees this dialog already closing. A
        // null listener just closes it.
        cancel();
        if (listener != null)
            listener.onCancel(this);
    }

    private void onPositiveClick() {
        cancel();
        if (listener != null)
            listener.onConfirm(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the two bound in findViews. Clicks from any other
        // view are ignored.
        if (v == negativeButton) {
            onNegativeClick();
        } else if (v == positiveButton) {
            onPositiveClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before any content is set, so it runs before super.onCreate
        // and setContentView. The transparent background lets the layout's own shape show in place
        // of the default dialog frame.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_action);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViews();
        setupViews();
    }
}
