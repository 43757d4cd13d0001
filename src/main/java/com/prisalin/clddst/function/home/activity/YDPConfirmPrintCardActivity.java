/*
 * Shows a business card built from a KnightCardBean passed in the intent and prints one to nine
 * copies of it on a Bluetooth label printer. initView copies the same bean values into several
 * repeated text views, and renders the two link QR codes once each, sharing each bitmap across
 * three image views. The confirm button either starts a print run, which printHandler carries out
 * one copy per message three seconds apart, or opens the device search screen when no printer is
 * ready. A result from that screen with request and result code 17 stores the chosen device name
 * in shared preferences and shows it.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.common.manager.PrinterManager;
import com.prisalin.clddst.common.printer.model.PrintModel;
import com.prisalin.clddst.common.printer.label.BasePrinter;
import com.prisalin.clddst.function.home.bean.KnightCardBean;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.Hashtable;

public class YDPConfirmPrintCardActivity extends BaseActivity {

    private ImageView wechatQrView;
    private ImageView wechatQrView2;
    private ImageView wechatQrView3;
    private TextView tvWeight;
    private TextView tvSure;
    private KnightCardBean cardBean;
    private TextView tvBluetooth;
    private String bluetoothName;
    /**
     * Pixel size used both for the QR encode request and for the bitmap built from it. Because
     * these are public static, a change made anywhere affects every bitmap this class renders
     * afterwards.
     */
    public static int qrWidth = 240;
    public static int qrHeight = 240;
    private RelativeLayout rlAddWeight;
    private RelativeLayout rlPlusWeight;
    /**
     * Starting copy count shown in tvWeight. The click handlers parse that text back with
     * Integer.parseInt, so it must stay a plain decimal number from 1 to 9.
     */
    private String defaultWeight = "1";
    private LoginUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_confirm_printer);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("打印名片");
    }

    @Override
    protected void initView() {
        super.initView();
        user = AppDataManager.getInstance().getUser();
        // Every later setText call and printCard read this bean, so the activity needs the
        // "extra_detail_data" extra to be present.
        cardBean = (KnightCardBean) getIntent().getSerializableExtra("extra_detail_data");
        tvBluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        wechatQrView = (ImageView) findViewById(R.id.imageView3);
        ImageView urlQrView = (ImageView) findViewById(R.id.imageView4);
        ImageView urlQrView2 = (ImageView) findViewById(R.id.tv_ercode4);
        ImageView urlQrView3 = (ImageView) findViewById(R.id.tv_ercode6);
        wechatQrView2 = (ImageView) findViewById(R.id.tv_ercode3);
        wechatQrView3 = (ImageView) findViewById(R.id.tv_ercode5);
        rlAddWeight = (RelativeLayout) findViewById(R.id.rl_add_weight);
        rlPlusWeight = (RelativeLayout) findViewById(R.id.rl_plus_weight);
        TextView tvName = (TextView) findViewById(R.id.textView11);
        TextView tvWeiXin = (TextView) findViewById(R.id.tv_weixin3);
        TextView collegeAddress = (TextView) findViewById(R.id.tv_knight_college);
        TextView wechatText2 = (TextView) findViewById(R.id.tv_weixin2);
        TextView wechatText3 = (TextView) findViewById(R.id.tv_weixin);
        TextView name = (TextView) findViewById(R.id.name);
        TextView tvPhone = (TextView) findViewById(R.id.phone);
        TextView tvPhone2 = (TextView) findViewById(R.id.textView12);
        TextView tvName2 = (TextView) findViewById(R.id.tv_name2);
        TextView tvName3 = (TextView) findViewById(R.id.tv_name3);
        TextView tvPhone3 = (TextView) findViewById(R.id.phone2);
        TextView tvPhone4 = (TextView) findViewById(R.id.phone3);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        TextView tvYdpLink = (TextView) findViewById(R.id.tv_ydp);
        TextView tvYdpLink2 = (TextView) findViewById(R.id.tv_ydp2);
        TextView tvYdpLink3 = (TextView) findViewById(R.id.tv_ydp3);
        TextView tvFreeWrite = (TextView) findViewById(R.id.tv_label1);
        TextView tvRightInTime = (TextView) findViewById(R.id.tv_label2);
        TextView address3 = (TextView) findViewById(R.id.tv_address3);
        TextView address2 = (TextView) findViewById(R.id.tv_address2);
        TextView address = (TextView) findViewById(R.id.tv_address);
        // The layout holds several copies of each card field. Each value is written to every copy
        // here, so a new field must be set on all of them to keep them matching.
        tvYdpLink.setText(cardBean.getSmallRoutimeLinkText());
        tvYdpLink2.setText(cardBean.getSmallRoutimeLinkText());
        tvYdpLink3.setText(cardBean.getSmallRoutimeLinkText());
        wechatText3.setText(cardBean.getWeChatLinkText());
        wechatText2.setText(cardBean.getWeChatLinkText());
        tvWeiXin.setText(cardBean.getWeChatLinkText());
        tvName.setText(cardBean.getCardName());
        tvName2.setText(cardBean.getCardName());
        tvName3.setText(cardBean.getCardName());
        address2.setText(cardBean.getCardAddress());
        name.setText(cardBean.getCardName());
        address3.setText(cardBean.getCardAddress());
        address.setText(cardBean.getCardAddress());
        collegeAddress.setText(cardBean.getCardAddress());
        tvPhone4.setText(cardBean.getCardPhone());
        tvPhone.setText(cardBean.getCardPhone());
        tvPhone3.setText(cardBean.getCardPhone());
        tvPhone2.setText(cardBean.getCardPhone());
        // Only the exact string "1" shows a label. Null or any other value hides it, and calling
        // equals on the literal avoids a NullPointerException when the bean returns null.
        tvFreeWrite.setVisibility("1".equals(cardBean.isOrderWrite()) ? View.VISIBLE : View.GONE);
        tvRightInTime.setVisibility("1".equals(cardBean.isOrderTime()) ? View.VISIBLE : View.GONE);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        // The connect prompt is hidden only when a device is connected and the printer reports
        // enabled. The confirm button repeats this same check before printing.
        if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
            tvBluetooth.setVisibility(View.GONE);
        } else {
            tvBluetooth.setVisibility(View.VISIBLE);
        }
        tvBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YDPSearchBlueBoothActivity.class);
                // Request code 17 is the one onActivityResult matches on.
                startActivityForResult(intent, 17);
            }
        });
        tvWeight.setText(defaultWeight);
        rlAddWeight.setOnClickListener(weightClickListener);
        tvSure.setOnClickListener(weightClickListener);
        rlPlusWeight.setOnClickListener(weightClickListener);
        // Each QR code is encoded once and the same bitmap is set on three views. An empty link
        // yields null, which leaves those views without an image.
        Bitmap wechatBmp = createQrBitmap(cardBean.getWeChatLink());
        Bitmap comUrlBmp = createQrBitmap(cardBean.getSmallRoutimeLink());
        wechatQrView.setImageBitmap(wechatBmp);
        wechatQrView2.setImageBitmap(wechatBmp);
        wechatQrView3.setImageBitmap(wechatBmp);
        urlQrView.setImageBitmap(comUrlBmp);
        urlQrView2.setImageBitmap(comUrlBmp);
        urlQrView3.setImageBitmap(comUrlBmp);
    }


    /**
     * Returns null for null or empty content, and also when the writer throws. Otherwise each true
     * module of the matrix becomes an opaque black pixel and each false one opaque white, stored
     * row by row at index y * qrWidth + x. With the default 240 width, the point x = 5, y = 2
     * lands at index 485.
     */
    private Bitmap createQrBitmap(String content) {
        Bitmap bitmap = null;
        if (content == null || "".equals(content) || content.length() < 1) {
            return null;
        }
        // The UTF-8 hint lets content outside ASCII be encoded without losing characters.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            // ARGB_8888 keeps the full alpha byte, so the 0xff alpha in each pixel value makes
            // every pixel fully opaque.
            bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Handles the confirm button and the plus and minus controls. All three read the current copy
     * count from tvWeight's text.
     */
    private View.OnClickListener weightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    if (BluetoothManager.getInstance().isConnectedDevice() && PrinterManager.getInstance().checkPrinterEnable()) {
                        // Disabling the button stops a second tap from starting an overlapping
                        // run. printHandler turns it back on when the run ends or a print fails.
                        tvSure.setClickable(false);
                        printCount = Integer.parseInt(tvWeight.getText().toString());
                        // printedCount holds the number of the copy about to be printed. The first
                        // message is sent at once, and the handler delays only the copies after
                        // it.
                        printedCount = 1;
                        printHandler.sendEmptyMessage(0);
                    } else {
                        Intent intent = new Intent(YDPConfirmPrintCardActivity.this, YDPSearchBlueBoothActivity.class);
                        startActivityForResult(intent, 17);
                    }
                    break;
                case R.id.rl_add_weight:
                    int baseWeight = Integer.parseInt(tvWeight.getText().toString());
                    // The count is capped at 9 with a toast. The minus branch below stops silently
                    // at 1.
                    if (baseWeight >= 9) {
                        YDPUIUtils.showToastSafe("最多打印9张");
                        return;
                    }
                    tvWeight.setText(Integer.toString(baseWeight + 1));
                    break;
                case R.id.rl_plus_weight:
                    int realWeight = Integer.parseInt(tvWeight.getText().toString());
                    if (realWeight <= 1) {
                        return;
                    }
                    tvWeight.setText(Integer.toString(realWeight - 1));
                    break;
            }
        }
    };

    /**
     * Copies the bean's fields into a PrintModel and turns the "1" flags into booleans. It returns
     * false when no printer is available, and otherwise returns the printer's own result for the
     * "card" template.
     */
    private boolean printCard() {
        BasePrinter printer = PrinterManager.getInstance().getPrinter();
        PrintModel printData = new PrintModel();
        printData.setYdp_timely("1".equals(cardBean.isOrderTime()));
        printData.setYdp_freewriter("1".equals(cardBean.isOrderWrite()));
        printData.setYdp_des_tongCheng(cardBean.getSmallRoutimeLinkText());
        printData.setYdp_des_wxScan(cardBean.getWeChatLinkText());
        printData.setYdp_tongCheng_Ercode(cardBean.getSmallRoutimeLink());
        printData.setYdp_wxScan_Ercode(cardBean.getWeChatLink());
        printData.setYdp_name(cardBean.getCardName());
        printData.setYdp_address(cardBean.getCardAddress());
        printData.setYdp_phone(cardBean.getCardPhone());
        return YDPStringUtils.notNull(printer) && PrinterManager.getInstance().getPrinter().printOrder(printData, "card");
    }

    /**
     * Number of copies requested. It is set only when the confirm button starts a run.
     */
    private int printCount;
    public int printedCount = 1;
    // Prints one card per message and schedules the next one until printCount is reached
    public Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a successful print advances the count or schedules the next copy. A failed
            // print ends the run and re-enables the button.
            if (printCard()) {
                // Trace for a count of 3: copy 1 succeeds and the count becomes 2, which is at
                // most 3, so another copy is scheduled. Copy 2 moves it to 3 and schedules again.
                // Copy 3 moves it to 4, which exceeds 3, so the button is re-enabled after three
                // prints.
                printedCount += 1;
                if (printedCount <= printCount) {
                    printHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    tvSure.setClickable(true);
                }
            } else {
                tvSure.setClickable(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending delayed print, so no copy is sent after the screen is gone.
        printHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 17 from the search screen counts as a new connection. The name is saved
        // under "blue_name" in public preferences and shown on the prompt view.
        if (resultCode == 17 && requestCode == 17) {
            bluetoothName = data.getStringExtra("name");
            AppDataManager.getPublicSP().putString("blue_name", bluetoothName);
            tvBluetooth.setText("已连接设备:" + bluetoothName);
            YDPUIUtils.showToastSafe("已连接设备:" + bluetoothName);
        }
    }
}
