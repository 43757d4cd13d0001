/*
 * Wraps an AlertDialog that is shown as soon as it is built and then filled from a fixed layout.
 * Each section, such as the title, message, hint, list, image, progress bar, buttons and divider
 * lines, is made visible only when its setter is called, so the caller builds the dialog by
 * calling the setters it needs. The dialog cannot be closed by touch or back, so it closes only
 * through dismiss() or a button listener that calls it.
 */
package com.prisalin.clddst.common.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisalin.clddst.R;

public class CommonDialog {
	public AlertDialog dialog;
	private TextView messageView;
	private TextView hintView;
	private TextView titleView;
	private Button negativeButton;
	private Button positiveButton;
	private ProgressBar progressBar;
	private ImageView imageView;
	private LinearLayout buttonLayout;
	private ListView listView;
	private Window window;
	private Context context;
	private View line;
	private View topLine;

	public CommonDialog(Context context) {
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default content, and the views are looked up from the window after that.
		this.dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		window = dialog.getWindow();
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);
		View view = LayoutInflater.from(context).inflate(
				R.layout.bg_alert_dialog, null);
		window.setContentView(view);
		// With both cancel paths turned off, a button listener or dismiss() is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		titleView = (TextView) window.findViewById(R.id.tv_title);
		messageView = (TextView) window.findViewById(R.id.tv_message);
		negativeButton = (Button) window.findViewById(R.id.btn_cancel);
		positiveButton = (Button) window.findViewById(R.id.btn_true);
		listView = (ListView) window.findViewById(R.id.lv);
		imageView = (ImageView) window.findViewById(R.id.iv);
		progressBar = (ProgressBar) window.findViewById(R.id.progress_Bar);
		buttonLayout = (LinearLayout) window.findViewById(R.id.ll_btn);
		line = window.findViewById(R.id.line);
		topLine = window.findViewById(R.id.line_top);
		// The positive button starts in the selected state, which its drawable can use for
		// styling.
		positiveButton.setSelected(true);
		hintView = (TextView) window.findViewById(R.id.tv_hint);
	}

	/**
	 * Width is taken as a fraction of the screen width, for example 0.8 × 1080 px = 864 px. The
	 * call returns this so it can be chained.
	 */
	public CommonDialog setAttributes(double widthRatio) {
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		params.width = (int) (width * widthRatio);
		window.setAttributes(params);
		return this;
	}

	public void setTitle(CharSequence title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	public void setProgress_Bar(int progress) {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(progress);
	}

	public void setTitle(int title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	public void setHint(CharSequence hint) {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(hint);
	}

	public void setMessage(CharSequence message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	public void setMessage(int message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	/**
	 * Showing either button also shows the shared button row.
	 */
	public void setPositiveButton(String positive,
			android.view.View.OnClickListener listener) {
		buttonLayout.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(positive);
		positiveButton
				.setOnClickListener(listener);
	}

	public void setNegativeButton(String negative,
			android.view.View.OnClickListener listener) {
		buttonLayout.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(negative);
		negativeButton.setOnClickListener(listener);
	}

	/**
	 * Hiding hides the whole button row, and the positive button with it.
	 */
	public void setNegativeButtonVisible(boolean visible) {
		if (visible) {
			buttonLayout.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.GONE);
			negativeButton.setVisibility(View.GONE);
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setListView(ListAdapter listAdapter) {
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(listAdapter);
	}

	public void setImageView(Bitmap bitmap) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(bitmap);
	}

	public void setImageView(int resourceId) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(resourceId);
	}

	/**
	 * Sets the drawable as the view background rather than its image. setBackground needs API 16,
	 * which the annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setImageView(Drawable drawable) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackground(drawable);
	}

	/**
	 * Only shows the divider; nothing hides it again.
	 */
	public void setLine() {
		line.setVisibility(View.VISIBLE);
	}

	public void setTopLine() {
		topLine.setVisibility(View.VISIBLE);
	}

}
