// Stand-in for the FilePicker library's picker screen: lists matching files under external storage,
// newest first, and returns the checked paths as "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SELECTED = "SELECTED_PHOTOS";
    static final String EXTRA_EXTENSIONS = "EXTENSIONS";
    static final String EXTRA_TITLE = "TITLE";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
        ArrayList<String> extensions = intent.getStringArrayListExtra(EXTRA_EXTENSIONS);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        String title = intent.getStringExtra(EXTRA_TITLE);

        List<File> files = new ArrayList<>();
        // The whole of external storage is walked on the main thread inside onCreate; the
        // library's picker reads media through MediaStore instead.
        collect(Environment.getExternalStorageDirectory(),
                extensions == null ? new ArrayList<>() : extensions, files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title == null ? "Select files" : title);
        titleView.setTextSize(20);
        titleView.setPadding(32, 32, 32, 32);
        root.addView(titleView);

        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; i < paths.size(); i++) {
            if (selected != null && selected.contains(paths.get(i)) && list.getCheckedItemCount() < maxCount) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.isItemChecked(position) && list.getCheckedItemCount() > maxCount) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "You can select at most " + maxCount, Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        setContentView(root);
    }

    private void finishWithSelection() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size() && chosen.size() < maxCount; i++) {
            if (checked.get(i)) {
                chosen.add(paths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, chosen));
        finish();
    }

    private static void collect(File dir, List<String> extensions, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, extensions, out);
            } else {
                for (String extension : extensions) {
                    if (name.endsWith(extension)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }
}
