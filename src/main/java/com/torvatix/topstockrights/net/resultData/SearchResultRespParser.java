/*
 * Splits a search reply's data object into four lists: products from goodsList, news items from
 * newsList, classroom entries from classroomList and projects from projectList. After the parent
 * parser's step, more resets all four lists and fills each from its array in that order, skipping
 * any array that is absent. The getters return those same list objects, or create empty ones
 * before the first parse, so callers never see null. A later more call swaps in new lists instead
 * of clearing the old ones.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.metadata.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultRespParser extends BaseRespParser {
    List<ProductInfo> productInfoList;
    List<HotNewsInfo> newsInfoList;
    List<InvestClassInfo> classRoomInfoList;
    List<ProjectInfo> projectList;

    public List<ProductInfo> getProductInfoList() {
        if (productInfoList == null)
            productInfoList = new ArrayList<ProductInfo>();
        return productInfoList;
    }

    public List<HotNewsInfo> getNewsInfoList() {
        if (newsInfoList == null)
            newsInfoList = new ArrayList<HotNewsInfo>();
        return newsInfoList;
    }

    public List<InvestClassInfo> getClassRoomList() {
        if (classRoomInfoList == null)
            classRoomInfoList = new ArrayList<InvestClassInfo>();
        return classRoomInfoList;
    }

    public List<ProjectInfo> getProjectList() {
        if (projectList == null)
            projectList = new ArrayList<ProjectInfo>();
        return projectList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // All four lists are replaced up front, so a reply holding only goodsList leaves the other
        // three empty instead of filled from an earlier search.
        productInfoList = new ArrayList<ProductInfo>();
        newsInfoList = new ArrayList<HotNewsInfo>();
        classRoomInfoList = new ArrayList<InvestClassInfo>();
        projectList = new ArrayList<ProjectInfo>();
        JSONObject jsonObject = jo.optJSONObject("data");
        // The product mapping includes financial_ratio, and any missing key becomes an empty
        // string.
        JSONArray jsArray = jsonObject.optJSONArray("goodsList");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                // A non-object element in any array throws out of more. Lists filled earlier keep
                // their items and the later ones stay empty; for example, a bad newsList entry
                // leaves products filled and classrooms and projects empty.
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
        jsArray = jsonObject.optJSONArray("newsList");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                HotNewsInfo hotNewsInfo = new HotNewsInfo();
                hotNewsInfo.setNewsId(json.optString("news_id"));
                // news_pic is stored through setUrl and news_name through setTitle, while
                // news_title goes to setSubTitle.
                hotNewsInfo.setUrl(json.optString("news_pic"));
                hotNewsInfo.setTitle(json.optString("news_name"));
                hotNewsInfo.setSubTitle(json.optString("news_title"));
                // The reply's key is spelled creat_time and must be matched exactly to be read.
                hotNewsInfo.setCreateTime(json.optString("creat_time"));
                newsInfoList.add(hotNewsInfo);
            }
        }
        jsArray = jsonObject.optJSONArray("classroomList");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                InvestClassInfo classRoomInfo = new InvestClassInfo();
                // Only these three fields are taken from each classroom entry; other keys in the
                // object are ignored.
                classRoomInfo.setClassroomId(json.optString("classroom_id"));
                classRoomInfo.setClassroomName(json.optString("classroom_name"));
                classRoomInfo.setVideoPic(json.optString("video_pic"));
                classRoomInfoList.add(classRoomInfo);
            }
        }
        // Project entries use the same news_* keys and setter names as news items, but are stored
        // in ProjectInfo objects.
        jsArray = jsonObject.optJSONArray("projectList");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setNewsId(json.optString("news_id"));
                projectInfo.setUrl(json.optString("news_pic"));
                projectInfo.setTitle(json.optString("news_name"));
                projectInfo.setSubTitle(json.optString("news_title"));
                projectInfo.setCreateTime(json.optString("creat_time"));
                projectList.add(projectInfo);
            }
        }

    }
}
