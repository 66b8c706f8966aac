/*
 * Renders search results. In the summary, each <em>…</em> pair is coloured red and its tags are
 * stripped. In the title, every case-insensitive occurrence of the search keyword is coloured the
 * same way. An empty or null keyword leaves the title unstyled.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.BBSSearchResultItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBSSearchResultAdapter extends ArrayListAdapter<BBSSearchResultItem> {

	/**
	 * One colour state is shared by every span this adapter creates.
	 */
	private ColorStateList mKeywordColor = ColorStateList.valueOf(Color.parseColor("#cc0000"));
	private String mKeywordInTitle;

	public BBSSearchResultAdapter(Activity context, String keystring) {
		super(context);
		mKeywordInTitle = keystring;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder vh;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.adapter_bbs_search_result, null);
			vh = new ViewHolder();
			vh.tvTitle = (TextView) convertView.findViewById(R.id.result_title);
			vh.tvSummary = (TextView) convertView.findViewById(R.id.result_summary);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		BBSSearchResultItem item = getItem(position);
		// The summary must not be null, since the matcher reads it directly.
		String summary = item.getSummary();
		
		Pattern pattern = Pattern.compile("<em>(.*?)</em>");
		Matcher matcher = pattern.matcher(summary);
		SpannableStringBuilder builder = new SpannableStringBuilder(summary);
		while (matcher.find()) {			
			TextAppearanceSpan tas = new TextAppearanceSpan(null, 0, 0, mKeywordColor, null);
			builder.setSpan(tas, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
			// The closing tag (5 chars) is removed first, so the start offset still points at the
			// opening tag (4 chars). The inclusive span shrinks with each deletion. For example,
			// "a<em>car</em>b" matches 1..13. Removing 8..13 gives "a<em>carb", removing 1..5
			// gives "acarb", and the span covers "car".
			builder.replace(matcher.end()-5, matcher.end(), "");
			builder.replace(matcher.start(), matcher.start()+4, "");
			// The edits shift offsets, so the matcher is rescanned from the start. The handled
			// pair is gone, so the next find returns the next pair.
			matcher.reset(builder);
		}
		vh.tvSummary.setText(builder);
		builder = new SpannableStringBuilder(item.getTitle());
		
		if (!TextUtils.isEmpty(mKeywordInTitle)) {
			String title = item.getTitle();
			// Pattern.quote makes the keyword literal, and (?i) ignores case. Each match is
			// coloured separately.
			matcher = Pattern.compile("(?i)(" + Pattern.quote(mKeywordInTitle) + ")+?").matcher(title);
			builder = new SpannableStringBuilder(title);
			while (matcher.find()) {			
				TextAppearanceSpan tas = new TextAppearanceSpan(null, 0, 0, mKeywordColor, null);
				builder.setSpan(tas, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
			}
		}
		vh.tvTitle.setText(builder);	
		
		return convertView;
	}

	private static class ViewHolder {
		private TextView tvTitle;
		private TextView tvSummary;
	}
}
