/*
 * A Content whose subtitle property is stored as a device id; it also carries a device type and a
 * timestamp.
 */
package tv.telvaza.iptv.sdk.core.data.api.device;

import tv.telvaza.iptv.api.model.Content;

public class DeviceContent extends Content {
    private String deviceType;

    public Long getTimestamp() {
        return timestamp;
    }

    private Long timestamp;

    @Override
    public void setSubtitle(String value) {
        // The subtitle setter and getter read and write deviceId, not any field inherited from
        // Content.
        deviceId = value;
    }

    public Boolean isHardwareDevice() {
        // Compares the device type with "hardware", ignoring case.
        return deviceType.equalsIgnoreCase("hardware");
    }

    @Override
    public String getSubtitle() {
        return deviceId;
    }

    private String deviceId;
}
