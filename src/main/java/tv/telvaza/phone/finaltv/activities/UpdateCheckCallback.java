package tv.telvaza.phone.finaltv.activities;

import android.content.pm.PackageInfo;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.util.WeakOwner;

/**
 * Offers the update dialog when the server lists this package (title) with a higher version code
 * (position) than the installed one. Failures are ignored.
 */
class UpdateCheckCallback extends WeakOwner<ActivityMain, ProgramInfo[]> {

    public UpdateCheckCallback(ActivityMain owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ProgramInfo[] result) {
        ActivityMain owner = getOwner();
        if (owner == null || owner.isFinishing() || result == null) return;
        for (ProgramInfo info : result) {
            if (!owner.getPackageName().equals(info.getTitle())) continue;
            PackageInfo installed = AppConfig.getInstalledPackageInfo(owner, info);
            if (installed != null && info.getPosition() != null && info.getPosition() > installed.versionCode) {
                owner.showUpdateDialog(info);
                return;
            }
        }
    }
}
