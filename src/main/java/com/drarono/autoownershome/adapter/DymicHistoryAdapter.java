/*
 * Builds one row of a club activity history list from each AutoClubDetailsModel, choosing which
 * parts of the his_details_model layout to show by the item's source type. getView fills a
 * DetailsHolder, swaps emoticon image tags for a text placeholder, and turns the remaining HTML
 * into styled text whose links open through MyURLSpan and Logic.StartToWebView. Photo rows give
 * thumbnail URLs to the nine-picture grid and pass larger URLs to PhotoDetailActivity on tap.
 * Secretary rows replace the text body with a summary panel. AddList appends further items to the
 * inherited list and refreshes the view.
 */
package com.drarono.autoownershome.adapter;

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

import com.drarono.autoownershome.R;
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
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.module.cartype.PhotoDetailActivity;
import com.drarono.autoownershome.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

public  class DymicHistoryAdapter extends ArrayListAdapter<AutoClubDetailsModel>
{
	
	/**
	 * Each flag value is 1; getView compares GetIsTop, GetIsDigest and GetIsVideo with UPTOP,
	 * DIGEST and VIDEO.
	 */
	public static final String LEADER = "1";
	public static final String V = "1";
	public static final int UPTOP = 1;
	public static final int DIGEST = 1;
	
	public static final int VIDEO = 1;
	
	/**
	 * Values of GetSourceType that pick the branch of the switch in getView; DYNAMIC and APP share
	 * the photo-grid branch, while ASK and unlisted values add nothing beyond the common header
	 * and text.
	 */
	public static final int FROM_DYNAMIC = 0;
	public static final int FROM_SECRETARY = 1;
	public static final int FROM_BBS = 2;
	public static final int FROM_MOUTH = 3;
	public static final int FROM_ASK = 4;
	public static final int FROM_APP = 5;
	
	/**
	 * Shown when a secretary item has no usable summary. The two EMOTION markers bound each inline
	 * emoticon image tag, and each whole tag is swapped for EMOTION_REPLACE before HTML parsing.
	 */
	private final String SECRETARY_TITLE_DEFAULT = "暂无";
	private final String EMOTION_START = "<img";
	private final String EMOTION_END = "/>";
	private final String EMOTION_REPLACE = "[表情]";
	
	/**
	 * Values of GetCategroy that choose which summary sentence the secretary panel builds.
	 */
	private final int CATEGROY_CREATE = 1;
	private final int CATEGROY_LEVELUP = 2;
	private final int CATEGROY_PEOPLENUM = 3;
	
	/**
	 * IMG_W is the side of the square grid thumbnails; IMG_W_H and IMG_H_H cap the width or height
	 * of the larger image sent to the photo viewer, further capped by the screen size held in W
	 * and H.
	 */
	private final int IMG_W = 100;
	private final int IMG_W_H = 480;
	private final int IMG_H_H = 800;
	
	/**
	 * Screen width and height, read once in the constructor and used only as upper bounds in the
	 * photo sizing.
	 */
	private int W;
	private int H;

	/**
	 * Keeps the Activity for starting the video, photo viewer and web view screens, and reads the
	 * screen size for image sizing.
	 */
	public DymicHistoryAdapter(Activity context, LayoutInflater inflater) 
	{
		super(inflater);
		mContext = context;
		W = Size.getDisplayWidth(mContext);
		H = Size.getDisplayHeight(mContext);
	}
	
	/**
	 * Appends the given items, creating the backing list when it does not yet pass
	 * Judge.IsEffectiveCollection; a page that fails that check leaves the list untouched and
	 * triggers no refresh.
	 */
	public void AddList(List<AutoClubDetailsModel> list)
	{
		if(Judge.IsEffectiveCollection(list))
		{
			if(!Judge.IsEffectiveCollection(mList)){mList = new ArrayList<AutoClubDetailsModel>();}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * References to a row's child views, looked up once after inflating and stored as the row's
	 * tag.
	 */
	public static class DetailsHolder
	{
        public CircularImage Head;
        public ImageView Title;
        public TextView Name;
        public ImageView V;
        public ImageView UpTop;
        public TextView Time;
        public ImageView Essence;
        
        public TextView From;
        
        public View Secretary;
        
        public TextView ContentTitle;
        public TextView Content;
        public ImageView Video;
        
        public Details9PicViewModel Image9;
        public Button ToResource;
        
	}
	
	private boolean isGM;
	
	public void SetGM(boolean is){isGM = is;};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new row is inflated on every call and convertView is never reused, so each optional
		// part starts from the layout's own state and views made visible for one item do not carry
		// over to another.
		convertView = inflater.inflate(R.layout.his_details_model, null);
		DetailsHolder holder = new DetailsHolder();
		holder.Head = (CircularImage) convertView.findViewById(R.id.details_model_head_vm);
        holder.Title = (ImageView) convertView.findViewById(R.id.details_model_title_iv);
        holder.Name = (TextView) convertView.findViewById(R.id.details_model_upname_tv);
        holder.V = (ImageView) convertView.findViewById(R.id.details_model_upV_iv);
        holder.UpTop = (ImageView) convertView.findViewById(R.id.details_model_uptop_iv);
        holder.Essence = (ImageView) convertView.findViewById(R.id.details_model_essence_iv);
        holder.Time = (TextView) convertView.findViewById(R.id.details_model_time_tv);
        holder.From = (TextView) convertView.findViewById(R.id.details_model_from_tv);
        holder.Secretary = convertView.findViewById(R.id.details_model_secretary_v);
        holder.ContentTitle = (TextView) convertView.findViewById(R.id.details_model_title_tv);
        holder.Content = (TextView) convertView.findViewById(R.id.details_model_content_tv);
        holder.Video = (ImageView) convertView.findViewById(R.id.details_model_video_iv);
        holder.Image9 = (Details9PicViewModel) convertView.findViewById(R.id.details_model_imgs_vm);
        holder.ToResource = (Button) convertView.findViewById(R.id.details_model_toresourse_bt);
        convertView.setTag(holder);
        
        // An item rejected by Judge.IsEffectiveCollection is returned as the bare inflated layout.
        final AutoClubDetailsModel dm = getItem(position);
        if(Judge.IsEffectiveCollection(dm))
        {
        	loadImage(dm.GetAvatar60(), holder.Head);
        	// Poster role 1 shows the leader badge; otherwise the badge view is left as inflated.
        	if(1 == dm.GetPosterRole())
        	{
        		holder.Title.setVisibility(View.VISIBLE);
        		holder.Title.setBackgroundResource(R.drawable.ac_pelple_list_leader);
        	}
        	holder.Name.setText(dm.GetPosterName());
        	
        	if(UPTOP == dm.GetIsTop())
        	{
        		holder.UpTop.setVisibility(View.VISIBLE);
        	}
        	
        	holder.Time.setText(Time.GetUTCTimeString(dm.GetPostDateTime()));
        	
        	String o = dm.GetContent();
        	
        	// replace every emoticon image tag with a text placeholder
        	int index1 = o.indexOf(EMOTION_START);
        	int index2 = o.indexOf(EMOTION_END, index1);
        	// Each pass cuts from the first opening marker to the first closing marker after it,
        	// replaces every copy of that exact tag, then searches again from the start; the loop
        	// ends once no opening or no closing marker remains.
        	while(-1 != index1 && -1 != index2)
        	{
        		String img = o.substring(index1, index2 + EMOTION_END.length());
        		o= o.replace(img, EMOTION_REPLACE);
        		index1 = o.indexOf(EMOTION_START);
            	index2 = o.indexOf(EMOTION_END, index1);
        	}
        	
        	
        	// Parsing comes after the swap, so Html.fromHtml sees no emoticon images and the
        	// placeholder stays literal text.
        	Spanned temp = Html.fromHtml(o);
        	holder.Content.setText(temp);
        	
        	// route link clicks to the in-app web view
        	CharSequence text = holder.Content.getText();
        	if (text instanceof Spannable)
        	{
        		int end = text.length();
        		Spannable sp = (Spannable) holder.Content.getText();
        		URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        		// The spans are read from the displayed text and moved onto a copy: each URLSpan
        		// is removed and a MyURLSpan covering the same range is added, so a tap goes to
        		// MyURLSpan.onClick.
        		SpannableStringBuilder style = new SpannableStringBuilder(text);
        		if(style.length() > 0)
        		{
        			for (URLSpan url : urls) 
        			{
        				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
        				style.removeSpan(url);
        				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        			}
        			// Setting a movement method makes a TextView focusable, and a focusable child
        			// stops the list from receiving row clicks, so focus is turned off again
        			// afterwards.
        			holder.Content.setMovementMethod(LinkMovementMethod.getInstance());
        			holder.Content.setText(style);
        			holder.Content.setFocusable(false);
        		}
        	}
        			
        	
        	
        	
        	// Only the first video of a video item is used; its URL goes out in a plain VIEW
        	// intent, so an installed app that handles that URL opens it.
        	if(VIDEO == dm.GetIsVideo())
        	{
        		List<AutoClubDetailsVideoModel> list = dm.GetACDVMS();
        		if(Judge.IsEffectiveCollection(list))
        		{
        			final String url = list.get(0).GetVideoUrl();
        			holder.Video.setVisibility(View.VISIBLE);
        			holder.Video.setBackgroundResource(R.drawable.ac_details_video_selector);
        			holder.Video.setFocusable(false);
        			holder.Video.setOnClickListener(new View.OnClickListener() 
        			{
						@Override
						public void onClick(View arg0)
						{
							Intent intent = new Intent();
	               		 	intent.setAction("android.intent.action.VIEW");
	               		 	Uri content_url = Uri.parse(url);
	               		 	intent.setData(content_url);
	               		 	mContext.startActivity(intent);
						}
					});
        		}
        	}
        	
        	switch (dm.GetSourceType()) 
        	{
        		case FROM_DYNAMIC:
        		case FROM_APP:
    	        {
    	        	// Each photo yields two URLs: il gets a fixed 100 by 100 thumbnail for the
    	        	// grid, and ilo gets a larger version that keeps the photo's aspect ratio for
    	        	// the full-screen viewer.
    	        	if(0 < dm.GetPhotoCount())
    	            {
    	        		holder.Image9.setVisibility(View.VISIBLE);
    	        		holder.Image9.setFocusable(false);
    	        		final List<String> il = new ArrayList<String>();
    	        		final List<String> ilo = new ArrayList<String>();
    	        		List<AutoClubDetailsPhotoModel> pl = dm.GetACDPMS();
    	                int fw = IMG_W;
    	                int fh = IMG_W;
    	                int iw;
    	                int ih;
    	                float iscale;
    	                int fwh;
    	                int fhh;
    	                for (AutoClubDetailsPhotoModel m : pl) 
    	                {
    	                	fw = IMG_W;
		        	        fh = IMG_W;
		        	        iw = m.GetPhotoWidth();
		        	        ih = m.GetPhotoHeight();
		        	        // iscale is width over height. A landscape or square photo gets width
		        	        // IMG_W_H capped at W and a height derived from it; a portrait photo
		        	        // gets height IMG_H_H capped at H and a width derived from it.
		        	        // Example: 1000x500 on a 1080-wide screen gives 480x240; 500x1000 on a
		        	        // 1920-tall screen gives 400x800. A photo height of 0 yields a
		        	        // computed height of 0.
		        	        iscale =  ((float)iw) / ((float)ih); 
		        	        if(iw >= ih)
		        	        {
		        	        	fwh = IMG_W_H > W ? W : IMG_W_H;
		        	        	fhh = (int) (((float)fwh) / iscale);
		        	        }
		        	        else
		        	        {
		        	        	fhh = IMG_H_H > H ? H : IMG_H_H;
		        	        	fwh = (int) (((float)fhh) * iscale);
		        	        }
		        	        
		        	        String s = m.GetShowUrl();
		        	        // Tool.SetACImage receives the show URL with width and height as
		        	        // strings; this result goes to ilo, and the second call with 100 and
		        	        // 100 gives the grid URL.
		        	        s = Tool.SetACImage(s, String.valueOf(fwh), String.valueOf(fhh));
    	                    ilo.add(s);
    	                    
    	                    s = m.GetShowUrl();
    	                    s = Tool.SetACImage(s, String.valueOf(fw), String.valueOf(fh));
    	                    il.add(s);
    	                }
    	                holder.Image9.SetImageList(il);
    	                holder.Image9.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    	        		{
    						@Override
    						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    						{
    							// The viewer list is rebuilt on each tap from the first
    							// GetPhotoCount entries of ilo, and the tapped grid index is
    							// passed as 'position'.
    							ArrayList<Image> list = new ArrayList<Image>();
    					   		Intent intent = new Intent(mContext, PhotoDetailActivity.class);
    					   		Bundle bundle = new Bundle();
    					   		bundle.putInt("position", position);
    					   		bundle.putString("frompage", "BBSDetailActivity");
    					   		int size = dm.GetPhotoCount();
    							for (int i = 0; i < size; i++) 
    							{
    								Image detail = new Image();
    								detail.setName("");
    								String url = ilo.get(i);
    								detail.setUrl(url);
    								list.add(detail);
    							}
    							bundle.putSerializable("data", list);
    							intent.putExtras(bundle);
    							mContext.startActivity(intent);
    						}
    					});
    	          }
    	        }
    	             break;
        		case FROM_SECRETARY:
    				// Secretary items show the summary panel in place of the text body. The title
    				// depends on the category; for example, category 3 for club B with 50 members
    				// gives '[B]成员达到50人'. An unrecognised category leaves the title empty.
    				final AutoClubSignDescModel m = dm.GetACSDM();
    				if(Judge.IsEffectiveCollection(m))
    				{
    					holder.Secretary.setVisibility(View.VISIBLE);
    					holder.Content.setVisibility(View.GONE);
    					StringBuffer title = new StringBuffer();
    					
    					switch (m.GetCategroy()) 
    					{
    						case CATEGROY_CREATE:
	    						if(Judge.IsEffectiveCollection(m))
	    						{
	    							title
	    							.append("[")
	    							.append(m.GetCreaterName())
	    							.append("]")
	    							.append("创建")
	    							.append(m.GetClubName());
	    						}
	    						else
	    						{
	    							title
	    							.append(SECRETARY_TITLE_DEFAULT);
	    						}
	    						((LinearLayout) holder.Secretary.findViewById(R.id.details_model_secretary_creater_ll)).setVisibility(View.VISIBLE);
	    						((LinearLayout) holder.Secretary.findViewById(R.id.details_model_secretary_level_ll)).setVisibility(View.GONE);
    						break;
    						case CATEGROY_LEVELUP:
	    						if(Judge.IsEffectiveCollection(m))
	    						{
	    							title
	    							.append("[")
	    							.append(m.GetClubName())
	    							.append("]")
	    							.append("升级为")
	    							.append(m.GetLevel())
	    							.append("星车友会");
	    						}
	    						else
	    						{
	    							title
	    							.append(SECRETARY_TITLE_DEFAULT);
	    						}
    						break;
    						case CATEGROY_PEOPLENUM:
	    						if(Judge.IsEffectiveCollection(m))
	    						{
	    							title
	    							.append("[")
	    							.append(m.GetClubName())
	    							.append("]")
	    							.append("成员达到")
	    							.append(m.GetMemberCount())
	    							.append("人");
	    						}
	    						else
	    						{
	    							title
	    							.append(SECRETARY_TITLE_DEFAULT);
	    						}
	    						
	    						((LinearLayout) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_which_ll)).setVisibility(View.VISIBLE);
	    						((TextView) convertView.findViewById(R.id.details_model_secretary_peoplenum_tv)).setText("");
	    						((TextView) convertView.findViewById(R.id.details_model_secretary_peoplenum_text_tv)).setVisibility(View.GONE);
    						break;

    						default:
    						break;
    					}
    					
    					((TextView) holder.Secretary.findViewById(R.id.details_model_secretary_title_tv)).setText(title.toString());
    					((TextView) holder.Secretary.findViewById(R.id.details_model_secretary_creater_text_tv)).setText(m.GetCityName());
    					((TextView) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_text_tv)).setText(m.GetMemberCount());
    					((TextView) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_which_num_text_tv)).setText(m.GetMemberCount());
    					((TextView) holder.Secretary.findViewById(R.id.details_model_secretary_peoplenum_which_name_text_tv)).setText(m.GetUserName());
    					((TextView) holder.Secretary.findViewById(R.id.details_model_secretary_score_text_tv)).setText(m.GetMileage());
    					((DetailsHeadStarsViewModel) holder.Secretary.findViewById(R.id.ac_sign_model_content_level_vm)).SetStars(Integer.parseInt(m.GetLevel()));
    				}
    				else
    				{
    					// Without a summary model, the text body is overwritten with the default
    					// placeholder.
    					holder.Content.setText(SECRETARY_TITLE_DEFAULT);
    				}
    	             break;
        		case FROM_BBS:
        			// Forum items mark digest posts and label the source. When the extent model is
        			// present, they also show the topic title and a button that opens its wap URL
        			// in the web view.
        			if(DIGEST == dm.GetIsDigest())
        			{
        				holder.Essence.setVisibility(View.VISIBLE);
        			}
        			
        			holder.From.setVisibility(View.VISIBLE);
        			holder.From.setText(R.string.ac_details_model_from_bbs);
        			final AutoClubDetailsExtentModel m1 = dm.GetACDEM();
        			if(Judge.IsEffectiveCollection(m1))
        			{
        				holder.ContentTitle.setVisibility(View.VISIBLE);
        				holder.ContentTitle.setText(m1.GetTitle());
        				holder.ToResource.setVisibility(View.VISIBLE);
        				holder.ToResource.setFocusable(false);
        				holder.ToResource.setText(R.string.ac_details_model_toresource_bbs);
        				holder.ToResource.setOnClickListener(new View.OnClickListener() 
        				{
							@Override
							public void onClick(View arg0) 
							{
								Logic.StartToWebView(mContext, m1.GetTopicWapUrl(),"","");
							}
						});
        			}
        			
        			// Unlike the dynamic branch, both the grid and the viewer use GetSourceName
        			// values unchanged, with no resizing.
        			if(0 < dm.GetPhotoCount())
		            {
		        		holder.Image9.setVisibility(View.VISIBLE);
		        		holder.Image9.setFocusable(false);
		        		final List<String> il = new ArrayList<String>();
		        		List<AutoClubDetailsPhotoModel> pl = dm.GetACDPMS();
		                for (AutoClubDetailsPhotoModel model : pl) 
		                {
	                        il.add(model.GetSourceName());
		                }
		                holder.Image9.SetImageList(il);
		                holder.Image9.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		        		{
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
							{
								ArrayList<Image> list = new ArrayList<Image>();
						   		Intent intent = new Intent(mContext, PhotoDetailActivity.class);
						   		Bundle bundle = new Bundle();
						   		bundle.putInt("position", position);
						   		bundle.putString("frompage", "BBSDetailActivity");
						   		int size = dm.GetPhotoCount();
								for (int i = 0; i < size; i++) 
								{
									Image detail = new Image();
									detail.setName("");
									String url = il.get(i);
									detail.setUrl(url);
									list.add(detail);
								}
								bundle.putSerializable("data", list);
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							}
						});
		          }
        			
	             break;
        		// Word-of-mouth items get the same label, title and link button as forum items,
        		// but no photos or digest mark.
        		case FROM_MOUTH:
        			holder.From.setVisibility(View.VISIBLE);
	    			holder.From.setText(R.string.ac_details_model_from_mouth);
	    			final AutoClubDetailsExtentModel m2 = dm.GetACDEM();
	    			if(Judge.IsEffectiveCollection(m2))
	    			{
	    				holder.ContentTitle.setVisibility(View.VISIBLE);
	    				holder.ContentTitle.setText(m2.GetTitle());
	    				holder.ToResource.setVisibility(View.VISIBLE);
	    				holder.ToResource.setFocusable(false);
	    				holder.ToResource.setText(R.string.ac_details_model_toresource_mouth);
	    				holder.ToResource.setOnClickListener(new View.OnClickListener() 
	    				{
							@Override
							public void onClick(View arg0) 
							{
								Logic.StartToWebView(mContext, m2.GetTopicWapUrl(),"","");
							}
						});
	    			}
	    			
	             break;
        		case FROM_ASK:
	             break;

	             default:
	             break;
        	}
        }
		
		return convertView;
	}
	
	
	/**
	 * Takes the place of the parsed URLSpan so that link taps go through Logic.StartToWebView with
	 * the Activity context.
	 */
	private class MyURLSpan extends ClickableSpan
	{
		private String mUrl;

		MyURLSpan(String url)
		{
			mUrl = url;
		}

		@Override
		public void onClick(View widget)
		{
			Logic.StartToWebView(mContext, mUrl,"","");
		}
	}

}
