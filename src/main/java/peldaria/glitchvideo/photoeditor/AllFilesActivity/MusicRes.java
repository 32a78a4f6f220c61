/*
 * Holds one song's name, author, file path, asset path, total time, start and end times and two
 * width values, and passes them between components as a Parcelable. writeToParcel and CREATOR must
 * handle the fields in the same order; the setters and getters each set or return a single field.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicRes implements Parcelable {
    public String nameSongs, authorSongs, pathSongs;
    public long timeTotalMusic;
    public long lngStartTime, longEndTime;
    public float songW, flotScaleW;
    public String pathAssetsSong;

    public void setLngStartTime(long longTime) {
        this.lngStartTime = longTime;
    }

    public void setSongW(float ww) {
        this.songW = ww;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: name, author, total time, path, start, end, songW, asset path, scale width.
        // createFromParcel reads in exactly this order, so a new field must go at the same
        // position in both.
        dest.writeString(nameSongs);
        dest.writeString(authorSongs);
        dest.writeLong(timeTotalMusic);
        dest.writeString(pathSongs);
        dest.writeLong(lngStartTime);
        dest.writeLong(longEndTime);
        dest.writeFloat(songW);
        dest.writeString(pathAssetsSong);
        dest.writeFloat(flotScaleW);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicRes> CREATOR = new Creator<MusicRes>() {
        @Override
        public MusicRes createFromParcel(Parcel in) {

            // Built with the no-argument constructor and filled field by field, since no
            // constructor takes a Parcel.
            MusicRes musicRes = new MusicRes();

            musicRes.nameSongs = in.readString();
            musicRes.authorSongs = in.readString();
            musicRes.timeTotalMusic = in.readLong();
            musicRes.pathSongs = in.readString();
            musicRes.lngStartTime = in.readLong();
            musicRes.longEndTime = in.readLong();
            musicRes.songW = in.readFloat();
            musicRes.pathAssetsSong = in.readString();
            musicRes.flotScaleW = in.readFloat();


            return musicRes;
        }

        @Override
        public MusicRes[] newArray(int size) {
            // Typed array whose slots are all null; Android uses it when it reads arrays of this
            // type from a Parcel.
            return new MusicRes[size];
        }
    };

    public void setTimeTotalMusic(long timeTotalMusic) {
        this.timeTotalMusic = timeTotalMusic;
    }

    public long getTimeTotalMusic() {
        return timeTotalMusic;
    }

    public void setAuthorSongs(String authorSongs) {
        this.authorSongs = authorSongs;
    }

    public void setNameSongs(String nameSongs) {
        this.nameSongs = nameSongs;
    }

    public void setLongEndTime(long longEndTime) {
        this.longEndTime = longEndTime;
    }

    public String getNameSongs() {
        return nameSongs;
    }

    public void setPathSongs(String pathSongs) {
        this.pathSongs = pathSongs;
    }

    public void setFlotScaleW(float flotScaleW) {
        this.flotScaleW = flotScaleW;
    }

    public String getPathSongs() {
        return pathSongs;
    }
}
