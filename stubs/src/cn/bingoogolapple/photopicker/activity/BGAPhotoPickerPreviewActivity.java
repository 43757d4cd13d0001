// Stand-in for the photo picker library's selection preview cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity:
// a plain activity listing the photos; leaving it returns the selection it was given, unchanged.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {

    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";

    /**
     * maxChooseCount, currentPosition and isFromTakePhoto are ignored in this stub, while the
     * library's preview opens at currentPosition and lets no more than maxChooseCount photos stay
     * selected.
     */
    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedPhotos,
                                   ArrayList<String> previewPhotos, int currentPosition, boolean isFromTakePhoto) {
        return new Intent(context, BGAPhotoPickerPreviewActivity.class)
                .putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos)
                .putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
    }

    /** The photos still selected, from a result intent; empty when there are none. */
    public static ArrayList<String> getSelectedImages(Intent data) {
        ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> selected = getSelectedImages(getIntent());
        ArrayList<String> preview = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        TextView text = new TextView(this);
        text.setText(TextUtils.join("\n", preview == null ? selected : preview));
        setContentView(text);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
    }
}
