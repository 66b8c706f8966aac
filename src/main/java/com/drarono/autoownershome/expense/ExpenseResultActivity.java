/*
 * Shows one car's expenses for a chosen month or year: the grand total, eight per-category totals,
 * a pie chart and a tappable list, all loaded through UserExpenseDao. The car comes from the
 * "userCarInfo" extra, and the period starts as the month held in the static mCalendar. A year or
 * month picked in ExpenseDateDialog re-queries the DAO and redraws. Each reload clears and refills
 * mExpenseList in place, so the adapter that holds that list only needs notifyDataSetChanged. A
 * long-click stores the record's id and uuid in fields, and the confirm dialog flags the record
 * and uploads it; only a server answer with status 2 deletes the local row, through
 * deleteCallback.
 */
package com.drarono.autoownershome.expense;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.SyncController;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.dao1.UserExpenseDao;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.expense.adapter.ExpenseResultAdapter;
import com.drarono.autoownershome.interfaces.HttpCallBack;
import com.drarono.autoownershome.model.SyncUserExpense;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.tool.ExpenseTools;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.utils.ListUtils;
import com.drarono.autoownershome.widget.HouseKeeperListView;
import com.drarono.autoownershome.widget.OnDateSetListener;
import com.drarono.autoownershome.widget.PieGraph;
import com.drarono.autoownershome.widget.PieSlice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用户车辆生活费用结余界面
 */
@SuppressLint({ "SimpleDateFormat", "NewApi" })
public class ExpenseResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
	
	private TextView						mExpenseResultTitle;
	private ImageView						mExpenseResultBackImg;
	private ImageView						mExpenseResultRightImg;
	// Year-only formatter ("yyyy"), built in initData, so no method that formats a year may run
	// before initData.
	private SimpleDateFormat				df;
	// The eight category views are filled by setTotal from indices 0 to 7 of
	// ExpenseTools.getEveryTypeTotal, in the order they are listed here.
	private TextView						mYearTv, resultTv, mMonthTv, baoyangTv, maintainTv, insuranceTv, parkTv, carwashTv, weizhangTv, oilTv, otherTv;
	private RelativeLayout					calendarLayout;
	// The adapter holds this same list, so the reload methods clear and refill it rather than
	// assign a new one; only initData replaces it together with a new adapter.
	private List<UserExpense>				mExpenseList;
	private HouseKeeperListView				mListView;
	private ExpenseResultAdapter			mAdapter;
	private Intent							intent;
	private UserExpenseDao					mExpenseDao;
    // onActivityResult does not check this code; any result that carries a car number triggers a
    // reload.
    private static final int                REQUEST_ADD_EXPENSE = 700;
	/** 选中的车牌 */
	public String							mCarNumber;
	/** 没有记录时的显示 */
	private Button							mAddButton;
	private View.OnClickListener			mAddClickListener;
	/** 当月时间 */
	public static Calendar					mCalendar = Calendar.getInstance();
	/** 有记录时，曲线显示区域 */
	private RelativeLayout					totalLayout;
	private LinearLayout					middleLayout;
	/** 饼状显示 */
	private PieGraph						pg;
	private UserCarInfo						mInfo;
	private UserCarInfoDao					mCarDao;
	SimpleDateFormat monthDF;
	// Start month index passed to ExpenseDateDialog; after a month is picked it becomes month
	// minus one, e.g. "5" gives 4.
	int										mmonthIndex	= 22;
	// View mode: 0 means a whole year and 1 means a single month; it picks the query in
	// refreshView(String) and onActivityResult.
	int										mtype		= 1;
	// Read once when the instance is created and then used as the reference year in getIndex.
	int										curYear		= mCalendar.get(Calendar.YEAR);
	// Year as an offset from 1990, e.g. 2016 gives 26, passed to the date dialog as its start year
	// index.
	int										myearIndex	= curYear - 1990;
	DatePickerDialog.OnDateSetListener		myListener	= new DatePickerDialog.OnDateSetListener() {
															@Override
															public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
																// Resets to now before setting the year and month,
																// so the day of month is today's and the picked day
																// is ignored.
																mCalendar.setTimeInMillis(System.currentTimeMillis());
																mCalendar.set(Calendar.YEAR, year);
																mCalendar.set(Calendar.MONTH, monthOfYear);
																// getTodayTxt updates both labels and returns
																// {month, year}, so month[1] here is the year
																// string.
																String[] month = getTodayTxt(mCalendar);
																int nowMonth = mCalendar.get(Calendar.MONTH);
																// Calendar.MONTH is zero-based; e.g. 0 (January)
																// becomes "1" for the DAO.
																nowMonth++;
																change(mCarNumber, String.valueOf(nowMonth), month[1]);
															}
														};
	/**
	 * 记录ID
	 */
	int	_id = 0;
	// feeid of the last long-clicked record, read by the delete dialog and by the upload path.
	String uuid = null;

   // status 1 means the server confirmed the delete, so the local row is removed first; status 0
   // only reloads the current period.
   interface DeleteCallback {
        void delete(String carNumber, int status);
    }

    private DeleteCallback    deleteCallback  = new DeleteCallback() {

        @Override
        public void delete(String carNumber, int status) {
            switch (status) {
                case 1:
                    // The id is passed as a string; the view is reloaded only when at least one
                    // row was removed.
                    int statu = mExpenseDao.deleteByCarNumberAndDate(_id + "");
                    if (statu > 0) {
                        refreshView(carNumber);
                    }
                    break;
                case 0:
                    refreshView(carNumber);
                    break;
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_car_expense);
		intent = getIntent();
		mExpenseDao = new UserExpenseDao(mContext);
		initView();
		initEvent();
		initData();
		// Runs the refresh a second time, since initData already calls refreshView.
		refreshView();
	}


	private void initView() {
		mExpenseResultTitle = (TextView) findViewById(R.id.title_name);
		mExpenseResultTitle.setText("养车费用");
		mExpenseResultBackImg = (ImageView) findViewById(R.id.title_back);
		mExpenseResultBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mExpenseResultRightImg = (ImageView) findViewById(R.id.title_right_plus_iv);
		mExpenseResultRightImg.setVisibility(View.VISIBLE);
		// Opens the same add screen as mAddButton; the result comes back through onActivityResult.
		mExpenseResultRightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExpenseResultActivity.this, EditExpenseActivity.class);
				intent.putExtra("carNumber", mCarNumber);
				startActivityForResult(intent, REQUEST_ADD_EXPENSE);
			}
		});

		resultTv = (TextView) findViewById(R.id.expense_reuslt_tv);
		mYearTv = (TextView) findViewById(R.id.expense_year_tv);
		mMonthTv = (TextView) findViewById(R.id.expense_date_tv);

		baoyangTv = (TextView) findViewById(R.id.baoyang_txt_num);
		maintainTv = (TextView) findViewById(R.id.maintain_txt_num);
		insuranceTv = (TextView) findViewById(R.id.insurance_txt_num);
		parkTv = (TextView) findViewById(R.id.park_txt_num);
		carwashTv = (TextView) findViewById(R.id.carwash_txt_num);
		weizhangTv = (TextView) findViewById(R.id.weizhang_txt_num);
		oilTv = (TextView) findViewById(R.id.oil_txt_num);
		otherTv = (TextView) findViewById(R.id.other_txt_num);

		calendarLayout = (RelativeLayout) findViewById(R.id.expense_calendar_layout);
		mListView = (HouseKeeperListView) findViewById(R.id.expense_list);
		// 以下有数据的情况
		totalLayout = (RelativeLayout) findViewById(R.id.user_expense_show_r);
		middleLayout = (LinearLayout) findViewById(R.id.expense_middle_layout);
		mAddButton = (Button) findViewById(R.id.add_user_car_expense_btn);
		pg = (PieGraph) findViewById(R.id.piegraph);
	}

	// Needs the "userCarInfo" extra; if it is missing, getSerializableExtra returns null and the
	// next line throws a NullPointerException.
	private void initData() {
		UserCarInfo mUserCarInfo = (UserCarInfo) intent.getSerializableExtra("userCarInfo");
		// Expense queries use the location prefix joined to the number, while car-table lookups in
		// refreshView use mInfo.mCarNumber alone.
		mCarNumber = mUserCarInfo.mCarLoc + mUserCarInfo.mCarNumber;
		mInfo = mUserCarInfo;
		df = new SimpleDateFormat("yyyy");
		monthDF = new SimpleDateFormat("MM");
		// Loads only the month currently held in mCalendar.
		mExpenseList = getUserExpenseList(mCarNumber);
		mAdapter = new ExpenseResultAdapter(mExpenseList, getApplicationContext());
		mListView.setAdapter(mAdapter);
		refreshView();
	}

	private void refreshView() {

		String year = df.format(mCalendar.getTime());
		String month = monthDF.format(mCalendar.getTime());

		mYearTv.setText(year + "年");
		mMonthTv.setText(month + "月");
		mYear = year;
		mMonth = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);

		List<UserExpense> expenseList = mExpenseList;
		setTotal(expenseList);

		// 此处调整主界面的数据
		mCarDao = new UserCarInfoDao(mContext);
		// Writes the current period's total back to the car record; a null result from
		// queryCarInfoById would throw on the next line.
		UserCarInfo info = mCarDao.queryCarInfoById(mInfo.mCarNumber);
		info.setmExpense(ExpenseTools.getTotal(expenseList));
		ContentValues values = info.getContentValues();
		mCarDao.updateById(info.mCarNumber, values);

		// True only on the first visit for this car on this device, and then the add button is
		// shown even if records exist.
		if (infoFirsr(mCarNumber)) {
			// 当第一次进入该界面的时候，更新此条记录（为了不影响图形显示与数据值）
			totalLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			mAddButton.setVisibility(View.VISIBLE);
		} else {
			// totalLayout's visibility is left unchanged on this branch.
			if (expenseList == null || expenseList.size() == 0) {
				mAddButton.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.GONE);
			} else {
				totalLayout.setVisibility(View.VISIBLE);
				middleLayout.setVisibility(View.VISIBLE);
				mAddButton.setVisibility(View.GONE);
				showImage(expenseList);
			}
		}
	}

	// Side effect: the first call for a car stores the key "user_expense"+carNum and commits it,
	// so later calls return false; an empty car number always returns false.
	private boolean infoFirsr(String carNum) {
		boolean flag = false;
		if (!TextUtils.isEmpty(carNum)) {
			if (!PreferenceTool.contains("user_expense" + carNum)) {
				PreferenceTool.put("user_expense" + carNum, carNum);
				PreferenceTool.commit();
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// Totals over 3 characters with no dot use intFormat (e.g. "12500"); shorter or decimal ones
	// use doubleFormat (e.g. "850", "12.5").
	private void setTotal(List<UserExpense> mExpenseList) {
		String total = ExpenseTools.getTotal(mExpenseList);
		if (total.length() > 3 && !total.contains(".")) {
			resultTv.setText(ExpenseTools.intFormat(total) + " 元");
		} else {
			resultTv.setText(ExpenseTools.doubleFormat(total) + " 元");
		}

		// The returned array needs at least 8 entries; each category shows "--" for "0", intFormat
		// for whole numbers and doubleFormat for decimals.
		String[] result = ExpenseTools.getEveryTypeTotal(mExpenseList);
		if (!result[0].equals("0") && !result[0].contains(".")) {
			baoyangTv.setText(ExpenseTools.intFormat(result[0]));
		} else if (!result[0].equals("0")) {
			baoyangTv.setText(ExpenseTools.doubleFormat(result[0]));
		} else {
			baoyangTv.setText("--");
		}

		if (!result[1].equals("0") && !result[1].contains(".")) {
			maintainTv.setText(ExpenseTools.intFormat(result[1]));
		} else if (!result[1].equals("0")) {
			maintainTv.setText(ExpenseTools.doubleFormat(result[1]));
		} else {
			maintainTv.setText("--");
		}

		if (!result[2].equals("0") && !result[2].contains(".")) {
			insuranceTv.setText(ExpenseTools.intFormat(result[2]));
		} else if (!result[2].equals("0")) {
			insuranceTv.setText(ExpenseTools.doubleFormat(result[2]));
		} else {
			insuranceTv.setText("--");
		}

		if (!result[3].equals("0") && !result[3].contains(".")) {
			parkTv.setText(ExpenseTools.intFormat(result[3]));
		} else if (!result[3].equals("0")) {
			parkTv.setText(ExpenseTools.doubleFormat(result[3]));
		} else {
			parkTv.setText("--");
		}

		if (!result[4].equals("0") && !result[4].contains(".")) {
			carwashTv.setText(ExpenseTools.intFormat(result[4]));
		} else if (!result[4].equals("0")) {
			carwashTv.setText(ExpenseTools.doubleFormat(result[4]));
		} else {
			carwashTv.setText("--");
		}

		if (!result[5].equals("0") && !result[5].contains(".")) {
			weizhangTv.setText(ExpenseTools.intFormat(result[5]));
		} else if (!result[5].equals("0")) {
			weizhangTv.setText(ExpenseTools.doubleFormat(result[5]));
		} else {
			weizhangTv.setText("--");
		}

		if (!result[6].equals("0") && !result[6].contains(".")) {
			oilTv.setText(ExpenseTools.intFormat(result[6]));
		} else if (!result[6].equals("0")) {
			oilTv.setText(ExpenseTools.doubleFormat(result[6]));
		} else {
			oilTv.setText("--");
		}

		if (!result[7].equals("0") && !result[7].contains(".")) {
			otherTv.setText(ExpenseTools.intFormat(result[7]));
		} else if (!result[7].equals("0")) {
			otherTv.setText(ExpenseTools.doubleFormat(result[7]));
		} else {
			otherTv.setText("--");
		}
	}

	// The activity itself is the click listener for calendarLayout, so onClick(View) serves only
	// that layout; uploadUserExpense calls this method again and sets the listeners anew.
	private void initEvent() {
		mAddClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExpenseResultActivity.this, EditExpenseActivity.class);
				intent.putExtra("carNumber", mCarNumber);
				startActivityForResult(intent, REQUEST_ADD_EXPENSE);
			}
		};
		mAddButton.setOnClickListener(mAddClickListener);
		calendarLayout.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	// The period shown last, with mMonth 1-based and not padded; refreshView(String) queries by
	// them after a delete.
	String	mMonth;
	String	mYear;

	@Override
	public void onClick(View v) {
		// A new dialog is built on each click, starting at the current year index, month index and
		// mode.
		dateDialog = new ExpenseDateDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(Date date) {

			}

			@Override
			public void onDateChange(String year, String month, int type) {
				mtype = type;
				// Updates myearIndex so that the next dialog opens at the year just chosen.
				getIndex(Integer.valueOf(year));
				switch (type) {
					case 0:
						changeExpenseOfResultByDate(mCarNumber, null, year, 0);
						mYear = year;
						// Comes after the query because changeExpenseOfResultByDate writes a month
						// label ("null月" in year mode), which this call then hides.
						refreshCanlderView(year, null, 0);
						break;
					case 1:
						changeExpenseOfResultByDate(mCarNumber, month, year, 1);
						mmonthIndex = Integer.valueOf(month) - 1;
						refreshCanlderView(year, month, 1);
						mMonth = month;
						mYear = year;
						break;
					default:
						break;
				}
			}
		}, myearIndex, mmonthIndex, mtype);
		dateDialog.show();

	}

	private	ExpenseDateDialog dateDialog = null;

	// Both branches reduce to mYear - 1990; e.g. curYear 2016 and mYear 2014 give 26 - 2 = 24.
	private void getIndex(int mYear) {
		if (curYear > mYear) {
			myearIndex = curYear - 1990 - (curYear - mYear);
		} else if (curYear <= mYear) {
			myearIndex = curYear - 1990 + (mYear - curYear);
		}
	}

	// getPoint supplies one value per slice, coloured by index from the eight colours below, so
	// more than eight values would throw IndexOutOfBoundsException.
	private void showImage(List<UserExpense> list) {
		if (list.size() != 0) {
			float[] result = ExpenseTools.getPoint(list);
			PieSlice slice = new PieSlice();
			ArrayList<String> colorList = new ArrayList<String>();
			// Old slices are removed first so that the slices of each redraw do not pile up.
			pg.removeSlices();
			colorList.add("#3399cc");
			colorList.add("#2e806c");
			colorList.add("#a5c77f");
			colorList.add("#ffc861");
			colorList.add("#eb5d3c");
			colorList.add("#c84663");
			colorList.add("#a286c0");
			colorList.add("#279ca6");
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					slice = new PieSlice();
					slice.setColor(Color.parseColor(colorList.get(i)));
					slice.setValue(result[i]);
					pg.addSlice(slice);
				}
			}
		} else {
			pg.removeSlices();
		}
	}

	@Override
	protected
	void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the returned intent carries a non-empty "car_number"; the request and
		// result codes are not checked.
		if (null != data) {
			String carNum = data.getStringExtra("car_number");
			// The defaults come from mCalendar, so a missing month yields the zero-based
			// Calendar.MONTH value; the reload uses this screen's mCarNumber and the current
			// mtype.
			int month = data.getIntExtra("expense_month", mCalendar.get(Calendar.MONTH));
			int year = data.getIntExtra("expense_year", mCalendar.get(Calendar.YEAR));
			if (!TextUtils.isEmpty(carNum)) {
				changeExpenseOfResultByDate(mCarNumber, month + "", year + "", mtype);
			}
		}
	}

	private List<UserExpense> getUserExpenseList(String carNum) {
		// MONTH is zero-based, so March becomes "3" before the query.
		int month = mCalendar.get(Calendar.MONTH);
		int year = mCalendar.get(Calendar.YEAR);
		String month1 = String.valueOf(month + 1);
		String year1 = String.valueOf(year);
		return mExpenseDao.queryByCarNumberAndDate(carNum, month1, year1);
	}

	/**
	 * change by car number
	 * @param carNumber
	 */
	private void change(String carNumber, String month, String year) {
		// Used by myListener; always runs a month query and, unlike changeExpenseOfResultByDate,
		// leaves the labels to the caller.
		if (mExpenseDao == null) {
			mExpenseDao = new UserExpenseDao(mContext);
		}
		List<UserExpense> expenseList = mExpenseDao.queryByCarNumberAndDate(carNumber, month, year);
		setTotal(expenseList);
		// Refills the list the adapter holds, so notifyDataSetChanged below is enough to update
		// the rows.
		mExpenseList.clear();
		mExpenseList.addAll(expenseList);
		if (mExpenseList == null || mExpenseList.size() == 0) {
			mAddButton.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			totalLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.VISIBLE);
			mAddButton.setVisibility(View.GONE);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new ExpenseResultAdapter(mExpenseList, getApplicationContext());
				mListView.setAdapter(mAdapter);
			}
			showImage(mExpenseList);
		}
	}

	private void changeExpenseOfResultByDate(String carNumber, String month, String year, int type) {
		// In year mode month is null, so this label reads "null月" until refreshCanlderView hides
		// it.
		mYearTv.setText(year + "年");
		mMonthTv.setText(month + "月");
		if (mExpenseDao == null)
			mExpenseDao = new UserExpenseDao(mContext);
		List<UserExpense> expenseList = null;
		// type 0 queries the whole year and type 1 a single month; any other value leaves
		// expenseList null.
		switch (type) {
			case 0:
				expenseList = mExpenseDao.queryByCarNumberAndYear(carNumber, year);
				break;
			case 1:
				expenseList = mExpenseDao.queryByCarNumberAndDate(carNumber, month, year);
				break;
			default:
				break;
		}
		setTotal(expenseList);
		mExpenseList.clear();
		mExpenseList.addAll(expenseList);
		if (mExpenseList == null || mExpenseList.size() == 0) {
			mAddButton.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			totalLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.VISIBLE);
			mAddButton.setVisibility(View.GONE);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new ExpenseResultAdapter(mExpenseList, getApplicationContext());
				mListView.setAdapter(mAdapter);
			}
			showImage(mExpenseList);
		}
	}

	// Year mode hides the month label, and month mode must make it visible again since it may have
	// been hidden.
	private void refreshCanlderView(String year, String month, int type) {
		switch (type) {
			case 0:
				mYearTv.setText(year + "年");
				mMonthTv.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mMonthTv.setVisibility(View.VISIBLE);
				mYearTv.setText(year + "年");
				mMonthTv.setText(month + "月");
				break;
			default:
				break;
		}
	}

	/**
	 * according the date to get the year mouth,and it will as the result
	 * explain
	 * @param newC
	 */
	private String[] getTodayTxt(Calendar newC) {
		// Sets the year label without the "年" suffix that other methods add; e.g. March 2016
		// returns {"03", "2016"}.
		String year = df.format(newC.getTime());
		String month = monthDF.format(newC.getTime());
		mYearTv.setText(year);
		mMonthTv.setText(month + "月");
		String[] result = { month, year };
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The position indexes mExpenseList directly, which works because the adapter shows this
		// same list.
		UserExpense item = mExpenseList.get(position);
		Intent intent = new Intent(this, EditExpenseActivity.class);
		intent.putExtra("carNumber", mCarNumber);
		// Passes feeid, not the row id, so the editor works with the uuid-style key; its result
		// comes back through onActivityResult.
		intent.putExtra("expense_id", item.feeid);
		startActivityForResult(intent, REQUEST_CODE_EXPENSE_EDIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns false, so the key event is not marked as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// Built once and reused; its delete button reads the uuid field when clicked, so it always
	// acts on the record most recently long-clicked.
	private Dialog mDeleDialog = null;

	/**
	 * 删除对话框
	 */
	private void showDeleteDialog(final String carNumber, final int _id) {
		if (null == mDeleDialog) {
			mDeleDialog = new AlertDialog.Builder(this).setTitle("删除记录").setMessage("确定删除该花费记录").setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			}).setPositiveButton("删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The sync flag is set before the record is read back, so the object uploaded
					// is the one read after the flag was set.
					mExpenseDao.setSyncFlagByUUID(uuid, -1);
                    UserExpense expense = mExpenseDao.queryByUUID(uuid);
                    ArrayList<UserExpense> delete = new ArrayList<>();
                    delete.add(expense);
                    uploadUserExpense(delete);
				}
			}).create();
		}
		mDeleDialog.show();
	}

    // Logged in and online uploads and reloads at once; logged in but offline sets the flag again
    // and reloads; not logged in only reloads. Exceptions are printed and swallowed.
    private void uploadUserExpense(ArrayList<UserExpense> addList) {
        try {
            if (TouristCheckLogic.IsLogin()) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    //用户登陆上传数据
                    SyncController.uploadUserExpense(addList, new ExpenseUpdateCallback(), 1);
                    // Reloads before the server answers, so the row is still listed until the
                    // callback deletes it.
                    initEvent();
                    initData();
                    refreshView();
                } else {
                    mExpenseDao.setSyncFlagByUUID(uuid, -1);
                    deleteCallback.delete(mCarNumber, 0);
                }
            } else {
                deleteCallback.delete(mCarNumber, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Copies _id and uuid when it is created, so a long-click made while the upload is running
    // cannot change which record is deleted.
    private class ExpenseUpdateCallback implements HttpCallBack<List<SyncUserExpense>> {

        private final int mDeleteId = _id;
        private final String mDeleteUuid = uuid;


        @Override
        public void onReceive(List<SyncUserExpense> result, int state) {
            // Only a first result with status 2 deletes the local row; a null, empty or other
            // answer does nothing.
            if (result != null && !ListUtils.isEmpty(result) && result.get(0).getStatus() == 2) {
                // Puts the saved id back into the field because deleteCallback deletes by _id.
                _id = mDeleteId;
                deleteCallback.delete(mCarNumber, 1);
            }
        }

        @Override
        public void onException(Exception exception) {
            // On failure the record is flagged again and the view reloads, without deleting
            // anything locally.
            mExpenseDao.setSyncFlagByUUID(mDeleteUuid, -1);
            deleteCallback.delete(mCarNumber, 0);
        }
    }

    /**
	 * 删除后刷新当月记录
	 */
	private void refreshView(String carNumber) {
		// The toast shows on every call, including status 0 paths where no row was removed.
		ToastUtil.makeText(getApplicationContext(), "删除成功", 1).show();
		if (mExpenseDao == null) {
			mExpenseDao = new UserExpenseDao(mContext);
		}
		// Uses mtype to choose the same period that was shown before the delete.
		List<UserExpense> list = mtype == 0 ? mExpenseDao.queryByCarNumberAndYear(carNumber, mYear)
				: mExpenseDao.queryByCarNumberAndDate(carNumber, mMonth, mYear);
		setTotal(list);
		mExpenseList.clear();
		mExpenseList.addAll(list);
		mListView.requestLayout();

		if (mExpenseList == null || mExpenseList.size() == 0) {
			mAddButton.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			totalLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.VISIBLE);
			mAddButton.setVisibility(View.GONE);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new ExpenseResultAdapter(mExpenseList, getApplicationContext());
				mListView.setAdapter(mAdapter);
			}
			showImage(mExpenseList);
		}
	}

	// Parses the string Build.VERSION.SDK and returns 0 if it is not a number.
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Log.e("getAndroidSDKVersion", e.toString());
		}
		return version;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final UserExpense item = mExpenseList.get(position);
        // Both ids are stored in fields before the dialog opens, since the dialog and
        // deleteCallback read them from there.
        _id = item.id;
        uuid = item.feeid;
		showDeleteDialog(item.car_number, item.id);
		// Returns false, so the long-click event is not consumed.
		return false;
	}

}
