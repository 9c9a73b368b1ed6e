/*
 * Serializable set of run counters. It holds total, succeeded, failed and skipped counts, a
 * durationMs value, bytes in and out, and retry, error and warning counts. Every field is a
 * primitive, so unset values read as 0, and only errors can be read back.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

public class Stats implements Serializable {
    private long total;
    private long succeeded;
    private long failed;
    private long skipped;
    private long durationMs;
    private long bytesIn;
    private long bytesOut;
    /**
     * retries, errors and warnings are int, while the other counters are long.
     */
    private int retries;
    private int errors;
    private int warnings;

    public int getErrors() {
        return errors;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public void setSucceeded(long succeeded) {
        this.succeeded = succeeded;
    }

    public void setWarnings(int warnings) {
        this.warnings = warnings;
    }

    public void setFailed(long failed) {
        this.failed = failed;
    }

    public void setSkipped(long skipped) {
        this.skipped = skipped;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setBytesIn(long bytesIn) {
        this.bytesIn = bytesIn;
    }

    public void setBytesOut(long bytesOut) {
        this.bytesOut = bytesOut;
    }
}
