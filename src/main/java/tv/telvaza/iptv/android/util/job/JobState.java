package tv.telvaza.iptv.android.util.job;

/**
 * Life cycle of a job: waiting, computing, finished, or cancelled (no delivery after Cancel).
 */
public enum JobState {
    Pending, Running, Done, Cancel
}
