/*
 * Shows the saved glitch photos from the app's output folder as a two-column grid, or a no-data
 * message when there are none. onViewCreated stores the host activity as imgContext, sets up the
 * grid and starts a PhotoLoadCapture task, and onResume starts another. So on first display the
 * folder is scanned twice, and every return to the fragment rescans it. The task lists files off
 * the main thread, then on the main thread replaces imgArrList and builds a fresh adapter whose
 * clicks open DisplayImagePreview with the chosen file path.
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

import peldaria.glitchvideo.photoeditor.AllAdapters.RecyclerImageDisplay;
import peldaria.glitchvideo.photoeditor.HelperUtils.AppClickListener;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectGridSpacing;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHandlerFile;
import peldaria.glitchvideo.photoeditor.HelperUtils.EffectHelpers;
import peldaria.glitchvideo.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class RecyclerImageFragment extends Fragment {
    public RecyclerImageDisplay imageDisplay;
    public Context imgContext;
    public ArrayList<String> imgArrList = new ArrayList<>();
    public TextView noTextGlitch;
    public RecyclerView relCategory;

    private void viewIdsFind(View v) {
        this.relCategory = v.findViewById(R.id.rv_photos);
        this.noTextGlitch = v.findViewById(R.id.no_data);
        // The spacing decoration is given 2 columns to match the span count of the grid manager
        // set on the next line.
        this.relCategory.addItemDecoration(new EffectGridSpacing(2, (int) this.imgContext.getResources().getDimension(R.dimen.category_padding), true));
        this.relCategory.setLayoutManager(new GridLayoutManager(this.imgContext, 2));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_image_frag, container, false);
    }

    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // imgContext must be assigned before viewIdsFind, which reads the padding dimension
        // through it.
        this.imgContext = getActivity();
        viewIdsFind(v);
        new PhotoLoadCapture().execute();
    }

    private class PhotoLoadCapture extends AsyncTask<Void, Void, Void> {
        ArrayList<String> foundList;

        public Void doInBackground(Void... params) {
            this.foundList = EffectHandlerFile.loadListFiles(EffectHelpers.pathGetOutPuts(imgContext) + File.separator + imgContext.getString(R.string.glitch_photo));
            // The list is reversed in place on the background thread, so rows show in the opposite
            // order to what loadListFiles returns.
            Collections.reverse(this.foundList);
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            imgArrList = this.foundList;
            // An empty folder hides the grid and shows the no_data text instead; an adapter from
            // an earlier scan stays attached but is hidden.
            if (imgArrList.size() > 0) {
                noTextGlitch.setVisibility(View.GONE);
                relCategory.setVisibility(View.VISIBLE);
                imageDisplay = new RecyclerImageDisplay(imgContext, imgArrList, new AppClickListener() {
                    public void onItemClick(int position) {
                        Intent startImageLIst = new Intent(imgContext, DisplayImagePreview.class);
                        // The clicked position indexes imgArrList, the same list handed to the
                        // adapter, and the file path travels under the key "path".
                        startImageLIst.putExtra("path", imgArrList.get(position));
                        startActivity(startImageLIst);
                    }
                });
                relCategory.setAdapter(imageDisplay);
                imageDisplay.notifyDataSetChanged();
                return;
            }
            noTextGlitch.setVisibility(View.VISIBLE);
            relCategory.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
        new PhotoLoadCapture().execute();
    }
}
