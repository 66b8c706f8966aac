/*
 * Toggles chat message notifications with one image button whose selected state mirrors the
 * boolean stored under the preference key "messages", which defaults to false. onCreate restores
 * that state into flag and the button, then takes EMChatManager's chat options and creates a
 * DemoHXSDKModel. Each click flips flag and writes the new value to preferences, to the chat
 * options handed back to EMChatManager, and to the model.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.chat.DemoHXSDKModel;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.tool.PreferenceTool;

/**
 * 聊天 界面 的 设置拔钉 
 *  
 */
public class ChatSetting extends BaseFragmentActivity implements View.OnClickListener {
	private TitleView mTitleView;
	private ImageView chatsetting_img;
	DemoHXSDKModel model    ;  
    private EMChatOptions chatOptions;
    /**
     * In-memory copy of the "messages" preference; onClick branches on it and updates it.
     */
    private boolean flag ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatsetting);
		
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("聊天设置");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		
		// 拔钉 按钮 
		chatsetting_img=(ImageView) findViewById(R.id.chatsetting_img);
		chatsetting_img.setOnClickListener(this);
		
		//设置 初始状态 ， 保持 聊天程序 退出后 ，聊天设置 状态 属性保持不变
		flag= PreferenceTool.get("messages",false);    //默认关闭消息通告 提示    用flag 代替  拔钉开关 状态
		if (flag){
			chatsetting_img.setSelected(flag);
		}else {
			
			chatsetting_img.setSelected(flag);
		}
		        chatOptions = EMChatManager.getInstance().getChatOptions();
		       model  = new DemoHXSDKModel(this);
		  	
		
		
		
		

	}
	/**
	 * 点击事件  
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatsetting_img: 
			    if(flag){ 
			    	  chatsetting_img.setSelected(false);  
				      PreferenceTool.put("messages", false);
						// Committed so that onCreate reads back the new value next time the screen
						// opens.
						PreferenceTool.commit();
						flag = false;
					 // The same value goes to the preference, the chat options and the model,
					 // keeping all three in step with the button.
					 chatOptions.setNotificationEnable(false);
					 EMChatManager.getInstance().setChatOptions(chatOptions);  
					   model.setSettingMsgNotification(false); 		

			    } else   { 
			    	 chatsetting_img.setSelected(true);  
			    	 PreferenceTool.put("messages", true);
		             PreferenceTool.commit();
		               flag = true; 
		               
		           
		               
			 chatOptions.setNotificationEnable(true);
			 EMChatManager.getInstance().setChatOptions(chatOptions);  
			 model.setSettingMsgNotification(true);  
			         	
			         	
			}
			
			break;

		}

	}
	
}
