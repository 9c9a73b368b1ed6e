/*
 * Holds the attributes of one #EXT-X-MEDIA playlist line. Its group id links it to the variants
 * whose AUDIO attribute names the same group, and the autoselect flag is read by
 * selectDefaultTracks.
 */
package tv.telvaza.android.playerLibrary.player.playback;

public class MediaRendition {
	
	private TrackType type;

	public TrackType getType() {
		return type;
	}

	public void setType(TrackType type) {
		this.type = type;
	}
	

	private String groupId;

	public void setGroupId(String value) {
		this.groupId = value;
	}

	public String getGroupId() {
		return groupId;
	}
	
	private String name;
	
	public void setName(String value) {
		this.name = value;
	}

	public String getName() {
		return name;
	}
	
	
	private String language;

	public void setLanguage(String value) {
		this.language = value;
	}

	public boolean isAutoSelect() {
		return this.autoSelect;
	}
	
	private boolean autoSelect;

	public void setAutoSelect(boolean value) {
		this.autoSelect = value;
	}	
	
}
