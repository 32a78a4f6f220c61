/*
 * Keeps at most one MediaPlayer at a time for a song path. The path is set first, start() builds
 * and prepares a fresh player for it, and the other calls query or steer that player. Every method
 * checks the single mediaPlayer field, which stopMedia clears.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays the song AddMusicPages has chosen. start() plays strPathSongs from its beginning; the other
 * calls act on that playback and do nothing before it or after a song that failed to open.
 */
public class ServiceSongsPlayer {
    private MediaPlayer mediaPlayer;
    private String strPathSongs;

    public ServiceSongsPlayer(Context context) {
    }

    public void setStrPathSongs(String strPathSongs) {
        this.strPathSongs = strPathSongs;
    }

    public String getStrPathSongs() {
        return strPathSongs;
    }

    /**
     * Releasing the old player first keeps only one alive. prepare() is the blocking form, so the
     * file is already open when start() returns. On any exception the half-built player is
     * released and nulled.
     */
    public void start() {
        stopMedia();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(strPathSongs);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("ServiceSongsPlayer", "cannot play " + strPathSongs, e);
            stopMedia();
        }
    }

    public void keepMEdiaOn() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pauseMEdia() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The long position is narrowed to int before it reaches MediaPlayer.seekTo.
     */
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) time);
        }
    }

    public int getPlayTime() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public boolean checkPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Nulling after release lets start() run again, and the query methods then return zero or
     * false.
     */
    public void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
