/*
 * Reads the device's audio library from MediaStore and turns each row marked as music into a
 * MusicRes holding title, artist, file path and duration. getSongsList runs a single query sorted
 * by title key and walks the cursor once, building each item through initSongItem.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class DetailsSongs {
    private Context songContext;

    public DetailsSongs(Context context) {
        songContext =context;
    }

    public List<MusicRes> getSongsList() {
        List<MusicRes> items = new ArrayList<MusicRes>();
        Cursor cursor = null;
        try {
            // A null projection fetches every column; rows come back sorted by MediaStore's title
            // key.
            cursor = songContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            // A null cursor yields an empty list, but a query with no rows returns null, so
            // callers must handle both results.
            if (cursor == null) {
                return items;
            } else if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            } else if (!cursor.moveToFirst()) {
                cursor.close();
                return items;
            } else {
                do {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    final String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                    final String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    // Duration is read as an int and widened to long.
                    final long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    final long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    // Rows with IS_MUSIC equal to 0 are skipped, so other audio in the store never
                    // reaches the list.
                    if (cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
                        String displayName = name;
                        // MediaStore's "<unknown>" placeholder and an empty value both become
                        // "unknown", for the title and for the artist.
                        if (name.equals("<unknown>") || name.equals(""))
                            displayName = "unknown";
                        String artistName = artist;
                        if ("<unknown>".equals(artistName) || "".equals(artistName))
                            artistName = "unknown";
                        items.add(initSongItem(displayName, artistName, path, duration));
                    }
                } while (cursor.moveToNext());
            }
            // Closes the cursor after the loop; on an exception the catch block closes it instead
            // and the songs gathered so far are returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Builds one MusicRes from values that getSongsList has already cleaned.
     */
    private MusicRes initSongItem(String name, String artist, String path,
                                  long timeTotal) {
        MusicRes item = new MusicRes();
        item.setNameSongs(name);
        item.setAuthorSongs(artist);
        item.setPathSongs(path);
        item.setTimeTotalMusic(timeTotal);
        return item;
    }
}
