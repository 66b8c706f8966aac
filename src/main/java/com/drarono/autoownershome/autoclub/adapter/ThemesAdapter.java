/*
 * Binds AutoClubDetailsModel items to club feed rows. Each getView call inflates a fresh row,
 * fills in the poster, time, mileage and body text, then branches on the item's source type to add
 * a photo grid, a secretary card, or a title with a jump button. Body HTML has inline emoticon
 * tags swapped for a placeholder, and its links are rerouted through MyURLSpan to
 * Logic.StartToWebView. When SetGM has turned isGM on, each row also shows set-top and delete
 * actions; these call postSetTop, postCancelTop or postDelete, which post the thread and club ids
 * through AutoClubApi and toast the server's answer. AddList appends further items and refreshes
 * the list.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsExtentModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsPhotoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsVideoModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignDescModel;
import com.drarono.autoownershome.autoclub.model.view.Details9PicViewModel;
import com.drarono.autoownershome.autoclub.model.view.DetailsHeadStarsViewModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.module.cartype.PhotoDetailActivity;
import com.drarono.autoownershome.widget.CircularImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends ArrayListAdapter, from which the mList, inflater and mContext fields and loadImage used
 * here are inherited, since none of them is declared in this class.
 */
public class ThemesAdapter extends ArrayListAdapter<AutoClubDetailsModel> {
    /**
     * Read by getView while binding; when true, every row built afterwards shows the set-top and
     * delete actions.
     */
    private boolean isGM;//判断是否具有星团长、管理员的权限
    
    public static final String LEADER = "1";
    public static final String V = "1";
    
    /**
     * Flag values compared against GetIsTop, GetIsDigest and GetIsVideo; any other value counts as
     * not set.
     */
    public static final int UPTOP = 1;
    public static final int DIGEST = 1;
    public static final int VIDEO = 1;
    
    /**
     * Source types matched against GetSourceType in getView. FROM_ASK has no branch there, so such
     * rows get only the common fields, as any unknown type does.
     */
    public static final int FROM_DYNAMIC = 0;//动态
    public static final int FROM_SECRETARY = 1;//小秘书
    public static final int FROM_BBS = 2;//论坛
    public static final int FROM_MOUTH = 3;//口碑
    public static final int FROM_ASK = 4;//问答
    public static final int FROM_APP = 5;//应用
    
    private final String SECRETARY_TITLE_DEFAULT = "暂无";
    private final String MILEAGE = "公里";
    private final String FROM = "来自:";

    /**
     * Delimiters of an inline emoticon tag in the content HTML; each span from EMOTION_START to
     * the next EMOTION_END is replaced by EMOTION_REPLACE before the HTML is parsed.
     */
    private final String EMOTION_START = "<img";
    private final String EMOTION_END = "/>";
    private final String EMOTION_REPLACE = "[表情]";

    /**
     * Values of AutoClubSignDescModel.GetCategroy; they choose the secretary card's title text and
     * which of its sub-layouts are shown.
     */
    private final int CATEGROY_CREATE = 1;//俱乐部创建
    private final int CATEGROY_LEVELUP = 2;//俱乐部升级
    private final int CATEGROY_PEOPLENUM = 3;//俱乐部达到人数
    
    /**
     * FROM_TEXT_MAX_SIZE holds the value 8.
     */
    private final int FROM_TEXT_MAX_SIZE = 8;
    
    /**
     * IMG_W is the square grid thumbnail edge in pixels. IMG_W_H and IMG_H_H cap the fixed side of
     * the full-size image sent to the viewer, and are lowered to the screen width or height when
     * the screen is smaller.
     */
    private final int IMG_W = 100;
    private final int IMG_W_H = 480;
    private final int IMG_H_H = 800;
    
    /**
     * Display size, read once in the constructor; nothing in this class updates it later, so it
     * stays as it was when the adapter was built.
     */
    private int W;
    private int H;
	
	/**
	 * The Activity is kept as mContext, because Size needs it here and getView's click handlers
	 * later use it to start the viewer, video and web activities.
	 */
	public ThemesAdapter(Activity context, LayoutInflater inflater){
		super(inflater);
		mContext = context;
		
		// Read now so the per-photo sizing in getView does not query the display for every image.
		W = Size.getDisplayWidth(mContext);
        H = Size.getDisplayHeight(mContext);
	}
	
	/**
	 * Appends a page of items. Nothing happens when Judge.IsEffectiveCollection rejects addList.
	 * When it rejects the current mList, a new list is created first, so the first page goes
	 * through the same path as later ones.
	 */
	public void AddList(List<AutoClubDetailsModel> addList){
        if (Judge.IsEffectiveCollection(addList)) {
            if (!Judge.IsEffectiveCollection(mList)) {
                mList = new ArrayList<AutoClubDetailsModel>();
            }
            mList.addAll(addList);
            // Only called when something was actually added.
            notifyDataSetChanged();
        }
    }
	
	/**
	 * Stores the flag only and does not notify the list, so rows already on screen keep their look
	 * until they are rebuilt.
	 */
	public void SetGM(boolean is) {
	    isGM = is;
	}
	
	@Override
    public View getView(final int position, View contentView, ViewGroup parent) {
		View root = inflater.inflate(R.layout.ac_details_model, null);
		
		final DetailsHolder holder = new DetailsHolder();
		holder.Head = (CircularImage) root.findViewById(R.id.details_model_head_vm);
        holder.Title = (ImageView) root.findViewById(R.id.details_model_title_iv);
        holder.Name = (TextView) root.findViewById(R.id.details_model_upname_tv);
        holder.V = (ImageView) root.findViewById(R.id.details_model_upV_iv);
        
        holder.UpTop = (ImageView) root.findViewById(R.id.details_model_uptop_iv);
        holder.Essence = (ImageView) root.findViewById(R.id.details_model_essence_iv);
        
        holder.Time = (TextView) root.findViewById(R.id.details_model_time_tv);
        holder.From = (TextView) root.findViewById(R.id.details_model_from_tv);
        
        holder.Secretary = root.findViewById(R.id.details_model_secretary_v);
        
        holder.ContentTitle = (TextView) root.findViewById(R.id.details_model_title_tv);
        
        holder.Content = (TextView) root.findViewById(R.id.details_model_content_tv);
        
        holder.Video = (ImageView) root.findViewById(R.id.details_model_video_iv);
        
        holder.Image9 = (Details9PicViewModel) root.findViewById(R.id.details_model_imgs_vm);
        
        holder.ToResource = (Button) root.findViewById(R.id.details_model_toresourse_bt);
        
        holder.OperateLL = root.findViewById(R.id.details_model_operate_ll);
        holder.OperateUpTop = (TextView) root.findViewById(R.id.details_model_operate_uptop_tv);
        holder.OperateDelete = (TextView) root.findViewById(R.id.details_model_operate_delete_tv);
        
        holder.LocationLL = root.findViewById(R.id.details_model_bottom_location_ll);
        holder.Location = (TextView) root.findViewById(R.id.bottom_location_tv);
        holder.Agree = (TextView) root.findViewById(R.id.bottom_agree_tv);
        holder.Reply = (TextView) root.findViewById(R.id.bottom_reply_tv);
        holder.Mileage = (TextView) root.findViewById(R.id.details_model_mileage_tv);
        
        // The tag is set before binding, so the row is tagged even when the item is rejected
        // below.
        root.setTag(holder);
        
        final AutoClubDetailsModel dm = this.getItem(position);
        // When Judge rejects the item, the bare inflated row is returned with no fields filled.
        if (Judge.IsEffectiveCollection(dm)) {
          //头像
            loadImage(dm.GetAvatar60(), holder.Head);
            
            //是否管理员
            if (1 == dm.GetPosterRole()) {
                // A poster role of 1 switches on the leader badge next to the name.
                holder.Title.setVisibility(View.VISIBLE);
                holder.Title.setBackgroundResource(R.drawable.ac_pelple_list_leader);
            }
            
            //名字
            holder.Name.setText(dm.GetPosterName());
            
            //时间
            holder.Time.setText(Time.GetUTCTimeString(dm.GetPostDateTime()));
            
            //里程
            holder.Mileage.setText(dm.GetMileage() == 0 ? "" : "+" + dm.GetMileage() + MILEAGE);
            
            //表情图片替换为文字
            String o = dm.GetContent();
            // Replaces each emoticon tag one at a time: it finds "<img", then the first "/>" after
            // it, and substitutes the whole span (index2 + 2 takes in both closing characters).
            // For example, "hi <img src=a/> there" becomes "hi [表情] there". String.replace swaps
            // every identical copy of that tag at once. The loop stops when no "<img" remains or
            // the next one has no closing "/>".
            int index1 = o.indexOf(EMOTION_START);
            int index2 = index1 == -1 ? -1 : o.indexOf(EMOTION_END, index1);
            while (-1 != index1 && -1 != index2) {
                String img = o.substring(index1, index2 + 2);
                o = o.replace(img, EMOTION_REPLACE);
                index1 = o.indexOf(EMOTION_START);
                index2 = index1 == -1 ? -1 : o.indexOf(EMOTION_END, index1);
            }
            // Html.fromHtml turns the remaining markup into styled text, and anchors become
            // URLSpan ranges.
            Spanned temp = Html.fromHtml(o);
            holder.Content.setText(temp);
            CharSequence text = holder.Content.getText();
            // Only styled text is scanned for links; text that comes back from getText as
            // non-Spannable is left as set.
            if (text instanceof Spannable)
            {
                int end = text.length();
                Spannable sp = (Spannable) holder.Content.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // The spanned text is copied into a builder, and a MyURLSpan takes the place of
                // each URLSpan over its range, so links open in the in-app web view.
                SpannableStringBuilder style = new SpannableStringBuilder(text);

                // An empty body skips the link step, so no movement method is attached.
                if (style.length() > 0)
                {
                    for (URLSpan url : urls)
                    {
                        MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                        // The span is removed from the builder, and its start and end are then
                        // read from sp, the text still held by the view. SPAN_EXCLUSIVE_INCLUSIVE
                        // means text inserted at the span's end would join the link.
                        style.removeSpan(url);
                        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // LinkMovementMethod is what routes taps inside ClickableSpan ranges to
                    // MyURLSpan.onClick.
                    holder.Content.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.Content.setText(style);
                    // Kept non-focusable so the text view does not take focus away from the list
                    // row.
                    holder.Content.setFocusable(false);
                }
            }
            
            // Only the first video entry's URL is used; a video flag with no entries leaves the
            // icon untouched.
            if (VIDEO == dm.GetIsVideo()) {
                List<AutoClubDetailsVideoModel> list = dm.GetACDVMS();
                if (Judge.IsEffectiveCollection(list)) {
                    final String url = list.get(0).GetVideoUrl();
                    holder.Video.setVisibility(View.VISIBLE);
                    holder.Video.setBackgroundResource(R.drawable.ac_details_video_selector);
                    holder.Video.setFocusable(false);//点击范围
                    holder.Video.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0)
                        {
                            //打开视频
                            Intent intent = new  Intent(); 
                            // A generic VIEW intent on the URL hands the video to whatever
                            // installed app handles it; if no app matches, startActivity throws
                            // ActivityNotFoundException.
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                        
                    });
                }
            }
            
            // Like and reply counts are shown as plain decimal numbers.
            holder.Agree.setText(String.valueOf(dm.GetUpCount()));
            holder.Reply.setText(String.valueOf(dm.GetReplyCount()));
            
            
            if (isGM) {
                // The operate row is only made visible here; when isGM is false, it keeps whatever
                // visibility the layout gives it.
                holder.OperateLL.setVisibility(View.VISIBLE);
                holder.OperateUpTop.setFocusable(false);//点击范围
                holder.OperateUpTop.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) 
                    {
                        // Reads the item's top flag at tap time: an item marked top sends the
                        // cancel request, and any other value sends the set request.
                        if (UPTOP == dm.GetIsTop()) {
                            postCancelTop(dm.GetTId(), dm.GetCId());
                        } else {
                            postSetTop(dm.GetTId(), dm.GetCId());
                        }
                    }
                });
                holder.OperateDelete.setFocusable(false);//点击范围
                holder.OperateDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Delete uses the same thread and club ids as the top actions.
                        postDelete(dm.GetTId(), dm.GetCId());
                    }
                });
                
            }
            
            //九宫格图片
            switch (dm.GetSourceType()) {
            // Dynamic and app posts share the photo grid, with two URLs per photo: a square IMG_W
            // thumbnail for the grid (il) and a screen-capped full-size URL for the viewer (ilo),
            // kept in the same order.
            case FROM_DYNAMIC:
            case FROM_APP:
                if (dm.GetPhotoCount() > 0) {
                    holder.Image9.setVisibility(View.VISIBLE);
                    holder.Image9.setFocusable(false);//点击范围
                    final List<String> il = new ArrayList<String>();
                    final List<String> ilo = new ArrayList<String>();
                    for (AutoClubDetailsPhotoModel m : dm.GetACDPMS()) {
                        int fw = IMG_W;
                        int fh = IMG_W;
                        int iw = m.GetPhotoWidth();
                        int ih = m.GetPhotoHeight();
                        // iscale is width over height. A zero width or height gives 0, Infinity or
                        // NaN rather than an exception, and the derived side below then casts to
                        // 0.
                        float iscale = (float)iw / (float)ih;
                        int fwh = fw;
                        int fhh = fh;
                        // Landscape and square images fix the width and derive the height. For a
                        // 1200x800 image on a 720-wide screen, 480 is not above 720, so fwh is 480
                        // and fhh is 480 / 1.5 = 320; on a 320-wide screen, fwh is 320 and fhh is
                        // 213.
                        if (iw >= ih) {
                            if (IMG_W_H > W) {
                                fwh = W;
                            } else {
                                fwh = IMG_W_H;
                            }
                            fhh = (int) ((float)fwh / iscale);
                        } else {
                            // Portrait images fix the height instead: a 600x900 image (scale
                            // 0.667) on a 1280-high screen gives fhh = 800 and fwh = 533.
                            if (IMG_H_H > H) {
                                fhh = H;
                            } else {
                                fhh = IMG_H_H;
                            }
                            fwh = (int) ((float)fhh * iscale);
                        }
                        String urlo = m.GetShowUrl();
                        // Tool.SetACImage is given the show URL with the target width and height
                        // as strings.
                        urlo = Tool.SetACImage(urlo, String.valueOf(fwh),  String.valueOf(fhh));
                        ilo.add(urlo);
                        
                        String url = m.GetShowUrl();
                        url = Tool.SetACImage(url, String.valueOf(fw),  String.valueOf(fh));
                        il.add(url);
                    }
                    // Only the thumbnail list goes to the grid; ilo is captured by the tap handler
                    // below.
                    holder.Image9.SetImageList(il);
                    holder.Image9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) 
                        {
                            // Builds a fresh Image list on each tap from the first GetPhotoCount
                            // full-size URLs, with empty names. It passes the tapped grid position
                            // so the viewer opens on that photo, under the same "frompage" value
                            // the BBS branch uses.
                            ArrayList<Image> list = new ArrayList<Image>();
                            Intent intent = new Intent(mContext,PhotoDetailActivity.class);
                  	        Bundle bundle = new Bundle();
                  	        bundle.putInt("position", position);
                  	        bundle.putString("frompage", "BBSDetailActivity");
                  	        int size = dm.GetPhotoCount();
                  	        for (int i = 0; i < size; i++) {
                  	            Image detail = new Image();
                  	            detail.setName("");
                  	            String url = ilo.get(i); 
                  	            detail.setUrl(url);
                  	            list.add(detail);
                  	        }
                  	        // The list travels as a Serializable extra under "data", next to
                  	        // "position" and "frompage".
                  	        bundle.putSerializable("data", list);
                  	        intent.putExtras(bundle);
                  	        mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case FROM_SECRETARY:
                
                // Secretary rows hide the body and mileage and show a card built from the sign
                // description instead.
                AutoClubSignDescModel m = dm.GetACSDM();
                if (Judge.IsEffectiveCollection(m)) {
                    holder.Secretary.setVisibility(View.VISIBLE);
                    holder.Content.setVisibility(View.GONE);
                    holder.Mileage.setVisibility(View.GONE);
                    StringBuffer title = new StringBuffer();
                    // Each category sets the title text; for example, LEVELUP with club name A and
                    // level 3 gives "[A]升级为3星车友会". Only CREATE and PEOPLENUM toggle sub-layouts,
                    // and an unknown category leaves the title empty.
                    switch (m.GetCategroy()) {
                    case CATEGROY_CREATE:
                        if (Judge.IsEffectiveCollection(m)) {
                            title.append("[").append(m.GetCreaterName()).append("]").append("创建").append(m.GetClubName());
                        } else {
                            title.append(SECRETARY_TITLE_DEFAULT);
                        }
                        
                        // The creator block is shown and the level block hidden, only for the
                        // create category.
                        LinearLayout creater_ll = (LinearLayout) holder.Secretary.findViewById(R.id.details_model_secretary_creater_ll);
                        creater_ll.setVisibility(View.VISIBLE);
                        LinearLayout level_ll = (LinearLayout) holder.Secretary.findViewById(R.id.details_model_secretary_level_ll);
                        level_ll.setVisibility(View.GONE);
                        
                        break;
                    case CATEGROY_LEVELUP:
                        if (Judge.IsEffectiveCollection(m)) {
                            title.append("[").append(m.GetClubName()).append("]").append("升级为").append(m.GetLevel()).append("星车友会");
                        } else {
                            title.append(SECRETARY_TITLE_DEFAULT);
                        }
                        
                        break;
                    case CATEGROY_PEOPLENUM:
                        if (Judge.IsEffectiveCollection(m)) {
                            title.append("[").append(m.GetClubName()).append("]").append("成员达到").append(m.GetMemberCount()).append("人");
                        } else {
                            title.append(SECRETARY_TITLE_DEFAULT);
                        }
                        
                        // The people-count category shows the "which member" block, blanks the
                        // count text and hides its label.
                        LinearLayout peole_which_ll = (LinearLayout) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_which_ll);
                        peole_which_ll.setVisibility(View.VISIBLE);
                        
                        TextView peole = (TextView) root.findViewById(R.id.details_model_secretary_peoplenum_tv);
                        peole.setText("");
                        TextView have = (TextView) root.findViewById(R.id.details_model_secretary_peoplenum_text_tv);
                        have.setVisibility(View.GONE);
                        
                        break;
                    default:
                        break;
                    }
                    
                    // The fields below are filled for every category, whichever sub-layout is
                    // visible.
                    TextView t = (TextView) holder.Secretary.findViewById(R.id.details_model_secretary_title_tv);
                    t.setText(title.toString());
                    t = (TextView) holder.Secretary.findViewById(R.id.details_model_secretary_creater_text_tv);
                    t.setText(m.GetCityName());
                    t = (TextView) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_text_tv);
                    t.setText(m.GetMemberCount());
                    t = (TextView) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_which_num_text_tv);
                    t.setText(m.GetMemberCount());
                    t = (TextView) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_which_name_text_tv);
                    t.setText(m.GetUserName());
                    t = (TextView) holder.Secretary.findViewById(R.id.details_model_secretary_score_text_tv);
                    t.setText(m.GetMileage());
                    
                    DetailsHeadStarsViewModel stars = (DetailsHeadStarsViewModel) holder.Secretary.findViewById(R.id.ac_sign_model_content_level_vm);
                    // GetLevel is parsed as a decimal int; a non-numeric value throws
                    // NumberFormatException out of getView.
                    stars.SetStars(Integer.parseInt(m.GetLevel()));
                    
                } else {
                    // Without a description, the body shows the default placeholder in place of
                    // the card.
                    holder.Content.setText(SECRETARY_TITLE_DEFAULT);
                }
                break;
            case FROM_BBS:
                
                // BBS rows add the digest badge, the source label, a title with a web jump button,
                // and a photo grid.
                if (DIGEST == dm.GetIsDigest()) {
                    holder.Essence.setVisibility(View.VISIBLE);
                }
                
                holder.From.setVisibility(View.VISIBLE);
                holder.From.setText(R.string.ac_details_model_from_bbs);
                
                final AutoClubDetailsExtentModel m1 = dm.GetACDEM();
                if (Judge.IsEffectiveCollection(m1)) {
                    holder.ContentTitle.setVisibility(View.VISIBLE);
                    holder.ContentTitle.setText(m1.GetTitle());
                    // The jump button appears only when the extent model is present, and it opens
                    // the topic's WAP URL through Logic.StartToWebView.
                    holder.ToResource.setVisibility(View.VISIBLE);
                    holder.ToResource.setFocusable(false);//点击范围
                    holder.ToResource.setText(R.string.ac_details_model_toresource_bbs);
                    holder.ToResource.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Logic.StartToWebView(mContext, m1.GetTopicWapUrl(), "", "");
                        }
                    });
                }
                //九宫格图片
                if (dm.GetPhotoCount() > 0) {
                    holder.Image9.setVisibility(View.VISIBLE);
                    holder.Image9.setFocusable(false);//点击范围
                    // Here the photos' source names go to the grid as they are, without resizing,
                    // and the same list feeds the viewer on tap.
                    final ArrayList<String> il = new ArrayList<String>();
                    for (AutoClubDetailsPhotoModel model : dm.GetACDPMS()) {
                        il.add(model.GetSourceName());
                    }
                    holder.Image9.SetImageList(il);
                    holder.Image9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) 
                        {
                            ArrayList<Image> list = new ArrayList<Image>();
                            Intent intent = new Intent(mContext,PhotoDetailActivity.class);
                  	        Bundle bundle = new Bundle();
                  	        bundle.putInt("position", position);
                  	        bundle.putString("frompage", "BBSDetailActivity");
                  	        // As in the dynamic branch, GetPhotoCount entries are read from the
                  	        // list, in order, starting at the first.
                  	        int size = dm.GetPhotoCount();
                  	        for (int i = 0; i < size; i++) {
                  	            Image detail = new Image();
                  	            detail.setName("");
                  	            detail.setUrl(il.get(i));
                  	            list.add(detail);
                  	        }
                  	        bundle.putSerializable("data", list);
                  	        intent.putExtras(bundle);
                  	        mContext.startActivity(intent);
                        }
                    });
                }
                
                break;
            // Word-of-mouth rows get the source label, title and jump button, but no photo grid.
            case FROM_MOUTH:
                
                holder.From.setVisibility(View.VISIBLE);
                holder.From.setText(R.string.ac_details_model_from_mouth);
                
                final AutoClubDetailsExtentModel m2 = dm.GetACDEM();
                if (Judge.IsEffectiveCollection(m2)) {
                    holder.ContentTitle.setVisibility(View.VISIBLE);
                    holder.ContentTitle.setText(m2.GetTitle());
                    holder.ToResource.setVisibility(View.VISIBLE);
                    holder.ToResource.setFocusable(false);//点击范围
                    holder.ToResource.setText(R.string.ac_details_model_toresource_mouth);
                    holder.ToResource.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Logic.StartToWebView(mContext, m2.GetTopicWapUrl(), "", "");
                        }
                    });
                }
                
                break;
            default:
                break;
            }
        }
        
		return root;
	}
	
	/**
	 * Bundle of a row's views, looked up once in getView and stored as that row's tag.
	 */
	public static class DetailsHolder{
        public CircularImage Head;
        public ImageView Title;//是否管理员
        public TextView Name;
        public ImageView V;//是否官方
        
        public ImageView UpTop;
        public ImageView Essence;
        
        public TextView Time;
        public TextView From;//来自:
        
        public View Secretary;//小秘书内容
        
        public TextView ContentTitle;//圈内应用title
        public TextView Content;//正文
        public ImageView Video;//视频标识
        
        public Details9PicViewModel Image9;
        
        public Button ToResource;//去源应用
        
        public TextView OperateUpTop;//置顶相关按钮
        public TextView OperateDelete;//删除相关按钮
        public View OperateLL;
        
        public View LocationLL;
        public TextView Location;//签到相关信息
        public TextView Mileage;//里程
        
        public TextView Agree;//点赞
        public TextView Reply;//回复
        
    }
	
	/**
	 * Only for a logged-in user: posts tid and clubid, in that order, through
	 * AutoClubApi.PostAutoClub with operation code 36; the outcome arrives on the handler's
	 * callbacks.
	 */
	private void postSetTop(int tid, int cid) {
	    if (TouristCheckLogic.IsLogin()) {
	        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	        map.put("tid", String.valueOf(tid));
	        map.put("clubid", String.valueOf(cid));
	        AutoClubApi.PostAutoClub(36, map, new AsyncHttpResponseHandler() {
	            
                // A failure only runs the base handler, so no message is shown.
                @Override
                public void onFailure(Throwable error, String content)
                {
                    super.onFailure(error, content);
                }
                
                @Override
                public void onSuccess(int statusCode,String content)
                {
                    super.onSuccess(statusCode, content);
                    
                    try {
                        // The body is expected as a JSON object wrapped in a quoted string. All
                        // backslashes are dropped, and the quotes are stripped only if the result
                        // starts and ends with one; for example, "{\"success\":true}" with outer
                        // quotes becomes {"success":true}. Any other shape shows nothing.
                        String json = content.replace("\\", "");
                        int index1 = json.indexOf("\"");
                        int index2 = json.lastIndexOf("\"");
                        if (0 == index1 && json.length() - 1 == index2) {
                            json = json.substring(1, json.length() - 1);
                            
                            JSONObject object = new JSONObject(json);
                            // optBoolean gives false when "success" is missing, so that case goes
                            // to the error branch; if "error" is missing too, getString throws and
                            // the outer catch swallows it.
                            boolean success = object.optBoolean("success");
                            if (success) {
                                Toast.makeText(mContext, "设置成功", Toast.LENGTH_LONG).show();
                            } else {
                                String error = object.getString("error");
                                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        
                    }
                }
            });
	    }
    }
	
	/**
	 * Same request and reply handling as postSetTop, but with operation code 37; success shows the
	 * same toast.
	 */
	private void postCancelTop(int tid, int cid) {
	    if (TouristCheckLogic.IsLogin()) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("tid", String.valueOf(tid));
            map.put("clubid", String.valueOf(cid));
            AutoClubApi.PostAutoClub(37, map, new AsyncHttpResponseHandler() {
                
                @Override
                public void onFailure(Throwable error, String content)
                {
                    super.onFailure(error, content);
                }
                
                @Override
                public void onSuccess(int statusCode,String content)
                {
                    super.onSuccess(statusCode, content);
                    
                    try {
                        String json = content.replace("\\", "");
                        int index1 = json.indexOf("\"");
                        int index2 = json.lastIndexOf("\"");
                        if (0 == index1 && json.length() - 1 == index2) {
                            json = json.substring(1, json.length() - 1);
                            
                            JSONObject object = new JSONObject(json);
                            boolean success = object.optBoolean("success");
                            if (success) {
                                Toast.makeText(mContext, "设置成功", Toast.LENGTH_LONG).show();
                            } else {
                                String error = object.getString("error");
                                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        
                    }
                }
            });
        }
    }
	
	/**
	 * Same request shape with operation code 35, but the reply is read error-first.
	 */
	private void postDelete(int tid, int cid) {
	    if (TouristCheckLogic.IsLogin()) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("tid", String.valueOf(tid));
            map.put("clubid", String.valueOf(cid));
            AutoClubApi.PostAutoClub(35, map, new AsyncHttpResponseHandler() {
                
                @Override
                public void onFailure(Throwable error, String content)
                {
                    super.onFailure(error, content);
                }
                
                @Override
                public void onSuccess(int statusCode,String content)
                {
                    super.onSuccess(statusCode, content);
                    
                    try {
                        String json = content.replace("\\", "");
                        int index1 = json.indexOf("\"");
                        int index2 = json.lastIndexOf("\"");
                        if (0 == index1 && json.length() - 1 == index2) {
                            json = json.substring(1, json.length() - 1);
                            
                            JSONObject object = new JSONObject(json);
                            // getString throws JSONException when "error" is absent, so the catch
                            // is the normal path. There, a true "success" shows the delete toast,
                            // and false shows nothing.
                            try {
                                String error = object.getString("error");
                                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                boolean success = object.optBoolean("success");
                                if (success) {
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                                }
                            }
                                
                        }
                    } catch (Exception e) {
                        
                    }
                }
            });
        }
    }
	
	//点击跳转web
    private class MyURLSpan extends ClickableSpan {

        /**
         * URL copied from the URLSpan this span replaced in getView.
         */
        private String mUrl;
        
        MyURLSpan(String url)
        {
            mUrl = url;
        }
        
        @Override
        public void onClick(View widget)
        {
            // Opens the link with two empty extra arguments, using the adapter's Activity.
            Logic.StartToWebView(mContext, mUrl, "", "");
        }
        
    }
	
}
