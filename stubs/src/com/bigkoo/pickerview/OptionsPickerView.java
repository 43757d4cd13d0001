// Stand-in for the picker library's linked three-level picker com.bigkoo.pickerview.OptionsPickerView:
// a plain panel (title, three linked Spinners, confirm button) laid over the activity's content.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends LinearLayout {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final Spinner[] spinners = new Spinner[3];
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setClickable(true);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        addView(title);
        for (int i = 0; i < spinners.length; i++) {
            spinners[i] = new Spinner(builder.context, Spinner.MODE_DROPDOWN);
            final int level = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    refresh(level + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            addView(spinners[i]);
        }
        Button confirm = new Button(builder.context);
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
            }
        });
        addView(confirm);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        refresh(0);
    }

    /** Adds the panel on top of the activity's content. */
    public void show() {
        // The panel goes into the content view with no dimmed backdrop, so only confirm or dismiss
        // closes it; the library covers the window and by default closes on a tap outside.
        if (getParent() == null && getContext() instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Reports the selected positions to the listener and closes the panel. */
    public void returnData(View v) {
        listener.onOptionsSelect(position(0), position(1), position(2), v);
        dismiss();
    }

    private int position(int level) {
        return Math.max(0, spinners[level].getSelectedItemPosition());
    }

    /** Fills the spinners from level on with the items below the current selection. */
    private void refresh(int level) {
        for (int i = level; i < spinners.length; i++) {
            List<?> items = null;
            if (i == 0) {
                items = options1;
            } else if (i == 1 && options2 != null && position(0) < options2.size()) {
                items = options2.get(position(0));
            } else if (i == 2 && options3 != null && position(0) < options3.size()
                    && position(1) < options3.get(position(0)).size()) {
                items = options3.get(position(0)).get(position(1));
            }
            List<String> texts = new ArrayList<>();
            if (items != null) {
                for (Object item : items) {
                    texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
                }
            }
            spinners[i].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, texts));
            spinners[i].setVisibility(items == null ? GONE : VISIBLE);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Ignored in this stub, as are setTextColorCenter and setContentTextSize; the library
         * applies each of them to its wheels.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
