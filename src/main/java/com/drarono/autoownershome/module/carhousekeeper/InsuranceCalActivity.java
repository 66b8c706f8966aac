/*
 * Computes and shows the up-front cost of buying a car from its bare price. The cost has a
 * purchase side and a commercial insurance total. The purchase side is purchase tax, a flat fee, a
 * vehicle tax prorated by month, and a compulsory premium chosen by a seat index. The commercial
 * total is built from up to nine priced items. The price is kept in preferences through
 * ToolPreferenceUtils. Each entry path (the editor action, the calculate and clear buttons,
 * onResume) saves or resets it there, then calls refreshAllDetailAndView, which reads it back and
 * recomputes everything. Each of the four plan types keeps its own copy of every option in the
 * JBX_/JJX_/QX_/ZDY_ fields. refreshInsView copies the chosen plan's copy into the unprefixed
 * working fields, which the calculators read and SYBXDetail may adjust.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.tool.ExpenseTools;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.TitleView;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.util.Calendar;

/**
 * Acts as its own click, editor, checked-change and touch listener, so each handler below
 * dispatches on the view id. Every cost is an int field recomputed in place on each refresh rather
 * than returned.
 */
public class InsuranceCalActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

	/**
	 * Extra keys read by onNewIntent. The name is used as is; the price is a decimal string that
	 * parsePriceToInt multiplies by 10000.
	 */
	protected static final String INTENT_PARAM_CAR_NAME = "car_name";

	protected static final String INTENT_PARAM_CAR_PRICE = "car_price";

	private static final String TAG = "InsuranceCalActivity";
	/**
	 * Tags passed to showSingleDialog so its listeners know which index field a choice belongs to.
	 * The values only need to differ from each other.
	 */
	private static final int TYPE_SINGEL_CSHHX = 0x0006;
	private static final int TYPE_SINGLE_CSRYZRX = 0x0005;
	private static final int TYPE_SINGEL_BLDDPSX = 0x0004;
	private static final int TYPE_SINGEL_DSZRX = 0x0003;
	private static final int TYPE_SINGLE_CCSYS = 0x0002;
	private static final int TYPE_SINGLE_JQX = 0x0001;

	/**
	 * Plan types held in mInsType. initRelatedData compares JQX_INDEX with TYPE_JBX - 1 and
	 * TYPE_JJX - 1, so these two must stay 1 and 2 for seat indices 0 and 1 to pick the
	 * third-party tables.
	 */
	private static final int TYPE_JBX = 0x0001, TYPE_JJX = 0x0002, TYPE_QX = 0x0003,
			TYPE_ZDY = 0x0004;

	/**
	 * Rates used in SYBXDetail. Most multiply bareCarPrice; for example, CLSSX at 200000 adds
	 * 200000 × 0.01088 = 2176 to its base fee. The two 0.2 rates apply to other premiums instead:
	 * BJMPTYX to third-party plus vehicle damage, WGZRX to third-party alone.
	 */
	private static final float CLSSX_RATE = 0.01088f, QCDQX_RATE_SIXLESS = 0.004505f,
			QCDQX_RATE_SIXMORE = 0.00374f, ZRSSX_RATE = 0.0015f, BJMPTYX_RATE = 0.2f,
			WGZRX_RATE = 0.2f;

	/**
	 * Glass rates returned by BLDDPSXRate: index 1 gives the JK rate, index 2 and any index above
	 * 2 give the GC rate, and index 0 gives zero.
	 */
	private static final float BLDDPSX_RATE_GC = 0.0015f, BLDDPSX_RATE_JK = 0.0025f;

	/**
	 * Base fees added to the price-based part. SIXLESS is used when JQX_INDEX is 0 and SIXMORE for
	 * every other index. SPFY_FINAL becomes the flat serviceFee, and PASSENGER_PER_UNIT times
	 * CSRYZRX_INDEX gives passengerLiability.
	 */
	private static final int CLSSX_JBBF_SIXLESS = 459,
	// 机损险基本保费 6座及以下
			CLSSX_JBBF_SIXMORE = 550,
			// 机损险基本保费 7座及以上
			QCDQX_JBBF_SIXLESS = 102,
			// 汽车盗抢险基本保费 6座及以下
			QCDQX_JBBF_SIXMORE = 119,
			// 汽车盗抢险基本保费 6座以上
			SPFY_FINAL = 500,
			// 手续费
			PASSENGER_PER_UNIT = 50;

	/**
	 * Purchase tax is price / 1.17 × 0.1, rounded, so 117000 gives 100000 × 0.1 = 10000.
	 */
	private static final float GCS_RATE = 0.1f,
	// 购置税税率
			GCS_DIVIDER = 1.17f;


	private static final String YUAN = "元";

	private ImageButton selectCarImgBtn;

	private TextView sybxTxt, dszrxTxt, clssxTxt, qcdqxTxt, blddpsxTxt, zrssxTxt, bjmptyxTxt,
			wgzrxTxt, csryzrxTxt, cshhxTxt, jqxTxt, gxsfTxt, insurancePaymentTxt, marketPaymentTxt;

	private EditText lcjgEdtTxt;
	/**
	 * Set to 0 by the fullPriceBtn case and to 1 by the loanBtn case in onClick.
	 */
	private int PAY_INDEX = 0;

	private LinearLayout wholeLl, resultDetailLl;

	private RelativeLayout lcjgRl;

	private TextView inputTipTxt;

	private View insuranceRl;

	private Button calculateBtn;

	private TextView carNameTxt;
	private ToggleButton qcdqxToggleBtn, clssxToggleBtn, zrssxToggleBtn, bjmptyxToggleBtn,
			wgzrxToggleBtn;

	private RelativeLayout selectCarRl;

	private RadioButton jbxRadioBtn, jjxRadioBtn, qxRadioBtn, zdyRadioBtn;

	/**
	 * Vehicle-tax amounts prorated to the months left in the year. initSingleData fills its seven
	 * slots by index from CCSYSArryRValue, and BYFYDetail reads them at CCSYS_INDEX.
	 */
	private String[] CCSYSArryR = new String[7];

	/**
	 * Purchase-side amounts, set by BYFYDetail or zeroed by BYFYDetailNull; maintenanceFee is
	 * their sum. commercialInsurance holds the total from sumCommercialInsurance.
	 */
	private int purchaseTax, serviceFee, commercialInsurance = 0, CCSYS, compulsoryInsurance,
			maintenanceFee;

	private ImageView ReturnBtn;

	private TitleView mTitleView;

	private View.OnClickListener mBackClickListener;

	/**
	 * Working choices for the vehicle-tax and seat rows. Unlike the items below, all four plans
	 * share them and they have no per-plan copies. JQX_INDEX also picks the base fees and the
	 * third-party table.
	 */
	private int CCSYS_INDEX = 1,
			JQX_INDEX = 0;

	private Button blddpsxBtn, cshhxBtn, jqxBtn, csryzrxBtn, dszrxBtn;

	/**
	 * Dialog labels (JQXArry, CCSYSArry, BLDDPSXArry, CSHHXArry) sit beside value tables read at
	 * the same positions. CSHHXArryR is swapped by price band in initRelatedData.
	 */
	private String[] JQXArry, CCSYSArry, BLDDPSXArry, CSHHXArry,
			CSHHXArryR, CCSYSArryRValue;

	private TextView ClearBtn;

	private String carname;

	/**
	 * Resolved once in initSingleData. refreshInsView paints the rows a plan includes black and
	 * the rest light grey.
	 */
	private int black, lightGrey;

	/**
	 * Chosen entry for each multi-choice item. The unprefixed field is the working value that the
	 * calculators read. Each plan-prefixed field stores that plan's own choice, so switching plans
	 * restores it. The dialog listeners write both at once.
	 */
	private int DSZRX_INDEX = 2,
			JBX_DSZRX_INDEX = 2,
			JJX_DSZRX_INDEX = 2,
			QX_DSZRX_INDEX = 2,
			ZDY_DSZRX_INDEX = 2,

			BLDDPSX_INDEX = 2,
			JBX_BLDDPSX_INDEX = 2,
			JJX_BLDDPSX_INDEX = 2,
			QX_BLDDPSX_INDEX = 2,
			ZDY_BLDDPSX_INDEX = 2,

			CSRYZRX_INDEX = 1,
			JBX_CSRYZRX_INDEX = 1,
			JJX_CSRYZRX_INDEX = 1,
			QX_CSRYZRX_INDEX = 1,
			ZDY_CSRYZRX_INDEX = 1,

			CSHHX_INDEX = 2,
			JBX_CSHHX_INDEX = 2,
			JJX_CSHHX_INDEX = 2,
			QX_CSHHX_INDEX = 2,
			ZDY_CSHHX_INDEX = 2;

	/**
	 * The same working/per-plan split for on-off items. *_CHECKED mirrors a toggle, and *_EABLED
	 * says whether the item may apply at all. SYBXDetail clears or sets the working flags from
	 * dependencies but does not write the plan copies, so refreshInsView brings back the plan's
	 * stored values.
	 */
	private boolean CLSSX_CHECKED = true,
			JBX_CLSSX_CHECKED = true,
			JJX_CLSSX_CHECKED = true,
			QX_CLSSX_CHECKED = true,
			ZDY_CLSSX_CHECKED = true,

			QCDQX_CHECKED = true,
			JBX_QCDQX_CHECKED = true,
			JJX_QCDQX_CHECKED = true,
			QX_QCDQX_CHECKED = true,
			ZDY_QCDQX_CHECKED = true,

			ZRSSX_CHECKED = true,
			JBX_ZRSSX_CHECKED = true,
			JJX_ZRSSX_CHECKED = true,
			QX_ZRSSX_CHECKED = true,
			ZDY_ZRSSX_CHECKED = true,

			BJMPTYX_CHECKED = true,
			JBX_BJMPTYX_CHECKED = true,
			JJX_BJMPTYX_CHECKED = true,
			QX_BJMPTYX_CHECKED = true,
			ZDY_BJMPTYX_CHECKED = true,

			WGZRX_CHECKED = true,
			JBX_WGZRX_CHECKED = true,
			JJX_WGZRX_CHECKED = true,
			QX_WGZRX_CHECKED = true,
			ZDY_WGZRX_CHECKED = true,

			QCDQX_EABLED = true,
			JBX_QCDQX_EABLED = true,
			JJX_QCDQX_EABLED = true,
			QX_QCDQX_EABLED = true,
			ZDY_QCDQX_EABLED = true,

			BJMPTYX_EABLED = true,
			JBX_BJMPTYX_EABLED = true,
			JJX_BJMPTYX_EABLED = true,
			QX_BJMPTYX_EABLED = true,
			ZDY_BJMPTYX_EABLED = true,

			WGZRX_EABLED = true,
			JBX_WGZRX_EABLED = true,
			JJX_WGZRX_EABLED = true,
			QX_WGZRX_EABLED = true,
			ZDY_WGZRX_EABLED = true,

			CSHHX_EABLED = true,
			JBX_CSHHX_EABLED = true,
			JJX_CSHHX_EABLED = true,
			QX_CSHHX_EABLED = true,
			ZDY_CSHHX_EABLED = true;

	/**
	 * Whether a tap on each plan's radio button switches plans. refreshInsView sets the current
	 * plan's flag to false so a repeat tap does nothing. click_ZDY starts false to match mInsType
	 * starting as TYPE_ZDY.
	 */
	private boolean click_JBX = true, click_JJX = true, click_QX = true, click_ZDY = false;

	/**
	 * mSingleInsType records the last dialog opened; the dialog listeners use their own captured
	 * flagType instead.
	 */
	private int mInsType = TYPE_ZDY, mSingleInsType;

	/**
	 * thirdPartyLiabilityValues is not loaded with the other arrays; initRelatedData reloads it on
	 * each calculation from JQX_INDEX.
	 */
	private String[] thirdPartyLiabilityItems, passengerLiabilityItems,
			thirdPartyLiabilityValues, compulsoryInsuranceValues;

	/**
	 * Per-item commercial premiums in whole units, rewritten on every SYBXDetail or SYBXDetailNull
	 * call. totalPremium adds the price, maintenanceFee and commercialInsurance.
	 */
	private int bareCarPrice, thirdPartyLiability, vehicleDamage, theftCover, glassBreakage,
			spontaneousCombustion, noDeductible, noFaultLiability, passengerLiability,
			scratchCover, totalPremium;

	private String monthly_payment;

	/**
	 * Month from 1 to 12, used to prorate the vehicle tax.
	 */
	private int currentMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_car_insurance);
		// initSingleData can run first since it needs only resources. setEventListener must follow
		// initView because the view fields it uses stay null until initView assigns them.
		initSingleData();
		initView();
		setEventListener();
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Restores the last saved price, defaulting to 0. The refresh in onResume reads it again.
		bareCarPrice = ToolPreferenceUtils.getInsuranceReferprice(0);
		// This name only decides whether the hint is set. The refresh in onResume replaces carname
		// with the name stored by ToolPreferenceUtils and sets the text.
		carname = PreferenceTool.get("car_company_type");
		if (TextUtils.isEmpty(carname)) {
			carNameTxt.setHint(R.string.carcalculator_select_models);
		}

	}

	/**
	 * @describe 每次进入界面都需要进行数据的刷新
	 */
	@Override
	protected void onResume() {
		// Every return to the screen recomputes from the price and name held in preferences, so
		// values stored while away are shown.
		refreshAllDetailAndView();
		super.onResume();
	}

	public void initSingleData() {
		black = getResources().getColor(R.color.black);
		lightGrey = getResources().getColor(R.color.light_grey);
		monthly_payment = getResources().getString(R.string.carcalculator_monthly_payment);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
		currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		Logger.v(TAG, "currentMonth = " + currentMonth);

		JQXArry = getResources().getStringArray(R.array.list_traffic_insurance);
		CCSYSArry = getResources().getStringArray(R.array.list_lathe_usetax);
		thirdPartyLiabilityItems = getResources().getStringArray(R.array.list_insurance_rates);
		CSHHXArry = getResources().getStringArray(R.array.list_scratches_risk);
		BLDDPSXArry = getResources().getStringArray(R.array.list_glass_breakage);
		passengerLiabilityItems = getResources().getStringArray(R.array.list_vehicle_liability);
		compulsoryInsuranceValues = getResources()
				.getStringArray(R.array.list_traffic_insurance_return);

		CCSYSArryRValue = getResources().getStringArray(R.array.list_lathe_usetax_return);
		// vehicle and vessel tax prorated over the remaining months of the year
		for (int i = 0; i < CCSYSArryRValue.length; i++) {
			// Multiplies before dividing so integer division drops only the final fraction. A
			// table value of 360 in month 7 gives 360 × (13 − 7) / 12 = 180, and in January the
			// full 360 remains. Each entry must parse as an integer, or parseInt throws.
			CCSYSArryR[i] = Integer.parseInt(CCSYSArryRValue[i])
					* (13 - currentMonth) / 12
					+ "";
		}
	}

	public void setEventListener() {
		// Connects the plan radio buttons, item buttons and toggles to this activity's handlers.
		selectCarImgBtn.setOnClickListener(this);
		calculateBtn.setOnClickListener(this);

		jbxRadioBtn.setOnClickListener(this);
		jjxRadioBtn.setOnClickListener(this);
		qxRadioBtn.setOnClickListener(this);
		zdyRadioBtn.setOnClickListener(this);

		blddpsxBtn.setOnClickListener(this);
		csryzrxBtn.setOnClickListener(this);
		cshhxBtn.setOnClickListener(this);

		// CompoundButton calls this listener on programmatic setChecked too, whenever the state
		// actually changes. So the setChecked calls in refreshSYBXView can re-enter
		// onCheckedChanged.
		clssxToggleBtn.setOnCheckedChangeListener(this);
		qcdqxToggleBtn.setOnCheckedChangeListener(this);
		zrssxToggleBtn.setOnCheckedChangeListener(this);
		bjmptyxToggleBtn.setOnCheckedChangeListener(this);
		wgzrxToggleBtn.setOnCheckedChangeListener(this);

		dszrxBtn.setOnClickListener(this);
		jqxBtn.setOnClickListener(this);
	}

	public void initRelatedData() {
		// Called at the start of SYBXDetail to pick tables that depend on current inputs.
		// JQX_INDEX 0 selects return1 and 1 selects return2 for third-party amounts; any other
		// index keeps the table set before.
		if (JQX_INDEX == TYPE_JBX - 1) {
			thirdPartyLiabilityValues = getResources().getStringArray(
					R.array.list_insurance_rates_return1);
		} else if (JQX_INDEX == TYPE_JJX - 1) {
			thirdPartyLiabilityValues = getResources().getStringArray(
					R.array.list_insurance_rates_return2);
		}

		// Scratch table by price band: 1 to 299999 uses return1, 300000 to 500000 inclusive uses
		// return2, and 500001 up uses return3. A price of 0 or below leaves the earlier table, and
		// SYBXDetail, the only caller, runs only for a non-zero price.
		if (bareCarPrice > 0 && bareCarPrice < 300000) {
			CSHHXArryR = getResources().getStringArray(R.array.list_scratches_risk_return1);
		} else if (bareCarPrice >= 300000 && bareCarPrice <= 500000) {
			CSHHXArryR = getResources().getStringArray(R.array.list_scratches_risk_return2);
		} else if (bareCarPrice > 500000) {
			CSHHXArryR = getResources().getStringArray(R.array.list_scratches_risk_return3);
		}
	}

	public void initView() {
		// Binds every view field and then applies the default plan. refreshInsView touches buttons
		// and text views, so it must come after all of them are bound.
		ClearBtn = (TextView) findViewById(R.id.insurance_clear_btn);
		ClearBtn.setOnClickListener(this);

		ReturnBtn = (ImageView) findViewById(R.id.insurance_left_img_btn);
		ReturnBtn.setOnClickListener(this);

		wholeLl = (LinearLayout) findViewById(R.id.wholeLl_insurance);
		wholeLl.setOnTouchListener(this);
		lcjgRl = (RelativeLayout) findViewById(R.id.lcjgRl_insurance);
		selectCarRl = (RelativeLayout) findViewById(R.id.selectCarRl_insurance);
		selectCarRl.setOnClickListener(this);
		lcjgEdtTxt = (EditText) findViewById(R.id.lcjgEdtTxt_insurance);
		// Only digits can be typed, yet the field can still hold commas, because
		// refreshAllDetailAndView writes a grouped value back. That is why both parsers strip
		// commas.
		lcjgEdtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
		lcjgEdtTxt.setOnEditorActionListener(this);
		carNameTxt = (TextView) findViewById(R.id.carName_tip_Txt);
		inputTipTxt = (TextView) findViewById(R.id.inputTipsTxt);
		resultDetailLl = (LinearLayout) findViewById(R.id.resultDetailLl_insurance);

		jqxTxt = (TextView) findViewById(R.id.jqxTxt_insurance);
		gxsfTxt = (TextView) findViewById(R.id.gxsfTxt_insurance);

		insurancePaymentTxt = (TextView) findViewById(R.id.insurancePaymentTxt);
		marketPaymentTxt = (TextView) findViewById(R.id.marketPaymentTxt);

		sybxTxt = (TextView) findViewById(R.id.sybxTxt);
		dszrxTxt = (TextView) findViewById(R.id.dszrxTxt);
		clssxTxt = (TextView) findViewById(R.id.clssxTxt);
		qcdqxTxt = (TextView) findViewById(R.id.qcdqxTxt);
		blddpsxTxt = (TextView) findViewById(R.id.blddpsxTxt);
		zrssxTxt = (TextView) findViewById(R.id.zrssxTxt);
		bjmptyxTxt = (TextView) findViewById(R.id.bjmptyxTxt);
		wgzrxTxt = (TextView) findViewById(R.id.wgzrxTxt);
		csryzrxTxt = (TextView) findViewById(R.id.csryzrxTxt);
		cshhxTxt = (TextView) findViewById(R.id.cshhxTxt);

		selectCarImgBtn = (ImageButton) findViewById(R.id.selectCarImgBtn_insurance);
		calculateBtn = (Button) findViewById(R.id.calculateBtn_insurance);

		jbxRadioBtn = (RadioButton) findViewById(R.id.jbxRadioBtn);
		jjxRadioBtn = (RadioButton) findViewById(R.id.jjxRadioBtn);
		qxRadioBtn = (RadioButton) findViewById(R.id.qxRadioBtn);
		zdyRadioBtn = (RadioButton) findViewById(R.id.zdyRadioBtn);
		// Matches the initial mInsType of TYPE_ZDY.
		zdyRadioBtn.setChecked(true);

		blddpsxBtn = (Button) findViewById(R.id.blddpsxBtn);
		csryzrxBtn = (Button) findViewById(R.id.csryzrxBtn);
		cshhxBtn = (Button) findViewById(R.id.cshhxBtn);

		clssxToggleBtn = (ToggleButton) findViewById(R.id.clssxToggleBtn);
		qcdqxToggleBtn = (ToggleButton) findViewById(R.id.qcdqxToggleBtn);
		zrssxToggleBtn = (ToggleButton) findViewById(R.id.zrssxToggleBtn);
		bjmptyxToggleBtn = (ToggleButton) findViewById(R.id.bjmptyxToggleBtn);
		wgzrxToggleBtn = (ToggleButton) findViewById(R.id.wgzrxToggleBtn);

		dszrxBtn = (Button) findViewById(R.id.dszrxBtn);
		jqxBtn = (Button) findViewById(R.id.jqxBtn_insurance);
		insuranceRl = findViewById(R.id.insuranceRl);

		// With the initial TYPE_ZDY this only sets visibility and colours; no calculation runs
		// until onResume.
		refreshInsView(mInsType);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Treats the IME done action or an Enter key as submitting the price. event is null for
		// IME actions, hence the null check before reading the key code.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

			// Strips grouping commas written by the refresh. An empty field gives 0, and so does a
			// value beyond int range such as 9999999999, through the caught NumberFormatException.
			String lcjgStr = lcjgEdtTxt.getText().toString().replaceAll(",", "");
			if (TextUtils.isEmpty(lcjgStr)) {
				bareCarPrice = 0;
			} else {
				try {
					bareCarPrice = Integer.parseInt(lcjgStr);
				} catch (NumberFormatException e) {
					bareCarPrice = 0;
				}
			}
			// Must save before refreshing: refreshAllDetailAndView reloads bareCarPrice from
			// preferences, which would overwrite an unsaved value.
			ToolPreferenceUtils.saveInsuranceReferprice(bareCarPrice);
			refreshAllDetailAndView();

			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
		}
		// Runs for every editor action, not only submission. Returning false lets the editor
		// continue its default handling.
		lcjgEdtTxt.clearFocus();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: when the price is 0, the stored car name is cleared too, so the next visit
		// starts with no name shown. super still receives the key after finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bareCarPrice == 0) {
				ToolPreferenceUtils.saveInsuranceRecarname(null);
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v) {
		// One dispatcher for all buttons. The plan cases act only when the matching click_ flag is
		// true, then load that plan's working fields and recompute.
		final int id = v.getId();
		switch (id) {

			case R.id.jbxRadioBtn:
				if (click_JBX) {
					mInsType = TYPE_JBX;
					refreshInsView(mInsType);
					refreshAllDetailAndView();
				}
				break;

			case R.id.jjxRadioBtn:
				if (click_JJX) {
					mInsType = TYPE_JJX;
					refreshInsView(mInsType);
					refreshAllDetailAndView();
				}
				break;

			case R.id.qxRadioBtn:
				if (click_QX) {
					mInsType = TYPE_QX;
					refreshInsView(mInsType);
					refreshAllDetailAndView();
				}
				break;

			case R.id.zdyRadioBtn:
				if (click_ZDY) {
					mInsType = TYPE_ZDY;
					refreshInsView(mInsType);
					refreshAllDetailAndView();
				}
				break;

			// showSingleDialog returns before the user chooses, so the refresh right after it
			// still uses the old index. The new choice is recalculated by the dialog's OK button.
			case R.id.dszrxBtn:
				mSingleInsType = TYPE_SINGEL_DSZRX;
				String title = getResources().getString(R.string.carcalculator_price);
				showSingleDialog(mSingleInsType, thirdPartyLiabilityItems, DSZRX_INDEX, title);
				refreshAllDetailAndView();
				break;

			case R.id.blddpsxBtn:
				mSingleInsType = TYPE_SINGEL_BLDDPSX;
				title = getResources().getString(R.string.carcalculator_glass_types);
				showSingleDialog(mSingleInsType, BLDDPSXArry, BLDDPSX_INDEX, title);
				refreshAllDetailAndView();
				break;

			case R.id.csryzrxBtn:
				mSingleInsType = TYPE_SINGLE_CSRYZRX;
				title = getResources().getString(R.string.carcalculator_persons_count);
				showSingleDialog(mSingleInsType, passengerLiabilityItems, CSRYZRX_INDEX, title);
				refreshAllDetailAndView();
				break;

			case R.id.cshhxBtn:
				mSingleInsType = TYPE_SINGEL_CSHHX;
				title = getResources().getString(R.string.carcalculator_price);
				showSingleDialog(mSingleInsType, CSHHXArry, CSHHX_INDEX, title);
				refreshAllDetailAndView();
				break;

			// Records full payment (0) or loan (1), then refreshes.
			case R.id.fullPriceBtn:
				PAY_INDEX = 0;
				refreshAllDetailAndView();
				break;

			case R.id.loanBtn:
				PAY_INDEX = 1;
				refreshAllDetailAndView();
				break;

			case R.id.ccsysBtn:
				mSingleInsType = TYPE_SINGLE_CCSYS;
				title = getResources().getString(R.string.carcalculator_displacement);
				showSingleDialog(mSingleInsType, CCSYSArry, CCSYS_INDEX, title);
				refreshAllDetailAndView();
				break;

			// Same exit rule as the back key in onKeyDown.
			case R.id.insurance_left_img_btn:
				if (bareCarPrice == 0) {
					ToolPreferenceUtils.saveInsuranceRecarname(null);
				}
				finish();
				break;

			// Clearing the saved price and name makes the refresh empty the price field.
			// refreshQKorDKView then hides the results and shows the input tip.
			case R.id.insurance_clear_btn:
				bareCarPrice = 0;
				ToolPreferenceUtils.saveInsuranceReferprice(bareCarPrice);
				ToolPreferenceUtils.saveInsuranceRecarname(null);
				refreshAllDetailAndView();
				break;

			case R.id.selectCarRl_insurance:
				if (bareCarPrice == 0) {
					ToolPreferenceUtils.saveInsuranceRecarname(null);
				}
				// Logs an analytics event through MobclickAgent, then opens the car list. The
				// launched_from extra tells that screen which caller started it.
				MobclickAgent.onEvent(this, "insur-car-onitemclick");
				final Bundle bundle = new Bundle();
				bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_INSURANCECAL_ACTIVITY);
				final Intent intent = new Intent(mActivity,
						SelectCarByBrandFragmentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			case R.id.calculateBtn_insurance:
				// Same parsing and saving as onEditorAction, for a tap on the button instead of
				// the keyboard action.
				String lcjgStr = lcjgEdtTxt.getText().toString().replaceAll(",", "");
				if (TextUtils.isEmpty(lcjgStr)) {
					bareCarPrice = 0;
				} else {
					try {
						bareCarPrice = Integer.parseInt(lcjgStr);
					} catch (NumberFormatException e) {
						bareCarPrice = 0;
					}
				}
				ToolPreferenceUtils.saveInsuranceReferprice(bareCarPrice);
				refreshAllDetailAndView();
				break;

			case R.id.jqxBtn_insurance:
				// The seat index picked here drives the compulsory premium, the base fees for
				// vehicle damage and theft, and which third-party table initRelatedData loads.
				mSingleInsType = TYPE_SINGLE_JQX;
				title = getResources().getString(R.string.carcalculator_seats_count);
				showSingleDialog(mSingleInsType, JQXArry, JQX_INDEX, title);
				refreshAllDetailAndView();
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent data) {
		// Copies the price, given as a ten-thousands string, and the name from a newly delivered
		// intent into the fields; nothing is saved or refreshed here.
		if (data != null) {
			bareCarPrice = parsePriceToInt(data.getStringExtra(INTENT_PARAM_CAR_PRICE));
			carname = data.getStringExtra(INTENT_PARAM_CAR_NAME);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle stores its state in the current plan's slot and in the working flag, then
		// recomputes. The default arms treat an unknown mInsType like TYPE_ZDY, as refreshInsView
		// does.
		final int id = buttonView.getId();
		switch (id) {

			case R.id.clssxToggleBtn:
				switch (mInsType) {
					case TYPE_JBX:
						JBX_CLSSX_CHECKED = isChecked;
						CLSSX_CHECKED = JBX_CLSSX_CHECKED;
						break;
					case TYPE_JJX:
						JJX_CLSSX_CHECKED = isChecked;
						CLSSX_CHECKED = JJX_CLSSX_CHECKED;
						break;
					case TYPE_QX:
						QX_CLSSX_CHECKED = isChecked;
						CLSSX_CHECKED = QX_CLSSX_CHECKED;
						break;
					case TYPE_ZDY:
						ZDY_CLSSX_CHECKED = isChecked;
						CLSSX_CHECKED = ZDY_CLSSX_CHECKED;
						break;
					default:
						ZDY_CLSSX_CHECKED = isChecked;
						CLSSX_CHECKED = ZDY_CLSSX_CHECKED;
						break;
				}
				refreshAllDetailAndView();
				break;

			case R.id.qcdqxToggleBtn:
				switch (mInsType) {
					case TYPE_JBX:
						JBX_QCDQX_CHECKED = isChecked;
						QCDQX_CHECKED = JBX_QCDQX_CHECKED;
						break;
					case TYPE_JJX:
						JJX_QCDQX_CHECKED = isChecked;
						QCDQX_CHECKED = JJX_QCDQX_CHECKED;
						break;
					case TYPE_QX:
						QX_QCDQX_CHECKED = isChecked;
						QCDQX_CHECKED = QX_QCDQX_CHECKED;
						break;
					case TYPE_ZDY:
						ZDY_QCDQX_CHECKED = isChecked;
						QCDQX_CHECKED = ZDY_QCDQX_CHECKED;
						break;
					default:
						ZDY_QCDQX_CHECKED = isChecked;
						QCDQX_CHECKED = ZDY_QCDQX_CHECKED;
						break;
				}
				refreshAllDetailAndView();
				break;

			case R.id.zrssxToggleBtn:
				switch (mInsType) {
					case TYPE_JBX:
						JBX_ZRSSX_CHECKED = isChecked;
						ZRSSX_CHECKED = JBX_ZRSSX_CHECKED;
						break;
					case TYPE_JJX:
						JJX_ZRSSX_CHECKED = isChecked;
						ZRSSX_CHECKED = JJX_ZRSSX_CHECKED;
						break;
					case TYPE_QX:
						QX_ZRSSX_CHECKED = isChecked;
						ZRSSX_CHECKED = QX_ZRSSX_CHECKED;
						break;
					case TYPE_ZDY:
						ZDY_ZRSSX_CHECKED = isChecked;
						ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;
						break;
					default:
						ZDY_ZRSSX_CHECKED = isChecked;
						ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;
						break;
				}
				refreshAllDetailAndView();
				break;

			case R.id.bjmptyxToggleBtn:
				switch (mInsType) {
					case TYPE_JBX:
						JBX_BJMPTYX_CHECKED = isChecked;
						BJMPTYX_CHECKED = JBX_BJMPTYX_CHECKED;
						break;
					case TYPE_JJX:
						JJX_BJMPTYX_CHECKED = isChecked;
						BJMPTYX_CHECKED = JJX_BJMPTYX_CHECKED;
						break;
					case TYPE_QX:
						QX_BJMPTYX_CHECKED = isChecked;
						BJMPTYX_CHECKED = QX_BJMPTYX_CHECKED;
						break;
					case TYPE_ZDY:
						ZDY_BJMPTYX_CHECKED = isChecked;
						BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;
						break;
					default:
						ZDY_BJMPTYX_CHECKED = isChecked;
						BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;
						break;
				}
				refreshAllDetailAndView();
				break;

			case R.id.wgzrxToggleBtn:
				switch (mInsType) {
					case TYPE_JBX:
						JBX_WGZRX_CHECKED = isChecked;
						WGZRX_CHECKED = JBX_WGZRX_CHECKED;
						break;
					case TYPE_JJX:
						JJX_WGZRX_CHECKED = isChecked;
						WGZRX_CHECKED = JJX_WGZRX_CHECKED;
						break;
					case TYPE_QX:
						QX_WGZRX_CHECKED = isChecked;
						WGZRX_CHECKED = QX_WGZRX_CHECKED;
						break;
					case TYPE_ZDY:
						ZDY_WGZRX_CHECKED = isChecked;
						WGZRX_CHECKED = ZDY_WGZRX_CHECKED;
						break;
					default:
						ZDY_WGZRX_CHECKED = isChecked;
						WGZRX_CHECKED = ZDY_WGZRX_CHECKED;
						break;
				}
				refreshAllDetailAndView();
				break;
		}
	}

	private void showSingleDialog(final int flagType, final String[] items, final int checkedItem,
			String title) {
		// flagType picks which index the listeners change. A tap on a row applies that index at
		// once to the working field and, for per-plan items, to the current plan's slot. Cancel
		// puts back checkedItem, the index when the dialog opened, and OK only recomputes. Closing
		// the dialog any other way keeps the last tapped index until the next refresh.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, checkedItem,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (flagType) {
							// The seat and vehicle-tax indices are shared by all plans, so they
							// have no per-plan branch.
							case TYPE_SINGLE_JQX:
								JQX_INDEX = which;
								break;

							case TYPE_SINGEL_DSZRX:
								switch (mInsType) {
									case TYPE_JBX:
										JBX_DSZRX_INDEX = which;
										DSZRX_INDEX = JBX_DSZRX_INDEX;
										break;
									case TYPE_JJX:
										JJX_DSZRX_INDEX = which;
										DSZRX_INDEX = JJX_DSZRX_INDEX;
										break;
									case TYPE_QX:
										QX_DSZRX_INDEX = which;
										DSZRX_INDEX = QX_DSZRX_INDEX;
										break;
									case TYPE_ZDY:
										ZDY_DSZRX_INDEX = which;
										DSZRX_INDEX = ZDY_DSZRX_INDEX;
										break;
									default:
										ZDY_DSZRX_INDEX = which;
										DSZRX_INDEX = ZDY_DSZRX_INDEX;
										break;
								}
								break;

							case TYPE_SINGEL_BLDDPSX:
								switch (mInsType) {
									case TYPE_JBX:
										JBX_BLDDPSX_INDEX = which;
										BLDDPSX_INDEX = JBX_BLDDPSX_INDEX;
										break;
									case TYPE_JJX:
										JJX_BLDDPSX_INDEX = which;
										BLDDPSX_INDEX = JJX_BLDDPSX_INDEX;
										break;
									case TYPE_QX:
										QX_BLDDPSX_INDEX = which;
										BLDDPSX_INDEX = QX_BLDDPSX_INDEX;
										break;
									case TYPE_ZDY:
										ZDY_BLDDPSX_INDEX = which;
										BLDDPSX_INDEX = ZDY_BLDDPSX_INDEX;
										break;
									default:
										ZDY_BLDDPSX_INDEX = which;
										BLDDPSX_INDEX = ZDY_BLDDPSX_INDEX;
										break;
								}
								break;

							case TYPE_SINGLE_CSRYZRX:
								switch (mInsType) {
									case TYPE_JBX:
										JBX_CSRYZRX_INDEX = which;
										CSRYZRX_INDEX = JBX_CSRYZRX_INDEX;
										break;
									case TYPE_JJX:
										JJX_CSRYZRX_INDEX = which;
										CSRYZRX_INDEX = JJX_CSRYZRX_INDEX;
										break;
									case TYPE_QX:
										QX_CSRYZRX_INDEX = which;
										CSRYZRX_INDEX = QX_CSRYZRX_INDEX;
										break;
									case TYPE_ZDY:
										ZDY_CSRYZRX_INDEX = which;
										CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
										break;
									default:
										ZDY_CSRYZRX_INDEX = which;
										CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
										break;
								}
								break;

							case TYPE_SINGEL_CSHHX:
								switch (mInsType) {
									case TYPE_JBX:
										JBX_CSHHX_INDEX = which;
										CSHHX_INDEX = JBX_CSHHX_INDEX;
										break;
									case TYPE_JJX:
										JJX_CSHHX_INDEX = which;
										CSHHX_INDEX = JJX_CSHHX_INDEX;
										break;
									case TYPE_QX:
										QX_CSHHX_INDEX = which;
										CSHHX_INDEX = QX_CSHHX_INDEX;
										break;
									case TYPE_ZDY:
										ZDY_CSHHX_INDEX = which;
										CSHHX_INDEX = ZDY_CSHHX_INDEX;
										break;
									default:
										ZDY_CSHHX_INDEX = which;
										CSHHX_INDEX = ZDY_CSHHX_INDEX;
										break;
								}
								break;

							case TYPE_SINGLE_CCSYS:
								CCSYS_INDEX = which;
								break;
						}
					}
				});
		// Restores the index captured when the dialog opened, undoing any taps. The shown values
		// were computed with that index already, so no refresh is needed here.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (flagType) {
					case TYPE_SINGLE_JQX:
						JQX_INDEX = checkedItem;
						break;

					case TYPE_SINGEL_DSZRX:
						switch (mInsType) {
							case TYPE_JBX:
								JBX_DSZRX_INDEX = checkedItem;
								DSZRX_INDEX = JBX_DSZRX_INDEX;
								break;
							case TYPE_JJX:
								JJX_DSZRX_INDEX = checkedItem;
								DSZRX_INDEX = JJX_DSZRX_INDEX;
								break;
							case TYPE_QX:
								QX_DSZRX_INDEX = checkedItem;
								DSZRX_INDEX = QX_DSZRX_INDEX;
								break;
							case TYPE_ZDY:
								ZDY_DSZRX_INDEX = checkedItem;
								DSZRX_INDEX = ZDY_DSZRX_INDEX;
								break;
							default:
								ZDY_DSZRX_INDEX = checkedItem;
								DSZRX_INDEX = ZDY_DSZRX_INDEX;
								break;
						}
						break;

					case TYPE_SINGEL_BLDDPSX:
						switch (mInsType) {
							case TYPE_JBX:
								JBX_BLDDPSX_INDEX = checkedItem;
								BLDDPSX_INDEX = JBX_BLDDPSX_INDEX;
								break;
							case TYPE_JJX:
								JJX_BLDDPSX_INDEX = checkedItem;
								BLDDPSX_INDEX = JJX_BLDDPSX_INDEX;
								break;
							case TYPE_QX:
								QX_BLDDPSX_INDEX = checkedItem;
								BLDDPSX_INDEX = QX_BLDDPSX_INDEX;
								break;
							case TYPE_ZDY:
								ZDY_BLDDPSX_INDEX = checkedItem;
								BLDDPSX_INDEX = ZDY_BLDDPSX_INDEX;
								break;
							default:
								ZDY_BLDDPSX_INDEX = checkedItem;
								BLDDPSX_INDEX = ZDY_BLDDPSX_INDEX;
								break;
						}
						break;

					case TYPE_SINGLE_CSRYZRX:
						switch (mInsType) {
							case TYPE_JBX:
								JBX_CSRYZRX_INDEX = checkedItem;
								CSRYZRX_INDEX = JBX_CSRYZRX_INDEX;
								break;
							case TYPE_JJX:
								JJX_CSRYZRX_INDEX = checkedItem;
								CSRYZRX_INDEX = JJX_CSRYZRX_INDEX;
								break;
							case TYPE_QX:
								QX_CSRYZRX_INDEX = checkedItem;
								CSRYZRX_INDEX = QX_CSRYZRX_INDEX;
								break;
							case TYPE_ZDY:
								ZDY_CSRYZRX_INDEX = checkedItem;
								CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
								break;
							default:
								ZDY_CSRYZRX_INDEX = checkedItem;
								CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
								break;
						}
						break;

					case TYPE_SINGEL_CSHHX:
						switch (mInsType) {
							case TYPE_JBX:
								JBX_CSHHX_INDEX = checkedItem;
								CSHHX_INDEX = JBX_CSHHX_INDEX;
								break;
							case TYPE_JJX:
								JJX_CSHHX_INDEX = checkedItem;
								CSHHX_INDEX = JJX_CSHHX_INDEX;
								break;
							case TYPE_QX:
								QX_CSHHX_INDEX = checkedItem;
								CSHHX_INDEX = QX_CSHHX_INDEX;
								break;
							case TYPE_ZDY:
								ZDY_CSHHX_INDEX = checkedItem;
								CSHHX_INDEX = ZDY_CSHHX_INDEX;
								break;
							default:
								ZDY_CSHHX_INDEX = checkedItem;
								CSHHX_INDEX = ZDY_CSHHX_INDEX;
								break;
						}
						break;

					case TYPE_SINGLE_CCSYS:
						CCSYS_INDEX = checkedItem;
						break;
				}
			}
		});
		// Recomputes with whatever index the last tap left in the working field.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				refreshAllDetailAndView();
			}
		});
		builder.show();
	}

	/**
	 * 刷新保险界面
	 */
	public void refreshInsView(int mInsType) {
		// The parameter mInsType hides the field of the same name, and the switch uses the
		// argument. Each branch loads that plan's stored choices into the working fields and marks
		// its radio button. It blocks repeat taps through the click_ flags and sets which item
		// buttons show and which rows are grey. Hidden buttons use INVISIBLE, so they keep their
		// space in the layout.
		switch (mInsType) {
			case TYPE_JBX:
				jbxRadioBtn.setChecked(true);
				click_JBX = false;
				click_JJX = true;
				click_QX = true;
				click_ZDY = true;

				DSZRX_INDEX = JBX_DSZRX_INDEX;
				CLSSX_CHECKED = JBX_CLSSX_CHECKED;
				QCDQX_CHECKED = JBX_QCDQX_CHECKED;
				QCDQX_EABLED = JBX_QCDQX_EABLED;
				BLDDPSX_INDEX = JBX_BLDDPSX_INDEX;
				ZRSSX_CHECKED = JBX_ZRSSX_CHECKED;
				BJMPTYX_CHECKED = JBX_BJMPTYX_CHECKED;
				BJMPTYX_EABLED = JBX_BJMPTYX_EABLED;
				WGZRX_CHECKED = JBX_WGZRX_CHECKED;
				WGZRX_EABLED = JBX_WGZRX_EABLED;
				CSRYZRX_INDEX = JBX_CSRYZRX_INDEX;
				CSHHX_INDEX = JBX_CSHHX_INDEX;
				CSHHX_EABLED = JBX_CSHHX_EABLED;

				dszrxBtn.setVisibility(View.VISIBLE);
				clssxToggleBtn.setVisibility(View.INVISIBLE);
				qcdqxToggleBtn.setVisibility(View.INVISIBLE);
				blddpsxBtn.setVisibility(View.INVISIBLE);
				zrssxToggleBtn.setVisibility(View.INVISIBLE);
				bjmptyxToggleBtn.setVisibility(View.INVISIBLE);
				wgzrxToggleBtn.setVisibility(View.INVISIBLE);
				csryzrxBtn.setVisibility(View.INVISIBLE);
				cshhxBtn.setVisibility(View.INVISIBLE);

				dszrxTxt.setTextColor(black);
				clssxTxt.setTextColor(black);
				qcdqxTxt.setTextColor(lightGrey);
				blddpsxTxt.setTextColor(lightGrey);
				zrssxTxt.setTextColor(lightGrey);
				bjmptyxTxt.setTextColor(lightGrey);
				wgzrxTxt.setTextColor(lightGrey);
				csryzrxTxt.setTextColor(lightGrey);
				cshhxTxt.setTextColor(lightGrey);
				// Only this branch recomputes here; the onClick callers recompute everything after
				// this call anyway.
				refreshSYBXDetailAndView();
				break;

			case TYPE_JJX:
				jjxRadioBtn.setChecked(true);
				click_JBX = true;
				click_JJX = false;
				click_QX = true;
				click_ZDY = true;

				DSZRX_INDEX = JJX_DSZRX_INDEX;
				CLSSX_CHECKED = JJX_CLSSX_CHECKED;
				QCDQX_CHECKED = JJX_QCDQX_CHECKED;
				QCDQX_EABLED = JJX_QCDQX_EABLED;
				BLDDPSX_INDEX = JJX_BLDDPSX_INDEX;
				ZRSSX_CHECKED = JJX_ZRSSX_CHECKED;
				BJMPTYX_CHECKED = JJX_BJMPTYX_CHECKED;
				BJMPTYX_EABLED = JJX_BJMPTYX_EABLED;
				WGZRX_CHECKED = JJX_WGZRX_CHECKED;
				WGZRX_EABLED = JJX_WGZRX_EABLED;
				CSRYZRX_INDEX = JJX_CSRYZRX_INDEX;
				CSHHX_INDEX = JJX_CSHHX_INDEX;
				CSHHX_EABLED = JJX_CSHHX_EABLED;

				dszrxBtn.setVisibility(View.VISIBLE);
				clssxToggleBtn.setVisibility(View.INVISIBLE);
				qcdqxToggleBtn.setVisibility(View.INVISIBLE);
				blddpsxBtn.setVisibility(View.VISIBLE);
				zrssxToggleBtn.setVisibility(View.INVISIBLE);
				bjmptyxToggleBtn.setVisibility(View.INVISIBLE);
				wgzrxToggleBtn.setVisibility(View.INVISIBLE);
				csryzrxBtn.setVisibility(View.VISIBLE);
				cshhxBtn.setVisibility(View.INVISIBLE);

				dszrxTxt.setTextColor(black);
				clssxTxt.setTextColor(black);
				qcdqxTxt.setTextColor(black);
				blddpsxTxt.setTextColor(black);
				zrssxTxt.setTextColor(lightGrey);
				bjmptyxTxt.setTextColor(black);
				wgzrxTxt.setTextColor(lightGrey);
				csryzrxTxt.setTextColor(black);
				cshhxTxt.setTextColor(lightGrey);
				break;

			case TYPE_QX:

				qxRadioBtn.setChecked(true);
				click_JBX = true;
				click_JJX = true;
				click_QX = false;
				click_ZDY = true;

				DSZRX_INDEX = QX_DSZRX_INDEX;
				CLSSX_CHECKED = QX_CLSSX_CHECKED;
				QCDQX_CHECKED = QX_QCDQX_CHECKED;
				QCDQX_EABLED = QX_QCDQX_EABLED;
				BLDDPSX_INDEX = QX_BLDDPSX_INDEX;
				ZRSSX_CHECKED = QX_ZRSSX_CHECKED;
				BJMPTYX_CHECKED = QX_BJMPTYX_CHECKED;
				BJMPTYX_EABLED = QX_BJMPTYX_EABLED;
				WGZRX_CHECKED = QX_WGZRX_CHECKED;
				WGZRX_EABLED = QX_WGZRX_EABLED;
				CSRYZRX_INDEX = QX_CSRYZRX_INDEX;
				CSHHX_INDEX = QX_CSHHX_INDEX;
				CSHHX_EABLED = QX_CSHHX_EABLED;

				dszrxBtn.setVisibility(View.VISIBLE);
				clssxToggleBtn.setVisibility(View.INVISIBLE);
				qcdqxToggleBtn.setVisibility(View.INVISIBLE);
				blddpsxBtn.setVisibility(View.VISIBLE);
				zrssxToggleBtn.setVisibility(View.INVISIBLE);
				bjmptyxToggleBtn.setVisibility(View.INVISIBLE);
				wgzrxToggleBtn.setVisibility(View.INVISIBLE);
				csryzrxBtn.setVisibility(View.VISIBLE);
				cshhxBtn.setVisibility(View.VISIBLE);

				dszrxTxt.setTextColor(black);
				clssxTxt.setTextColor(black);
				qcdqxTxt.setTextColor(black);
				blddpsxTxt.setTextColor(black);
				zrssxTxt.setTextColor(black);
				bjmptyxTxt.setTextColor(black);
				wgzrxTxt.setTextColor(black);
				csryzrxTxt.setTextColor(black);
				cshhxTxt.setTextColor(black);
				break;

			case TYPE_ZDY:
				zdyRadioBtn.setChecked(true);
				click_JBX = true;
				click_JJX = true;
				click_QX = true;
				click_ZDY = false;

				DSZRX_INDEX = ZDY_DSZRX_INDEX;
				CLSSX_CHECKED = ZDY_CLSSX_CHECKED;
				QCDQX_CHECKED = ZDY_QCDQX_CHECKED;
				QCDQX_EABLED = ZDY_QCDQX_EABLED;
				BLDDPSX_INDEX = ZDY_BLDDPSX_INDEX;
				ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;
				BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;
				BJMPTYX_EABLED = ZDY_BJMPTYX_EABLED;
				WGZRX_CHECKED = ZDY_WGZRX_CHECKED;
				WGZRX_EABLED = ZDY_WGZRX_EABLED;
				CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
				CSHHX_INDEX = ZDY_CSHHX_INDEX;
				CSHHX_EABLED = ZDY_CSHHX_EABLED;

				dszrxBtn.setVisibility(View.VISIBLE);
				clssxToggleBtn.setVisibility(View.VISIBLE);
				qcdqxToggleBtn.setVisibility(View.VISIBLE);
				blddpsxBtn.setVisibility(View.VISIBLE);
				zrssxToggleBtn.setVisibility(View.VISIBLE);
				bjmptyxToggleBtn.setVisibility(View.VISIBLE);
				wgzrxToggleBtn.setVisibility(View.VISIBLE);
				csryzrxBtn.setVisibility(View.VISIBLE);
				cshhxBtn.setVisibility(View.VISIBLE);

				dszrxTxt.setTextColor(black);
				clssxTxt.setTextColor(black);
				qcdqxTxt.setTextColor(black);
				blddpsxTxt.setTextColor(black);
				zrssxTxt.setTextColor(black);
				bjmptyxTxt.setTextColor(black);
				wgzrxTxt.setTextColor(black);
				csryzrxTxt.setTextColor(black);
				cshhxTxt.setTextColor(black);
				break;

			default:
				// Unknown types get the TYPE_ZDY layout and choices without changing the field
				// mInsType.
				zdyRadioBtn.setChecked(true);
				click_JBX = true;
				click_JJX = true;
				click_QX = true;
				click_ZDY = false;

				DSZRX_INDEX = ZDY_DSZRX_INDEX;
				CLSSX_CHECKED = ZDY_CLSSX_CHECKED;
				QCDQX_CHECKED = ZDY_QCDQX_CHECKED;
				QCDQX_EABLED = ZDY_QCDQX_EABLED;
				BLDDPSX_INDEX = ZDY_BLDDPSX_INDEX;
				ZRSSX_CHECKED = ZDY_ZRSSX_CHECKED;
				BJMPTYX_CHECKED = ZDY_BJMPTYX_CHECKED;
				BJMPTYX_EABLED = ZDY_BJMPTYX_EABLED;
				WGZRX_CHECKED = ZDY_WGZRX_CHECKED;
				WGZRX_EABLED = ZDY_WGZRX_EABLED;
				CSRYZRX_INDEX = ZDY_CSRYZRX_INDEX;
				CSHHX_INDEX = ZDY_CSHHX_INDEX;
				CSHHX_EABLED = ZDY_CSHHX_EABLED;

				dszrxBtn.setVisibility(View.VISIBLE);
				clssxToggleBtn.setVisibility(View.VISIBLE);
				qcdqxToggleBtn.setVisibility(View.VISIBLE);
				blddpsxBtn.setVisibility(View.VISIBLE);
				zrssxToggleBtn.setVisibility(View.VISIBLE);
				bjmptyxToggleBtn.setVisibility(View.VISIBLE);
				wgzrxToggleBtn.setVisibility(View.VISIBLE);
				csryzrxBtn.setVisibility(View.VISIBLE);
				cshhxBtn.setVisibility(View.VISIBLE);

				dszrxTxt.setTextColor(black);
				clssxTxt.setTextColor(black);
				qcdqxTxt.setTextColor(black);
				blddpsxTxt.setTextColor(black);
				zrssxTxt.setTextColor(black);
				bjmptyxTxt.setTextColor(black);
				wgzrxTxt.setTextColor(black);
				csryzrxTxt.setTextColor(black);
				cshhxTxt.setTextColor(black);
				break;
		}
	}

	private void BYFYSum() {
		// Callers must set the four parts first; both BYFYDetail and BYFYDetailNull call this
		// last.
		maintenanceFee = purchaseTax + serviceFee + CCSYS + compulsoryInsurance;
	}

	/**
	 * @describe 商业保险总计
	 */
	private void sumCommercialInsurance() {
		// Adds only the items each plan includes. TYPE_JBX adds third-party and vehicle damage.
		// TYPE_JJX also adds theft, glass, no-deductible and passenger. TYPE_QX, TYPE_ZDY and any
		// other type add all nine. Excluded items still hold computed values, so their rows can
		// show amounts that this total leaves out.
		switch (mInsType) {
			case TYPE_JBX:
				commercialInsurance = thirdPartyLiability + vehicleDamage;
				break;

			case TYPE_JJX:
				commercialInsurance = thirdPartyLiability + vehicleDamage + theftCover
						+ glassBreakage + noDeductible + passengerLiability;
				break;

			case TYPE_QX:
				commercialInsurance = thirdPartyLiability + vehicleDamage + theftCover
						+ glassBreakage + spontaneousCombustion + noDeductible + noFaultLiability
						+ passengerLiability + scratchCover;
				break;

			case TYPE_ZDY:
				commercialInsurance = thirdPartyLiability + vehicleDamage + theftCover
						+ glassBreakage + spontaneousCombustion + noDeductible + noFaultLiability
						+ passengerLiability + scratchCover;
				break;

			default:
				commercialInsurance = thirdPartyLiability + vehicleDamage + theftCover
						+ glassBreakage + spontaneousCombustion + noDeductible + noFaultLiability
						+ passengerLiability + scratchCover;
				break;
		}
	}

	private void BYFYDetail() {
		// A price of 117000 gives purchaseTax = round(100000 × 0.1) = 10000. CCSYS and
		// compulsoryInsurance come from the prorated and resource tables at the current indices;
		// Integer.valueOf throws on a non-numeric entry.
		purchaseTax = Math.round((bareCarPrice / GCS_DIVIDER) * GCS_RATE);
		serviceFee = SPFY_FINAL;
		CCSYS = Integer.valueOf(CCSYSArryR[CCSYS_INDEX]);
		compulsoryInsurance = Integer.valueOf(compulsoryInsuranceValues[JQX_INDEX]);
		BYFYSum();
	}

	private void BYFYDetailNull() {
		// Used when no price is set, so the purchase side shows zeros.
		purchaseTax = 0;
		serviceFee = 0;
		CCSYS = 0;
		compulsoryInsurance = 0;
		BYFYSum();
	}

	public void refreshBYFYDetailAndView() {
		// Only exactly 0 takes the all-zero path; any other value, including a negative one, is
		// calculated.
		if (bareCarPrice != 0) {
			BYFYDetail();
		} else {
			BYFYDetailNull();
		}
	}

	/**
	 * 商业保险
	 */
	private void SYBXDetail() {
		// Must run first, because it picks the third-party and scratch tables this method reads.
		initRelatedData();

		thirdPartyLiability = Integer.valueOf(thirdPartyLiabilityValues[DSZRX_INDEX]);

		// Third-party index 0 disables and unchecks the no-deductible and no-fault items. When
		// vehicle damage is on, the branch below sets BJMPTYX_EABLED true again, but
		// BJMPTYX_CHECKED, cleared here, stays false.
		if (DSZRX_INDEX == 0) {
			BJMPTYX_EABLED = false;
			WGZRX_EABLED = false;

			BJMPTYX_CHECKED = false;
			WGZRX_CHECKED = false;
		} else {
			BJMPTYX_EABLED = true;
			WGZRX_EABLED = true;
		}

		// Vehicle damage gates theft, no-deductible and scratch. At 200000 with JQX_INDEX 0 it is
		// 459 + 200000 × 0.01088 = 2635.
		if (CLSSX_CHECKED) {
			QCDQX_EABLED = true;
			BJMPTYX_EABLED = true;
			CSHHX_EABLED = true;

			if (JQX_INDEX == 0) {
				vehicleDamage = Math.round(CLSSX_JBBF_SIXLESS + bareCarPrice * CLSSX_RATE);
			} else {
				vehicleDamage = Math.round(CLSSX_JBBF_SIXMORE + bareCarPrice * CLSSX_RATE);
			}
		} else {
			// With vehicle damage off, the scratch choice resets to its first entry and theft and
			// no-deductible are unchecked, in the working fields only.
			QCDQX_EABLED = false;
			BJMPTYX_EABLED = false;
			CSHHX_EABLED = false;

			CSHHX_INDEX = 0;
			QCDQX_CHECKED = false;
			BJMPTYX_CHECKED = false;
			vehicleDamage = 0;
		}
		// At 200000 with JQX_INDEX 0: 102 + 200000 × 0.004505 = 1003.
		if (QCDQX_CHECKED && QCDQX_EABLED) {
			if (JQX_INDEX == 0) {
				theftCover = Math.round(QCDQX_JBBF_SIXLESS + bareCarPrice * QCDQX_RATE_SIXLESS);
			} else {
				theftCover = Math.round(QCDQX_JBBF_SIXMORE + bareCarPrice * QCDQX_RATE_SIXMORE);
			}
		} else {
			theftCover = 0;
		}
		// Glass has no toggle; index 0 gives rate 0, and 200000 at index 2 gives 300.
		glassBreakage = Math.round(bareCarPrice * BLDDPSXRate(BLDDPSX_INDEX));
		if (ZRSSX_CHECKED) {
			spontaneousCombustion = Math.round(bareCarPrice * ZRSSX_RATE);
		} else {
			spontaneousCombustion = 0;
		}
		if (BJMPTYX_CHECKED && BJMPTYX_EABLED) {
			// Depends on two premiums computed above, so it must follow them. A third-party amount
			// of 1000 with vehicle damage of 2635 gives (1000 + 2635) × 0.2 = 727.
			noDeductible = Math.round((thirdPartyLiability + vehicleDamage) * BJMPTYX_RATE);
		} else {
			noDeductible = 0;
		}
		if (WGZRX_CHECKED && WGZRX_EABLED) {
			noFaultLiability = Math.round(thirdPartyLiability * WGZRX_RATE);
		} else {
			noFaultLiability = 0;
		}
		// Index times 50: index 1, the default, gives 50, and index 0 gives nothing.
		passengerLiability = CSRYZRX_INDEX * PASSENGER_PER_UNIT;
		// When vehicle damage is off, CSHHX_EABLED is false, so the table is not read even though
		// CSHHX_INDEX was reset.
		if (CSHHX_EABLED) {
			Logger.v(TAG, "CSHHXArryR[CSHHX_INDEX] = "+CSHHXArryR[CSHHX_INDEX]);
			scratchCover = Integer.valueOf(CSHHXArryR[CSHHX_INDEX]);
		} else {
			scratchCover = 0;
		}
		// Must come last so every item it adds is current.
		sumCommercialInsurance();
	}

	private void SYBXDetailNull() {

		// Zeroes every item for a zero price but still derives the enable flags from
		// CLSSX_CHECKED, so the toggles render the same way as with a price.
		thirdPartyLiability = 0;
		if (CLSSX_CHECKED) {
			QCDQX_EABLED = true;
			BJMPTYX_EABLED = true;
			CSHHX_EABLED = true;
			vehicleDamage = 0;
		} else {
			QCDQX_EABLED = false;
			BJMPTYX_EABLED = false;
			CSHHX_EABLED = false;
			vehicleDamage = 0;
		}
		theftCover = 0;
		glassBreakage = 0;
		spontaneousCombustion = 0;
		noDeductible = 0;
		noFaultLiability = 0;
		passengerLiability = 0;
		scratchCover = 0;
		sumCommercialInsurance();
	}

	private float BLDDPSXRate(int index) {
		// Starting from the GC rate makes any index above 2 fall back to it.
		float rate = BLDDPSX_RATE_GC;
		switch (index) {
			case 0:
				rate = 0.0f;
				break;
			case 1:
				rate = BLDDPSX_RATE_JK;
				break;
			case 2:
				rate = BLDDPSX_RATE_GC;
				break;
		}
		return rate;
	}

	private void refreshSYBXView() {
		// compulsoryInsurance comes from BYFYDetail, so the purchase side must be computed before
		// this runs.
		jqxTxt.setText(this.formatDigital(compulsoryInsurance));
		gxsfTxt.setText(this.formatDigital(compulsoryInsurance));

		sybxTxt.setText(this.formatDigital(commercialInsurance));
		insurancePaymentTxt.setText(this.formatDigital(commercialInsurance));
		// The market figure takes 0.7 of the commercial total plus compulsory: 10000 and 950 show
		// 7950.
		marketPaymentTxt.setText(this.formatDigital(commercialInsurance * 0.7f
				+ compulsoryInsurance));

		dszrxTxt.setText(this.formatDigital(thirdPartyLiability));
		blddpsxTxt.setText(this.formatDigital(glassBreakage));
		csryzrxTxt.setText(this.formatDigital(passengerLiability));
		cshhxTxt.setText(this.formatDigital(scratchCover));

		clssxTxt.setText(this.formatDigital(vehicleDamage));
		qcdqxTxt.setText(this.formatDigital(theftCover));
		zrssxTxt.setText(this.formatDigital(spontaneousCombustion));
		bjmptyxTxt.setText(this.formatDigital(noDeductible));
		wgzrxTxt.setText(this.formatDigital(noFaultLiability));

		// When a state really changes, these calls fire onCheckedChanged. That stores the value in
		// the current plan's slot and runs another full refresh.
		clssxToggleBtn.setChecked(CLSSX_CHECKED);
		qcdqxToggleBtn.setChecked(QCDQX_CHECKED);
		zrssxToggleBtn.setChecked(ZRSSX_CHECKED);
		bjmptyxToggleBtn.setChecked(BJMPTYX_CHECKED);
		wgzrxToggleBtn.setChecked(WGZRX_CHECKED);

		// Of the toggles, only theft and no-deductible follow their enable flags here, and their
		// backgrounds switch to the disabled drawable as well.
		qcdqxToggleBtn.setEnabled(QCDQX_EABLED);
		bjmptyxToggleBtn.setEnabled(BJMPTYX_EABLED);

		if (QCDQX_EABLED) {
			qcdqxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_selector);
		} else {
			qcdqxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_unenabled);
		}
		if (BJMPTYX_EABLED) {
			bjmptyxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_selector);
		} else {
			bjmptyxToggleBtn.setBackgroundResource(R.drawable.toggle_btn_unenabled);
		}

		cshhxBtn.setEnabled(CSHHX_EABLED);

	}

	public void refreshSYBXDetailAndView() {
		// A zero price zeroes the items; the view is updated either way.
		if (bareCarPrice != 0) {
			SYBXDetail();
		} else {
			SYBXDetailNull();
		}
		refreshSYBXView();
	}

	/**
	 * 刷新所有界面细节和数据
	 */
	public void refreshAllDetailAndView() {
		// Preferences hold the price and name, so callers save first, and this reload replaces
		// whatever the fields held before.
		bareCarPrice = ToolPreferenceUtils.getInsuranceReferprice(0);
		carname = ToolPreferenceUtils.getInsuranceRecarname(null);

		if (!TextUtils.isEmpty(carname)) {
			carNameTxt.setText(carname);
		} else {
			carNameTxt.setText(getResources().getString(R.string.carcalculator_select_models));
		}

		// Above 9999999 the text comes from ExpenseTools.intFormat; otherwise
		// formatDigitalWithOutYuan groups digits, so 200000 shows as 200,000. Zero or below
		// empties the field. refreshQKorDKView, which reads the text just written, replaces the
		// visibility set in each branch.
		if (bareCarPrice > 9999999) {
			lcjgEdtTxt.setText(ExpenseTools.intFormat(bareCarPrice + ""));
			resultDetailLl.setVisibility(View.VISIBLE);
		} else if (bareCarPrice > 0) {
			lcjgEdtTxt.setText(formatDigitalWithOutYuan(bareCarPrice));
			resultDetailLl.setVisibility(View.VISIBLE);
		} else {
			resultDetailLl.setVisibility(View.VISIBLE);
			lcjgEdtTxt.setText("");
		}
		// Order matters: the panel check needs the new text, and the purchase side sets
		// compulsoryInsurance, which the commercial view shows. The total needs both sums.
		refreshQKorDKView();
		refreshBYFYDetailAndView();
		refreshSYBXDetailAndView();
		sumTotalPremium();

	}

	/**
	 * @describe 汇总
	 */
	private void sumTotalPremium() {
		// A price of 200000 with maintenanceFee 20000 and commercialInsurance 8000 gives 228000.
		totalPremium = bareCarPrice + maintenanceFee + commercialInsurance;
	}

	public void refreshQKorDKView() {
		String lcjgStr = lcjgEdtTxt.getText().toString();
		// An empty price field shows the tip and calculate button and hides the insurance and
		// result panels; any text does the reverse.
		if (TextUtils.isEmpty(lcjgStr)) {
			inputTipTxt.setVisibility(View.VISIBLE);
			insuranceRl.setVisibility(View.GONE);
			calculateBtn.setVisibility(View.VISIBLE);
			resultDetailLl.setVisibility(View.GONE);
		} else {
			inputTipTxt.setVisibility(View.GONE);
			insuranceRl.setVisibility(View.VISIBLE);
			calculateBtn.setVisibility(View.GONE);
			resultDetailLl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SuppressLint("DefaultLocale")
	public String formatDigital(double value) {
		// Rounds to a whole number and inserts the default locale's grouping separator: 1234567.6
		// becomes 1,234,568. The cast to int wraps for values beyond int range.
		return String.format("%1$,01d", (int) Math.round(value));
	}

	@SuppressLint("DefaultLocale")
	public String formatDigitalWithOutYuan(double value) {
		// Same output as formatDigital; used for the price field.
		return String.format("%1$,01d", (int) Math.round(value));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on the background moves focus to the price row, so the edit text loses focus.
		// Returning false lets the touch continue to other handlers.
		lcjgRl.setFocusable(true);
		lcjgRl.setFocusableInTouchMode(true);
		lcjgRl.requestFocus();
		return false;
	}

	/**
	 * 将价格转换成int
	 */
	private static int parsePriceToInt(String price_float) {
		// Stays 0 when the text is not a number.
		int i = 0;
		try {
			float floatPrice;
			// Treats the text as units of ten thousand: "20.5" gives 205000 and "1,200" gives
			// 12000000. The cast truncates any fraction left in the float product.
			floatPrice = Float.valueOf(price_float.contains(",") ? price_float.replace(",", "")
					: price_float) * 10000.0F;
			i = (int) floatPrice;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return i;
	}
}
