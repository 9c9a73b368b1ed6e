/*
 * Re-establishes the middleware session and refreshes shared settings in AppConfig, returning a
 * ResultCode for each failure instead of throwing. reconnect() checks the network, stores the
 * module flags and the access server address, and, when the live module is enabled, stores the
 * live address and logs out of the live server. It then logs out of and back into the middleware,
 * and on success stores the release info and checks the server version. Each step depends on the
 * one before, and the first failure returns its own code.
 */
package tv.telvaza.iptv.android.task;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.model.VersionInfo;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.iptv.android.util.job.CachedJob;

public class ReconnectTask extends CachedJob {

    private final IptvApi service;

    public ReconnectTask(IptvApi service) {
        super(true);
        this.service = service;
    }

    protected ResultCode reconnect() throws JSONException {
        // Without a network nothing is requested and no AppConfig value changes.
        if (!DeviceInfo.isNetworkConnected(AppConfig.getInstance().getContext())) {
            return ResultCode.NETWORK_NOT_CONNECTED;
        }
        String serverAddress = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        Map<MenuFeature, Object> modules = service.fetchModules(serverAddress);
        // A null module map stops before anything is stored.
        if (modules == null)
            return ResultCode.FAILED;
        AppConfig.getInstance().setModuleFlags(modules);
        String accessServerAddress = service.fetchAccessServer(serverAddress);
        if (accessServerAddress == null) {
            return ResultCode.ACCESS_SERVER_ADDRESS_ERROR;
        }
        // The access server address is kept for the login and the mobin tasks.
        AppConfig.getInstance().setAccessServer(accessServerAddress);

        // The live check reads the module flags just stored; a null live address returns
        // LIVE_SERVER_ADDRESS_ERROR after the access server has already been stored.
        if (AppConfig.getInstance().isModuleEnabled(MenuFeature.live)) {
            String liveServerAddress = service.fetchLiveAddress(serverAddress);
            if (AppConfig.getInstance().isModuleEnabled(MenuFeature.live)) {
                if (liveServerAddress == null) {
                    return ResultCode.LIVE_SERVER_ADDRESS_ERROR;
                }
                AppConfig.getInstance().setLiveAddress(liveServerAddress);
            }
            service.logoutLive(liveServerAddress);
        }

        // The previous session on the middleware is logged out before the new login.
        service.logout(serverAddress);

        Log.d("***reconnect***", String.format("server:%s,username:%s", serverAddress,
                AppConfig.getInstance().getMiddlewareSettings().getUsername()));

        ResultCode resultCode = service.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                AppConfig.getInstance().getMiddlewareSettings().getPassword(), serverAddress);
        if (resultCode == ResultCode.SUCCESS) {
            VersionInfo versionInfo = service.fetchReleaseInfo(serverAddress);
            // The version info is stored before the check, so even a too-old server's info is
            // kept; e.g. required 5 and server 4 gives SERVER_VERSION_ERROR, while a null
            // versionInfo passes.
            AppConfig.getInstance().setVersionInfo(versionInfo);
            // the server must be at least the required version, unless none is required (-1)
            if (AppConfig.getInstance().getVersionNumber() != -1 && versionInfo != null && versionInfo.getVersionNumber() < AppConfig.getInstance().getVersionNumber())
                return ResultCode.SERVER_VERSION_ERROR;
            // An empty module map passes the earlier null check but fails here, after the login
            // has already happened.
            if (modules == null || modules.isEmpty())
                return ResultCode.FAILED;
            return ResultCode.SUCCESS;
        }

        // Any non-success login code is returned unchanged.
        return resultCode;
    }

    @Override
    protected Object compute() throws JSONException {
        return reconnect();
    }
}
