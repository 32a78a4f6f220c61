/*
 * Lets the user pick an audio file from the system chooser, or a song from SongAdapters, and plays
 * it with ServiceSongsPlayer. ControllerSongPics sets a start/end window through its listener
 * callbacks. lngStart, end and timeLngStop are shared by those callbacks, play/pause and
 * background threads; each thread polls once a second and loops playback back to lngStart when it
 * passes end. The songsPlayer is created in onStart, so it exists before any click or result
 * arrives. Confirm returns the MusicRes with its window as an extra under resAudio, with result
 * code 123.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peldaria.glitchvideo.photoeditor.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AddMusicPages extends AppCompatActivity implements ControllerSongPics.OnMusicPlayControllerListener {
    /**
     * Intent extra key under which the confirmed MusicRes is returned.
     */
    public static final String resAudio = "AUDIO_RES";
    public SimpleDateFormat dateFormat;
    /**
     * End of the selected window in milliseconds. The player loops back once its position reaches
     * this.
     */
    public long end;
    public long lngStart;
    public MusicRes musicRes;
    public ServiceSongsPlayer songsPlayer;
    public TextView textMusic;
    public TextView textPlay;
    private FrameLayout frmDone;
    /**
     * Created with the activity on the main thread, so posted runnables update views safely.
     */
    private Handler handler = new Handler();
    /**
     * Makes onStart create the player only once, although onStart runs on every return to the
     * foreground.
     */
    private boolean checkCreate = true;
    /**
     * Loop condition for every polling thread. onDestroy clears it so they end after their current
     * second.
     */
    public boolean checkPlay = true;
    private ImageView playClick;
    /**
     * Position that play() seeks to. pause() and the start callbacks set it.
     */
    private long timeLngStop;
    private TextView endTime;
    public ControllerSongPics songPics;

    /**
     * Called by the controller with milliseconds. With the GMT "mm:ss" format, 75000 shows as
     * "01:15".
     */
    public void onEndTime(long time) {
        this.end = time;
        this.endTime.setText(this.dateFormat.format(time));
    }

    /**
     * Also moves the resume point, so the next play() starts at the new window start.
     */
    public void onStartTime(long time) {
        this.lngStart =time;
        this.timeLngStop = time;
    }

    /**
     * Pauses while the controller is being dragged; onScrollPlayAfter then restarts from lngStart.
     */
    public void onScrollPlayBefore() {
        pause();
    }

    public void onScrollPlayAfter() {
        this.timeLngStop = lngStart;
        play();
    }

    /**
     * Resumes playback, then seeks to the saved position so play continues where pause() stopped
     * or at the window start.
     */
    public void play() {
        this.songsPlayer.keepMEdiaOn();
        this.songsPlayer.seekTo(timeLngStop);
        this.playClick.setImageResource(R.drawable.img_pause);
    }

    /**
     * Reads the position after pausing, so play() can resume from the same point.
     */
    public void pause() {
        this.songsPlayer.pauseMEdia();
        this.timeLngStop =songsPlayer.getPlayTime();
        this.playClick.setImageResource(R.drawable.img_play);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before stopping the player, so polling threads stop reading it.
        this.checkPlay = false;
        this.songsPlayer.stopMedia();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.checkCreate) {
            this.songsPlayer = new ServiceSongsPlayer(getApplicationContext());
            this.checkCreate = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only when something is playing, which keeps the saved position valid.
        if (this.songsPlayer.checkPlaying()) {
            pause();
        }
    }

    @Override
    public void onScrollChangePlayTime(long time) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_music_page);
        // "mm" is minute-of-hour, so lengths of an hour or more wrap. 3725000 ms (62 min 5 s)
        // shows as "02:05". GMT keeps the local time zone offset out of durations.
        this.dateFormat = new SimpleDateFormat("mm:ss");
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        initializeUI();
    }

    public boolean checkMedDoc(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Used for songs picked from the list. View and player work is posted to the main thread, and
     * the controller gets the song's total length as both of its values.
     */
    public void playSongStart(final MusicRes res) {
        this.musicRes = res;
        this.frmDone.setEnabled(true);
        this.handler.post(new Runnable() {
            public void run() {
                textMusic.setText(res.getNameSongs());
                songsPlayer.setStrPathSongs(res.getPathSongs());
                songsPlayer.start();
                play();
                songPics.changeTime(res.getTimeTotalMusic(), res.getTimeTotalMusic());
            }
        });
        // Polls every second: it pushes the position to the controller, seeks back to lngStart
        // once the position reaches end, and updates the time label on the UI thread. Each call
        // starts its own thread, and all of them run until checkPlay is false.
        new Thread(new Runnable() {
            public void run() {
                while (checkPlay) {
                    songPics.playProgressUpdates(songsPlayer.getPlayTime());
                    if (songsPlayer.getPlayTime() >= end) {
                            songsPlayer.seekTo(lngStart);

                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            textPlay.setText(dateFormat.format(songsPlayer.getPlayTime()));
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void initializeUI() {
        findViewById(R.id.btn_library_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        this.playClick = findViewById(R.id.img_play_music);
        FrameLayout framePlay = findViewById(R.id.btn_play_music);
        this.songPics = findViewById(R.id.music_controller_view);
        this.songPics.setSongPlayContListener(this);
        this.textPlay = findViewById(R.id.txt_play_time);
        this.endTime = findViewById(R.id.txt_end_time);
        this.textMusic = findViewById(R.id.music);
        framePlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Play/pause does nothing until a song path has been set.
                if (songsPlayer.getStrPathSongs() != null) {
                    if (songsPlayer.checkPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            }
        });
        this.frmDone = findViewById(R.id.btn_confirm);
        // musicRes is always null on creation, so confirm starts disabled until a song is chosen.
        if (this.musicRes == null) {
            this.frmDone.setEnabled(false);
        }
        this.frmDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The window goes into the result. For start 10000 and end 40000, both widths
                // become (40000-10000)/2 = 15000.0.
                musicRes.setLngStartTime(lngStart);
                musicRes.setLongEndTime(end);
                musicRes.setSongW(((float) (end - lngStart)) / 2.0f);
                musicRes.setFlotScaleW(((float) (end - lngStart)) / 2.0f);
                Intent intent = new Intent(AddMusicPages.this, VideoEffectsGlitch.class);
                intent.putExtra(resAudio, musicRes);
                // The caller must test for code 123, not RESULT_OK.
                setResult(123, intent);
                finish();
            }
        });
        TextView text_library = findViewById(R.id.txt_library);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        SongAdapters songAdapters = new SongAdapters(getApplicationContext());
        // The item callback plays that song. The no-argument callback opens the system file
        // picker.
        songAdapters.setOnItemClickListener(new SongAdapters.OnItemClickListener() {
            public void onClick(MusicRes res, int position) {
                playSongStart(res);
                songsPlayer.keepMEdiaOn();
            }

            public void onClick() {
                findAllSongs();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(songAdapters);
    }

    /**
     * Disables confirm until a new file is read, and pauses so the picker does not open over
     * playing audio.
     */
    public void findAllSongs() {
        this.frmDone.setEnabled(false);
        if (this.songsPlayer.checkPlaying()) {
            pause();
        }
        try {
            Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
            audioIntent.setType("audio/*");
            audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(audioIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when starting the chooser throws, for example when no app handles
            // ACTION_GET_CONTENT for audio.
            Toast.makeText(this, "Please install a File Manager\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches findAllSongs.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            Uri uri = data.getData();
            if (uri != null) {
                MusicRes res = null;
                try {
                    // Newer systems go through document-aware resolution; older ones query the
                    // _data column directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        res = getPath(this, uri);
                    } else {
                        res = getRealPathFromURI(uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (res != null) {
                    this.musicRes = res;
                    this.frmDone.setEnabled(true);
                    this.textMusic.setText(this.musicRes.getNameSongs());
                    this.songsPlayer.setStrPathSongs(this.musicRes.getPathSongs());
                    this.songsPlayer.start();
                    // The duration is read after start(), once the player has the new path.
                    this.musicRes.setTimeTotalMusic(this.songsPlayer.getDuration());
                    this.playClick.setImageResource(R.mipmap.stop_icons);
                    this.songPics.changeTime(this.songsPlayer.getDuration(), this.songsPlayer.getDuration());
                    new Thread(new Runnable() {
                        public void run() {
                            while (checkPlay) {
                                songPics.playProgressUpdates(songsPlayer.getPlayTime());
                                if (songsPlayer.getPlayTime() >= end) {
                                    songsPlayer.seekTo(lngStart);
                                }
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        textPlay.setText(dateFormat.format(songsPlayer.getPlayTime()));
                                    }
                                });
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public MusicRes getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
        } else if (checkExtStrgDoc(uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                MusicRes res = new MusicRes();
                res.setNameSongs(split[1].substring(0, split[1].lastIndexOf(".")));
                res.setPathSongs(Environment.getExternalStorageDirectory() + "/" + split[1]);
                return res;
            }
        } else if (checkDownDoc(uri)) {
            return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri))), null, null);
        } else if (checkMedDoc(uri)) {
            String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
            String tp = split2[0];
            Uri contentUri = null;
            if ("image".equals(tp)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(tp)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(tp)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            return getDataColumn(context, contentUri, "_id=?", new String[]{split2[1]});
        }
        return null;
    }

    /**
     * Reads the _data column of the first row. For "/sdcard/Music/song.mp3" the name is "song". An
     * empty or missing cursor gives null.
     */
    public MusicRes getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, new String[]{"_data"}, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow("_data");
        MusicRes res = new MusicRes();
        String strResult = cursor.getString(column_index);
        cursor.close();
        res.setPathSongs(strResult);
        res.setNameSongs(strResult.substring(strResult.lastIndexOf("/") + 1, strResult.lastIndexOf(".")));
        return res;
    }

    public boolean checkExtStrgDoc(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean checkDownDoc(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Same _data lookup with an optional selection. The cursor is closed on every path, including
     * when a Throwable is rethrown to the caller.
     */
    public MusicRes getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        MusicRes res;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                res = null;
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                int index = cursor.getColumnIndexOrThrow(column);
                res = new MusicRes();
                res.setPathSongs(cursor.getString(index));
                res.setNameSongs(cursor.getString(index).substring(cursor.getString(index).lastIndexOf("/") + 1, cursor.getString(index).lastIndexOf(".")));
                if (cursor != null) {
                    cursor.close();
                }
            }
            return res;
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
    }
}
