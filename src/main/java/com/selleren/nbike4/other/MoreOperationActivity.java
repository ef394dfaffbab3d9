/*
 * Builds the more-options screen: a close image wired to MoreCloseListener and a rounded list
 * whose four rows come from one-key maps bound by a SimpleAdapter. Row taps go to
 * MoreItemClickListener, which picks the target screen by position, so the order in which rows are
 * added defines the menu.
 */
package com.selleren.nbike4.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.selleren.nbike4.R;
import com.selleren.nbike4.list.CornerListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreOperationActivity extends Activity {

	/** 简易listView */
	private CornerListView listView = null;
	/** 列表标题 */
	ArrayList<HashMap<String,String>> items = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_more);
		
		// 添加点击关闭事件
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setOnClickListener(new MoreCloseListener(this));
		
		// 初始化和设置数据
		items = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> map1 = new HashMap<String,String>();
		HashMap<String,String> map2 = new HashMap<String,String>();
		HashMap<String,String> map3 = new HashMap<String,String>();
		HashMap<String,String> map4 = new HashMap<String,String>();
		// Every map uses the key "item", which the adapter's from array binds to the item_title
		// view; a map without that key would show as an empty row.
		map1.put("item", "离线地图");
		map2.put("item", "版本检测");
		map3.put("item", "计时提醒");
		map4.put("item", "应用设置");
		items.add(map1);
		items.add(map2);
		items.add(map3);
		items.add(map4);
		
		SimpleAdapter listAdapter = new SimpleAdapter(this,items,
				R.layout.simple_list_item_1,new String[]{"item"},
				new int[]{R.id.item_title});
		// 初始化list
		listView = (CornerListView) findViewById(R.id.list1);
		// 为ListView设置Adapter
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new MoreItemClickListener(this));
	}
	
}
