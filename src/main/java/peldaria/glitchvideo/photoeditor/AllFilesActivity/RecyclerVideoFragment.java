/*
 * Shows the saved glitch videos from the app's output folder as a two-column grid, or a no-data
 * message when the folder holds none. onViewCreated keeps the host activity in videoContext, sets
 * up the grid and runs a VideosSearch task, and onResume runs another. So the first display scans
 * twice, and every return rescans. Each task collects file paths in the background, then on the
 * main thread swaps in videoFragList and a new adapter whose item clicks launch
 * DisplayVideoPreview with the chosen path.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerVideoDesign;
import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectGridSpacing;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHandlerFile;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class RecyclerVideoFragment extends Fragment {
    public TextView nopGlitchText;
    public RecyclerView recCategory;
    public Context videoContext;
    public RecyclerVideoDesign videoDesign;
    public ArrayList<String> videoFragList = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_video_frag, container, false);
    }

    private void viewFindIds(View v) {
        this.recCategory = v.findViewById(R.id.rv_videos);
        this.nopGlitchText = v.findViewById(R.id.no_data);
        // Spacing is built for 2 columns, the same span count the GridLayoutManager below uses.
        this.recCategory.addItemDecoration(new EffectGridSpacing(2, (int) this.videoContext.getResources().getDimension(R.dimen.category_padding), true));
        this.recCategory.setLayoutManager(new GridLayoutManager(this.videoContext, 2));
    }

    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // videoContext has to be set before viewFindIds, because that method reads the padding
        // dimension from it.
        this.videoContext = getActivity();
        viewFindIds(v);
        new VideosSearch().execute();
    }

    private class VideosSearch extends AsyncTask<Void, Void, Void> {
        ArrayList<String> foundList;

        public Void doInBackground(Void... params) {
            this.foundList = EffectHandlerFile.loadListFiles(EffectHelpers.pathGetOutPuts(videoContext) + File.separator + videoContext.getString(R.string.glitch_video));
            // Reversing in place before the list reaches the UI makes the grid show files in the
            // reverse of the order loadListFiles gave.
            Collections.reverse(this.foundList);
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            videoFragList = this.foundList;
            // With no files the grid is hidden and the no_data text shown; any adapter from a
            // previous scan remains on the RecyclerView but invisible.
            if (videoFragList.size() > 0) {
                nopGlitchText.setVisibility(View.GONE);
                recCategory.setVisibility(View.VISIBLE);
                videoDesign = new RecyclerVideoDesign(videoContext, videoFragList, new AppClickListener() {
                    public void onItemClick(int position) {
                        Intent intent = new Intent(videoContext, DisplayVideoPreview.class);
                        // position is looked up in videoFragList, the list the adapter was built
                        // from, and the path is sent under the key "path".
                        intent.putExtra("path", videoFragList.get(position));
                        startActivity(intent);
                    }
                });
                recCategory.setAdapter(videoDesign);
                videoDesign.notifyDataSetChanged();
                return;
            }
            nopGlitchText.setVisibility(View.VISIBLE);
            recCategory.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
        new VideosSearch().execute();
    }
}
