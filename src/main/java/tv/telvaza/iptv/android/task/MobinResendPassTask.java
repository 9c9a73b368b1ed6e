package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Has the server text the password again to one phone number.
 */
public class MobinResendPassTask extends CachedJob {

    private IptvApi client;
    private String phone;

    public MobinResendPassTask(IptvApi client, String phone) {
        super(true, 36000000L);
        this.client = client;
        this.phone = phone;
    }


    /**
     * The access server address is read from AppConfig at run time; JSON exceptions propagate.
     */
    protected ParamStore resendPassword() throws JSONException {
        String accessServer = AppConfig.getInstance().getAccessServer();
        return client.resendMobinPass(accessServer, phone);
    }

    @Override
    protected Object compute() throws JSONException {
        return resendPassword();
    }
}
