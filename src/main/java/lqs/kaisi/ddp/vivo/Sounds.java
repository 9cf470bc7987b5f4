/*
 * Keeps one shared SoundPool of game sound effects: the first getInstance call loads every clip,
 * and each play method plays one clip only when its isSound argument is true. Every clip plays at
 * full volume on both channels, once, at normal speed.
 */
package lqs.kaisi.ddp.vivo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Random;

public class Sounds {
	
	private SoundPool sounds;
	private int get_free,choose,coin,hongbao,jietu,btn,error,oo,start_lottery;
	private int[] nzb;
	private static Sounds instance;
	
	private Sounds(Context cxt){
		loadSound(cxt);
	}
	/**
	 * Creates the instance on the first call only; the context passed to later calls is ignored.
	 */
	public static Sounds getInstance(Context cxt){
		if(instance == null){
			instance = new Sounds(cxt);
		}
		return instance;
	}
	public void loadSound(Context cxt){
		// Allows up to 25 clips to sound at once on the music stream; load returns the IDs that
		// play later takes.
		sounds = new SoundPool(25, AudioManager.STREAM_MUSIC, 100);
		choose = sounds.load(cxt, R.raw.cancel, 1);
		hongbao = sounds.load(cxt, R.raw.hongbao, 1);
		coin = sounds.load(cxt, R.raw.coin, 1);
		error = sounds.load(cxt, R.raw.error, 1);
		jietu = sounds.load(cxt, R.raw.jietu, 1);
		get_free = sounds.load(cxt, R.raw.get_free, 1);
		btn = sounds.load(cxt, R.raw.btnm, 1);
		oo = sounds.load(cxt, R.raw.oo, 1);
		start_lottery = sounds.load(cxt, R.raw.start, 1);
		nzb=new int[2];
		nzb[0] = sounds.load(cxt, R.raw.nzb, 1);
		nzb[1] = sounds.load(cxt, R.raw.nzcm, 1);
	}
	public void playGame_error(boolean isSound){
		if (isSound){
			sounds.play(oo, 1, 1, 1, 0, 1);
		}
	}
	public void playStart_lottery(boolean isSound){
		if (isSound){
			sounds.play(start_lottery, 1, 1, 1, 0, 1);
		}
	}
	public void playGame_Win(boolean isSound){
		if (isSound){
			// Picks one of the two win clips with equal chance, index 0 or 1.
			int index=new Random().nextInt(2);
			sounds.play(nzb[index], 1, 1, 1, 0, 1);
		}
	}
	/**
	 * Uses the same clip as playGame_error.
	 */
	public void playGame_Lose(boolean isSound){
		if (isSound){
			sounds.play(oo, 1, 1, 1, 0, 1);
		}
	}
	public void playGame_jinbi(boolean isSound){
		if (isSound){
			sounds.play(coin, 1, 1, 1, 0, 1);
		}
	}
	public void playGame_hongbao(boolean isSound){
		if (isSound){
			sounds.play(hongbao, 1, 1, 1, 0, 1);
		}
	}
	public void playJietu(boolean isSound){
		if (isSound){
			sounds.play(jietu, 1, 1, 1, 0, 1);
		}
	}
	public void playBtn(boolean isSound){
		if (isSound){
			sounds.play(btn, 1, 1, 1, 0, 1);
		}
	}
	public void playError(boolean isSound){
		if (isSound){
			sounds.play(error, 1, 1, 1, 0, 1);
		}
	}
	public void playGet_free(boolean isSound){
		if (isSound){
			sounds.play(get_free, 1, 1, 1, 0, 1);
		}
	}
	public void playChoose(boolean isSound){
		if (isSound){
			sounds.play(choose, 1, 1, 1, 0, 1);
		}
	}
	/**
	 * Frees the pool's resources; does nothing if the pool was never created.
	 */
	public void releaseSounds(){
		if (sounds!= null){
			sounds.release();
		}
	}
}
