package com.prisalin.clddst.function.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.BluetoothManager;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.fragment.YDPDeliveryOrderFragment;
import com.prisalin.clddst.function.home.net.YDPDeliveryRobOrderBean;
import com.prisalin.common.ui.adapter.MultipleRecycleViewAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/** What the 派件 tab's tests tap: its pages, a batch's row, a list's row, a label printer. */
public final class DeliveryTab {

    private DeliveryTab() {
    }

    /** Logs a waybill courier in and opens the 派件 tab on the given page (0 grab, 1 取件, 2 到达). */
    static Activity open(String phone, int page) {
        Activity orderList = AppStart.logIn(phone, "wb1383");
        orderList.findViewById(R.id.tv_delivery_order).performClick();
        AppStart.settle(orderList);
        int[] tabs = {R.id.tv_not_rob_order, R.id.tv_not_receiver_order, R.id.tv_not_arrive};
        if (page > 0) {
            tab().findViewById(tabs[page]).performClick();
        }
        return AppStart.settle(orderList);
    }

    /** The tab itself (its page titles carry the counts). */
    static View tab() {
        return YDPOrderListActivity.FragmentFactory.fragmentCache.get(1).getView();
    }

    static View page(int page) {
        return YDPDeliveryOrderFragment.FragmentFactory.fragmentCache.get(page).getView();
    }

    /** The row of a batch on a page of the tab, laid out; null when the batch is not listed. */
    static View row(int page, String batchId) {
        RecyclerView list = (RecyclerView) page(page).findViewById(R.id.recyclerview);
        List<?> rows = ((MultipleRecycleViewAdapter<?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (batchId.equals(((YDPDeliveryRobOrderBean) rows.get(i)).getBigOrderId())) {
                return at(list, i);
            }
        }
        return null;
    }

    /** The row at a position of a list, laid out. */
    public static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at a position of a ListView (after its header views), laid out. */
    static View listRow(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** Settles the screen until it closes (the print runs wait seconds between labels). */
    static void untilClosed(Activity screen) {
        for (int i = 0; i < 8 && !screen.isFinishing(); i++) {
            AppStart.settle(screen);
        }
    }

    /**
     * Connects a label printer from a screen's Bluetooth button, as the Bluetooth host would: the
     * adapter is on, the search finds a device of that name, a tap connects it and the screen gets its
     * name back. Returns what the printer's socket is then sent (read as it comes, so that the
     * socket's pipe never fills).
     */
    static ByteArrayOutputStream connectPrinter(Activity screen, int buttonId, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName(name);
        screen.findViewById(buttonId).performClick();
        Activity search = AppStart.settle(screen);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        AppStart.settle(search);
        ListView devices = (ListView) search.findViewById(R.id.lv_find);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        AppStart.settle(search);
        JobTest.back(search, screen);
        final InputStream sink = shadowOf(BluetoothManager.getInstance().getConnectedThread().getSocket()).getOutputStreamSink();
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        Thread drain = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] chunk = new byte[4096];
                try {
                    for (int n = sink.read(chunk); n > 0; n = sink.read(chunk)) {
                        synchronized (sent) {
                            sent.write(chunk, 0, n);
                        }
                    }
                } catch (IOException e) {
                    // the socket closed
                }
            }
        });
        drain.setDaemon(true);
        drain.start();
        return sent;
    }

    /** What the printer was sent, as text in the printer's charset, once the socket's pipe is read out (its reader looks once a second). */
    static String label(ByteArrayOutputStream sent, String charset) {
        try {
            int size = -1;
            for (int quiet = 0; quiet < 6; ) {
                Thread.sleep(250);
                synchronized (sent) {
                    quiet = sent.size() == size ? quiet + 1 : 0;
                    size = sent.size();
                }
            }
            synchronized (sent) {
                return sent.toString(charset);
            }
        } catch (InterruptedException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
