/*
 * Plays short sound files bundled in the app's assets through one shared MediaPlayer on the music
 * stream. getInstance creates the player lazily and registers this object for prepared and
 * completion callbacks. play picks a file by index, stops and resets the player, points it at the
 * asset and prepares it. onPrepared then starts playback, so starting depends on that callback.
 */
package com.belralio.dc.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Vibrator;

import java.io.IOException;

public class MediaplayerUtil implements OnPreparedListener,
		OnCompletionListener {
	public interface PlayerListener {
		void play();

		void stop();
	} 
	
	private MediaPlayer player;
	private static MediaplayerUtil instance;  
	private Vibrator vibrator;
	private PlayerListener listener;
	/**
	 * play indexes this array, so only positions 0 and 1 are valid.
	 */
	private String[] alarmSet = {"message-sent.mp3","message-received.mp3"};
	private MediaplayerUtil() {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
	}

	public static MediaplayerUtil getInstance() {
		if (instance == null) {
			instance = new MediaplayerUtil();
		}
		return instance;
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Stops any current sound first, so a new call replaces it rather than overlapping. Argument,
	 * state and IO failures are caught and printed, so playback just doesn't start. A position
	 * outside 0..1 throws ArrayIndexOutOfBoundsException, which these catches don't handle.
	 */
	public void play(Context context, int position)
			throws IllegalStateException, IOException {
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
				AssetFileDescriptor fileDescriptor = context.getAssets().openFd(alarmSet[position]);
				try {
					// reset returns the player to its idle state, which setDataSource requires,
					// including after an earlier stop.
					player.reset();
					player.setDataSource(fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(), fileDescriptor.getLength()
							);
				} finally {
					// The descriptor is closed even if setDataSource fails; the player has already
					// been given its offset and length.
					fileDescriptor.close();
				}
				player.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		if (player != null) {
			player.start();
		}
	}

	/**
	 * Only stops a sound that is still playing; the player is kept, so a later play can reset and
	 * reuse it.
	 */
	public void destory() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}
}
