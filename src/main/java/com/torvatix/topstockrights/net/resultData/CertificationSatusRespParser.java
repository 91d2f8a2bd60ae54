/*
 * Fills one CertificationStatusInfo from the response's "data" object, copying seven flag strings,
 * each missing key stored as an empty string by optString. The getter returns null until more has
 * run once.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.CertificationStatusInfo;

import org.json.JSONObject;

public class CertificationSatusRespParser extends BaseRespParser {
    CertificationStatusInfo certificationStatusInfo ;

    public CertificationStatusInfo getCertificationStatusInfo() {
        return certificationStatusInfo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
            // The object is replaced on every parse before "data" is read, so a throw from
            // getJSONObject still leaves a new, empty info in place.
            certificationStatusInfo= new CertificationStatusInfo();
            JSONObject json = jo.getJSONObject("data");
            if (json!= null) {
                certificationStatusInfo.setIs_user_role(json.optString("user_role"));
                certificationStatusInfo.setIs_oauth(json.optString("is_oauth"));
                certificationStatusInfo.setIs_bank_card(json.optString("is_bank_card"));
                certificationStatusInfo.setIs_user_score(json.optString("is_user_score"));

                certificationStatusInfo.setIs_wechat(json.optString("is_wechat"));
                certificationStatusInfo.setIs_weibo(json.optString("is_weibo"));
                certificationStatusInfo.setIs_qq(json.optString("is_qq"));

            }
        }
}
