/*
 * Shows filter preview images from an array of drawable resource ids, one cell per entry, and
 * sends taps back to the caller by position. The caller gives the array and an AppClickListener to
 * the constructor. Each created holder gets a click handler that passes the holder's current
 * position to that listener.
 */
package peldaria.glitchvideo.photoeditor.AllAdapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.R;

public class RecyclerFilterDisplay extends RecyclerView.Adapter<RecyclerFilterDisplay.FilterViewHolder> {
    private Context filterContext;
    /**
     * Resource ids for the previews; its length is the item count, so an empty array shows no
     * cells.
     */
    private int[] listFilter;
    public AppClickListener listnerApps;



    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFilter;

        public FilterViewHolder(View view) {
            super(view);
            ivFilter = view.findViewById(R.id.iv_filter);
        }
    }

    public RecyclerFilterDisplay(Context context, int[] list, AppClickListener listener) {
        this.filterContext = context;
        this.listFilter = list;
        this.listnerApps = listener;
    }

    @Override
    public int getItemCount() {
        return this.listFilter.length;
    }

    public void onBindViewHolder(FilterViewHolder filterViewHolder, int position) {
        // The computed layout params are never applied to the view
        FrameLayout.LayoutParams lL = new FrameLayout.LayoutParams(
                filterContext.getResources().getDisplayMetrics().widthPixels * 190 / 1080,
                filterContext.getResources().getDisplayMetrics().heightPixels * 235 / 1920);
        lL.gravity = Gravity.CENTER;
        // Glide takes the boxed Integer as an Android resource id and loads that drawable into the
        // cell's image view asynchronously.
        Glide.with(filterContext).load(Integer.valueOf(this.listFilter[position])).into(filterViewHolder.ivFilter);
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.display_filters_images, viewGroup, false);
        final FilterViewHolder filterViewHolder = new FilterViewHolder(cardView);
        // One listener per created holder; the position is read at tap time, so a recycled holder
        // reports the item it now shows.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listnerApps.onItemClick(filterViewHolder.getPosition());
            }
        });
        return filterViewHolder;
    }
}
