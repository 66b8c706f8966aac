/*
 * Shows auto clubs as list rows and handles leaving or joining a club from a row. getView fills a
 * cached ClubListHolder per row. In "my clubs" mode it wires an exit button that confirms in a
 * dialog and then calls API 1401. In join mode it wires a join button that calls API 1302, then on
 * success API 1305 to read the membership status. Results come back to mHandler, which finds the
 * row still on screen by its index and redraws it through setStatus. Each item's userStatus string
 * is also updated, so a recycled row is redrawn in the same state.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.model.view.DetailsHeadStarsViewModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.IdPageSuccessParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdObjectParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AutoClubListAdapter extends ArrayListAdapter<AutoClubListModel> {

	public static final String POST_SUCCESS = "success";
	public static final String POST_ERROR = "error";
	private  boolean mIsShowJoinBt=false;
	private final String SUCCESS_JOIN = "申请加入成功";
	private final String APPLYING_JOIN = "操作成功，等待审核。";
	private final String CANNOT_JOIN = "您没有权限加入该车友会！";

	/**
	 * Values for setStatus's type argument: SIGN_CAN makes setStatus also store the status on the
	 * item, while the others (SIGN_NONE here) only redraw the row.
	 */
	private final int SIGN_NONE = 0;
	private final int SIGN_CAN = 1;
	private final int SIGN_ED = 2;
	private final int SIGN_JOIN = 3;
	private final int SIGN_APPLY = 4;

	/**
	 * Used as error codes on requests and as message what values in mHandler; both cases reset the
	 * row to the join state.
	 */
	private final int API_AUTOCLUB_CLUB_MEMBER_APPLY_JOIN_CLUB_ERROR = 10;
	private final int API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_STATUS_ERROR = 11;

	/**
	 * Needed to find the on-screen row for a result; left null by the exit-button constructor,
	 * where isShowPostion then returns false.
	 */
	private ListView mListview;

	/**
	 * 如果是我的车友会列表显示退出按钮
	 */
	protected boolean isexitbtn;

	protected Activity mContext;


	/**
	 * Constructor for exit-button mode; no ListView is kept and join mode stays off.
	 */
	public AutoClubListAdapter(Activity context,LayoutInflater inflater,
			boolean exitbtn) {
		super(inflater);

		mContext = context;
		isexitbtn = exitbtn;
	}

	// 列表项视图缓存
	public static class ClubListHolder {
		public TextView ClubName;// 俱乐部名字
		public TextView Location;// 地址
		public TextView Car;// 车型
		public TextView PeopleNum;// 人数
		public DetailsHeadStarsViewModel Stars;// 等级，星星
		public View AutoOwnerInfoRl;// 点击车友会进入详情
		public ImageView Logo;// logo
		public Button ExitBtn;// 退出车友会
		public ImageView arrowright;// 右小于号
		public TextView join;// 加入俱乐部
		public RelativeLayout joining;//申请加入
		public ImageView official_ico;
	}

	/**
	 * Constructor for join-button mode; the ListView is kept so asynchronous results can locate
	 * their row.
	 */
	public AutoClubListAdapter(Activity context,ListView findContentsList,LayoutInflater inflater,
                               boolean isShowJoinBt) {
		super(inflater);
		mListview=findContentsList;
		mContext = context;
		mIsShowJoinBt=isShowJoinBt;
	}
	public AutoClubListAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	// add
	public void AddList(List<AutoClubListModel> list) {
		if (Judge.IsEffectiveCollection(list)) {
			if (!Judge.IsEffectiveCollection(mList)) {
				mList = new ArrayList<AutoClubListModel>();
			}

			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		ClubListHolder holder;
		// A new row and holder are built only when the recycled view fails Judge's check;
		// otherwise the holder is read back from the view's tag.
		if (!Judge.IsEffectiveCollection(root)) {
			root = inflater.inflate(R.layout.ac_auto_club_list_model,null);
			holder = new ClubListHolder();
			holder.AutoOwnerInfoRl = root.findViewById(R.id.autoownerinforl);
			// The position tag is set in both branches so the click listener on this view reads
			// this row's current position, not the one it was first built for.
			holder.AutoOwnerInfoRl.setTag(position);
			holder.ClubName = (TextView) root
					.findViewById(R.id.find_club_model_clubname_tv);
			holder.Logo = (ImageView) root
					.findViewById(R.id.find_club_model_logo_iv);
			holder.Location = (TextView) root
					.findViewById(R.id.find_club_model_location_tv);
			holder.Car = (TextView) root
					.findViewById(R.id.find_club_model_car_tv);
			holder.PeopleNum = (TextView) root
					.findViewById(R.id.find_club_model_peoplenum_tv);
			holder.Stars = (DetailsHeadStarsViewModel) root
					.findViewById(R.id.find_club_model_level_mv);
			holder.ExitBtn = (Button) root.findViewById(R.id.exit_auto_club_btn);
			holder.arrowright=(ImageView) root.findViewById(R.id.bbs_favlist_item_arrowright);
			holder.join=(TextView) root.findViewById(R.id.join);
			holder.joining=(RelativeLayout)root.findViewById(R.id.joining);
			holder.official_ico=(ImageView)root.findViewById(R.id.official_ico);
			root.setTag(holder);
		} else {
			holder = (ClubListHolder) root.getTag();
			holder.AutoOwnerInfoRl.setTag(position);
		}

		AutoClubListModel aclm = getItem(position);
		if (isexitbtn) {
			holder.ExitBtn.setVisibility(View.VISIBLE);
			holder.ExitBtn.setTag(position);
			holder.ExitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index comes from the button's tag at click time, so the dialog gets the
					// club now shown in this row.
					int index = (Integer) ((Button) v).getTag();
					AutoClubListModel aclm = getItem(index);
					PushDialog(aclm.GetClubId(), aclm.GetClubName(), aclm, v);
				}
			});
			holder.AutoOwnerInfoRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					AutoClubListModel aclm = getItem(index);
					Logic.StartToAutoClubDetails(mContext, aclm.GetClubId());
				}
			});
			// The official badge shows only when isOfficial, trimmed, is exactly "true"; a null,
			// empty or other value hides it.
			if(!TextUtils.isEmpty(aclm.getIsOfficial()) && "true".equals(aclm.getIsOfficial().trim())){
				holder.official_ico.setVisibility(View.VISIBLE);
			}else{
				holder.official_ico.setVisibility(View.GONE);
			}

		}else{
			holder.ClubName=(TextView) root.findViewById(R.id.find_club_model_clubname_tv);
		}

		// Text fields and stars are filled only when Judge accepts the item; the member count is
		// shown with the suffix 人, for example 25 becomes "25人".
		if (Judge.IsEffectiveCollection(aclm)) {
			loadImage(aclm.GetLogoUrl(), holder.Logo);
			holder.ClubName.setText(aclm.GetClubName());
			holder.Location.setText(aclm.GetCityName());
			holder.Car.setText(aclm.GetTitle());
			holder.PeopleNum.setText(String.valueOf(aclm.GetMemberCount())+"人");
			holder.Stars.SetStars(aclm.GetLevel());

		}

		if(mIsShowJoinBt){
			holder.arrowright.setVisibility(View.GONE);
			holder.join.setTag(position);
			if(!TextUtils.isEmpty(aclm.getIsOfficial()) && "true".equals(aclm.getIsOfficial().trim())){
				holder.official_ico.setVisibility(View.VISIBLE);
			}else{
				holder.official_ico.setVisibility(View.GONE);
			}
			// Captured so the click listener can switch this row's join and joining views while
			// the request is in progress.
			final ClubListHolder holder1=holder;
			holder.join.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Guests go through TouristCheckLogic with mHandler instead of sending a join
					// request.
					if(!TouristCheckLogic.IsLogin()){
						int index=7016;
						TouristCheckLogic.touristCheck(mContext, index, mHandler);
					}else{
						int position=(Integer)v.getTag();
						AutoClubListModel aclm= getItem(position);
						postJoinClub(aclm.GetClubId(),aclm.GetClubName(),holder1,position);

					}
				}

			});
			// Redraws the row from the item's stored status without writing it back, which
			// restores the progress or joined state after recycling.
			setStatus(aclm.getUserStatus(), holder, position, SIGN_NONE);
		}else{
			holder.arrowright.setVisibility(View.VISIBLE);
			holder.join.setVisibility(View.GONE);
		}

		return root;
	}

	/**
	 * Builds a confirm dialog naming the club; cancel just closes it, and confirm starts the leave
	 * request before closing.
	 */
	private void PushDialog(final int clubid, final String clubname,
			final AutoClubListModel autoclub, View iv) {

		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View view = ToolBox.getLayoutInflater().inflate(
				R.layout.my_autoclub_list_dialog, null, false);
		dialog.setContentView(view);

		TextView content = (TextView) view.findViewById(R.id.push_content);
		content.setText("确定要退出“" + clubname + "”");

		TextView cancel = (TextView) view.findViewById(R.id.push_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView enter = (TextView) view.findViewById(R.id.push_enter);
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaveClub(clubid, autoclub);

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Sends API 1401 with the club id; on reply 1401 the item carried in the result object is
	 * removed and the list refreshed, so the row disappears only after the server responds.
	 */
	private void LeaveClub(int clubid, AutoClubListModel autoclub) {
		IdObjectParamModel m = new IdObjectParamModel();
		m.setmContext(mContext);
		m.setmHandler(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 退出车友会
				case 1401: {
					IdObjectParamModel m = (IdObjectParamModel) msg.obj;
					removeListItem(m.getObject());
					notifyDataSetChanged();
				}
				break;
				default:
					break;
				}

			};
		});
		m.setObject(autoclub);
		m.setId(Integer.toString(clubid));
		m.setmApi(1401);
		WebInterface w = new WebInterface();
		w.WebAPI(m);
	}

	// 请求申请加入数据
	private void postJoinClub(int CurrentCID, String currentClubName,
			final ClubListHolder holder, int index) {

		// With no network a toast is shown and nothing changes; an id of -1 or a club name Judge
		// rejects also returns silently.
		if (!NetUtil.isCheckNet(mContext)) {
			showText("网络不给力呦,亲~");
			return;
		}

		if (-1 == CurrentCID || !Judge.IsEffectiveCollection(currentClubName)) {
			return;
		}
		if(TouristCheckLogic.IsLogin()){
			// The row switches to the progress view, and the item is marked "POSTING" before the
			// request so a recycled row keeps showing progress.
			holder.join.setVisibility(View.GONE);
			holder.joining.setVisibility(View.VISIBLE);
			getItem(index).setUserStatus("POSTING");

			//umeng统计用户加入车友会的按钮点击事件
			LinkedHashMap<String, String> clubname=new LinkedHashMap<String, String>();
			clubname.put("clubName", currentClubName);
			AutoOwnersHomeApplication.umengAnalytics(mContext, 3, clubname);

			IdPageSuccessParamModel m = new IdPageSuccessParamModel();
			m.setmContext(mContext);
			m.setmHandler(mHandler);
			// The row index travels with the request so mHandler can find this row when the reply
			// arrives.
			m.setIndex(index);
			m.setErrorDeal(API_AUTOCLUB_CLUB_MEMBER_APPLY_JOIN_CLUB_ERROR);
			m.setId(String.valueOf(CurrentCID));
			m.setmApi(1302);
			WebInterface w = new WebInterface();
			w.WebAPI(m);
		}
	}

	// 请求俱乐部人的申请状态
	private void getPeopleState(int CurrentCID, int index) {

		if (!NetUtil.isCheckNet(mContext)) {
			showText("网络不给力呦,亲~");
			return;
		}

		if (-1 == CurrentCID) {
			return;

		}
		if(TouristCheckLogic.IsLogin()){

			IdPageSuccessParamModel m = new IdPageSuccessParamModel();
			m.setmContext(mContext);
			m.setmHandler(mHandler);
			m.setId(String.valueOf(CurrentCID));
			m.setIndex(index);
			m.setErrorDeal(API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_STATUS_ERROR);
			m.setmApi(1305);
			WebInterface w = new WebInterface();
			w.WebAPI(m);
		}
	}

	/**
	 * Handles replies on the main thread: 1302 (join request), 1305 (status), and the two error
	 * codes.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 请求俱乐部状态数据
			case 1305: {
				if (null != msg.obj) {
					IdPageSuccessParamModel model = (IdPageSuccessParamModel) msg.obj;
					if(!TextUtils.isEmpty(model.getStatus())){
						// Adapter index i is treated as list position i+1, one position ahead; for
						// example, index 3 with first visible position 2 reads child 3-2+1 = 2.
						if(isShowPostion(model.getIndex() + 1)){
							View view = mListview.getChildAt(model.getIndex()- mListview.getFirstVisiblePosition() + 1);
							if (view.getTag() instanceof ClubListHolder) {
								ClubListHolder   vh = (ClubListHolder) view.getTag();
								setStatus(model.getStatus().trim(), vh,model.getIndex(), SIGN_CAN);
								AutoClubListModel aclm = getItem(model.getIndex());
							}
						}else{
							// If the row is off screen, only the item's status is stored, and
							// getView draws it when the row returns.
							setStatus(model.getStatus().trim(), null, model.getIndex(), SIGN_CAN);
						}
					}else{
						// An empty status is handled like a failure.
						apply_join_error(model);
					}
				}
			}
			break;
			// 请求申请加入后的状态
			case 1302: {
				if (null != msg.obj) {
					IdPageSuccessParamModel model = (IdPageSuccessParamModel) msg.obj;
					if (model.isSuccess()) {
                        // A successful join triggers a status query for the same club and index;
                        // an id of -1 falls back to the join state.
                        if(Integer.parseInt(model.getId())!=-1){
                            getPeopleState(Integer.parseInt(model.getId()), model.getIndex());
                        }else{
                           apply_join_error(model);
                        }
					} else {
						showText("申请加入失败");
						apply_join_error(model);
					}
				}
				
			}
				break;

			case API_AUTOCLUB_CLUB_MEMBER_APPLY_JOIN_CLUB_ERROR:{
				IdPageSuccessParamModel model = (IdPageSuccessParamModel) msg.obj;
				apply_join_error(model);
			}break;
			case API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_STATUS_ERROR:{
				IdPageSuccessParamModel model = (IdPageSuccessParamModel) msg.obj;
				apply_join_error(model);
			}break;
			default:
				break;
			}
		}

	};
	/**
	 * Resets the item to "None" in every case, then redraws the row only if it is visible, using
	 * the same index+1 offset as the 1305 case.
	 */
	private void apply_join_error(IdPageSuccessParamModel model){
		getItem(model.getIndex()).setUserStatus("None");
		if(isShowPostion(model.getIndex() + 1)){
			View view = mListview.getChildAt(model.getIndex()- mListview.getFirstVisiblePosition() + 1);
			if (view.getTag() instanceof ClubListHolder) {
				ClubListHolder   vh = (ClubListHolder) view.getTag();
				setStatus("None", vh,model.getIndex(), SIGN_CAN);
			}
		}
	}
	/**
	 * Returns true only when the ListView exists and position lies between the first and last
	 * visible positions, inclusive.
	 */
	private boolean isShowPostion(int position){
		if (null != mListview) {
			int firstVisiblePosition = mListview.getFirstVisiblePosition();
			int lastVisiblePosition = mListview.getLastVisiblePosition();
			// 遍历可见的item
			for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
				if(position==i){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Maps a status string to the row's look. "Applying" shows 审核中 (pending review) and "Approved"
	 * or "Frozen" show 已加入 (joined); both are unclickable. "POSTING" shows the progress view, and
	 * any other value, null included, shows a clickable 加入 (join). The holder may be null, in
	 * which case only the item is updated, and only when type is SIGN_CAN.
	 */
	private void setStatus(String status, ClubListHolder holder, int postion,
			int type) {
		if("Applying".equals(status)){
			if(null != holder && null != holder.join){
				// Restores the join view if an earlier "POSTING" state hid it behind the progress
				// view.
				if(holder.join.getVisibility() ==View.GONE || holder.join.getVisibility() == View.INVISIBLE){
					holder.join.setVisibility(View.VISIBLE);
					holder.joining.setVisibility(View.GONE);
				}  
				holder.join.setText("审核中");
				holder.join.setTextColor(mContext.getResources().getColor(
						R.color.color_ffffff));
				holder.join.setBackgroundResource(R.drawable.search_already_join_audit_shape);
				holder.join.setClickable(false);
				holder.join.setFocusable(false);
			}
			if(SIGN_CAN == type){
				getItem(postion).setUserStatus(status);
			}
		}else if ("Approved".equals(status)||"Frozen".equals(status)) {
			if(null != holder && null != holder.join){
				if(holder.join.getVisibility() ==View.GONE || holder.join.getVisibility() == View.INVISIBLE){
					holder.join.setVisibility(View.VISIBLE);
					holder.joining.setVisibility(View.GONE);
				} 
				holder.join.setText("已加入");
				holder.join.setTextColor(mContext.getResources().getColor(
						R.color.color_ffffff));
				holder.join.setBackgroundResource(R.drawable.search_already_join_shape);
				holder.join.setClickable(false);
				holder.join.setFocusable(false);
			}
			if(SIGN_CAN == type){
				getItem(postion).setUserStatus(status);
			}
        }else if("POSTING".equals(status)){
        	if(null != holder && null != holder.join && null != holder.joining){
        		holder.join.setVisibility(View.GONE);
        		holder.joining.setVisibility(View.VISIBLE);
        	}
        	if(SIGN_CAN == type){
        		getItem(postion).setUserStatus(status);
        	}
		
		} else {
			if(null != holder && null != holder.join){
				if(holder.join.getVisibility() ==View.GONE || holder.join.getVisibility() == View.INVISIBLE){
					holder.join.setVisibility(View.VISIBLE);
					holder.joining.setVisibility(View.GONE);
				} 
				holder.join.setText("加入");
				holder.join.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				holder.join.setBackgroundResource(R.drawable.search_join_shape);
				holder.join.setClickable(true);
				holder.join.setFocusable(true);
			}
			if(SIGN_CAN == type){
				getItem(postion).setUserStatus(status);
			}
		}
	}
	/**
	 * Shows a long toast with the given text.
	 */
	private void showText(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
	}
}
