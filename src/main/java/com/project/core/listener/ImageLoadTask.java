/*
 * Loads the bitmap for one image URL, using bytes from ImageCache when they are there and
 * otherwise downloading with HttpUtils and saving the result. Listeners get 9020 once the bitmap
 * is set, or 9021 on failure, and are then cleared. The target view is held weakly, so getView
 * returns null once it has been collected or if none was given.
 */
package com.project.core.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.project.core.net.HttpUtils;
import com.project.core.storage.Preferences;
import com.project.core.util.ImageCache;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends BaseTask {

    private String imageUrl;
    private WeakReference viewRef;
    private Bitmap bitmap;

    public ImageLoadTask(String imageUrl, View view) {
        this.imageUrl = imageUrl;
        if (view != null) {
            viewRef = new WeakReference(view);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setView(View view) {
        viewRef = new WeakReference(view);
    }

    /**
     * Keeps the URL in imageUrl, so BaseTask's url field is bypassed for this task.
     */
    @Override
    public void setUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    public String getUrl() {
        return imageUrl;
    }

    public View getView() {
        return viewRef == null ? null : (View) viewRef.get();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void run() {
        // The cache key is read from Preferences under "key_image", with imageUrl passed as the
        // second argument.
        String imageKey = Preferences.getInstance().getString("key_image", imageUrl);
        try {
            byte[] imageBytes = ImageCache.loadBytes(imageKey);
            if (imageBytes != null) {
                setBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                // 9020: image loaded, 9021: image could not be loaded
                notifyListeners(9020, this);
            } else {
                Bitmap bitmap = HttpUtils.getBitmap(imageUrl);
                if (bitmap != null) {
                    setBitmap(bitmap);
                    ImageCache.saveBitmap(imageKey, bitmap);
                    notifyListeners(9020, this);
                } else {
                    notifyListeners(9021, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setErrorMessage(e.toString());
            notifyListeners(9021, this);
        }
        // Runs after every outcome, including exceptions, so listeners hear once per run and must
        // be added again before a rerun.
        clear();
    }
}
