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
        this.relCategory.addItemDecoration(new EffectGridSpacing(2, (int) this.imgContext.getResources().getDimension(R.dimen.category_padding), true));
        this.relCategory.setLayoutManager(new GridLayoutManager(this.imgContext, 2));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_image_frag, container, false);
    }

    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.imgContext = getActivity();
        viewIdsFind(v);
        new PhotoLoadCapture().execute(new Void[0]);
    }

    private class PhotoLoadCapture extends AsyncTask<Void, Void, Void> {
        ArrayList<String> foundList;

        PhotoLoadCapture() {
        }

        public Void doInBackground(Void... params) {
            RecyclerImageFragment recyclerImageFragment = RecyclerImageFragment.this;
            this.foundList = EffectHandlerFile.loadListFiles(new StringBuilder(EffectHelpers.pathGetOutPuts(recyclerImageFragment.imgContext)).append(File.separator).append(recyclerImageFragment.imgContext.getString(R.string.glitch_photo)).toString());
            Collections.reverse(this.foundList);
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            RecyclerImageFragment.this.imgArrList = this.foundList;
            if (RecyclerImageFragment.this.imgArrList.size() > 0) {
                RecyclerImageFragment.this.noTextGlitch.setVisibility(View.GONE);
                RecyclerImageFragment.this.relCategory.setVisibility(View.VISIBLE);
                RecyclerImageFragment recyclerImageFragment = RecyclerImageFragment.this;
                recyclerImageFragment.imageDisplay = new RecyclerImageDisplay(recyclerImageFragment.imgContext, RecyclerImageFragment.this.imgArrList, new AppClickListener() {
                    public void onItemClick(int position) {
                        Intent startImageLIst = new Intent(RecyclerImageFragment.this.imgContext, DisplayImagePreview.class);
                        startImageLIst.putExtra("path", RecyclerImageFragment.this.imgArrList.get(position));
                        RecyclerImageFragment.this.startActivity(startImageLIst);
                    }
                });
                RecyclerImageFragment.this.relCategory.setAdapter(RecyclerImageFragment.this.imageDisplay);
                RecyclerImageFragment.this.imageDisplay.notifyDataSetChanged();
                return;
            }
            RecyclerImageFragment.this.noTextGlitch.setVisibility(View.VISIBLE);
            RecyclerImageFragment.this.relCategory.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
        new PhotoLoadCapture().execute(new Void[0]);
    }
}
