package com.iflytek.collect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.renravan.feigou.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the stub at once, then the image fetched in the background. A recycled view may be asked
 * for another url meanwhile, so only the url it wants last is set on it.
 */
public class ImageLoader {
    // Touched only on the UI thread.
    private Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    private Handler handler;

    public ImageLoader(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageView.setImageResource(R.drawable.stub);
        wanted.put(imageView, url);
        new Thread(() -> {
            try {
                InputStream in = new URL(url).openStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                handler.post(() -> {
                    if (bitmap != null && url.equals(wanted.get(imageView)))
                        imageView.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
