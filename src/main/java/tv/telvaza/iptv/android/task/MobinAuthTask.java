package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Signs a phone number in with the code the server texted to it, giving the user's name and family name.
 */
public class MobinAuthTask extends CachedJob {

    private final String code;
    private final String name;
    private final String family;
    private IptvApi client;
    private String phone;

    public MobinAuthTask(IptvApi client, String phone, String code, String name, String family) {
        super(true, 36000000L);
        this.client = client;
        this.phone = phone;
        this.code = code;
        this.name = name;
        this.family = family;
    }

    /**
     * The access server address is read from AppConfig when the job runs, not when it is constructed.
     */
    protected ParamStore authenticate() throws JSONException {
        String accessServer = AppConfig.getInstance().getAccessServer();
        return client.mobinAuth(accessServer, phone, code, name, family);
    }

    @Override
    protected Object compute() throws JSONException {
        return authenticate();
    }

}
