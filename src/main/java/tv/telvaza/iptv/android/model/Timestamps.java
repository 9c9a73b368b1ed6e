/*
 * A sequence number with start, end and update times, all boxed and null until set; no order
 * between start and end is checked here.
 */
package tv.telvaza.iptv.android.model;

public class Timestamps {
    private Integer sequence;
    private Long startTime;
    private Long endTime;
    private Long updatedAt;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }
}
