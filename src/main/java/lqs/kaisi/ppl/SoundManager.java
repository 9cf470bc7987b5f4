/*
 * Loads each game sound into a SoundPool once and plays it by its GameMainView SOUND_ index.
 * Playback is scaled to the current music volume and skipped while GameMainView.getSoundOn is
 * false. GameMainView builds one in onCreate and calls cleanUp in onDestroy, and playSound must
 * not be called after cleanUp.
 */
package lqs.kaisi.ppl;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import lqs.kaisi.ddp.vivo.R;

public class SoundManager{
	private SoundPool soundPool;
	private int[] sm;

	Context context;
	public SoundManager(Context context) {
		this.context = context;
		// At most 4 sounds play at once on the music stream. load is asynchronous, so a sound
		// played right after construction may not be ready yet.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC, 0);
		// One slot for each GameMainView SOUND_ constant; an index outside them throws.
		sm= new int[GameMainView.NUM_SOUNDS];
		sm[GameMainView.SOUND_Btn] = soundPool.load(context, R.raw.touch, 1);
		sm[GameMainView.SOUND_WON] = soundPool.load(context, R.raw.applause, 1);
		sm[GameMainView.SOUND_LOST] = soundPool.load(context, R.raw.lose, 1);
		sm[GameMainView.SOUND_LAUNCH] = soundPool.load(context, R.raw.launch, 1);
		sm[GameMainView.SOUND_RECOVER] = soundPool.load(context, R.raw.recover, 1);
		sm[GameMainView.SOUND_ERROR] = soundPool.load(context, R.raw.error, 1);
		sm[GameMainView.SOUND_DESTROY] = soundPool.load(context, R.raw.destroy_group, 1);
		sm[GameMainView.SOUND_REBOUND] = soundPool.load(context, R.raw.rebound, 1);
		sm[GameMainView.SOUND_STICK] = soundPool.load(context, R.raw.stick, 1);
		sm[GameMainView.SOUND_HURRY] = soundPool.load(context, R.raw.hurry, 1);
		sm[GameMainView.SOUND_NEWROOT] = soundPool.load(context, R.raw.newroot_solo, 1);
		sm[GameMainView.SOUND_NOH] = soundPool.load(context, R.raw.noh, 1);
	}

	public final void playSound(final int whichSound) 
	{
		if(GameMainView.getSoundOn())
		{
			final AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			final float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			final float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume is the music stream's fraction of its maximum; for example, 6 of 15 gives 0.4
			// on both channels. The sound plays at priority 1, with no loop, at normal rate.
			final float volumn = streamVolumeCurrent / streamVolumeMax;
			soundPool.play(sm[whichSound], volumn, volumn, 1, 0, 1f);
		}
	}

	public final void cleanUp(){
		sm = null;
		context=null;
		soundPool.release();
		soundPool = null;
	}
}
