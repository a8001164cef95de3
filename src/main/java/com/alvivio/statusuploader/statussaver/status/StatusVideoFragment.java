/*
 * Shows the status videos in a two-column grid and lets the user select and delete them.
 * onCreateView picks the status folder by Android version and wires the buttons and dialog. Each
 * onResume rebuilds the list, either from Common.fetchVideos() or by scanning the folder, and
 * builds a new StatusAdapter over it. The adapter reports selection changes back through the
 * OnItemClick callbacks, which show the selection bar and count. The select-all toggle and the
 * back, delete and confirm buttons all act on that same static list and adapter.
 */
package com.alvivio.statusuploader.statussaver.status;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivio.statusuploader.statussaver.Common;
import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.adapter.MediaModel;
import com.alvivio.statusuploader.statussaver.adapter.StatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * One listener object serves three roles: the adapter's item callbacks, the select-all toggle, and
 * every button click, including the confirm button inside the delete dialog.
 */
public class StatusVideoFragment extends Fragment  implements StatusAdapter.OnItemClick, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private boolean param1;
    private LinearLayout not_found_layout;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    /**
     * Static, so every instance and any other class share one list; onCreateView swaps in a new
     * empty list and getList may replace it again.
     */
    public static List<MediaModel> list;
    Context context;
    private Dialog deleteDialog;
    File path;
    ToggleButton selectAll;
    RelativeLayout selectionView;
    TextView countText;
    TextView btnOpenWhatsapp;

    public StatusVideoFragment() {

    }

    /**
     * The flag is stored in the arguments Bundle rather than a field, so the fragment framework
     * keeps it when it recreates the fragment; onCreate reads it back.
     */
    public static StatusVideoFragment newInstance(boolean param1) {

        StatusVideoFragment fragment = new StatusVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    private void deleteDialog() {
        // The dialog is built once per view and reused; only its yes button is wired, and it
        // routes to onClick with id R.id.yes.
        deleteDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        deleteDialog.setContentView(R.layout.delete_layout);
        deleteDialog.findViewById(R.id.yes).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getBoolean(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        list = new ArrayList<>();
        context = requireContext();
        // Common.STATUS_TYPE is a static shared field, so it is written here and again on every
        // resume.
        Common.STATUS_TYPE = "videos";
        Log.e("TAG4", "onCreateView: videos called ");

        // Build.VERSION_CODES.R is API 30. Below it, the older folder is used only if it exists,
        // otherwise the newer one; from R on, the newer folder is always used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            path = Common.whatsAppFolderStatus;

            if (!path.exists()) {
                path = Common.whatsAppFolderStatus11;
            }
        } else {
            path = Common.whatsAppFolderStatus11;

        }

        view.findViewById(R.id.back).setOnClickListener(this);
        /*select all*/
        selectAll = view.findViewById(R.id.select_all);
        selectAll.setOnCheckedChangeListener(this);

        view.findViewById(R.id.delete).setOnClickListener(this);
        selectionView = view.findViewById(R.id.selection_view);
        countText = view.findViewById(R.id.count);
        not_found_layout = view.findViewById(R.id.not_found);
        recyclerView = view.findViewById(R.id.recyclerView);
        btnOpenWhatsapp = view.findViewById(R.id.btnOpenWhatsappWA);
        btnOpenWhatsapp.setOnClickListener(this);

        deleteDialog();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so files added or removed while the fragment was in
        // the background show up on return.
        getList();
        Common.STATUS_TYPE = "videos";

    }

    private void getList() {
        list.clear();
        // On this branch the list comes from Common.fetchVideos() rather than a directory listing,
        // and only when path exists; if the call throws, the list stays empty.
        if (Common.isRorAbove()) {
            if (path != null && path.exists()) {
                try {
                    list = Common.fetchVideos();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (path.listFiles() != null) {
                File[] files = path.listFiles();
                // LASTMODIFIED_REVERSE orders newest first, so the most recent status appears at
                // the top of the grid.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                for (File file : files) {
                    // Hidden entries whose names start with a dot are skipped before any other
                    // check.
                    if (!file.getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            // Skip directories and only process files
                            continue;
                        }

                        if (isVideoFile(file)) {
                            MediaModel model = new MediaModel();
                            model.setPath(file.getPath());
                            model.setSelected(false);
                            list.add(model);
                        } else {
                            // Log if the file is not a supported video
                            Log.d("ImageDebug", "Not an image file: " + file.getName());
                        }
                    }
                }
            }


        }

        // A fresh adapter is created on each reload, so any earlier selection state is discarded
        // along with the old adapter.
        adapter = new StatusAdapter(getContext(), list, this, "VIDEOS");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        checkAdapterSize();

    }
    private boolean isVideoFile(File file) {
        String fileName = file.getName().toLowerCase();
            // The name is lowercased first, so "CLIP.MP4" matches ".mp4"; any other extension is
            // left out of the list.
            return fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".avi") || fileName.endsWith(".flv");
    }
    /**
     * Toggles between the grid and the empty-state layout based on the current adapter's item
     * count.
     */
    private void checkAdapterSize() {
        if (adapter.getItemCount() > 0) {
            not_found_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.GONE);
            not_found_layout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemClicked(int position, int size) {
        // The size passed in is shown as the count; when it reaches zero the selection bar is
        // hidden, but the count text is still updated to "0".
        if (size == 0) {
            selectionView.setVisibility(View.GONE);
        }
        countText.setText(size + "");
    }

    @Override
    public void onLongClick(int position, int size) {
        selectionView.setVisibility(View.VISIBLE);
        countText.setText(size + "");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            adapter.selectAll();
            adapter.notifyDataSetChanged();
            // The count is taken from the whole list, since selectAll marks every item.
            countText.setText(list.size() + "");
        } else {
            adapter.unSelectAll();
            adapter.notifyDataSetChanged();
            countText.setText("0");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defaultValues();
                break;
            case R.id.btnOpenWhatsappWA :
                openWhatsApp();
                break;
            case R.id.delete:
                deleteDialog.show();
                break;
            // The dialog is dismissed before deletion, so it is closed by the time the list and
            // adapter are changed.
            case R.id.yes:
                deleteDialog.dismiss();
                deleteFiles();
                break;
        }
    }

    private void defaultValues() {
        selectionView.setVisibility(View.GONE);
        adapter.unSelectAll();
        adapter.notifyDataSetChanged();
        countText.setText("0");
        // Runs after the items are unselected and the count is reset, so the adapter sees a
        // cleared selection.
        adapter.setSelectionValue();
    }

    private void deleteFiles() {
        selectionView.setVisibility(View.GONE);

        // Removing an item shifts later ones left, so i is decremented to check the new occupant
        // of the same index. With [A selected, B selected, C], A is removed at 0, i goes to -1
        // then back to 0, and B is checked next.
        for (int i = 0; i < list.size(); i++) {
            MediaModel model = list.get(i);
            if (model.isSelected()) {
                File deletePath = new File(model.getPath());
                deletePath.delete();
                list.remove(i);
                adapter.notifyItemRemoved(i);
                // Rebinding from i to the end keeps the positions of the shifted items current.
                adapter.notifyItemRangeChanged(i, list.size());
                i--;
            }
        }
        // Unchecking unselects every item, so it waits until the selected ones are gone.
        selectAll.setChecked(false);
        adapter.setSelectionValue();
        checkAdapterSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets it drop the ad logging it added to the app-wide manager.
        recyclerView.setAdapter(null);
    }
    private void openWhatsApp() {
        try {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // which sends control to the second package lookup.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");

            if (intent != null) {
                startActivity(intent);
            } else {
                openBusinessWhatsApp();
                // This toast appears whether or not the fallback lookup finds an app, because it
                // runs after openBusinessWhatsApp returns.
                Toast.makeText(context, "Business WhatsApp", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }
    private void openBusinessWhatsApp() {
        try {
            // Same lookup as openWhatsApp but for the second package name; exceptions are logged
            // under the same tag and message prefix.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");

            if (intent != null) {
                startActivity(intent);
            } else {
                // If business WhatsApp is also not installed, show a message
                Toast.makeText(context, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
