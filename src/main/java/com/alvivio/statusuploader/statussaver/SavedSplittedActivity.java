/*
 * Lists every entry of the public Pictures subfolder "WhatSaga Status Uploader" in a RecyclerView
 * and lets the user select rows, delete the selected files, or share all listed paths. onCreate
 * reads the folder once into two parallel lists: fileList feeds the adapter and pathList feeds the
 * share helpers, and the two must stay index-aligned. A long press on a row shows the delete and
 * select-all controls, and the adapter reporting a count of zero through onItemClicked hides them
 * again. Deletion runs only after the dialog's yes button. Leaving the screen by back press or
 * destruction deletes the plain files left in the folder.
 */
package com.alvivio.statusuploader.statussaver;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivio.statusuploader.statussaver.adapter.SplitVideosAdapter;
import com.alvivio.statusuploader.statussaver.adapter.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's callback, the select-all toggle listener and the click listener for both
 * share buttons and the dialog's yes button, with onClick telling them apart by view id.
 */
public class SavedSplittedActivity extends AppCompatActivity implements SplitVideosAdapter.OnItemClick, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
  RecyclerView rvSavedVideos;
  /**
   * Backing list handed to the adapter; deleteFiles removes rows from it in place.
   */
  List<VideoModel> fileList;
  SplitVideosAdapter splitVideosAdapter;
  /**
   * Absolute paths given to the share helpers; index i matches fileList index i.
   */
  ArrayList<String> pathList;
  ImageView btnDelete, btnBack;
  ToggleButton btnSelectAll;
  Dialog deleteDialog;
  AppCompatButton btnUploadAll;
  TextView btnGalleryActivity;
  int count1;
  File folder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saved_splitted);

    rvSavedVideos = findViewById(R.id.rvSavedSplittedVideos);
    pathList = new ArrayList<>();
    btnDelete = findViewById(R.id.btnDeleteSelected);
    btnSelectAll = findViewById(R.id.btnSelectAllSelected);
    btnBack = findViewById(R.id.btnBackSplitted);


    // Appending "" turns the File into its path string, and the subfolder name is joined into the
    // directory type argument, so this names Pictures/WhatSaga Status Uploader under public
    // storage.
    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + "WhatSaga" + " " + "Status Uploader") + "");
    // listFiles returns null when the folder is missing or unreadable, so the loop is skipped and
    // the list starts empty; subdirectories are listed as rows too.
    File[] listFile = folder.listFiles();

    fileList = new ArrayList<>();
    if (listFile != null) {
      for (File file : listFile) {
        fileList.add(new VideoModel(file));
        // pathList is filled here in the same order as fileList, and deleteFiles keeps the two in
        // step.
        pathList.add(file.getAbsolutePath());
      }
    }
    // Builds the dialog once here; the delete button only shows it.
    deleteDialog();
    splitVideosAdapter = new SplitVideosAdapter(fileList, SavedSplittedActivity.this);
    rvSavedVideos.setLayoutManager(new LinearLayoutManager(this));
    rvSavedVideos.setAdapter(splitVideosAdapter);

    btnSelectAll.setOnCheckedChangeListener(this);
    findViewById(R.id.btnUploadAll).setOnClickListener(this);
    findViewById(R.id.bussines).setOnClickListener(this);

    btnDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteDialog.show();
      }
    });

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  public void onItemClicked(int pos, int count) {
    // Controls are hidden only when the adapter reports zero; any other count leaves them as they
    // are.
    if (count == 0) {
      btnSelectAll.setVisibility(View.GONE);
      btnDelete.setVisibility(View.GONE);
    }
  }

  @Override
  public void onLongClick(int pos, int count) {
    btnDelete.setVisibility(View.VISIBLE);
    btnSelectAll.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Both branches redraw every row because the selection change touches all items.
    if (isChecked) {
      splitVideosAdapter.selectAll();
      splitVideosAdapter.notifyDataSetChanged();

    } else {
      splitVideosAdapter.unSelectAll();
      splitVideosAdapter.notifyDataSetChanged();
    }
  }

  private void deleteFiles() {
    btnDelete.setVisibility(View.GONE);
    btnSelectAll.setVisibility(View.GONE);
    // After index i is removed, the next item shifts into i, so i-- makes the loop recheck that
    // index; e.g. with rows 0 and 1 both selected, row 0 is removed, i goes back to 0, and the
    // former row 1 is removed on the next pass.
    for (int i = 0; i < fileList.size(); i++) {
      VideoModel model = fileList.get(i);
      if (model.isSelected()) {
        new File(model.getFile().getPath()).delete();
        fileList.remove(i);
        pathList.remove(i);
        splitVideosAdapter.notifyItemRemoved(i);
        // Rebinds the rows from i onward so their positions match the shifted list.
        splitVideosAdapter.notifyItemRangeChanged(i, fileList.size());
        i--;
      }
    }
    // Unchecking unselects every row, so it waits until the selected ones are gone.
    btnSelectAll.setChecked(false);
    splitVideosAdapter.setSelectionValue();
  }

  private void deleteDialog() {
    deleteDialog = new Dialog(this, R.style.Theme_Dialog);
    deleteDialog.setContentView(R.layout.delete_layout);
    deleteDialog.findViewById(R.id.yes).setOnClickListener(this);
  }

  /**
   * Puts the screen back to its idle state, with both controls hidden and every row unselected.
   */
  private void defaultValues() {
    btnSelectAll.setVisibility(View.GONE);
    btnDelete.setVisibility(View.GONE);
    splitVideosAdapter.unSelectAll();
    splitVideosAdapter.notifyDataSetChanged();
    splitVideosAdapter.setSelectionValue();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnUploadAll) {
      // Shares every path still listed, not only the selected ones.
      Common.shareMultipleVideo(this, pathList, "Share Videos");
    } else if (id == R.id.bussines) {
      Common.shareMultipleVideoBusiness(this, pathList, "Share Videos");
    } else if (id == R.id.yes) {
      deleteDialog.dismiss();
      deleteFiles();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The two-argument File constructor names the same folder as onCreate. A missing folder is
    // created empty; otherwise its plain files are deleted and subdirectories stay.
    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WhatSaga" + " " + "Status Uploader");
    if (folder.exists() == false) {
      folder.mkdirs();
    } else {
      deleteFilesInFolder(folder);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.e("TAG5", "onDestroy: called ");
    // Runs the same clearing on destruction, so files are also removed when the screen ends
    // through finish from the back view rather than a back press.
    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WhatSaga" + " " + "Status Uploader");
    if (folder.exists() == false) {
      folder.mkdirs();
    } else {
      deleteFilesInFolder(folder);
    }
  }

  /**
   * Does nothing for null, missing or non-directory input, and ignores each delete's result. Only
   * direct children that are files are removed; nested content is not touched.
   */
  private void deleteFilesInFolder(File folder) {
    if (folder != null && folder.exists() && folder.isDirectory()) {
      File[] files = folder.listFiles();
      if (files != null) {
        for (File file : files) {
          if (file.isFile()) {
            file.delete();
          }
        }
      }
    }
  }
}
