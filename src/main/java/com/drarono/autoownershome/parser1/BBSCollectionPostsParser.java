/*
 * Parses a collected-posts response into a CollectBbsModel. The top-level "Status" goes into the
 * model's map, and when "Data.List" has entries it also builds a list of BBSForum topics. Empty
 * input gives null. Any other input gives a model whose topic list is left unset when Data or List
 * is absent or empty.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.db.model.CollectBbsModel;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSCollectionPostsParser implements JsonParser<CollectBbsModel> {
    
    @Override
    public CollectBbsModel parseJsonToResult(String jsonString)
            throws Exception {
        
        CollectBbsModel  bbsModel =null;
        
        if(!ToolBox.isEmpty(jsonString)){
           
            bbsModel = new CollectBbsModel();

            JSONObject jsonobj = new JSONObject(jsonString);
            
            Map<String,String> map =new HashMap<String, String>();
            // getString throws if "Status" is missing, so a response without it fails the whole
            // parse.
            map.put("Status",jsonobj.getString("Status"));
            
            bbsModel.setMap(map);
            
            jsonobj = jsonobj.optJSONObject("Data");
            
            if(null!=jsonobj){

                JSONArray jsonArray = jsonobj.optJSONArray("List");

                // An empty "List" leaves the topic list unset instead of setting an empty one.
                if(null!=jsonArray&&jsonArray.length()>0){
                    ArrayList<BBSForum> result = new ArrayList<BBSForum>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; ++i) {
                        BBSForum obj = getBbSItem(jsonArray
                                .optJSONObject(i));
                        if (null != obj) {
                        	result.add(obj);
                        }
                    }
                    bbsModel.setmTopicList(result);
                    
                }
            }
        }

        return bbsModel;
    }

    /**
     * Every field uses optString, so absent keys become empty strings. The poster fields are
     * filled from the last-poster keys.
     */
    private BBSForum getBbSItem(JSONObject obj) throws Exception {

    	BBSForum forumTopicObj = new BBSForum();
    	forumTopicObj.setTid(obj.optString("tid"));
    	forumTopicObj.setTitle(obj.optString("title"));
    	forumTopicObj.setPoster(obj.optString("lastposter"));
    	forumTopicObj.setPosterid(obj.optString("lastposterid"));
    	forumTopicObj.setViews(obj.optString("views"));
    	forumTopicObj.setReplies(obj.optString("replies"));
    	forumTopicObj.setFGid(obj.optString("FGid"));
        return forumTopicObj;
    }
    

}
