/*
 * Lists saved video files in a RecyclerView with a name and thumbnail, and supports a multi-select
 * mode. A long press on a row enters the mode and marks that row. Later row taps toggle each
 * model's selected flag and adjust a running count, which is reported through OnItemClick, and the
 * mode ends when the count drops back to zero. A thumbnail tap opens VideoPlayerActivity for that
 * file. Separately, a public method sends a file path to WhatsApp.
 */
package com.alvivio.statusuploader.statussaver.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivio.statusuploader.statussaver.App;
import com.alvivio.statusuploader.statussaver.Common;
import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.VideoPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class SplitVideosAdapter extends RecyclerView.Adapter<SplitVideosAdapter.ViewHolder> {
    private List<VideoModel> fileList;
    private List<File> selectedItems = new ArrayList<>();
    /**
     * Holds whichever model was last toggled by any holder, so it is shared across all rows.
     */
    VideoModel videoModel;
    OnItemClick onItemClick;
    /**
     * True while multi-select is active; it is set only by a long press and cleared when the count
     * reaches zero or by setSelectionValue.
     */
    boolean isSelection;

    public SplitVideosAdapter(List<VideoModel> fileList, OnItemClick onItemClick) {
        this.fileList = fileList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_split_video_item, parent, false);
        return new ViewHolder(view);

    }

    /**
     * Marks every model, shown rows or not; the caller must trigger a refresh. Each bind shows the
     * model's own selected flag, so selections made by tapping survive a rebind.
     */
    public void selectAll() {
        for (VideoModel model : fileList) model.setSelected(true);
    }

    /**
     * Only leaves the mode; model flags and count keep their current values.
     */
    public void setSelectionValue() {

        isSelection = false;
    }

    public void unSelectAll() {
        for (VideoModel model : fileList) model.setSelected(false);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoModel model = fileList.get(position);

        holder.tvVideoName.setText(model.getFile().getName());
        // The suffix test is case-sensitive, so "clip.MP4" gets the placeholder; the frame is
        // decoded on the calling thread at every bind.
        if (model.getFile().getName().endsWith(".mp4")) {
            Bitmap bitmap;
            try {
                bitmap = getVideoThumbnail(model.getFile().getAbsolutePath());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (bitmap != null) {
                holder.imgThumb.setImageBitmap(bitmap);
            } else {
                holder.imgThumb.setImageResource(R.drawable.thumb_icon);
            }
        } else {
            holder.imgThumb.setImageResource(R.drawable.thumb_icon);
        }


        // The thumbnail has its own listener, so tapping it opens the player instead of toggling
        // selection; NEW_TASK is required because the start goes through the application context
        // rather than an activity.
        holder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(App.context, VideoPlayerActivity.class);
                intent.putExtra("path", model.getFile().getPath());
                intent.putExtra("name", model.getFile().getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);

            }
        });
        // Both views are set in each branch so a recycled holder never keeps the previous row's
        // marker.
        if (model.isSelected()) {
            holder.imgSelected.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.GONE);
        } else {
            holder.imgSelected.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        Log.e("VideoSplit", "getItemCount: " + fileList.size());
        return fileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imgThumb, imgSelected, imgPlay;
        TextView tvVideoName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);
            imgSelected = itemView.findViewById(R.id.imgSelected);
            imgPlay = itemView.findViewById(R.id.imageView6);
        }

        @Override
        public void onClick(View view) {

            // Outside selection mode a row tap does nothing here.
            if (isSelection) {

                videoModel = fileList.get(getAdapterPosition());
                videoModel.setSelected(!videoModel.isSelected());
                if (videoModel.isSelected()) {
                    imgSelected.setVisibility(View.VISIBLE);
                    imgPlay.setVisibility(View.GONE);
                    // count is a running tally of taps, not recomputed from the models, so
                    // selectAll and unSelectAll leave it unchanged. Example: long press A gives 1,
                    // tap B gives 2, tap A gives 1, tap B gives 0 and the mode ends.
                    count++;

                } else {
                    count--;
                    imgSelected.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.VISIBLE);
                    if (count == 0) {
                        isSelection = false;
                    }
                }
                onItemClick.onItemClicked(getAdapterPosition(), count);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // A long press during selection mode changes nothing; returning true consumes the
            // event so no click follows it.
            if (!isSelection) {

                // Reset before the callback so the listener sees a count of one for the first
                // selected row.
                count = 1;
                onItemClick.onLongClick(getAdapterPosition(), count);

                videoModel = fileList.get(getAdapterPosition());
                videoModel.setSelected(true);
                isSelection = true;


                imgSelected.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.GONE);
            }
            return true;
        }
    }


    public interface OnItemClick {
        void onItemClicked(int position, int count);

        void onLongClick(int position, int count);
    }

    /**
     * Shared by every holder; reset to one on entering selection mode.
     */
    int count = 0;


    /**
     * Same MIME lookup as in the player, but fixed to com.whatsapp. NEW_TASK is needed because the
     * start goes through the application context; a file path goes out as a FileProvider Uri that
     * WhatsApp is allowed to read.
     */
    public void shareFileToWhatsApp(String path) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri contentUri = Common.getShareUri(App.context, path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeType != null) {
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // setFlags replaces all flags, so both the new-task flag and the read grant are set in
            // one call.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.whatsapp");
            try {
                App.context.startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(App.context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(App.context, "Unknown file type.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * release runs in finally so the retriever is freed even when the source cannot be read; on
     * any failure the result stays null and the caller shows the placeholder.
     */
    private Bitmap getVideoThumbnail(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            // With no time argument the retriever picks a representative frame near the start.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }
}
