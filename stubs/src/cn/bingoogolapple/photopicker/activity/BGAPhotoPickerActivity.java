// Stand-in for the photo picker library's gallery picker cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity:
// a plain list of the pictures on the device (JPEG and PNG files in external storage, newest first), each with a box to
// tick, as many as the caller allows. "确定" returns the ticked paths with RESULT_OK, as the library does; leaving
// without it returns RESULT_CANCELED. It takes no photo (no camera).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Builds one check box per picture path from a recursive scan, all sharing the selected list,
 * which the check handler caps at the maximum count; the confirm button is enabled only while that
 * list is non-empty.
 */
public class BGAPhotoPickerActivity extends Activity {

    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    private final ArrayList<String> selected = new ArrayList<>();

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedPhotos, boolean pauseOnScroll) {
        // Only the maximum count is passed on; selectedPhotos is ignored, so earlier choices open
        // unticked, unlike the library, which preselects them.
        return new Intent(context, BGAPhotoPickerActivity.class)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
    }

    /** The photos chosen, from a result intent; empty when there are none. */
    public static ArrayList<String> getSelectedImages(Intent data) {
        ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("可选 " + max + " 张");
        list.addView(title);
        final Button done = new Button(this);
        done.setText("确定");
        done.setEnabled(false);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
                finish();
            }
        });
        list.addView(done);
        for (File photo : pictures(Environment.getExternalStorageDirectory(), new ArrayList<File>())) {
            final String path = photo.getAbsolutePath();
            CheckBox box = new CheckBox(this);
            box.setText(path);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (!checked) {
                        selected.remove(path);
                    } else if (selected.size() < max) {
                        selected.add(path);
                    } else {
                        button.setChecked(false);
                        Toast.makeText(BGAPhotoPickerActivity.this, "您最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    }
                    done.setEnabled(!selected.isEmpty());
                }
            });
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    /** The JPEG and PNG files under a folder, newest first. */
    private static List<File> pictures(File folder, List<File> found) {
        File[] files = folder == null ? null : folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                pictures(file, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                found.add(file);
            }
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found;
    }
}
