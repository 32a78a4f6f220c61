/*
 * Lists the device songs from DetailsSongs in a RecyclerView, with one extra header row at
 * position 0 ahead of them. getItemViewType marks position 0 as type 0 and every other position as
 * type 1, and onCreateViewHolder turns those into a header view or a song row. onBindViewHolder
 * wires the clicks: the header calls the no-argument onClick, while a song row calls onClick with
 * its song and then update, which moves the selection dot. intSlctedPos holds the adapter position
 * of the selected row, starting at -1 for none.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import peldaria.glitchvideo.photoeditor.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class SongAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener clickListener;
    private List<MusicRes> musicRes;
    private int intSlctedPos = -1;
    private Context songContext;
    private SimpleDateFormat dateFormat;

    class SongHeadHolder extends RecyclerView.ViewHolder {
        public SongHeadHolder(View itemView) {
            super(itemView);
        }
    }

    class SongHolder extends RecyclerView.ViewHolder {
        public ImageView selected;
        public TextView name;
        public TextView time;

        SongHolder(View itemView) {
            super(itemView);
            this.selected = itemView.findViewById(R.id.img_selected_music);
            this.name = itemView.findViewById(R.id.txt_music_name);
            this.time = itemView.findViewById(R.id.txt_music_time);
        }
    }

    /**
     * The no-argument onClick serves the header row; the two-argument one receives the song and
     * its adapter position, which is one more than its index in the list.
     */
    public interface OnItemClickListener {
        void onClick();

        void onClick(MusicRes musicRes, int position);
    }

    public int getItemCount() {
        // One is added for the header, so three songs give four rows; a null list gives no rows at
        // all, not even the header.
        return this.musicRes != null ? this.musicRes.size() + 1 : 0;
    }

    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public SongAdapters(Context context) {
        this.songContext = context;
        this.musicRes = new DetailsSongs(context).getSongsList();
        // DateFormat treats the duration as milliseconds since the epoch, and the zero offset
        // keeps the local time zone from shifting it, so 185000 prints as 03:05. Minutes wrap past
        // an hour, so 3700000 prints as 01:40.
        this.dateFormat = new SimpleDateFormat("mm:ss");
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {
        if (!(holder instanceof SongHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
        } else if (this.musicRes != null) {
            // Subtracting one skips the header, so position 1 shows the first song.
            final MusicRes music = this.musicRes.get(index - 1);
            SongHolder mHolder = (SongHolder) holder;
            mHolder.name.setText(music.getNameSongs());
            mHolder.time.setText(this.dateFormat.format(music.getTimeTotalMusic()));
            if (this.intSlctedPos != index || index == 0) {
                mHolder.selected.setImageResource(R.mipmap.blank_points);
            } else {
                mHolder.selected.setImageResource(R.mipmap.point_btn);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(music, index);
                        update(index);
                    }
                }
            });
        }
    }

    /**
     * Both the old and the new position are refreshed, so the old row drops its dot and the new
     * one gains it.
     */
    public void update(int pos) {
        int temp = this.intSlctedPos;
        this.intSlctedPos = pos;
        notifyItemChanged(temp);
        notifyItemChanged(this.intSlctedPos);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SongHolder(LayoutInflater.from(this.songContext).inflate(R.layout.item_musics, null, true));
        }
        View view = LayoutInflater.from(this.songContext).inflate(R.layout.scan_songs, null, true);
        // The header height is fixed at 74 dp, converted to pixels for this context.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ControllerSongPics.dip2px(this.songContext, 74.0f)));
        return new SongHeadHolder(view);
    }
}
