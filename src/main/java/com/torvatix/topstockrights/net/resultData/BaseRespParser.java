/*
 * Most parsers here extend this class; its more override only delegates to RespParser.more and
 * adds no parsing.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class BaseRespParser extends RespParser {
    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
    }
}
