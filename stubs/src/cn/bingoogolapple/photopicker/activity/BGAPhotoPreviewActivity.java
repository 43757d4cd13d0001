// Stand-in for the photo picker library's photo viewer cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity:
// a plain activity listing the photos it was given, the current one first.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    /**
     * saveDir is ignored in this stub, while the library uses a non-null folder as the place where
     * the user can save the shown photo.
     */
    public static Intent newIntent(Context context, File saveDir, String photo) {
        return newIntent(context, saveDir, new ArrayList<>(Collections.singletonList(photo)), 0);
    }

    public static Intent newIntent(Context context, File saveDir, ArrayList<String> photos, int currentPosition) {
        return new Intent(context, BGAPhotoPreviewActivity.class)
                .putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos)
                .putExtra(EXTRA_CURRENT_POSITION, currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        int current = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        ArrayList<String> shown = new ArrayList<>();
        if (photos != null && !photos.isEmpty()) {
            int start = Math.max(0, Math.min(current, photos.size() - 1));
            shown.addAll(photos.subList(start, photos.size()));
            shown.addAll(photos.subList(0, start));
        }
        TextView text = new TextView(this);
        text.setText(TextUtils.join("\n", shown));
        setContentView(text);
    }
}
