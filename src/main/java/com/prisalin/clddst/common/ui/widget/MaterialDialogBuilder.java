/*
 * Builds and shows a dialog from a fixed layout: setters record the title, message, image,
 * buttons, background and content on the builder and return it for chaining. The first show()
 * creates a MaterialDialogHolder, whose constructor creates and shows an AlertDialog, swaps in the
 * layout and applies every recorded setting; later show() calls re-show that same dialog. Once the
 * holder exists, most setters also push their value straight to it, but button texts and
 * listeners, the dismiss listener and the key listener are read only by the holder's constructor,
 * so they must be set before the first show().
 */
package com.prisalin.clddst.common.ui.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.clddst.R;

public class MaterialDialogBuilder {

    //configs initialized while the builder is created
    private Context context;


    //configs applied when the holder is created
    private CharSequence title;
    private CharSequence message;

    private String positiveText;
    private String negativeText;

    /**
     * Resource ids here use 0 for unset; when a title or message is set both as a resource and as
     * text, the resource is applied first and the text second, so the text wins.
     */
    private int titleResId;
    private int contentResId;
    private int messageResId = 0;
    private int titleImageResId;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener positiveListener;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener negativeListener;
    private Button positiveButton;
    private Button negativeButton;
    private Drawable background;

    private View customView;
    private DialogInterface.OnKeyListener keyListener;
    private View contentView;

    //other things
    private MaterialDialogHolder dialogHolder;
    /**
     * True once the holder and dialog exist; show() uses it to choose between building and
     * re-showing.
     */
    private boolean shown = false;
    /**
     * -1 marks an unset background resource, as it does for positiveResId and negativeResId below.
     */
    private int backgroundResId = -1;
    private AlertDialog dialog;

    private int positiveResId = -1;
    private int negativeResId = -1;

    /**
     * Changes only in show() and dismiss(), so closing the dialog any other way leaves it true.
     */
    public boolean showing = false;


    public MaterialDialogBuilder(Context context) {
        this.context = context;
    }
    public MaterialDialogBuilder(Context context,DialogInterface.OnKeyListener keyListener) {
        this.context = context;
        this.keyListener = keyListener;
    }
    /**
     * The first call builds the holder, whose constructor shows the dialog; later calls re-show
     * the same AlertDialog with whatever the live setters have pushed to it.
     */
    public void show(){
        if(!shown){
            dialogHolder = new MaterialDialogHolder();
        } else {
            dialog.show();
        }
        shown = true;
        showing = true;
    }

    /**
     * Before the first show() the view is only stored and is added as is by the holder's
     * constructor; afterwards holder.setView also gives it full width, keyboard handling and focus
     * on its text children.
     */
    public MaterialDialogBuilder setView(View view){
        this.customView = view;

        if(dialogHolder!=null){
            dialogHolder.setView(view);
        }
        return this;
    }

    /**
     * The view and resource forms clear each other, so the holder's constructor applies only the
     * latest one; the two forms fill different containers, ll_message_content_view and
     * sv_message_content_root.
     */
    public MaterialDialogBuilder setContentView(View view){
        this.contentView = view;

        this.contentResId = 0;
        if(dialogHolder!=null){
            dialogHolder.setContentView(contentView);
        }
        return this;
    }

    public MaterialDialogBuilder setContentView(int resId){
        this.contentResId = resId;

        this.contentView = null;
        if(dialogHolder!=null){
            dialogHolder.setContentView(contentResId);
        }
        return this;
    }

    public MaterialDialogBuilder setBackground(Drawable background){
        this.background = background;

        if(dialogHolder!=null){
            dialogHolder.setBackground(background);
        }
        return this;
    }

    public MaterialDialogBuilder setBackgroundResource(int resourceId){
        this.backgroundResId = resourceId;
        if(dialogHolder!=null){
            dialogHolder.setBackgroundResource(resourceId);
        }
        return this;
    }

    public MaterialDialogBuilder setTitleImage(int resourceId){
        this.titleImageResId = resourceId;

        if(dialogHolder!=null){
            dialogHolder.setImage(resourceId);
        }
        return this;
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
        showing = false;
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation: 9dp at density 1.5 gives
     * 13.5 + 0.5 = 14 rather than 13.
     */
    private int dp2px(float dp){
        return (int)(dp* context.getResources().getDisplayMetrics().density+0.5f);
    }


    public MaterialDialogBuilder setTitle(int title){
        this.titleResId = title;

        if(dialogHolder!=null){
            dialogHolder.setTitle(title);
        }
        return this;
    }

    public MaterialDialogBuilder setTitle(CharSequence title){
        this.title = title;

        if(dialogHolder!=null){
            dialogHolder.setTitle(title);
        }
        return this;
    }

    public MaterialDialogBuilder setMessage(int message) {
        this.messageResId = message;

        if(dialogHolder!=null){
            dialogHolder.setMessage(message);
        }
        return this;
    }

    public MaterialDialogBuilder setMessage(CharSequence message) {
        this.message = message;

        if(dialogHolder!=null){
            dialogHolder.setMessage(message);
        }
        return this;
    }

    /**
     * Text and listener are only stored, and the holder's constructor is their only reader, so
     * calling this after the first show() leaves the already built dialog unchanged.
     */
    public MaterialDialogBuilder setPositiveButton(int textResId, View.OnClickListener positiveListener){
        this.positiveResId = textResId;
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * Null until the first show() builds the holder, which looks the button up in the layout.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public MaterialDialogBuilder setPositiveButton(String text, View.OnClickListener positiveListener){
        this.positiveText = text;
        this.positiveListener = positiveListener;
        return this;
    }

    public MaterialDialogBuilder setNegativeButton(int textResId, View.OnClickListener negativeListener){
        this.negativeResId = textResId;
        this.negativeListener = negativeListener;
        return this;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public MaterialDialogBuilder setNegativeButton(String text, View.OnClickListener negativeListener){
        this.negativeText = text;
        this.negativeListener = negativeListener;
        return this;
    }

    public MaterialDialogBuilder setCanceledOnTouchOutside(boolean cancel){
        this.canceledOnTouchOutside = cancel;

        if(dialogHolder!=null){
            dialogHolder.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }


    public MaterialDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if(dialogHolder!=null){
            dialogHolder.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Read only when the holder is built, so it must be set before the first show().
     */
    public MaterialDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.dismissListener = listener;
        return this;
    }

    private boolean isNullOrEmpty(String str){
        return str==null || str.isEmpty();
    }

    /**
     * Owns the dialog window and its views; created once by show(), it applies the builder's
     * stored settings in its constructor and then serves as the target of the builder's live
     * setters.
     */
    public class MaterialDialogHolder {
        private ViewGroup contentRoot;
        private ImageView imageView;
        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private MaterialDialogHolder() {

            // The AlertDialog is created once and kept on the builder, so the same dialog backs
            // every show().
            if(dialog==null){
                dialog = new AlertDialog.Builder(context).create();
            }
            // Shown before its window content is replaced, since AlertDialog installs its own
            // layout when first shown and would otherwise cover the replacement.
            dialog.show();
            dialog.setOnKeyListener(keyListener);
            // Clearing these flags lets views in the dialog take focus and bring up the soft
            // keyboard; SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gets focus.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            window = dialog.getWindow();
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.layout_materialdialog, null);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(layout);
            titleView = (TextView) window.findViewById(R.id.tv_title);
            imageView = (ImageView)window.findViewById(R.id.iv_materpic);
            messageView = (TextView) window.findViewById(R.id.tv_message);

            buttonLayout = (LinearLayout) window.findViewById(R.id.ll_buttonLayout);
            positiveButton = (Button)buttonLayout.findViewById(R.id.btn_positive);
            negativeButton = (Button)buttonLayout.findViewById(R.id.btn_negative);
            contentRoot = (ViewGroup)window.findViewById(R.id.sv_message_content_root);

            if(customView!=null){
                LinearLayout contentLayout = (LinearLayout)window.findViewById(R.id.ll_contentView);
                contentLayout.removeAllViews();
                contentLayout.addView(customView);

            }


            // The resource title is applied before the text title, so text replaces a resource
            // title when both are set; the title view is hidden only when neither is.
            if(titleResId!=0){
                setTitle(titleResId);
            }

            if(title!=null){
                setTitle(title);
            }

            if(title==null && titleResId==0){
                titleView.setVisibility(View.GONE);
            }

            // The image view is hidden unless an image resource was set.
            if(titleImageResId!=0){
                setImage(titleImageResId);
            }

            if(titleImageResId==0){
                imageView.setVisibility(View.GONE);
            }

            if(messageResId!=0){
                setMessage(messageResId);
            }

            if(message!=null){
                setMessage(message);
            }

            // For each button, the resource text is applied before the string text, so a non-empty
            // string wins; a button is hidden only when it has neither. Both forms attach the same
            // stored listener.
            if(positiveResId!=-1){
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveResId);
                positiveButton.setOnClickListener(positiveListener);
            }

            if(negativeResId!=-1){
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeResId);
                negativeButton.setOnClickListener(negativeListener);
            }

            if(!isNullOrEmpty(positiveText)){
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
            }

            if(!isNullOrEmpty(negativeText)){
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
            }

            if(isNullOrEmpty(positiveText) && positiveResId==-1){
                positiveButton.setVisibility(View.GONE);
            }
            if(isNullOrEmpty(negativeText) && negativeResId==-1){
                negativeButton.setVisibility(View.GONE);
            }

            // A background resource is applied before a Drawable, so a Drawable overrides it; the
            // Drawable is skipped below API 16, where View.setBackground does not exist.
            if(backgroundResId!=-1){
                LinearLayout backgroundLayout = (LinearLayout)window.findViewById(R.id.ll_material_background);
                backgroundLayout.setBackgroundResource(backgroundResId);
            }

            if(background!=null){
                LinearLayout backgroundLayout = (LinearLayout)window.findViewById(R.id.ll_material_background);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backgroundLayout.setBackground(background);
                }
            }

            // A content view takes precedence over a content layout id; the builder's setters keep
            // at most one of them set.
            if(contentView!=null){
                setContentView(contentView);
            } else if(contentResId!=0){
                setContentView(contentResId);
            }

            // Later changes to the cancel flags reach the dialog through the builder's setters,
            // but the dismiss listener is installed only here.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            if(dismissListener!=null){
                dialog.setOnDismissListener(dismissListener);
            }

        }

        /**
         * Appends a new button to the button row beside the layout's own positive and negative
         * buttons; neither builder method calls this. At density 2 the padding comes out as 24, 0,
         * 64 and 18 pixels.
         */
        public void setPositiveButton(String text, View.OnClickListener listener) {

            Button button = new Button(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            button.setBackgroundResource(R.drawable.material_card);
            button.setTextColor(Color.argb(255, 35, 159, 242));

            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14f);
            button.setPadding(dp2px(12), 0, dp2px(32), dp2px(9));


            button.setOnClickListener(listener);

            buttonLayout.addView(button);
        }

        /**
         * Same as setPositiveButton except that no text colour is set, so the button keeps its
         * default colour.
         */
        public void setNegativeButton(String text, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            button.setBackgroundResource(R.drawable.material_card);

            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(14f);
            button.setPadding(dp2px(12), 0, dp2px(32), dp2px(9));

            button.setOnClickListener(listener);

            buttonLayout.addView(button);
        }

        /**
         * Replaces the children of ll_contentView with view at full width. The focus listener runs
         * on both gaining and losing focus, since hasFocus is not checked, and each time forces
         * the soft keyboard to show.
         */
        public void setView(View view){
            LinearLayout contentLayout = (LinearLayout)window.findViewById(R.id.ll_contentView);
            contentLayout.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                }
            });
            contentLayout.addView(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;

                // Only direct children are scanned. Each EditText requests focus in turn, so the
                // last one keeps it; AutoCompleteTextView is an EditText subclass, so the second
                // pass moves focus to the last of those when one is present.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof EditText) {
                        EditText editText = ((EditText) group.getChildAt(i));
                        editText.setFocusable(true);
                        editText.requestFocus();
                        editText.setFocusableInTouchMode(true);
                    }
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof AutoCompleteTextView) {
                        AutoCompleteTextView editText = ((AutoCompleteTextView) group.getChildAt(i));
                        editText.setFocusable(true);
                        editText.requestFocus();
                        editText.setFocusable(true);
                    }
                }

            }
        }

        /**
         * Layout params are set first because fixListViewHeight reads and edits them; a ListView
         * is given the full height of its rows so that all of them are laid out at once.
         */
        public void setContentView(View view){
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if(view instanceof ListView){
                fixListViewHeight((ListView) view);
            }

            LinearLayout layout = (LinearLayout)window.findViewById(R.id.ll_message_content_view);
            // If the layout has no ll_message_content_view, the view is not added and the loop
            // bound below becomes 0.
            if(layout!=null){
                layout.removeAllViews();
                layout.addView(view);
            }
            for (int i = 0; i < (layout==null ? 0 : layout.getChildCount()); i++) {
                if (layout.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView editText = ((AutoCompleteTextView) layout.getChildAt(i));
                    editText.setFocusable(true);
                    editText.requestFocus();
                    editText.setFocusableInTouchMode(true);
                }
            }
        }

        /**
         * Inflating with contentRoot as parent attaches the new views to it directly, after the
         * old children are removed.
         */
        public void setContentView(int resId){
            contentRoot.removeAllViews();
            LayoutInflater.from(contentRoot.getContext())
                    .inflate(resId, contentRoot);
        }

        /**
         * View.setBackground exists only from API 16.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setBackground(Drawable background){
            LinearLayout layout = (LinearLayout)window.findViewById(R.id.ll_material_background);
            layout.setBackground(background);
        }

        public void setBackgroundResource(int resId){
            LinearLayout layout = (LinearLayout)window.findViewById(R.id.ll_material_background);
            layout.setBackgroundResource(resId);
        }

        public void setTitle(int title){
            titleView.setText(title);
        }
        public void setTitle(CharSequence title){
            titleView.setText(title);
        }

        /**
         * messageView may be missing from the layout, in which case the text is not shown.
         */
        public void setMessage(int message){
            if(messageView!=null){
                messageView.setText(message);
            }
        }
        public void setMessage(CharSequence message) {
            if(messageView!=null){
                messageView.setText(message);
            }
        }

        public void setCanceledOnTouchOutside(boolean cancel){
            dialog.setCanceledOnTouchOutside(cancel);
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
        }

        public void setImage(int resourceId){
            imageView.setImageResource(resourceId);
        }
    }

    /**
     * Sets the ListView height to the sum of its rows plus dividers. For example, 3 rows of 48px
     * with 2px dividers give 144 + 2 * 2 = 148. An adapter must already be set. With no rows the
     * height is 0.
     */
    private static void fixListViewHeight(ListView listView) {
        // The adapter and the layout params must both be non-null; setContentView sets the params
        // before calling this.
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public DialogInterface.OnKeyListener getKeylistener() {
        return keyListener;
    }

    /**
     * Takes effect only if set before the first show(), because the holder's constructor is the
     * only place the listener is installed.
     */
    public void setKeylistener(DialogInterface.OnKeyListener keylistener) {
        this.keyListener = keylistener;
    }
}
