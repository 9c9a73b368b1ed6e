package tv.telvaza.iptv.api.account;

public class StreamParams extends ParamStore {
    private int quality;
    private int bandwidth;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }
}
