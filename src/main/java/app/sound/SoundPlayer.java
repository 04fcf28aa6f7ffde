/*
 * Builds a game sound pool with one stream. The constructor loads the three raw sounds into it and
 * keeps each with the id the pool returned. play starts a clip once, at full volume and normal
 * rate.
 */
package app.sound;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the quiz sounds into a sound pool and plays them. soundClips holds the right-answer,
 * next-question and wrong-answer sounds, in that order.
 */
public class SoundPlayer {

    public List<SoundClip> soundClips;

    public SoundPool soundPool;

    public SoundPlayer(Activity activity) {
        // With a single stream, at most one clip sounds at a time.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();

        soundClips = new ArrayList<>();
        // The array order fixes the list order: index 0 is right, 1 is next, 2 is wrong. Callers
        // pick clips by these indexes.
        for (int resourceId : new int[]{R.raw.sound_right, R.raw.sound_next, R.raw.sound_wrong}) {
            soundClips.add(new SoundClip(resourceId, soundPool.load(activity, resourceId, 1)));
        }
    }

    public void play(SoundClip clip) {
        // The arguments are left and right volume 1, priority 1, loop 0 (play once) and rate 1.
        // SoundPool loads asynchronously, so a clip played before its load finishes may not sound.
        soundPool.play(clip.soundId, 1f, 1f, 1, 0, 1f);
    }
}
