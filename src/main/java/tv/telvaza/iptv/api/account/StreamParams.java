/*
 * Adds remaining days and an activation way to the parameter store; activationWay has a setter but
 * no getter.
 */
package tv.telvaza.iptv.api.account;

public class StreamParams extends ParamStore {
    private int remainingDays;
    private int activationWay;

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setActivationWay(int activationWay) {
        this.activationWay = activationWay;
    }
}
