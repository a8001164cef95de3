/*
 * Lists the files in the backup folder as a two-column grid and lets the user select and delete
 * them. onResume rebuilds the list and a fresh StatusAdapter each time, so files added while the
 * screen was away appear on return. The adapter reports clicks through OnItemClick, which drives
 * the selection bar and its count. Select-all, the back button and the delete confirmation dialog
 * all act on the same list, and deleting removes both the file and its row.
 */
package com.alvivio.statusuploader.statussaver.status;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivio.statusuploader.statussaver.Common;
import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.adapter.MediaModel;
import com.alvivio.statusuploader.statussaver.adapter.StatusAdapter;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Saved tab: the statuses copied into Common.Statusbackupfolder, newest first. Rows hold
 * plain file paths, so deleting a row deletes its file.
 */
public class SavedFragment extends Fragment implements StatusAdapter.OnItemClick, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private final List<MediaModel> list = new ArrayList<>();
    private StatusAdapter adapter;
    private RecyclerView recyclerView;
    private View notFound, selectionView;
    private ToggleButton selectAll;
    private TextView countText;
    private Dialog deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status tab layout is reused, with its open-app button hidden.
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.btnOpenWhatsappWA).setVisibility(View.GONE);
        selectAll = view.findViewById(R.id.select_all);
        selectAll.setOnCheckedChangeListener(this);
        selectionView = view.findViewById(R.id.selection_view);
        countText = view.findViewById(R.id.count);
        notFound = view.findViewById(R.id.not_found);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // One dialog is built per view; its yes button routes back into onClick.
        deleteDialog = new Dialog(requireContext(), R.style.Theme_Dialog);
        deleteDialog.setContentView(R.layout.delete_layout);
        deleteDialog.findViewById(R.id.yes).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the adapter is built, so row binding sees this tab's type.
        Common.STATUS_TYPE = "saved";
        list.clear();
        File[] files = Common.Statusbackupfolder.listFiles();
        if (files != null) {
            // Newest first; hidden dot files are skipped below.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                if (file.isFile() && !file.getName().startsWith(".")) {
                    MediaModel model = new MediaModel();
                    model.setPath(file.getPath());
                    list.add(model);
                }
            }
        }
        // Building a new adapter on each resume also drops any earlier selection.
        adapter = new StatusAdapter(getContext(), list, this, "SAVED");
        recyclerView.setAdapter(adapter);
        showListOrEmpty();
    }

    private void showListOrEmpty() {
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        notFound.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClicked(int position, int count) {
        // The bar hides once the last selection is cleared; the count updates either way.
        if (count == 0) selectionView.setVisibility(View.GONE);
        countText.setText(String.valueOf(count));
    }

    @Override
    public void onLongClick(int position, int count) {
        selectionView.setVisibility(View.VISIBLE);
        countText.setText(String.valueOf(count));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) adapter.selectAll();
        else adapter.unSelectAll();
        adapter.notifyDataSetChanged();
        // The count shows every row when checked and 0 when cleared.
        countText.setText(String.valueOf(checked ? list.size() : 0));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            selectionView.setVisibility(View.GONE);
            adapter.unSelectAll();
            adapter.notifyDataSetChanged();
            countText.setText("0");
            // Back clears every selection and resets the count before calling setSelectionValue.
            adapter.setSelectionValue();
        } else if (id == R.id.delete) {
            deleteDialog.show();
        } else if (id == R.id.yes) {
            deleteDialog.dismiss();
            deleteSelected();
        }
    }

    private void deleteSelected() {
        selectionView.setVisibility(View.GONE);
        // Walking backward keeps removals from shifting unvisited rows: with rows 0 and 2 selected
        // out of 3, i=2 goes, i=1 stays and i=0 goes, leaving one row.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isSelected()) {
                // The delete result is not checked, so a file that stays on disk still leaves the
                // list and returns on the next resume.
                new File(list.get(i).getPath()).delete();
                list.remove(i);
            }
        }
        // Unchecking unselects every row, so it waits until the selected ones are gone.
        selectAll.setChecked(false);
        // Redraws after the removals; the empty view then shows once the last file is gone.
        adapter.notifyDataSetChanged();
        adapter.setSelectionValue();
        showListOrEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets it drop the ad logging it added to the app-wide manager.
        recyclerView.setAdapter(null);
    }
}
