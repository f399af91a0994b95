/*
 * Fills a list with generated text rows, one page at a time. ListViewComponent calls onRefresh and
 * onLoadMore, and loadPage appends PAGE_SIZE rows until PAGE_COUNT pages are shown, then reports
 * the end. The lifecycle methods pair UiMessenger init, enable, disable and release, and
 * StatsManager page start and end, around the time the screen is visible.
 */
package cn.com.elsatra.erp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.torravex.uiframework.UiHandler;
import com.torravex.uiframework.UiMessenger;
import com.torravex.uiframework.view.listview.ListViewComponent;

/**
 * 主界面：分页列表
 */
public class MainActivity extends Activity implements ListViewComponent.OnDataLoadListener {
	private static final String PAGE_NAME = "MainActivity";
	private static final int PAGE_SIZE = 20;
	private static final int PAGE_COUNT = 3;

	private ListViewComponent listViewComponent;
	private ArrayAdapter<String> adapter;
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// UiMessenger gets a handler bound to this activity, so the dialog, toast and title
		// requests it carries act on this screen; onDestroy releases it.
		UiMessenger.init(new UiHandler(this));
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listViewComponent = (ListViewComponent) findViewById(R.id.list_component);
		listViewComponent.setAdapter(adapter);
		listViewComponent.setDataLoadListener(this);
		listViewComponent.reload(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiMessenger.enable();
		StatsManager.getInstance(this).pageStart(this, PAGE_NAME);
	}

	@Override
	protected void onPause() {
		UiMessenger.disable();
		StatsManager.getInstance(this).pageEnd(this, PAGE_NAME);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		UiMessenger.release();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Setting page back to 0 and clearing the adapter makes the next loadPage produce page 1
		// again.
		page = 0;
		adapter.clear();
		loadPage();
	}

	@Override
	public void onLoadMore() {
		loadPage();
	}

	/**
	 * 加载下一页，最后一页后显示到底
	 */
	private void loadPage() {
		// With PAGE_COUNT 3, the fourth call after a refresh finds page == 3 and only signals the
		// end, so 60 rows are shown in all.
		if (page == PAGE_COUNT) {
			listViewComponent.onLoadMoreEnd();
			return;
		}
		page++;
		for (int i = 1; i <= PAGE_SIZE; i++) {
			adapter.add("第" + page + "页 第" + i + "条");
		}
		listViewComponent.onRefreshSucceeded();
	}
}
