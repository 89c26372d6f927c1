/*
 * Plays one loaded sound effect through a SoundPool at the music stream's current volume. init
 * must run first to create the pool, map and AudioManager; loadSound then stores the sample id
 * under key 0, which play reads, and release frees the pool.
 */
package com.fenrirex.mergelife.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fenrirex.mergelife.dl.R;

import java.util.HashMap;

/**
 * 声音播放器
 */
public final class SoundPlayer {
    private SoundPool soundPool;
    private HashMap soundIds;
    private Context context;
    private AudioManager audioManager;

    /**
     * 加载声音
     */
    public final void loadSound() {
        this.soundIds.put(Integer.valueOf(0), Integer.valueOf(this.soundPool.load(this.context, R.raw.capture, 1)));
    }


    public final void init(Context context) {
        this.context = context;
        // Up to 4 sounds at once on the music stream.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        this.soundIds = new HashMap();
        this.audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
    }

    public final void play() {
        float currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the user's music volume, e.g. level 6 of 15 plays at 0.4 on both
        // channels.
        float volume = currentVolume / maxVolume;
        // Priority 1, loop 0 plays once and rate 1.0 is normal speed; loadSound must have stored
        // key 0 for the unboxing to succeed.
        this.soundPool.play(((Integer) this.soundIds.get(Integer.valueOf(0))).intValue(), volume, volume, 1, 0, 1.0F);
    }

    /**
     * 释放声音池
     */
    public final void release() {
        // The null check lets release run even if init never did.
        if (this.soundPool != null)
            this.soundPool.release();
    }
}
