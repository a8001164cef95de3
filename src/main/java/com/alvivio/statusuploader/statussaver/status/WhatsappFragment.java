/*
 * Shows the image files of a chat app's status folder in a two-column grid and lets the user
 * select, delete or open the chat app. onCreateView picks the folder and wires the views and the
 * delete dialog, and onResume rebuilds the list and a new adapter each time the fragment returns.
 * Adapter callbacks and the select-all toggle drive the selection bar and its count. Deletion goes
 * through the dialog, whose confirm button routes back into the same click handler. The static
 * list is shared with the adapter and is replaced wholesale on newer Android versions.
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

public class WhatsappFragment extends Fragment implements StatusAdapter.OnItemClick, CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set once in onCreateView and read by getList, so onCreateView must run before the first
     * onResume.
     */
    File path;
    ToggleButton selectAll;
    RelativeLayout selectionView;
    TextView countText, btnOpenWhatsapp;
    Context context;
    private boolean mParam1;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    /**
     * Static and reassigned in getList, so any holder of an older reference may see a stale list.
     */
    public static List<MediaModel> list;
    private LinearLayout not_found_layout;
    private Dialog deleteDialog;

    public WhatsappFragment() {
        // Required empty public constructor
    }

    /**
     * The flag travels in the arguments Bundle so it survives fragment recreation, which the empty
     * constructor needs.
     */
    public static WhatsappFragment newInstance(boolean param1) {
        WhatsappFragment fragment = new WhatsappFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the confirm button gets a listener; it sends its click to onClick, which closes the
     * dialog and deletes.
     */
    private void deleteDialog() {
        deleteDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        deleteDialog.setContentView(R.layout.delete_layout);
        deleteDialog.findViewById(R.id.yes).setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        list = new ArrayList<>();
        context = requireContext();
        // STATUS_TYPE is a global shared across screens, so it is set here and again in onResume
        // to win over any other fragment that changed it.
        Common.STATUS_TYPE = "photos";
        Log.e("TAG4", "onCreateView: photos called ");
        // Below Android 11 the legacy folder is tried first, falling back to the Android 11 folder
        // when it is absent; from 11 on, only the newer folder is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            path = Common.whatsAppFolderStatus;
            if (!path.exists()) path = Common.whatsAppFolderStatus11;
        } else
            path = Common.whatsAppFolderStatus11;
        view.findViewById(R.id.back).setOnClickListener(this);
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
        getList();
        Common.STATUS_TYPE = "photos";
    }

    private void getList() {
        // Clearing first means a failed fetch below leaves an empty list, so the empty-state view
        // shows instead of old entries.
        list.clear();
        if (Common.isRorAbove()) {

            if (path != null && path.exists()) {
                try {
                    // On Android 11 and above the list object itself is replaced by the fetched
                    // one, not filled in place.
                    list = Common.fetchImages();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // listFiles returns null for a missing or unreadable folder; files is checked again
            // because each call lists the folder anew.
            if (path.listFiles() != null) {
                try {
                    File[] files = path.listFiles();
                    if (files != null) {
                        // Sort the files by last modified date in descending order
                        Arrays.sort(files, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));

                        for (File file : files) {
                            // Hidden entries such as a leading-dot file and subfolders are skipped
                            // before the extension check.
                            if (!file.getName().startsWith(".") && !file.isDirectory()) {
                                // Only image files are listed
                                if (isImageFile(file)) {
                                    MediaModel model = new MediaModel();
                                    String filePath = getFilePath(file);

                                    if (filePath != null) {
                                        model.setPath(filePath);
                                        model.setSelected(false);
                                        list.add(model);
                                    } else {
                                        Log.d("ImageDebug", "Failed to get file path for: " + file.getName());
                                    }
                                } else {
                                    Log.d("ImageDebug", "Not an image file: " + file.getName());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // A fresh adapter and layout manager are built on every refresh rather than updating the
        // existing adapter.
        adapter = new StatusAdapter(getContext(), list, this, "PHOTOS");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        checkAdapterSize();
    }

    private String getFilePath(File file) {
        String filePath = null;

        // From API 26, Path is available and gives the plain file path. Older devices take the
        // same path from the File itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            filePath = file.toPath().toString();
        } else {
            filePath = file.getPath();
        }

        return filePath;
    }


    private boolean isImageFile(File file) {
        String fileName = file.getName().toLowerCase();
        // Lowercasing makes the match case-insensitive: "IMG.JPG" passes, while ".webp" or ".mp4"
        // files are rejected.
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png");
    }


    /**
     * Item count zero hides the grid and shows the not-found layout; any positive count does the
     * reverse.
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
    public void onItemClicked(int position, int count) {
        // The bar is hidden once the last selected item is cleared, but the count text is still
        // updated to 0.
        if (count == 0) {
            selectionView.setVisibility(View.GONE);
        }
        countText.setText("" + count);
    }

    @Override
    public void onLongClick(int position, int count) {
        selectionView.setVisibility(View.VISIBLE);
        countText.setText("" + count);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            adapter.selectAll();
            adapter.notifyDataSetChanged();
            // The count is the whole list size, since select-all marks every item.
            countText.setText("" + list.size());
        } else {
            adapter.unSelectAll();
            adapter.notifyDataSetChanged();
            countText.setText("" + 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defaultValues();
                break;
            case R.id.delete:
                deleteDialog.show();
                break;
            case R.id.yes:
                deleteDialog.dismiss();
                deleteFiles();
                break;
            case R.id.btnOpenWhatsappWA:
                openWhatsApp();
                break;
        }
    }

    private void openWhatsApp() {
        try {
            // Without a launch intent for the standard app, the business variant is tried next;
            // the "Business WhatsApp" toast shows whether or not that second launch works.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntent != null) {
                startActivity(launchIntent);
            } else {
                openBusinessWhatsApp();
                Toast.makeText(context, "Business WhatsApp", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void openBusinessWhatsApp() {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
            if (launchIntent != null) {
                startActivity(launchIntent);
            } else {
                Toast.makeText(context, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("TAG6", "openWhatsApp: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Clears the selection state shown in the bar and the adapter, as the back button does.
     */
    private void defaultValues() {
        selectionView.setVisibility(View.GONE);
        adapter.unSelectAll();
        adapter.notifyDataSetChanged();
        countText.setText("" + 0);
        adapter.setSelectionValue();
    }

    private void deleteFiles() {
        selectionView.setVisibility(View.GONE);
        // Removing at i shifts later items down, so i is stepped back to read the new occupant of
        // that slot. With items 1 and 2 of four selected: i=1 removes, i becomes 0, the next pass
        // reads the old item 2 at index 1.
        for (int i = 0; i < list.size(); i++) {
            MediaModel model = list.get(i);
            if (model.isSelected()) {
                File file = new File(model.getPath());
                // The return value of delete is ignored, so the entry leaves the list even if the
                // file stays on disk.
                file.delete();
                list.remove(i);
                adapter.notifyItemRemoved(i);
                // Rebinding from i onward keeps the positions shown by the views after the removed
                // item in step with their new indices.
                adapter.notifyItemRangeChanged(i, list.size());
                i--;
            }
        }
        // Unchecking unselects every item, so it waits until the selected ones are gone.
        selectAll.setChecked(false);
        adapter.setSelectionValue();
        // Deleting every item switches the screen to the empty-state layout.
        checkAdapterSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets it drop the ad logging it added to the app-wide manager.
        recyclerView.setAdapter(null);
    }
}
