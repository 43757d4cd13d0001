/*
 * Shows a list of strings in a ListView through MessageAdapter. initView binds the ListView.
 * onCreate then attaches the adapter and listeners and adds forty placeholder entries to the list
 * object already handed to the adapter. The top-right button, item taps and adapter view clicks
 * are wired to listeners that take no further action.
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
 * 消息列表页
 */
public class MessageListActivity extends BaseActivity {
    private ListView messageList;
    private MessageAdapter messageAdapter;
    
    /**
     * Handed to the adapter through setData, so entries added later go into this same list object.
     */
    private List<String> messages = new ArrayList<>();
    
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
        
        mActionBarManager.setTopRightImage(R.drawable.personalcenter_news_delete_button);
        mActionBarManager.mTopRight.setOnClickListener(topRightClickListener);
    }
    
    private final View.OnClickListener topRightClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMessageList needs messageList, so initView is expected to have bound it before this
        // body runs.
        super.onCreate(savedInstanceState);
        // 初始化列表
        initMessageList();
        addTestMessages();
        
    }
    
    /**
     * 添加测试数据
     */
    private void addTestMessages() {
        // Adds forty entries, ss0 through ss39.
        for (int i = 0; i < 40; i++) {
            messages.add("ss" + i);
        }
    }
    
    @Override
    protected void initView() {
        super.initView();
        messageList = (ListView) findViewById(R.id.lv_message);
    }
    
    /**
     * 初始化列表
     */
    private void initMessageList() {
        // The adapter gets its view click listener before it is attached to the ListView, and the
        // data is set last.
        messageAdapter = new MessageAdapter(mContext);
        messageAdapter.setViewClickListener(itemClickListener);
        messageList.setAdapter(messageAdapter);
        messageList.setOnItemClickListener(itemSelectListener);
        messageAdapter.setData(messages);
    }
    
    private BaseListViewAdapter.ViewClickListener itemClickListener = new BaseListViewAdapter.ViewClickListener() {
        
        @Override
        public void onClick(View v, int postion) {
        
        }
    };
    
    private AdapterView.OnItemClickListener itemSelectListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        }
    };
}
