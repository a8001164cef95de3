/*
 * Displays status media as rows that carry a thumbnail, a video marker and share, WhatsApp-upload
 * and save buttons, and runs a multi-select mode over the same rows. A long press starts
 * selection, later taps toggle items and keep a running count that is reported to the OnItemClick
 * listener, and outside selection a tap opens StatusViewPager at that position. Saving opens a
 * modal dialog that switches to a success state after five seconds; for non-premium users its Done
 * button may first show an interstitial from the shared mediation manager. Button layout follows
 * the global Common.STATUS_TYPE at bind time, and a save copies by file path before Android R or
 * streams a URI into the backup folder from R on.
 */
package com.alvivio.statusuploader.statussaver.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.github.ybq.android.spinkit.SpinKitView;
import com.alvivio.statusuploader.statussaver.App;
import com.alvivio.statusuploader.statussaver.Common;
import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.ShareActivity;
import com.alvivio.statusuploader.statussaver.interfaces.SavingInterface;
import com.alvivio.statusuploader.statussaver.model.PrefUtil;
import com.alvivio.statusuploader.statussaver.status.StatusViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {

    Context context;
    /**
     * Shared with the caller; the adapter changes the models' selected flags in place but never
     * adds or removes items.
     */
    List<MediaModel> list;
    OnItemClick listener;
    /**
     * Passed unchanged to the viewer as the "TYPE" extra; it does not drive the row layout.
     */
    String type;
    SavingInterface savingInterface;
    LayoutInflater inflater;
    /**
     * Holds the most recently created save dialog; saveFailed and the ad's onClosed dismiss
     * whichever dialog is current.
     */
    Dialog dialog;
    /**
     * Number of selected items, kept in step by selectAll, unSelectAll and the holder's click
     * handlers and passed to every listener call.
     */
    int count = 0;

    /**
     * Marks every item and sets the count to all of them; rows show it when they are next bound.
     */
    public void selectAll() {
        for (MediaModel model : list) model.setSelected(true);
        count = list.size();
    }

    /**
     * Scratch reference to the model last touched by a click handler.
     */
    private MediaModel mediaModel;
    /**
     * True while selection mode is on; a long press sets it, and the count reaching zero or
     * setSelectionValue clears it.
     */
    boolean isSelection;


    /**
     * Clears only the mode flag; flags and count stay as they are, so the next tap opens the
     * viewer instead of toggling.
     */
    public void setSelectionValue() {
        isSelection = false;
    }

    /**
     * Leaves isSelection unchanged and does not notify; rows hide their overlays on their next
     * bind.
     */
    public void unSelectAll() {


        for (MediaModel model : list) model.setSelected(false);
        count = 0;
    }


    public StatusAdapter(Context context, List<MediaModel> list, OnItemClick listener, String type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
        // The inflater is built once here and reused for every row created.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Set only for non-premium users when holders are created; while it is null the Done button
     * just dismisses the dialog.
     */
    MediationManager adManager;

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.status_item, parent, false);
        // Runs on every holder creation, but creatInterstitial returns early once its callback
        // exists, so the callbacks are built only once.
        if (!PrefUtil.Companion.isPremium(App.context)) {
            // App.adManager must be non-null here, since requireNonNull throws on null.
            adManager = Objects.requireNonNull(App.adManager);
            if (adManager != null) {
                creatInterstitial(adManager);
            } else {
                Log.e("MainAppActivity", "adManager is null");
            }
        }
        return new StatusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusHolder holder, int position) {

        MediaModel model = list.get(position);
        File file = new File(model.getPath());
        // A fresh params object each bind stops rules from an earlier STATUS_TYPE from building up
        // on a recycled upload button.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

        Log.e("Saving", "onBindViewHolder: " + file.getName());
        // Reads the global Common.STATUS_TYPE rather than the type field; "saved" hides save and
        // pins upload to the right, while "photos" and "videos" show save and centre upload, and
        // any other value leaves the recycled row's previous layout.
        if (Common.STATUS_TYPE.equals("saved")) {
            Log.e("TAG4", "onBindViewHolder: if ");
            holder.btnSave.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            holder.btnUpload.setLayoutParams(params);
        } else if (Common.STATUS_TYPE.equals("photos")) {
            Log.e("TAG4", "onBindViewHolder: photos ");
            holder.btnSave.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.btnUpload.setLayoutParams(params);
        } else if (Common.STATUS_TYPE.equals("videos")) {
            Log.e("TAG4", "onBindViewHolder: videos ");
            holder.btnSave.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.btnUpload.setLayoutParams(params);
        }


        // Every bind shows the model's own selected flag, so a rebind keeps selections made one by
        // one in step with count.
        if (model.isSelected()) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }


        // A name is treated as video if ".mp4" appears anywhere in it, so "clip.mp4" shows the
        // marker and "photo.jpg" does not.
        if (file.getName().contains(".mp4")) {
            holder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.videoLayout.setVisibility(View.GONE);

        }

        // From Android R on, the model's raw path is loaded as given, the same string the R save
        // path later parses as a Uri; below R the File's path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Glide.with(context).load(list.get(position).getPath()).into(holder.image);

        } else {
            Glide.with(context).load(file.getPath()).into(holder.image);
        }
        holder.image.setPadding(0, 0, 0, 0);

        // Each click listener captures the position from this bind and is replaced on the next
        // bind of the row.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShareActivity.class);
                if (Common.isRorAbove()) {
                    intent.putExtra("path", list.get(position).getPath());
                } else {
                    intent.putExtra("path", file.getPath());
                }
                context.startActivity(intent);

            }
        });

        holder.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Follows the same path choice as the image load: raw model path on R and above,
                // File path below.
                if (Common.isRorAbove()) {
                    shareFileToWhatsApp(list.get(position).path);
                } else {
                    shareFileToWhatsApp(file.getPath());
                }

            }
        });

        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens before the copy, and the copy runs synchronously on the UI
                // thread; the success text comes only from the dialog's timer, never from the
                // copy's result.
                if (Common.isRorAbove()) {
                    showSaveDialog();
                    downloadFileForEleven(list.get(position).path);
                } else {
                    showSaveDialog();
                    downloadFile(file.getPath());
                }
            }
        });


    }

    /**
     * Only return code 1 triggers the gallery scan, 2 shows "Already Downloaded", and a failed
     * copy closes the saving dialog.
     */
    private void downloadFile(String path) {

        File file = new File(path);
        int result = Common.copyImage(new File(path));
        if (result == 1) {
            refreshGallery(file);
        } else if (result == 2) {
            Toast.makeText(context, "Already Downloaded", Toast.LENGTH_SHORT).show();
        } else {
            saveFailed();
        }
    }

    /**
     * Nothing was saved, so the saving dialog must not go on to report success.
     */
    private void saveFailed() {
        if (dialog != null) dialog.dismiss();
        Toast.makeText(context, "Could not save", Toast.LENGTH_SHORT).show();
    }

    /**
     * Scans the backup folder entry named after the source file; the MIME type is video/mp4 when
     * the path contains ".mp4" and image/jpeg for everything else.
     */
    private void refreshGallery(File file) {
        File destFile = new File(Common.Statusbackupfolder, file.getName());
        if (file.getPath().contains(".mp4")) {
            Toast.makeText(context, "Video Saved", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, new String[]{destFile.getPath()}, new String[]{"video/mp4"}, null);
        } else {
            Toast.makeText(context, "Image Saved", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, new String[]{destFile.getPath()}, new String[]{"image/jpeg"}, null);
        }

    }


    /**
     * Sends the file only to the WhatsApp package, as a Uri it may read; an unrecognised extension
     * stops the share before any intent is sent.
     */
    public void shareFileToWhatsApp(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // The Uri is built before the MIME check, so it is created even when an unknown type then
        // stops the share.
        Uri uri = Common.getShareUri(context, path);

        // Set the type based on file extension
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The MIME type comes from the extension alone; for example "IMG-1.jpg" gives "jpg", which
        // maps to "image/jpeg", while an unmapped extension yields null.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeType != null) {
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Limiting the intent to this package makes startActivity throw
            // ActivityNotFoundException when the app is absent, which the catch below turns into a
            // toast.
            shareIntent.setPackage("com.whatsapp");

            try {
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Unknown file type.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Listens on the whole row and reads and writes the adapter's isSelection, count and
     * mediaModel, so the adapter keeps the selection state for all rows.
     */
    class StatusHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        ImageView image;
        RelativeLayout videoLayout;
        ImageView btnSave, btnShare, btnUpload;
        /**
         * Overlay that marks a selected row; it is shown or hidden directly on click and from the
         * model's flag on bind.
         */
        private final RelativeLayout selectView;

        public StatusHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoLayout = itemView.findViewById(R.id.media_layout);
            selectView = itemView.findViewById(R.id.select_view);
            btnSave = itemView.findViewById(R.id.saveItem);
            btnShare = itemView.findViewById(R.id.shareItem);
            btnUpload = itemView.findViewById(R.id.uploadItem);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public boolean onLongClick(View view) {
            Log.e("ImageDebug", "onLongClick: ");
            // Only the first long press starts selection; during selection it does nothing, yet
            // returning true still consumes the event so no click follows.
            if (!isSelection) {


                // Resets the count to 1 and reports it before the model is marked, discarding any
                // earlier count.
                count = 1;
                listener.onLongClick(getAdapterPosition(), count);
                vibrate();
                mediaModel = list.get(getAdapterPosition());
                mediaModel.setSelected(true);
                isSelection = true;
                selectView.setVisibility(View.VISIBLE);

            }
            return true;
        }


        @Override
        public void onClick(View view) {
            Log.e("ImageDebug", "onClick: ");

            if (isSelection) {

                mediaModel = list.get(getAdapterPosition());
                // Toggles the tapped model; with a count of 3, deselecting one gives 2, and
                // deselecting the last selected item gives 0, which ends selection so the next tap
                // opens the viewer.
                mediaModel.setSelected(!mediaModel.isSelected());

                if (mediaModel.isSelected()) {
                    selectView.setVisibility(View.VISIBLE);
                    count++;
                } else {
                    count--;
                    selectView.setVisibility(View.GONE);
                    if (count == 0)
                        isSelection = false;
                }


                // Reports the updated count, including 0 when selection has just ended.
                listener.onItemClicked(getAdapterPosition(), count);
            } else {
                String path = list.get(getAdapterPosition()).path;
                Log.e("TAG4", "onClick: adapterrr " + list.get(getAdapterPosition()).path);

                Intent intent = new Intent(context, StatusViewPager.class);
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("path", path);
                intent.putExtra("TYPE", type);
                // NEW_TASK lets the start succeed even when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }


        }
    }


    /**
     * Gives a 150 ms one-shot pulse from Android O on and a 500 ms vibration on older versions.
     */
    private void vibrate() {

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));

        } else {
            v.vibrate(500);
        }

    }


    /**
     * Both callbacks receive the adapter position and the current selected count.
     */
    public interface OnItemClick {

        void onItemClicked(int position, int count);

        void onLongClick(int position, int count);
    }


    // Copies the content at the given URI into the backup folder under a timestamped name.
    private void downloadFileForEleven(String url) {
        try {

            // Names the copy after the current time in milliseconds, ".mp4" if the URI string
            // contains ".mp4" and ".png" otherwise; two saves in the same millisecond would share
            // a name. Unlike downloadFile, no duplicate check or media scan happens here.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url)); OutputStream out = new FileOutputStream(new File(getBatchDirectoryName(), url.contains(".mp4") ? System.currentTimeMillis() + ".mp4" : System.currentTimeMillis() + ".png"))) {
                byte[] buf = new byte[4096];
                int len;


                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();

            }
        } catch (IOException e) {
            Log.e("Saving", "downloadFileForEleven: " + e.getMessage());
            e.printStackTrace();
            saveFailed();

        }
    }


    private void showSaveDialog() {
        // Without an Activity no dialog is built, and the dialog field keeps its previous value.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.saving_status_dialog);
        // Not cancelable, so only the Done button, the ad's close or a failed save can close it.
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);

        ImageView imgStatus = dialog.findViewById(R.id.imgStatusSaving);
        TextView tvStatusSaving = dialog.findViewById(R.id.tvStatusSaving);
        TextView tvWait = dialog.findViewById(R.id.tvPleaseWait);
        SpinKitView spinKitView = dialog.findViewById(R.id.spin_kit);
        ImageButton btnDone = dialog.findViewById(R.id.btnDoneSave);
        // Done stays disabled until the timer below switches the dialog to its success state.
        btnDone.setEnabled(false);

        // A Handler created here posts to the calling (UI) thread; the success state appears 5000
        // ms later whether or not the copy worked.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnDone.setBackgroundResource(R.drawable.btn_done);
                spinKitView.setVisibility(View.GONE);
                tvWait.setVisibility(View.INVISIBLE);
                tvStatusSaving.setText(R.string.saved_success);
                imgStatus.setImageResource(R.drawable.status_saved_dialog);
                btnDone.setEnabled(true);

                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Shows the ad only if the manager exists and reports an interstitial
                        // ready; contentCallback then closes the dialog when the ad closes or
                        // fails to show.
                        if (adManager != null && adManager.isInterstitialReady()) {
                            adManager.showInterstitial(activity, contentCallback);
                        } else {

                            dialog.dismiss();

                        }
                    }
                });
            }
        }, 5000);
        // The show is skipped for a finishing Activity, but the timer has already been posted.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Creates the backup folder if it is missing, ignoring mkdirs' result, and returns its path as
     * a string.
     */
    public String getBatchDirectoryName() {

        String app_folder_path = Common.Statusbackupfolder.getPath();

        File dir = new File(app_folder_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return app_folder_path;
    }


    /**
     * Built once by creatInterstitial; being non-null also marks that setup as done.
     */
    AdCallback contentCallback;


    /**
     * Kept as a field so onDetachedFromRecyclerView can remove the very same instance it
     * registered.
     */
    AdLoadCallback loadCallback;

    /**
     * Builds the callback used when the save dialog shows an interstitial, then registers load
     * logging on the manager. Runs once per adapter, which removes its logging again when it
     * leaves its RecyclerView.
     */
    private void creatInterstitial(MediationManager adManager) {
        // Returns early for premium users or when the callbacks already exist, so repeated holder
        // creation never registers a second load listener.
        if (PrefUtil.Companion.isPremium(App.context) || contentCallback != null) {
            return;
        }

        contentCallback = new AdPaidCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onShown(@androidx.annotation.NonNull AdStatusHandler adStatusHandler) {
                Log.d("CAS Sample", "Interstitial Ad shown from " + adStatusHandler.getNetwork());

            }

            @Override
            public void onAdRevenuePaid(@NonNull AdStatusHandler adStatusHandler) {
                Log.d("CAS Sample", "Rewarded Ad revenue paid from " + adStatusHandler.getNetwork());

            }

            @Override
            public void onShowFailed(@androidx.annotation.NonNull String message) {
                Log.e("CAS Sample", "Interstitial Ad show failed: " + message);
                // No ad will close, so the save dialog closes now.
                onClosed();

            }

            @Override
            public void onClicked() {
                // the user has clicked on the ad
                Log.d("CAS Sample", "Interstitial Ad received Click");

            }

            @Override
            public void onClosed() {
                // The ad was completely hidden from view
                Log.d("CAS Sample", "Interstitial Ad received Close");
                // Dismisses whichever dialog the field currently holds.
                dialog.dismiss();

            }
        };


        // An interstitial is requested here only when the SDK's loading mode reports 5.
        if (CAS.settings.getLoadingMode() == 5)
            adManager.loadInterstitial();

        loadCallback = new AdLoadCallback() {
            @Override
            public void onAdLoaded(@androidx.annotation.NonNull AdType adType) {
                // next ad loaded
                if (adType == AdType.Interstitial) {
                    Log.d("CAS Sample", "Interstitial Ad loaded and ready to show");

                }
            }

            @Override
            public void onAdFailedToLoad(@androidx.annotation.NonNull AdType adType, @androidx.annotation.NonNull String message) {
                if (adType == AdType.Interstitial) {
                    Log.d("CAS Sample", "Interstitial Ad received error: " + message);
                }
            }
        };
        // Registered on the shared manager's load event, so it stays attached until this adapter
        // is detached.
        adManager.getOnAdLoadEvent().add(loadCallback);


    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // For premium users adManager stays null, so nothing is registered and nothing is removed.
        if (adManager != null) adManager.getOnAdLoadEvent().remove(loadCallback);
    }

}
