/*
 * Offers the app update described by a ProgramInfo. The button downloads the file at its path with
 * DownloadTask, which drives the progress bar, and the downloaded file is then handed to the
 * system package installer. DownloadTask reports back through MessageListener: showMessage gets
 * the local file path on success, and showError is called on failure. While the download runs, the
 * dialog can't be cancelled and the button is disabled; setUpdating(false) restores both on either
 * outcome.
 */
package tv.telvaza.phone.finaltv.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;

import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.util.DownloadTask;
import tv.telvaza.iptv.android.util.MessageListener;
import tv.telvaza.iptv.android.view.AnimateHorizontalProgressBar;
import tv.telvaza.phone.finaltv.R;

public class UpdateDialog extends Dialog implements View.OnClickListener, MessageListener {
    private View updateButton;
    private AnimateHorizontalProgressBar progressBar;
    private ProgramInfo updateInfo;

    public UpdateDialog(Context context, ProgramInfo updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
    }

    private void findViews() {
        updateButton = findViewById(R.id.button_update);
        progressBar = (AnimateHorizontalProgressBar) findViewById(R.id.progressBar_update);
    }

    private void setUpdating(boolean updating) {
        // While updating, back presses and outside taps cannot dismiss the dialog, and the
        // progress bar is visible only then.
        setCancelable(!updating);
        progressBar.setVisibility(updating ? View.VISIBLE : View.GONE);
        updateButton.setEnabled(!updating);
    }

    private void setupViews() {
        updateButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
    }

    private void startUpdate() {
        // Without a download path there is nothing to fetch, so the dialog just closes.
        if (updateInfo.getPath() != null) {
            setUpdating(true);
            // The progress bar and this listener are passed to the task, which updates the bar and
            // reports back through showMessage or showError.
            new DownloadTask(getContext(), progressBar, this).execute(updateInfo.getPath());
        } else cancel();
    }

    private void installApk(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "خطا در نصب", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(String message) {
        setUpdating(false);
        // A null path counts as failure and goes through showError; any other message is treated
        // as the downloaded file's path.
        if (message == null)
            showError("");
        else installApk(message);
    }

    @Override
    public void showError(String message) {
        // The message argument is ignored and a fixed resource string is shown instead.
        Toast.makeText(getContext(), R.string.error_in_receive_data, Toast.LENGTH_LONG).show();
        setUpdating(false);
    }

    @Override
    public void onClick(View v) {
        if (v == updateButton) {
            startUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViews();
        setupViews();
    }
}
