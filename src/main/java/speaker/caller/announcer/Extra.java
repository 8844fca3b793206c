/*
 * Static helpers that request transient, duckable music-stream audio focus and release it, with no
 * focus listener.
 */
package speaker.caller.announcer;

import android.media.AudioManager;

public class Extra {
	
	public static void getDucking(AudioManager am){
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		
	}
	public static void looseDucking(AudioManager am){
		am.abandonAudioFocus(null);

		
	}

}
