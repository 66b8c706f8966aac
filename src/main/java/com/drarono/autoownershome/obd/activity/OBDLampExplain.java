/*
 * Shows a grid of indicator-lamp pictures. Tapping a cell opens OBDLampExplainInfo with the tapped
 * index in the "position" extra. onCreate sets up the title bar (back image, centre title, hidden
 * right text), then attaches OBDLampExplainAdapter, whose fixed drawable array decides both how
 * many cells exist and which picture each shows. The back image routes through onClick to close
 * the screen. No state is kept beyond the view references taken in onCreate.
 */
package com.drarono.autoownershome.obd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * Registers itself as the click listener for the title-bar back image; grid taps go to a separate
 * anonymous listener instead.
 */
public class OBDLampExplain extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Title-bar text views: the centre one carries the screen title and the right one is hidden in
	 * onCreate.
	 */
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;
	private ImageView login_back;
	/**
	 * Grid filled by OBDLampExplainAdapter; its cell count comes from the adapter's image array.
	 */
	private GridView gridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_lampexplains);
		login_back = (ImageView) findViewById(R.id.login_back);
		// Gives the back image its selector background before its click is wired to onClick.
		login_back
				.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publiccenter.setText("指示灯说明");
		
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		// GONE rather than INVISIBLE, so the hidden right-hand text takes no space in the title
		// bar.
		login_register_publicright.setVisibility(View.GONE);
		
		gridView = (GridView) findViewById(R.id.obd_lampexplain_gridview);
		// Passes the activity as the adapter's Context, which getView uses to create each
		// ImageView.
		gridView.setAdapter(new OBDLampExplainAdapter(OBDLampExplain.this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A fresh Intent is built per tap; the branches below only decide whether the
				// position extra is attached.
				Intent intent = new Intent(OBDLampExplain.this,
						OBDLampExplainInfo.class);
				// Every branch stores the tapped position unchanged, and the chain covers 0
				// through 51, which is every index of the adapter's 52 images, so each tap sends
				// its own index; for example the third cell gives position 2 and the detail screen
				// receives 2 under the key "position".
				if (position == 0) {
					intent.putExtra("position", position);
				} else if (1 == position) {
					intent.putExtra("position", position);
				} else if (2 == position) {
					intent.putExtra("position", position);
				} else if (3 == position) {
					intent.putExtra("position", position);
				} else if (4 == position) {
					intent.putExtra("position", position);
				} else if (5 == position) {
					intent.putExtra("position", position);
				} else if (6 == position) {
					intent.putExtra("position", position);
				} else if (7 == position) {
					intent.putExtra("position", position);
				} else if (8 == position) {
					intent.putExtra("position", position);
				} else if (9 == position) {
					intent.putExtra("position", position);
				} else if (10 == position) {
					intent.putExtra("position", position);
				} else if (11 == position) {
					intent.putExtra("position", position);
				} else if (12 == position) {
					intent.putExtra("position", position);
				} else if (13 == position) {
					intent.putExtra("position", position);
				}else if (14 == position) {
					intent.putExtra("position", position);
				}else if (15 == position) {
					intent.putExtra("position", position);
				}else if (16 == position) {
					intent.putExtra("position", position);
				}else if (17 == position) {
					intent.putExtra("position", position);
				}else if (18 == position) {
					intent.putExtra("position", position);
				}else if (19 == position) {
					intent.putExtra("position", position);
				}else if (20 == position) {
					intent.putExtra("position", position);
				}else if (21 == position) {
					intent.putExtra("position", position);
				}else if (22 == position) {
					intent.putExtra("position", position);
				}else if (23 == position) {
					intent.putExtra("position", position);
				}else if (24 == position) {
					intent.putExtra("position", position);
				}else if (25 == position) {
					intent.putExtra("position", position);
				}else if (26 == position) {
					intent.putExtra("position", position);
				}else if (27 == position) {
					intent.putExtra("position", position);
				}else if (28 == position) {
					intent.putExtra("position", position);
				}else if (29 == position) {
					intent.putExtra("position", position);
				}else if (30 == position) {
					intent.putExtra("position", position);
				}else if (31 == position) {
					intent.putExtra("position", position);
				}else if (32 == position) {
					intent.putExtra("position", position);
				}else if (33 == position) {
					intent.putExtra("position", position);
				}else if (34 == position) {
					intent.putExtra("position", position);
				}else if (35 == position) {
					intent.putExtra("position", position);
				}else if (36 == position) {
					intent.putExtra("position", position);
				}else if (37 == position) {
					intent.putExtra("position", position);
				}else if (38 == position) {
					intent.putExtra("position", position);
				}else if (39 == position) {
					intent.putExtra("position", position);
				}else if (40 == position) {
					intent.putExtra("position", position);
				}else if (41 == position) {
					intent.putExtra("position", position);
				}else if (42 == position) {
					intent.putExtra("position", position);
				}else if (43 == position) {
					intent.putExtra("position", position);
				}else if (44 == position) {
					intent.putExtra("position", position);
				}else if (45 == position) {
					intent.putExtra("position", position);
				}else if (46 == position) {
					intent.putExtra("position", position);
				}else if (47 == position) {
					intent.putExtra("position", position);
				}else if (48 == position) {
					intent.putExtra("position", position);
				}else if (49 == position) {
					intent.putExtra("position", position);
				}else if (50 == position) {
					intent.putExtra("position", position);
				}else if (51 == position) {
					intent.putExtra("position", position);
				}
				// Starts the detail screen without finishing this one, so going back from the
				// detail returns to the grid.
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, so any other view id falls through
		// the switch and does nothing.
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		}
	}
	/**
	 * Non-static inner adapter: besides the Context passed in, it holds an implicit reference to
	 * the enclosing activity.
	 */
	class OBDLampExplainAdapter extends BaseAdapter {
		private Context context;

		OBDLampExplainAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Cell order follows this array: position N shows obd_rN+1, so position 0 is obd_r1 and
		 * position 51 is obd_r52. Adding or removing an entry changes getCount and so the range of
		 * positions the grid can report.
		 */
		private Integer[] imgs = { R.drawable.obd_r1, R.drawable.obd_r2,
				R.drawable.obd_r3, R.drawable.obd_r4, R.drawable.obd_r5,
				R.drawable.obd_r6, R.drawable.obd_r7, R.drawable.obd_r8,
				R.drawable.obd_r9, R.drawable.obd_r10, R.drawable.obd_r11,
				R.drawable.obd_r12, R.drawable.obd_r13, R.drawable.obd_r14,
				R.drawable.obd_r15, R.drawable.obd_r16, R.drawable.obd_r17,
				R.drawable.obd_r18, R.drawable.obd_r19, R.drawable.obd_r20,
				R.drawable.obd_r21, R.drawable.obd_r22, R.drawable.obd_r23,
				R.drawable.obd_r24, R.drawable.obd_r25, R.drawable.obd_r26,
				R.drawable.obd_r27, R.drawable.obd_r28, R.drawable.obd_r29,
				R.drawable.obd_r30, R.drawable.obd_r31, R.drawable.obd_r32,
				R.drawable.obd_r33, R.drawable.obd_r34, R.drawable.obd_r35,
				R.drawable.obd_r36, R.drawable.obd_r37, R.drawable.obd_r38,
				R.drawable.obd_r39, R.drawable.obd_r40, R.drawable.obd_r41,
				R.drawable.obd_r42, R.drawable.obd_r43, R.drawable.obd_r44,
				R.drawable.obd_r45, R.drawable.obd_r46, R.drawable.obd_r47,
				R.drawable.obd_r48, R.drawable.obd_r49, R.drawable.obd_r50,
				R.drawable.obd_r51,R.drawable.obd_r52 , };

		@Override
		public int getCount() {
			return imgs.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, boxed as an Integer, rather than a data object, so
			// callers get nothing beyond the index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position, matching the id argument later handed to onItemClick.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Reuses a recycled cell when the grid offers one; the cast holds because this adapter
			// only ever returns ImageViews.
			if (convertView == null) {
				imageView = new ImageView(context);
			} else {
				imageView = (ImageView) convertView;
			}
			// Sets the picture on every call, because a recycled view still shows the image of the
			// cell it last held.
			imageView.setImageResource(imgs[position]);
			return imageView;
		}
	}
}
