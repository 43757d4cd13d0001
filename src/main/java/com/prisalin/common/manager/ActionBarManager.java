/*
 * Wraps a title bar layout, passed in as a LinearLayout, and fills its child views by resource id.
 * Each setter looks its view up again with findViewById, stores it in a public field, and changes
 * image, text, color or visibility only when the lookup finds something. The composite setters
 * build on setTopTitle, which sets the title text and resets the visibility of the left, right and
 * title-side views. setTopTitleAndLeft then adds the left arrow, and the AndRight variants show
 * the right view again after setTopTitle has hidden it, so setTopTitle must run before anything
 * that expects that view visible. A static helper reads the system status bar height.
 */
package com.prisalin.common.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.common.R;

/**
 * Description:定义公用顶部actionbar
 */

public class ActionBarManager {

	/**
	 * Hex ARGB strings: this one is black at alpha 0x20 (mostly transparent), and
	 * COLOR_TRANSPARENT below has alpha zero.
	 */
	public final static int COLOR_DEFAULT = Color.parseColor("#20000000");

	public final static int COLOR_BLUE_LIGHT = Color.parseColor("#57baff");// 浅蓝


	public final static int COLOR_TRANSPARENT = Color
			.parseColor("#00000000");

	/**
	 * Set by setTabBackground from R.id.top_bar inside the container; null until then.
	 */
	public LinearLayout mTopView;

	public View mTopTitle;

	/**
	 * mTopLeft and mTopRight are only assigned inside setTopTitle (mTopRight also in
	 * setTopTitleAndLeftAndRight), so they stay null until one of those runs.
	 */
	public View mTopLeft;
	public View mTopRight;

	// 在首页左侧使用
	public View mTopRightOfLeft;

	public View mTopTitleRight;

	public View mTopRight1;

	// 获取顶部action中主布局容器
	public LinearLayout mTopBarView;

	// 获取顶部title文本控件
	public TextView mTopTitleText;

	// 获取顶部左侧文本控件
	public TextView mTopLeftText;

	// 获取顶部右侧文本控件
	public TextView mTopRightText;

	// 获取顶部右侧核对信息图片
	public ImageView mTopRightImage;

	// 获取右侧核对信息图片1
	public ImageView mTopRightImage1;

	// 获取顶部title图片控件
	public ImageView mTopTitleImage;

	// 获取顶部左侧图片
	public ImageView mTopLeftImage;

	// 获取顶部左侧图片 在首页左侧使用
	public ImageView mTopRightImageOfLeft;

	// 获取右侧手机图标
	public ImageView mTopRightImageIcon;

	//右下角
	public ImageView mBottomRightImageIcon;

	// 获取顶部右侧图片控件
	public View mTopIvRight;

	// 获取右下角图标
	public ImageView mTopRightImageBottom;

	// 在首页左侧使用的布局 包含 系统提醒和系统公告信息
	public LinearLayout ll_main;

	// 系统公告和系统提醒
	public TextView tv_help, tv_feedback;

	/**
	 * Only stores the container; no child is looked up here, so every other view field starts
	 * null.
	 */
	public ActionBarManager(LinearLayout topView) {
		mTopBarView = topView;
	}

	/**
	 * Description：初始化标题
	 * @param titleString
	 */
	public void setTopTitle(String titleString) {
		mTopTitle = mTopBarView.findViewById(R.id.title);

		// The title text is set only when both the R.id.title container and its tv_title child
		// exist; if either is missing the call silently does nothing.
		if (mTopTitle != null) {
			mTopTitleText = (TextView) mTopTitle.findViewById(R.id.tv_title);
			if (mTopTitleText != null) {
				mTopTitleText.setText(titleString);
			}
		}
		mTopRight = mTopBarView.findViewById(R.id.right);

		// mTopLeft is read before this method assigns it further down, so this branch acts on the
		// view found by an earlier setTopTitle call; on the first call it is null and the branch
		// is skipped.
		if (mTopLeft != null) {
			mTopLeft.setVisibility(View.VISIBLE);
		}
		// 标题右侧
		mTopIvRight = mTopBarView.findViewById(R.id.iv_right);
		if (mTopIvRight != null) {
			mTopIvRight.setVisibility(View.VISIBLE);
		}

		// 在首页左侧使用
		mTopRightOfLeft = mTopBarView.findViewById(R.id.iv_right_new);
		if (mTopRightOfLeft != null) {
			mTopRightOfLeft.setVisibility(View.VISIBLE);
		}

		mTopLeft = mTopBarView.findViewById(R.id.left);

		// The right view is hidden by default; setTopTitleAndRight and setTopTitleAndLeftAndRight
		// show it again after this method returns.
		if (mTopRight != null) {
			mTopRight.setVisibility(View.GONE);
		}
		// R.id.iv_title is also the view that setTopTitleImageRight fills with an image.
		mTopTitleRight = mTopBarView
				.findViewById(R.id.iv_title);
		if (mTopTitleRight != null) {
			mTopTitleRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Description：设置标题颜色
	 * @param color
	 */
	public void setTopTitleColor(int color) {
		// Searches the whole bar for tv_title rather than only inside R.id.title, so it works
		// whether or not setTopTitle ran first.
		mTopTitleText = (TextView) mTopBarView
				.findViewById(R.id.tv_title);
		if (mTopTitleText != null) {
			mTopTitleText.setTextColor(color);
		}
	}

	/**
	 * Description：设置标题背景
	 * @param col 背景资源
	 */
	public void setTabBackground(int col) {
		// col is a resource id handed to setBackgroundResource, not a packed color int such as
		// COLOR_BLUE_LIGHT.
		mTopView = (LinearLayout) mTopBarView
				.findViewById(R.id.top_bar);
		if (mTopView != null) {
			mTopView.setBackgroundResource(col);
		}
	}

	/**
	 * 获取顶部右侧核对信息
	 */
	public void setTopTitleAndRight(String titleString) {
		setTopTitle(titleString);
		// setTopTitle has just hidden mTopRight, so it is shown again here.
		if (mTopRight != null) {
			mTopRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Description：根据标题和左侧图片完成标题栏创建
	 * @param titleString
	 */
	public void setTopTitleAndLeft(String titleString) {
		setTopTitle(titleString);
		if (mTopLeft != null) {
			mTopLeft.setVisibility(View.VISIBLE);
		}
		// Always the blue left arrow; calling setTopLeftImage afterwards replaces it.
		setTopLeftImage(R.drawable.left_arrow_blue);

	}

	/**
	 * 获取顶部左侧和右侧
	 */
	public void setTopTitleAndLeftAndRight(String titleString) {
		setTopTitleAndLeft(titleString);
		// Looked up again, though setTopTitle already stored it, and shown after setTopTitle hid
		// it.
		mTopRight = mTopBarView.findViewById(R.id.right);
		if (mTopRight != null) {
			mTopRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在首页左侧使用
	 */
	public void setMain() {
		ll_main = (LinearLayout) mTopBarView.findViewById(R.id.ll_main);
		// tv_help and tv_feedback are only looked up when ll_main exists; otherwise they keep
		// whatever they held before, possibly null.
		if (ll_main != null) {
			ll_main.setVisibility(View.VISIBLE);
			tv_help = (TextView) mTopBarView.findViewById(R.id.tv_help);

			tv_feedback = (TextView) mTopBarView.findViewById(R.id.tv_feedback);

		}
	}

	/**
	 * Description：在顶部右侧设置图片
	 * 
	 * @param res
	 */
	public void setTopTitleImageRight(int res) {
		// Fills R.id.iv_title, the image beside the title, which setTopTitle also makes visible.
		mTopTitleImage = (ImageView) mTopBarView
				.findViewById(R.id.iv_title);
		if (mTopTitleImage != null) {
			mTopTitleImage.setImageResource(res);
			mTopTitleImage.setVisibility(View.VISIBLE);
		}
	}

	// 标题左侧图片
	private ImageView mTopTitleImageLeft;

	/**
	 * Description：在标题左侧设置图片
	 * 
	 * @param res
	 */
	public void setmTopTitleImageLeft(int res) {
		mTopTitleImageLeft = (ImageView) mTopBarView
				.findViewById(R.id.iv_title_left);
		if (mTopTitleImageLeft != null) {
			mTopTitleImageLeft.setImageResource(res);
			mTopTitleImageLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Description：在顶部左侧添加图片
	 * @param res
	 */
	public void setTopLeftImage(int res) {
		mTopLeftImage = (ImageView) mTopBarView
				.findViewById(R.id.iv_left);
		if (mTopLeftImage != null) {
			mTopLeftImage.setImageResource(res);
			mTopLeftImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Description：在顶部左侧添加文本
	 * @param res
	 * @param color
	 * @param size
	 */
	public void setTopLeftText(String res, int color, float size) {
		mTopLeftText = (TextView) mTopBarView
				.findViewById(R.id.tv_left);
		if (mTopLeftText != null) {
			mTopLeftText.setText(res);
			mTopLeftText.setTextColor(color);
			// size is in raw pixels, so a dp or sp value must be converted first; 16f gives 16 px
			// on every screen density.
			mTopLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			mTopLeftText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加顶部右侧
	 *
	 * @param res
	 */
	public void setTopRightImage(int res) {
		mTopRightImage = (ImageView) mTopBarView
				.findViewById(R.id.iv_right);
		if (mTopRightImage != null) {
			mTopRightImage.setImageResource(res);
			mTopRightImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在首页左侧使用
	 *
	 * @param res

	 */
	public void setTopRightImageOfLeft(int res) {
		mTopRightImageOfLeft = (ImageView) mTopBarView
				.findViewById(R.id.iv_right_new);
		if (mTopRightImageOfLeft != null) {
			mTopRightImageOfLeft.setImageResource(res);
			mTopRightImageOfLeft.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 设置在右下角显示的图标
	 */
	public void setmTopRightImageBottom(int res) {
		mTopRightImageBottom = (ImageView) mTopBarView
				.findViewById(R.id.iv_right_bottom);
		if (mTopRightImageBottom != null) {
			mTopRightImageBottom.setImageResource(res);
			mTopRightImageBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加顶部右侧第二个图片
	 *
	 * @param res
	 */
	public void setTopRightImage1(int res) {
		// Unlike the other setters, the lookup is cached: once found, later calls reuse the stored
		// view without searching again.
		if (mTopRightImage1 == null)
			mTopRightImage1 = (ImageView) mTopBarView
					.findViewById(R.id.iv_right1);
		if (mTopRightImage1 != null) {
			mTopRightImage1.setImageResource(res);
			mTopRightImage1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *
	 * 添加顶部右侧文字
	 *
	 * @param res

	 */
	public void setTopRightText(String res) {
		mTopRightText = (TextView) mTopBarView
				.findViewById(R.id.tv_right);
		if (mTopRightText != null) {
			mTopRightText.setText(res);
			mTopRightText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *
	 * 设置顶部右侧图片 手机图标
	 *
	 * @param res
	 */
	public void setTopRightImageIcon(int res) {
		mTopRightImageIcon = (ImageView) mTopBarView
				.findViewById(R.id.iv_right_top);
		if (mTopRightImageIcon != null) {
			mTopRightImageIcon.setImageResource(res);
			mTopRightImageIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Description：未激活的状态下，取消手机图标
	 */
	public void setmTopRightImageIconBoolean(boolean visible){
		// Only hides: passing true leaves visibility unchanged, so showing the icon again goes
		// through setTopRightImageIcon.
		mTopRightImageIcon = (ImageView) mTopBarView.findViewById(R.id.iv_right_top);
		if(!visible){
			mTopRightImageIcon.setVisibility(View.GONE);
		}
	}







	/**
	 * 获取状态栏的高度
	 *
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		Resources resources = context.getResources();
		// Looks up the platform's own status_bar_height dimension by name; getIdentifier returns 0
		// when it is absent, and the method then returns 0.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			// Converts the dimension to whole pixels for the current density, e.g. 24dp on a 3x
			// screen gives 72.
			statusBarHeight = resources.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
}
