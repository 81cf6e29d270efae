/*
 * Sends signed POST requests to the active server and turns the JSON replies into the app's return
 * models. Every request method first calls configUrl, which lets InitUrlUtils.SynRequestURL
 * refresh or select the base address and then stores that address and the request signature in the
 * static fields requestUrl and sign. Each method then posts the map with that signature, logs the
 * raw reply and fills a model. Most methods treat a reply of exactly "-1" as a failure and return
 * a model with status "-1" without parsing it.
 */
package com.tornetix.jiudouyu.util;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModel;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.GetAuthCodeReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.LoginReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.RealNameAuthModelWithJSONbj;

import java.util.Map;

import org.json.JSONObject;

/**
 * Json解析工具类
 *
 */        
public class JsonParseUtil{
    /**
     * Written by configUrl and read right after it by each request method, so it always matches
     * the map that is posted.
     */
    public static String sign;
    /**
     * Snapshot of Const.BASE_HTTPS_URL, taken by configUrl after the address has been selected.
     */
    public static String requestUrl;
    
    /**
     * JsonArray
     * @param map
     * @return
     * @throws Exception
     */
    public static CommonReturnModelWithJSONArray  getJsonArrayFromWebService(Map<String, String> map) throws Exception{
    	Gson gson = new Gson();
    	CommonReturnModelWithJSONArray result = new CommonReturnModelWithJSONArray();

        configUrl(map);
        String jsonString = HttpUtil.getJSONObjFromUrlByPost(requestUrl, Tools.genNameSignValueParams(map, sign),false);
        Loger.d("JDY_DEBUG", jsonString);

        // A reply of exactly "-1" becomes status "-1" without parsing. Any other text is parsed,
        // and a reply that is not a JSON object throws to the caller.
        if("-1".equals(jsonString)){
            result.setStatus("-1");
        }else{
        	JSONObject json = JSONObjectInstrumentation.init(jsonString);
            result.setClient(json.optString("client"));
            // items is read as an array here, so optJSONArray yields null if it is an object or is
            // missing.
            result.setItems(json.optJSONArray("items"));
            result.setMsg(json.optString("msg"));
            result.setStatus(json.optString("status"));
        }
        return result;
    }

    /**
     * genNameSignValueParams 包含Items和Items2
     * @param map
     * @return
     * @throws Exception
     */
    public static CommonReturnModelWithJSONObj  getJsonFromWebService(Map<String, String> map) throws Exception{

        CommonReturnModelWithJSONObj result = new CommonReturnModelWithJSONObj();

        configUrl(map);

        String jsonString = HttpUtil.getJSONObjFromUrlByPost(requestUrl, Tools.genNameSignValueParams(map, sign),false);
        Loger.d("JDY_DEBUG", jsonString);

        if("-1".equals(jsonString)){
            result.setStatus("-1");
        }else{
            JSONObject json = JSONObjectInstrumentation.init(jsonString);
            result.setClient(json.optString("client"));
            // Besides items, this reply also carries token and items2, and items2 is kept as a raw
            // string.
            result.setItems(json.optJSONObject("items"));
            result.setMsg(json.optString("msg"));
            result.setStatus(json.optString("status"));
            result.setToken(json.optString("token"));
            result.setItems2(json.optString("items2"));
        }
        return result;
    }

    /**
     * CommonReturnModel
     * @param map
     * @return
     * @throws Exception
     */
    public static CommonReturnModel getStringFromWebService(Map<String, String> map) throws Exception {

    	Gson gson = new Gson();
        CommonReturnModel result = new CommonReturnModel();

        configUrl(map);
        String jsonString = HttpUtil.getJSONObjFromUrlByPost(requestUrl, Tools.genNameSignValueParams(map, sign),false);
        Loger.d("JDY_DEBUG", jsonString);

        if("-1".equals(jsonString)){
            result.setStatus("-1");
        }else{
        	if(!(gson instanceof Gson)){
        		// Gson builds a new model from the whole reply and replaces the empty one created
        		// above, which is only returned for "-1".
        		result = gson.fromJson(jsonString, CommonReturnModel.class);
        	}else {
        		result = GsonInstrumentation.fromJson(gson, jsonString, CommonReturnModel.class);
        	}
        }
        return result;
    }

    /**
     * ReturnStrFromUrl
     * @param map
     * @return
     * @throws Exception
     */
    public static String getStringContentFromWebService(Map<String, String> map) throws Exception {
        configUrl(map);
        String jsonString = "";
        // Without a connection no request is made and a minimal JSON text with status "-1" is
        // returned, so callers can parse it like a normal reply.
        if(!HttpUtil.isNetworkAvailable(JiudouyuApplication.getApplication())){
            jsonString = "{\"status\":\"-1\"}";
        }else {
            jsonString = HttpUtil.getReturnStrFromUrl(0, requestUrl, Tools.genNameSignValueParams(map, sign), false);
        }
        JLog.json("JDY_DEBUG", jsonString);
        return  jsonString;
    }

    /**
     * JsonForLogin
     * @param map
     * @return
     * @throws Exception
     */
    public static LoginReturnModelWithJSONObj getJsonFromWebServiceForLogin(Map<String, String> map) throws Exception {
        LoginReturnModelWithJSONObj result = new LoginReturnModelWithJSONObj();

        configUrl(map);
        String jsonstr = HttpUtil.getJSONObjFromUrlByPost(requestUrl, Tools.genNameSignValueParams(map, sign),false);
        // This method parses the reply directly and does not check for the "-1" text first.
        JSONObject json = JSONObjectInstrumentation.init(jsonstr);
        Loger.d("JSONRETURN", !(json instanceof JSONObject)?json.toString():JSONObjectInstrumentation.toString((JSONObject) json));

        // The time-out field is checked first. Since opt returns the raw value, only the string
        // "302" or "-1" matches, not a number. Either match sets just the status and leaves the
        // other fields unset.
        if("302".equals(json.opt("time-out"))){
            result.setStatus("302");
        }else if ("-1".equals(json.opt("time-out"))){
            result.setStatus("-1");
        }else{
            result.setClient(json.optString("client"));
            result.setItems(json.optJSONObject("items"));
            result.setMsg(json.optString("msg"));
            result.setStatus(json.optString("status"));
            result.setToken(json.optString("token"));
            Loger.d("modelReturn", result.toString());
        }
        return result;
    }
    /**
     * 验证码请求
     */
    public static GetAuthCodeReturnModelWithJSONObj getJsonFromWebServiceForAuthCode(Map<String, String> map) throws Exception {
        GetAuthCodeReturnModelWithJSONObj result = new GetAuthCodeReturnModelWithJSONObj();
        configUrl(map);
        String jsonString = HttpUtil.getJSONObjFromUrlByPost(requestUrl, Tools.genNameSignValueParams(map, sign), false);
        Loger.d("JDY_DEBUG", jsonString);
        if ("-1".equals(jsonString)) {
            result.setStatus("-1");
        } else {
            JSONObject json = JSONObjectInstrumentation.init(jsonString);
            // This reply carries code in place of client and items.
            result.setCode(json.optString("code"));
            result.setMsg(json.optString("msg"));
            result.setStatus(json.optString("status"));
        }
        return result;
    }

    /**
     * 实名认证请求，items 为姓名与身份证号等
     */
    public static RealNameAuthModelWithJSONbj getJsonFromURLForRealNameAuth(Map<String, String> map) throws Exception {
        RealNameAuthModelWithJSONbj result = new RealNameAuthModelWithJSONbj();
        configUrl(map);
        String jsonString = HttpUtil.getJSONObjFromUrlByPost(requestUrl, Tools.genNameSignValueParams(map, sign), false);
        Loger.d("JDY_DEBUG", jsonString);
        if ("-1".equals(jsonString)) {
            result.setStatus("-1");
        } else {
            JSONObject json = JSONObjectInstrumentation.init(jsonString);
            result.setClient(json.optString("client"));
            result.setItems(json.optJSONObject("items"));
            result.setMsg(json.optString("msg"));
            result.setStatus(json.optString("status"));
        }
        return result;
    }

    public static void configUrl(Map<String, String> map)throws Exception{

    	// Uses the current activity as the Context. When the cached list has expired, this blocks
    	// on a fresh get_server_list request before any address is chosen.
    	InitUrlUtils.SynRequestURL(AppManager.getAppManager().currentActivity());

        requestUrl =Const.BASE_HTTPS_URL;
        // The signature is computed from the map as given, so the map must not change between
        // configUrl and the post.
        sign = Tools.genSign(Tools.genMapParams(map));
    }
}
