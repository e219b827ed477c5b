package com.payu.android.sdk.internal;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapBatch$1 implements BitmapTarget.LoadCallback {
 final BitmapBatch batch;
 
 public BitmapBatch$1(BitmapBatch batch) {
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
