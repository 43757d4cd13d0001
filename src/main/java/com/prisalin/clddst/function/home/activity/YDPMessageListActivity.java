/*
 * Sets up a message list screen with a delete image in the top bar. init inflates the layout,
 * initActionBar sets the title and the top-right image with its listener, and initView finds the
 * ListView during the base onCreate. onCreate then attaches the adapter to that ListView and fills
 * the message list.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.adapter.MessageAdapter;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 *
 */

public class YDPMessageListActivity extends BaseActivity {

    private MessageAdapter messageAdapter;
    private ListView messageListView;
    private List<String> messages = new ArrayList<>();


    private BaseListViewAdapter.ViewClickListener viewClickListener = new BaseListViewAdapter.ViewClickListener() {
        @Override
        public void onClick(View view, int position) {

        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_message_list);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("消息");
        // The top-right view gets the delete image and topRightClickListener.
        mActionBarManager.setTopRightImage(R.drawable.personalcenter_news_delete_button);
        mActionBarManager.mTopRight.setOnClickListener(topRightClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupAdapter needs messageListView from initView, so it must run after super.onCreate;
        // it passes the list while it is still empty.
        setupAdapter();
        loadTestData();
    }

    private void loadTestData(){
        // Appends 40 entries, "ss0" to "ss39", to the same list object the adapter was given in
        // setupAdapter.
        for(int i = 0;i < 40;i++) {
            messages.add("ss"  + i);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        messageListView = (ListView) findViewById(R.id.lv_message);
    }

    private void setupAdapter() {
        messageAdapter = new MessageAdapter(mContext);
        messageAdapter.setViewClickListener(viewClickListener);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(itemClickListener);
        messageAdapter.setData(messages);
    }

    private final View.OnClickListener topRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

}
