/*
 * Pairs a raw sound resource with the pool id that play hands to the sound pool.
 */
package app.sound;

/**
 * One quiz sound: its raw resource and the id the sound pool gave it when loaded.
 */
public class SoundClip {

    public int resourceId;

    public int soundId;

    public SoundClip(int resourceId, int soundId) {
        this.resourceId = resourceId;
        this.soundId = soundId;
    }
}
