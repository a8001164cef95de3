/*
 * Supplies the status viewer's pages from a list of path or URI strings. Each page shows its item
 * through Glide. When the extension maps to a video MIME type, a play icon appears; tapping it
 * reveals the page's video area and passes its views and position to VideoListener, which is left
 * to play the file.
 */
package com.alvivio.statusuploader.statussaver.status;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alvivio.statusuploader.statussaver.databinding.StatusSlidingBinding;
import com.bumptech.glide.Glide;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's pages: each status's image or video frame; a video page's play icon hands its
 * video views to the listener, which plays it.
 */
public class StatusSlidingImageAdapter extends PagerAdapter {
    private final List<String> paths;
    private final Activity activity;
    private final VideoListener listener;

    public interface VideoListener {
        void onPlayButtonClick(int position, UniversalVideoView videoView, FrameLayout videoLayout, UniversalMediaController mediaController);
    }

    public StatusSlidingImageAdapter(List<String> uris, Activity activity, VideoListener listener) {
        // The given list is kept, not copied.
        this.paths = uris;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * List<String> and List<File> erase to the same type, so this overload takes its arguments in
     * a different order.
     */
    public StatusSlidingImageAdapter(Activity activity, List<File> files, VideoListener listener) {
        this(new ArrayList<>(), activity, listener);
        for (File file : files) {
            paths.add(file.getPath());
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        StatusSlidingBinding binding = StatusSlidingBinding.inflate(activity.getLayoutInflater(), container, false);
        String path = paths.get(position);
        Glide.with(activity).load(path).into(binding.image);
        // The extension is lower-cased, so a.MP4 maps to video/mp4; an unmapped or empty extension
        // leaves type null and the page stays an image.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        if (type != null && type.startsWith("video/")) {
            binding.videoIcon.setVisibility(View.VISIBLE);
            binding.videoIcon.setOnClickListener(v -> {
                binding.videoLayout.setVisibility(View.VISIBLE);
                listener.onPlayButtonClick(position, binding.videoView, binding.videoLayout, binding.mediaController);
            });
        }
        // The pager expects the page to be added here and its root returned as the key, which
        // isViewFromObject compares and destroyItem removes.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
