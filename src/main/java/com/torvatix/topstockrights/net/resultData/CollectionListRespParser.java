/*
 * Splits one response's "data" object into three lists: products from "goodsList", news from
 * "newsList" and classrooms from "classroomList", parsed in that order. Each list is replaced on
 * every call to more, and each getter creates an empty list if none exists, so callers never see
 * null. News and classroom entries are marked with the COLLECTION constant rather than reading a
 * flag from the JSON.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionListRespParser extends BaseRespParser {
    List<InvestClassInfo> classRoomInfoList;
    List<HotNewsInfo> newsInfoList;
    List<ProductInfo> productInfoList;

    public List<ProductInfo> getProductInfoList() {
        if(productInfoList==null){
            productInfoList = new ArrayList<ProductInfo>();
        }
        return productInfoList;
    }

    public List<HotNewsInfo> getNewsInfoList() {
        if(newsInfoList==null){
            newsInfoList = new ArrayList<HotNewsInfo>();
        }
        return newsInfoList;
    }

    public List<InvestClassInfo> getClassRoomList() {
        if(classRoomInfoList==null){
            classRoomInfoList = new ArrayList<InvestClassInfo>();
        }
        return classRoomInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);

        // getJSONObject throws JSONException when "data" is missing, so none of the three lists is
        // replaced in that case.
        JSONObject jsonObject = jo.getJSONObject("data");
        productInfoList = new ArrayList<ProductInfo>();
        // A missing "goodsList" leaves the product list empty and parsing continues with news.
        JSONArray jsArray = jsonObject.optJSONArray("goodsList");
        if(jsArray!=null){
            for(int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                ProductInfo prodInfo = new ProductInfo();
                prodInfo.setProductId(json.optString("goods_id"));
                prodInfo.setCategory(json.optString("goods_cate_name"));
                prodInfo.setFundName(json.optString("goods_name"));
                prodInfo.setSellState(json.optString("sell_state"));
                prodInfo.setProductTag(json.optString("goods_tags"));
                prodInfo.setEarnings(json.optString("earnings"));
                prodInfo.setInvestment_horizon(json.optString("investment_horizon"));
                prodInfo.setFinancial_ratio(json.optString("financial_ratio"));
                prodInfo.setPercentage(json.optString("percentage"));
                productInfoList.add(prodInfo);
            }
        }

        newsInfoList= new ArrayList<HotNewsInfo>();
        jsArray = jsonObject.optJSONArray("newsList");
        if(jsArray!=null){
            for(int i=0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                HotNewsInfo hotNewsInfo = new HotNewsInfo();
                hotNewsInfo.setNewsId(json.optString("news_id"));
                hotNewsInfo.setUrl(json.optString("news_pic"));
                hotNewsInfo.setTitle(json.optString("news_name"));
                hotNewsInfo.setSubTitle(json.optString("news_title"));
                // The creation time comes from the key "creat_time"; any other spelling yields an
                // empty string via optString.
                hotNewsInfo.setCreateTime(json.optString("creat_time"));
                // Each news entry gets the COLLECTION constant regardless of the JSON content.
                hotNewsInfo.setIs_collect(GlobalConst.CollectionType.COLLECTION);

                newsInfoList.add(hotNewsInfo);
            }
        }
        classRoomInfoList= new ArrayList<InvestClassInfo>();
        // Unlike the two arrays above, this uses getJSONArray, which throws when "classroomList"
        // is absent; by then products and news are filled and the classroom list is the new empty
        // one from the line above.
        jsArray = jsonObject.getJSONArray("classroomList");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                InvestClassInfo classRoomInfo = new InvestClassInfo();
                classRoomInfo.setClassroomId(json.optString("classroom_id"));
                classRoomInfo.setClassroomName(json.optString("classroom_name"));
                classRoomInfo.setVideoPic(json.optString("video_pic"));
                // Classroom entries likewise get the COLLECTION constant; main_id, which the list
                // parser copies, is not read here.
                classRoomInfo.setIs_collect(GlobalConst.CollectionType.COLLECTION);
                classRoomInfoList.add(classRoomInfo);

            }
        }
    }

}
