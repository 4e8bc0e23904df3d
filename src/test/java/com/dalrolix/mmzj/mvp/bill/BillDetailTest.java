package com.dalrolix.mmzj.mvp.bill;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.ArouterPageUrl;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.bill.view.BillDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Bills: opened by its route, the list shows one row per bill item, drawn by its status. */
@RunWith(RobolectricTestRunner.class)
public class BillDetailTest {
	private final AppDriver driver = new AppDriver();

	@After
	public void destroyAll() {
		driver.destroyAll();
	}

	@Test
	public void showsARowPerBillItemByItsStatus() {
		ARouter.getInstance().build(ArouterPageUrl.BILL_DETAIL_ACTIVITY).navigation();
		Activity bills = driver.current();
		assertTrue(bills instanceof BillDetailActivity);
		assertNotNull(AppDriver.find("账单详情"));

		RecyclerView list = ((RefreshWithLoadMoreView) bills.findViewById(R.id.common_list_recycler)).getRecyclerViewList();
		// The screen shows the first rows; scrolling to the end brings the others.
		Map<Integer, String> rows = new TreeMap<>();
		collectRows(list, rows);
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		AppDriver.idle();
		collectRows(list, rows);
		assertEquals(Arrays.asList("已结清", "已结清", "已结清", "DATE", "已逾期", "本期待还",
				"未到期", "未到期", "未到期", "未到期", "FOOTER"), new ArrayList<>(rows.values()));
	}

	/** The text of each shown row by its position: the status of a period, DATE or the list's FOOTER. */
	private static void collectRows(RecyclerView list, Map<Integer, String> rows) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView status = row.findViewById(R.id.bill_detail_period_status);
			TextView date = row.findViewById(R.id.bill_detail_date);
			rows.put(list.getChildAdapterPosition(row), status != null ? status.getText().toString() : date != null ? "DATE" : "FOOTER");
		}
	}
}
