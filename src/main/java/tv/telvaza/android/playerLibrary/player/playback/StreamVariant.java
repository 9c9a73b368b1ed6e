/*
 * Holds one #EXT-X-STREAM-INF entry: its bandwidth, compared with the measured rate, its display
 * name and the audio group id matched against MediaRendition group ids.
 */
package tv.telvaza.android.playerLibrary.player.playback;

public class StreamVariant {
	
	private Float bandwidth;

	public Float getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(Float bandwidth) {
		this.bandwidth = bandwidth;
	}	
	
	private String name;

	public void setName(String value) {
		this.name = value;
	}

	public String getName() {
		return name;
	}
	
	private String audio;

	public void setAudio(String value) {
		this.audio = value;
	}

	public String getAudio() {
		return this.audio;
	}	
	
}
