/*
 * Runs one ijkplayer instance for a stream URL and keeps its state in package-visible fields,
 * which the listener objects write back into as the player reports events. prepare releases any
 * old player, creates and configures a new one, attaches the listeners and starts async
 * preparation; PreparedListener later starts playback. For adaptive m3u8 sources,
 * loadMasterPlaylist downloads the playlist text itself into variants and renditions.
 * mapToTrackIndex and countTracksOfType convert between a variant's position in that list and the
 * player's track index. Tracks are then chosen either by measured bandwidth
 * (selectTrackByBandwidth) or by the caller (setAudioTrack), and a manual choice stops automatic
 * switching.
 */
package tv.telvaza.android.playerLibrary.player.playback;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionClassManager.ConnectionClassStateChangeListener;
import com.facebook.network.connectionclass.ConnectionQuality;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.VideoSizeListener;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.api.PlayMode;

public class IjkPlaybackController implements ConnectionClassStateChangeListener, PlayerEngine {
	
	// A comma outside quotes: CODECS="avc1.4d401f,mp4a.40.2" stays one attribute.
	private static final String ATTRIBUTE_SEPARATOR = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";
	
	
	private Context context;
	
	/**
	 * Guarded by synchronizing on the list itself in prepareMediaPlayer, addListener and
	 * removeListener.
	 */
	private final List<PlayerHandler<?>> listeners;
	
	/**
	 * Set by prepareMediaPlayer and nulled by releasePlayer; between those calls there is no
	 * player.
	 */
	private IMediaPlayer mediaPlayer;
	
	private String dataSourceUrl; 
	
	/**
	 * Holds a seek request made while no player exists, or one with a negative time;
	 * PreparedListener replays it only when it is above 0.
	 */
	long seekPosition;
	
	/**
	 * When true, video tracks are the ones counted as variants, and audio renditions are treated
	 * as occupying track slots between them.
	 */
	boolean audioOnly;
	
	private boolean adaptive;
		
	/**
	 * Set by setSurface and setSurfaceHolder, then called by PreparedListener and
	 * VideoSizeChangedHandler.
	 */
	VideoSizeListener sizeCallback;
	
	/**
	 * One entry per kept #EXT-X-STREAM-INF line, in playlist order; a list position is the variant
	 * number used by mapToTrackIndex. Null until loadMasterPlaylist and again after release.
	 */
	List<StreamVariant> variants;
	
	private List<MediaRendition> renditions;
	
	/**
	 * Set true by every seekTo that reaches a player; while true, selectTrackByBandwidth makes no
	 * switch.
	 */
	private boolean manualSelection;
	
	/**
	 * Set by PreparedListener for auto-quality sources and by startAutoQuality; cleared by a
	 * manual selectTrack.
	 */
	boolean autoSelecting;
	
	private List<Long> timestamps;
	
	private PlayMode playMode = null;
	
    /**
     * Zero until PreparedListener fills it in, so setSurface only replays a size that is already
     * known.
     */
    int videoWidth;
    
    int videoHeight;
    
    /**
     * Values used: -1 error, 0 idle, 1 preparing, 2 prepared, 3 started, 5 completed.
     */
    int playerState;
    
    /**
     * The state the caller wants; prepareMediaPlayer and startPlayback set 3, and release(true)
     * resets it to 0.
     */
    int targetState;
    
    BandwidthSampler bandwidthMonitor;
    
    private long startPosition;

    public IjkPlaybackController(Context context) {
        
        this.context = context;
        
        this.listeners = new ArrayList<PlayerHandler<?>>();
        
    }    
    
    // Not in error (-1), idle (0) or preparing (1) state
    private boolean isPlayerActive() {
        return mediaPlayer != null &&
                playerState != -1 &&
                playerState != 0 &&
                playerState != 1;
    }          

    /**
     * Counts renditions of the given type within one group; a null groupId counts every group.
     * Needs renditions loaded, since the loop reads the list directly.
     */
    private int countRenditions(String groupId, TrackType type) {
    	int result = 0;
    	for (MediaRendition rendition : this.renditions) {
    		
    		if (groupId != null && !rendition.getGroupId().equals(groupId)) {
    			continue;
    		}
    		
    		if (rendition.getType() == type) {
    			result++;
    		}
    	}
    	return result;
    }
    
                
    /**
     * Keeps the last variant in list order whose BANDWIDTH is below the measured rate. Example:
     * variants at 800000, 1500000 and 3000000 with a rate of 2000000 give variant 1. When none
     * qualifies, variant 0 is used. The choice follows list order, not the highest bandwidth.
     */
    protected void selectTrackByBandwidth(double bandwidth)
    {
    	Log.d("IjkPlayer", String.format("selectTrackAuto: averageRate(bandwidth):%s", bandwidth));
    	
        if (this.variants != null && this.mediaPlayer != null && bandwidth > 0)
        {
            // Reads the selected video track when audioOnly and the audio track otherwise,
            // matching the type counted by countTracksOfType.
            int selected = ((IjkMediaPlayer) this.mediaPlayer).getSelectedTrack(this.audioOnly ? ITrackInfo.MEDIA_TRACK_TYPE_VIDEO : ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
            
            int variant = 0, i = 0;
            
            ITrackInfo[] trackInfos = this.mediaPlayer.getTrackInfo();
            
            for (i = 0; i < this.variants.size(); i++)
            { 
            	StreamVariant v = this.variants.get(i);
            	
            	if (v == null) {
            		continue;
            	}
            	
            	if (v.getBandwidth() != null && bandwidth > v.getBandwidth()) {
            		
            		// With audioOnly set, a variant whose mapped track is 1900 or more pixels wide
            		// is passed over.
            		if (!this.audioOnly || trackInfos[this.mapToTrackIndex(i)].getFormat().getInteger("width") < 1900) {
            			variant = i;
            		}
            	}
            }            
                            
            int trackNumber = this.mapToTrackIndex(variant);
            
            // Switches only when the track differs, playback is running and the user has not taken
            // manual control.
            if (selected != trackNumber && this.isPlaying() && !this.isManualSelection()) {
            	Log.d("IjkPlayer", String.format("selectTrackAuto: selectTrack:%s", trackNumber));
            	selectTrack(trackNumber, true);
            }            
        }
    }
        
    /**
     * A manual call (auto false) stops automatic selection and the sampler, even when the
     * requested track was already selected.
     */
    private synchronized void selectTrack(int trackNumber, boolean auto)
    {
        if (this.mediaPlayer != null)
        {
        	Log.d("IjkPlayer", String.format("selectTrack: mMediaPlayer.getCurrentPosition():%s ,trackNumber:%s", this.mediaPlayer.getCurrentPosition(), trackNumber));
            if (((IjkMediaPlayer) this.mediaPlayer).getSelectedTrack(this.audioOnly ? ITrackInfo.MEDIA_TRACK_TYPE_VIDEO : ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) != trackNumber)
            {
            	((IjkMediaPlayer) this.mediaPlayer).selectTrack(trackNumber);
            	// Sends the listeners the new index together with the name of the variant it maps
            	// back to.
            	PlayerManager.getInstance().notifyTrackInfo(trackNumber, this.getTrackName(trackNumber));
            }
            if (!auto)
            {
            	this.autoSelecting = false;
            	
            	if (this.bandwidthMonitor != null) { // Disable bandwidth monitoring after manual selection
            		this.bandwidthMonitor.setRunning(false);
            	}
            }
        }
    }    
        
    /**
     * Lines without BANDWIDTH are dropped. Every attribute goes to parseAttributeValue, which
     * needs an "=" in it; a comma inside a quoted value, as in CODECS="avc1.4d401f,mp4a.40.2",
     * does not split it.
     */
    private void parseStreamInfo(String header) {
		
		// Because dropped lines create no entry, variant numbers count only the lines that are
		// kept.
		if (!header.contains("BANDWIDTH")) {
			return;
		}
		
		StreamVariant result = new StreamVariant();
		
		// Example: BANDWIDTH=1280000,NAME="720p",AUDIO="aud" splits into three attributes, and
		// NAME yields 720p.
		for (String prop : header.split(ATTRIBUTE_SEPARATOR)) {
			String value = parseAttributeValue(prop);
			
			if (prop.trim().startsWith("BANDWIDTH")) {
				// A non-numeric value throws NumberFormatException, which loadMasterPlaylist's
				// IOException handler does not catch.
				result.setBandwidth(Float.parseFloat(value));
			}
			else if (prop.trim().startsWith("NAME")) {
				result.setName(value);
			}
			else if (prop.trim().startsWith("AUDIO")) {
				result.setAudio(value);
			}	
		}
		
		if (this.variants != null) {
			this.variants.add(result);
		}
    }
    
    /**
     * Every #EXT-X-MEDIA line is kept, split into attributes as in parseStreamInfo. TYPE goes
     * through TrackType.valueOf with '-' read as '_', so CLOSED-CAPTIONS is CLOSED_CAPTIONS.
     */
    private void parseMediaLine(String header) {

    	MediaRendition result = new MediaRendition();
		
		for (String prop : header.split(ATTRIBUTE_SEPARATOR)) {
			String value = parseAttributeValue(prop);
			
			if (prop.trim().startsWith("TYPE")) {
				// An unknown TYPE makes valueOf throw IllegalArgumentException.
				result.setType(TrackType.valueOf(value.replace('-', '_')));
			}
			else if (prop.trim().startsWith("GROUP-ID")) {
				result.setGroupId(value);
			}
			else if (prop.trim().startsWith("NAME")) {
				result.setName(value);
			}	
			else if (prop.trim().startsWith("LANGUAGE")) {
				result.setLanguage(value);
			}	
			else if (prop.trim().startsWith("AUTOSELECT")) {
				// Only the exact text YES turns the flag on; any other value leaves it false.
				result.setAutoSelect(value.equals("YES"));
			}
		}
    	
		if (this.renditions != null) {
			this.renditions.add(result);
		}
    }    
    
    /**
     * Deregisters from ConnectionClassManager even when there is no player. The lists, the sampler
     * and the state are cleared only when a player exists. prepare passes false and release passes
     * true.
     */
    private void releasePlayer(boolean clearTargetState) {
        
    	ConnectionClassManager.getInstance().reset();
		ConnectionClassManager.getInstance().remove(this);
    	   	
        if (this.mediaPlayer != null) {
        	
        	this.variants = null;
        	this.renditions = null;
        	this.timestamps = null;        	
        	
        	if (this.bandwidthMonitor != null) {
        		this.bandwidthMonitor.setRunning(false);
        		this.bandwidthMonitor = null;
        	}        	
        	
            // The player is reset before release, and state drops to idle 0.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playerState = 0;
            if (clearTargetState) {
                this.targetState = 0;
            }
            ConnectionClassManager.getInstance().remove(this);
            
        }
    } 
    
    private String parseAttributeValue(String attribute) {
		// Returns the text between the first and any second '=', with quotes removed and spaces
		// trimmed. Example: URI="a?b=c" gives a?b. An attribute with no '=' throws
		// ArrayIndexOutOfBoundsException.
		return attribute.split("=")[1].replace("\"","").trim();	   	
	}
        
    /**
     * With audioOnly set, each earlier variant counts as one track plus one per audio rendition in
     * its AUDIO group. Example: variants 0 and 1 each have a group of 2 audio renditions, so
     * variant 2 maps to 2 + 3 + 3 = 8. A null AUDIO group counts audio renditions from all groups.
     * Without audioOnly, the variant number is returned unchanged.
     */
    synchronized private int mapToTrackIndex(int variant) {
    	// Accounting for audio tracks in track selection
    	int trackNumber = variant;
    	if (this.audioOnly) { 
    		for (int i = 0; i < variant; i++) {
    			if (this.variants.size() > i && i >= 0) {
    				trackNumber += this.countRenditions(this.variants.get(i).getAudio(), TrackType.AUDIO) + 1;
    			}
    		}
    	}   
    	return trackNumber;
    }
    
    /**
     * Turns a player track index back into a variant position by counting the earlier tracks of
     * the variant type. Example: with types [video, audio, audio, video], audioOnly set and
     * trackNumber 3, one video track precedes it, giving position 1.
     */
    synchronized private int countTracksOfType(int trackNumber) {
    	
    	int position = 0;
    	
    	ITrackInfo[] infos = this.mediaPlayer.getTrackInfo();
    	
    	for (int i = 0; i < trackNumber; i++) {
			if (infos.length > i && i >= 0)
			{
				if (infos[i].getTrackType() == (this.audioOnly ? ITrackInfo.MEDIA_TRACK_TYPE_VIDEO : ITrackInfo.MEDIA_TRACK_TYPE_AUDIO))
				{
					position++;
				}
			}
		}
    	
    	return position;
    }
     
    /**
     * Returns an empty string when no lists are loaded or the position is past the end. The result
     * can be null if the variant had no NAME.
     */
    private String getTrackName(int trackIndex) {
    	if (this.variants == null) {
    		return "";
    	}
    	
    	int position = this.countTracksOfType(trackIndex);
			
		return this.variants.size() > position ? this.variants.get(position).getName() : "";
	}

	/**
	 * The target and preparing state are set before the player exists. Unless the mode is silent,
	 * handlers are told paused, play and the play type.
	 */
	private void prepareMediaPlayer() {

        this.targetState = 3;

        this.playerState = 1;
        
    	synchronized (this.listeners) {
    		if (!isSilent()) {
    			for (PlayerHandler<?> handler : listeners) {
    				handler.sendPaused();
    				handler.sendPlay();
    				handler.sendPlayType(playMode);
    			}
    		}
    	}
        
        try {
            this.mediaPlayer = this.createMediaPlayer(2);
            // createMediaPlayer returns null when dataSourceUrl is null, in which case nothing
            // more happens and the state stays at 1.
            if (this.mediaPlayer != null) {
            	// Listeners are attached before the data source is set, so no early callback is
            	// missed. prepareAsync then returns at once, and onPrepared arrives later through
            	// PreparedListener.
            	this.mediaPlayer.setOnPreparedListener(this.preparedListener);
            	this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
            	this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
            	this.mediaPlayer.setOnCompletionListener(this.completionListener);
            	this.mediaPlayer.setOnErrorListener(this.errorListener);
            	this.mediaPlayer.setOnInfoListener(this.infoListener);
            	this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
            	
            	if (Build.VERSION.SDK_INT>14) {
            		this.mediaPlayer.setDataSource(PlayerManager.getInstance().context, Uri.parse(dataSourceUrl));
            	} else {
            		this.mediaPlayer.setDataSource(dataSourceUrl.toString());
            	}
            	
            	this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            	this.mediaPlayer.setScreenOnWhilePlaying(true);
            	this.mediaPlayer.prepareAsync();
            	
            	this.playerState = 1;
            }
            
        } catch (IOException ex) {
            Log.w("IjkPlayer", "Unable to open content: " + dataSourceUrl, ex);
            this.playerState = -1;
            this.targetState = -1;
            // onError releases the player that was just created, so the -1 set here ends as 0. It
            // then switches to the fallback.
            this.errorListener.onError(this.mediaPlayer, 1, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Log.w("IjkPlayer", "Unable to open content: " + dataSourceUrl, ex);
            this.playerState = -1;
            this.targetState = -1;
            this.errorListener.onError(this.mediaPlayer, 1, 0);
            return;
        }
        
      }
      
  final boolean isSilent()
  {
	  // A null play mode counts as not silent.
	  return this.playMode != null && this.playMode == PlayMode.PLAY_SILENT;
  }
  
  private void reportTrackSelection()
  {
  	// Acts only for auto-quality sources with a player, reporting the video track when audioOnly
  	// and the audio track otherwise.
  	if (this.isAutoQuality() && this.mediaPlayer != null) {
  		int track = this.audioOnly ? this.getSelectedVideoTrack() : this.getSelectedAudioTrack();
  		
  	    PlayerManager.getInstance().notifyTrackInfo(track, this.getTrackName(track));
  	}
  }
      
  final void startBandwidthMonitor()
  {
	  // Removing before registering keeps the controller registered only once.
	  ConnectionClassManager.getInstance().remove(this);
	  ConnectionClassManager.getInstance().register(this);
	  
	  // The previous sampler is stopped before a new one replaces it, so only one runs.
	  if (this.bandwidthMonitor != null) {
		  this.bandwidthMonitor.setRunning(false);
	  }  
	  
	  this.bandwidthMonitor = new BandwidthSampler(this); 
	  this.bandwidthMonitor.start();	    	  
  }    
    
          
  /**
   * Runs only while a player exists. It fetches dataSourceUrl separately from the player with
   * URL.openStream, on the calling thread, and builds fresh lists on each call.
   */
  final synchronized void loadMasterPlaylist()                      
  {

      if (this.mediaPlayer != null) {
      
        this.mediaPlayer.getTrackInfo();	    	
        
        this.variants = new ArrayList<StreamVariant>();
        
        this.renditions = new ArrayList<MediaRendition>(); 
        
		InputStream in = null;
		
		BufferedReader reader = null;
		
		try {
			
			URL url = new URL(dataSourceUrl);
			
			in = url.openStream();
		    
		    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 8);
		    String line = null;
		    
		    while ((line = reader.readLine()) != null) {
		    	
		    	// Only the text after the first colon is parsed; the URI line that follows each
		    	// STREAM-INF tag is not read.
		    	if (line.startsWith("#EXT-X-STREAM-INF:")) {
		    		String data = line.substring(line.indexOf(":") + 1);
		    		
		    		this.parseStreamInfo(data);
		    		
		    		continue;
		    	}
		    	
		    	if (line.startsWith("#EXT-X-MEDIA:")) {
		    		String data = line.substring(line.indexOf(":") + 1);
		    				    		
		    		this.parseMediaLine(data);
		    	}		    	
		    }
		    
		    // Sent even when both lists are empty.
		    PlayerManager.getInstance().notifySubtitles(this.variants, this.renditions);
		    
		    this.reportTrackSelection();
		    
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
				reader.close();
		    
		    } catch (Exception e) {
		    	e.printStackTrace();
			}
		}
      }        
	    
  }
  
  
  /**
   * The argument is a variant number; it is mapped to a player track and applied as a manual
   * choice, which ends automatic selection.
   */
  @Override()
public void setAudioTrack(int trackIndex)
  {  
	  synchronized (this) {
		  selectTrack(mapToTrackIndex(trackIndex), false);
	  }  
  }

 
  /**
   * A seek on a live player also marks manual selection, which stops bandwidth-based switching.
   * Without a player, or with a negative time, the value is only stored.
   */
  @Override()
public void seekTo(long msec)
{
	  synchronized (this)
      {
          if (this.mediaPlayer != null && msec >= 0)
          {
              setManualSelection(true);
              this.mediaPlayer.seekTo(msec);
          }
          else
          {
              this.seekPosition = msec;
          }
      }  
	  
 }    
 
 	
  /**
   * The known size is replayed so a surface attached after prepare still gets its aspect ratio,
   * for example 1280x720 gives 1.7777778.
   */
  @Override
  public void setSurface(Surface s, VideoSizeListener listener) {  

	  this.sizeCallback = listener;

      if (this.mediaPlayer != null)
      {
          this.mediaPlayer.setSurface(s);
      }
      if (this.videoWidth != 0 && this.videoHeight != 0 && this.sizeCallback != null)
      {
          this.sizeCallback.onVideoSize(this.videoWidth, this.videoHeight, (float)this.videoWidth/this.videoHeight);
      }
      
  }
 
  @Override
  public void setSurfaceHolder(SurfaceHolder sh, VideoSizeListener listener) {     
      
	  this.sizeCallback = listener;
	  
      if (this.mediaPlayer != null)
      {
    	  
    	  this.mediaPlayer.setSurface(sh.getSurface());    	          	  
      }
      
      if (this.videoWidth != 0 && this.videoHeight != 0 && this.sizeCallback != null)
      {
          this.sizeCallback.onVideoSize(this.videoWidth, this.videoHeight, (float)this.videoWidth/this.videoHeight);
      }
      
  }
  
  /**
   * Leaves the view and listener unused; setSurface or setSurfaceHolder must be used instead.
   */
  @Override
  public void setSurfaceView(SurfaceView sv, VideoSizeListener listener) {    	  
	      
  }
  
  @Override
  public void prepare(String videoUrl, int position, String title, boolean audioOnly, boolean adaptive, Boolean debug, PlayMode playMode) {
	  
	  // Flags are set before the player is created because createMediaPlayer reads audioOnly and
	  // isAutoQuality.
	  this.audioOnly = audioOnly;   
	  
	  this.adaptive = adaptive;
	  
	  this.playMode = playMode;	
	  
	  // Passing false keeps targetState, though prepareMediaPlayer sets it to 3 again right after.
	  this.releasePlayer(false);
	  
	  this.dataSourceUrl = videoUrl;
	  
      this.prepareMediaPlayer();
	  
      this.startPosition = 0;	  
	  
  }   
 
  /**
   * Duplicate handlers are ignored. A handler added after parsing is sent the current lists and
   * track at once, outside the lock.
   */
  @Override
  public void addListener(PlayerHandler<?> handler) {
  	
  	synchronized (this.listeners) {
  		if(!this.listeners.contains(handler)) {
  			this.listeners.add(handler);
  		}    		
  	}
  	
  	 if (this.variants != null) {
     	handler.sendTrackLists(this.variants, this.renditions);
     }
  	
  	this.reportTrackSelection();
  	
  }
  
  public void setManualSelection(boolean value) {
	  this.manualSelection = value;
  }
 
  @Override
  public boolean isPlaying() {
	  return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
  }

  /**
   * Stops the sampler but keeps the object, so start() can restart it. The paused notice goes out
   * even when nothing was playing.
   */
  @Override
  public synchronized void pause() {		    	  

      if (this.mediaPlayer != null && this.mediaPlayer.isPlaying())
      {
          this.mediaPlayer.pause();
      }      
      if (this.bandwidthMonitor != null)
      {
    	  this.bandwidthMonitor.setRunning(false);
      }      
      PlayerManager.getInstance().notifyPaused();
  }
   
  @Override
  public void setSubtitleTrack(int trackNumber) 
  {
	  // Example: selected video track 3 and trackNumber 1 give index 6. No selection is made
	  // when the index equals the selected audio track.
	  int trackIndex = this.getSelectedVideoTrack() + trackNumber + 2;
	  
	  if (trackIndex != this.getSelectedAudioTrack())
      {
	      ((IjkMediaPlayer) this.mediaPlayer).selectTrack(trackIndex);
	  }	  
  } 

  @Override
  public void removeListener(PlayerHandler<?> handler) {
	  
	  synchronized (this.listeners) {
  		this.listeners.remove(handler);
  	}		 
 }
     
  /**
   * Created once per controller and attached to each new player in prepareMediaPlayer.
   */
  IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    
  private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this); 
  
  private IMediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    
  private IMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
    
  private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);
    
  IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedHandler(this);
    
  private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteHandler(this);

  
  /**
   * Type 1 gives the Android player. Any other type gives an ijkplayer, but only when
   * dataSourceUrl is set; otherwise the result is null.
   */
  public IMediaPlayer createMediaPlayer(int rendererType)
  {
      AbstractMediaPlayer mediaPlayer = null;
   
      switch (rendererType)
      {
          case 1:
          
        	  mediaPlayer = new AndroidMediaPlayer();
        	  
        	  break;
          default:
        	  
              if (this.dataSourceUrl != null)
              {
                  IjkMediaPlayer ijkMediaPlayer = null;

            
                  ijkMediaPlayer = new IjkMediaPlayer();
                  
                  IjkMediaPlayer.native_setLogLevel(3);
                  
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 400000);
                 
                  if (!this.audioOnly)
                  {
                	  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                  }
                  // Auto-quality sources use more buffered frames and software decoding, while
                  // other sources use MediaCodec hardware decoding.
                  if (this.isAutoQuality()) {
              	        
              	        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 50);
                  }                  
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", this.isAutoQuality() ? 0 : 1);
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                  // RV32 pixel format
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2);
                  // Playback does not begin on prepare; PreparedListener starts it through
                  // startPlayback.
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                  ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                  
                  mediaPlayer = ijkMediaPlayer;
                  
              }
              break;
      }
      return mediaPlayer;
  }


  /**
   * An already-playing player only triggers the playing notice. An existing player is started and
   * its sampler restarted if one existed. With no player, the last URL is prepared again, and the
   * playing notice is sent before preparation completes.
   */
  @Override
  public synchronized void start() {
			
      if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
    	  if (!isSilent()) {
    		  PlayerManager.getInstance().notifyPlaying();
    	  }
          return;
      }
   
      if (this.mediaPlayer != null)
      {
          this.mediaPlayer.start();
          
          if (this.bandwidthMonitor != null)
          {
        	  this.startBandwidthMonitor();
              
          }
      }
      else
      {
          // open the video again
          this.prepareMediaPlayer();
      }
      
      if (!isSilent()) {
    	  PlayerManager.getInstance().notifyPlaying();
      }
  }
  
  
  /**
   * Release clears the target state; the stopped notice is sent even when there was no player.
   */
  @Override
  public synchronized void stop() {
	  
      if (this.mediaPlayer != null) {
    	  this.release();
      }
      if (!isSilent())
      {
    	  PlayerManager.getInstance().notifyStopped();
      }            
  } 

  @Override
  public void detachSurface() {
  
      if (this.mediaPlayer != null) {
    	  this.mediaPlayer.setSurface(null);
      }
  }
      
 
  @Override
  public synchronized void release() {
	  this.releasePlayer(true);
  }     


  @Override
  public long getTime() {
	  
      long currentPosition = 0;
      if (this.mediaPlayer != null) {
    	  currentPosition = this.mediaPlayer.getCurrentPosition();
      }      
      return currentPosition;
  } 
  
 
  @Override
  public synchronized Long getDuration() {

      // Returns -1 when there is no player.
      return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : -1L;
  }

  
  @Override
  public void detachViews() {
	  
      detachSurface();
      
  }

  
  /**
   * True only while preparing; mid-playback stalls are reported by InfoListener instead.
   */
  @Override
  public boolean isBuffering() {
	  return this.playerState == 1;
  } 
  

  @Override
  public boolean isAdaptive() {
      return this.adaptive;
  }
  
  @Override
  public int getSelectedVideoTrack() {
	  // Casts directly, so it needs a live ijkplayer.
	  return ((IjkMediaPlayer) this.mediaPlayer).getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
  }   
  
  
  @Override
  public synchronized void startAutoQuality() {
	  
      this.autoSelecting = true;
      
      this.startBandwidthMonitor();
  }
  
  @Override
  public boolean isAutoQuality() {
	  // True only for adaptive playback of a URL whose extension, as reported by FileUtils, is
	  // m3u8 in any letter case.
	  return this.adaptive && FileUtils.getFileExtension(this.dataSourceUrl).equalsIgnoreCase("m3u8");
  }    
  
 
  @Override
  public int getSelectedAudioTrack() {
	  return ((IjkMediaPlayer) this.mediaPlayer).getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
  }


  @Override
  public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
	  
      // Called by ConnectionClassManager after startBandwidthMonitor registers; the quality value
      // has no effect here.
      if (!this.autoSelecting) {
      }
  }

 
  @Override
  public boolean isCompleted() {
	  return this.playerState == 5;	  
  }
  
  /**
   * Finds the variant of the selected video track, then passes setSubtitleTrack the index, within
   * the whole renditions list, of each rendition in that variant's AUDIO group with AUTOSELECT
   * YES. Needs the lists loaded.
   */
  @Override
  public void selectDefaultTracks() {
	  
	  StreamVariant stream = this.variants.get(this.countTracksOfType(this.getSelectedVideoTrack()));
	  
	  String group = stream.getAudio();
	  
	  for (int i = 0; i < this.renditions.size(); i++) {
		  
		  if (this.renditions.get(i).getGroupId().equals(group) && this.renditions.get(i).isAutoSelect()) {
			  
			  this.setSubtitleTrack(i);
		  }
	  }
	  
  }  
  
  
  public long getSeekPosition() {
      return this.seekPosition;
  }
  

  /**
   * Returns the stored seek request, which PreparedListener replays.
   */
  public long getSavedPosition() {
	  
 	  return this.getSeekPosition();
  }  
  
  public boolean isManualSelection() {
 	 return this.manualSelection;
  }  
  
  /**
   * Starts only when the player is past preparing and not in error, yet records target 3 in every
   * case. PreparedListener calls it after setting state 2.
   */
  public void startPlayback() {

      if (isPlayerActive()) {
          this.mediaPlayer.start();
          this.playerState = 3;
      }
      this.targetState = 3;
  }   
  
}
