/*
 * Runs as its own thread while the controller is auto-selecting. It measures download speed in
 * 20-second samples with the connection-class library and hands each result to the controller to
 * pick a track. It loads the master playlist first if the controller has no variants yet, and
 * pauses 5 seconds between rounds.
 */
package tv.telvaza.android.playerLibrary.player.playback;

import android.util.Log;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

class BandwidthSampler extends Thread {
    final IjkPlaybackController ctrl;
    volatile boolean running = true;

    BandwidthSampler(IjkPlaybackController controller) {
        ctrl = controller;
    }

    /**
     * Clearing running before interrupting means a thread woken from either sleep swallows the
     * interrupt in the catch below and then fails the loop test.
     */
    public void setRunning(boolean running) {
        this.running = running;
        this.interrupt();
        this.interrupt();
        this.interrupt();
    }

    @Override
    public void run() {

        if (ctrl.variants == null) {
            ctrl.loadMasterPlaylist();
        }
        while (running && ctrl.autoSelecting) {

            DeviceBandwidthSampler.getInstance().startSampling();

            try {
                try {
                    Thread.sleep(20000);
                } finally {
                    // Also when an interrupt ends the sample: the shared sampler counts its starts.
                    DeviceBandwidthSampler.getInstance().stopSampling();
                }

                // The library reports kilobits per second, so 2500 becomes 2,500,000 bits per
                // second here.
                double bandwidth = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond() * 1000;
                Log.d("IjkPlayer", String.format("onBandwidthStateChange:%s", bandwidth));
                ctrl.selectTrackByBandwidth(bandwidth);


                // Reset so the next sample's figure is not mixed with this one.
                ConnectionClassManager.getInstance().reset();
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }
}
