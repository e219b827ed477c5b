package com.payu.android.sdk.internal;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects bitmaps for indexed sources and notifies the listener once every source has loaded.
 */
public final class BitmapBatch {

    OnAllLoaded listener;
    public ResourceResolver helper;
    public final Picasso picasso;
    public final Map<Integer, ImageAsset> sources;
    public List<BitmapTarget> targets;
    Map<Integer, Bitmap> loaded;

    public BitmapBatch(Picasso picasso, Map<Integer, ImageAsset> sources, OnAllLoaded listener, ResourceResolver helper) {
        this.picasso = picasso;
        this.sources = sources;
        this.listener = listener;
        this.helper = helper;
        // Completion is reached when loaded holds as many entries as sources; both are presized to
        // that count.
        this.loaded = new HashMap<Integer, Bitmap>(sources.size());
        this.targets = new ArrayList<BitmapTarget>(sources.size());
    }

    /**
     * Loads every source into its own target, keyed by the source's index.
     */
    public void run() {
        BitmapTarget.LoadCallback callback = new AllLoadedCallback(this);
        for (Map.Entry<Integer, ImageAsset> source : sources.entrySet()) {
            BitmapTarget target = new BitmapTarget(callback, source.getKey());
            // Picasso keeps targets weakly, so they are held here until they have loaded.
            targets.add(target);
            picasso.load(helper.resolve(source.getValue().getPath())).into(target);
        }
    }

    /**
     * Keeps each loaded bitmap under its index and tells the listener once all sources are in.
     */
    static final class AllLoadedCallback implements BitmapTarget.LoadCallback {
        final BitmapBatch batch;

        public AllLoadedCallback(BitmapBatch batch) {
            super();
            this.batch = batch;
        }

        @Override
        public final void onLoaded(Bitmap bitmap, int index) {
            // A repeated index replaces its entry, so duplicates do not count twice.
            batch.loaded.put(Integer.valueOf(index), bitmap);
            Map lHashMap = batch.loaded;
            // Fires whenever the counts are equal, so a later reload fires it again.
            if(lHashMap.size() == batch.sources.size() && batch.listener != null) {
                batch.listener.onAllLoaded(batch.loaded);
            }
        }
    }

    public interface OnAllLoaded {

        void onAllLoaded(Map<Integer, Bitmap> bitmaps);

    }
}
