/*
 * RecyclerView adapter over a list of ModelAppsPKG. Each row is inflated from item_more_apps,
 * shows the app's name and a remotely loaded icon, and on a tap opens a store page built from the
 * package name. The adapter keeps the caller's list itself, not a copy, so changes to that list
 * show after notifyDataSetChanged.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import peldaria.glitchvideo.photoeditor.R;

import java.util.ArrayList;

/**
 * Exit-screen grid of promoted apps: name and icon, and a tap opens that app's store page.
 */
public class AdvertAdapters extends RecyclerView.Adapter<AdvertAdapters.AppsHolder> {
    private final Context advertContext;
    private final ArrayList<ModelAppsPKG> appsList;

    public AdvertAdapters(Context context, ArrayList<ModelAppsPKG> appsList) {
        this.advertContext = context;
        this.appsList = appsList;
    }

    @NonNull
    @Override
    public AppsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        return new AppsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppsHolder holder, int position) {
        // app is final so the click listener below can capture it. Each bind sets a new listener,
        // replacing the one a recycled holder carried for its previous row.
        final ModelAppsPKG app = appsList.get(position);
        holder.name.setText(app.getStrNameAdd());
        // The shared loader configured in AppsManifestFile fetches and caches the icon.
        ImageLoader.getInstance().displayImage(app.getStrIconAdd(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same store link form as the rate button of LastEndApps.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getStrPackageAdd()));
                // Started from the context given to the constructor, not from the tapped view's
                // context.
                advertContext.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    /**
     * Looks up the icon and name views once per inflated row, so binding never searches the layout
     * again.
     */
    public class AppsHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public AppsHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_app_icon);
            name = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
