// Stand-in for the photo picker library's gallery picker cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity:
// a plain activity with the intent builder and result reader. It browses no gallery, so it picks
// nothing: leaving it returns RESULT_CANCELED.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {

    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedPhotos, boolean pauseOnScroll) {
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
        TextView text = new TextView(this);
        text.setText("可选 " + getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 0) + " 张");
        setContentView(text);
    }
}
