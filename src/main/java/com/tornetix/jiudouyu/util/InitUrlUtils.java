/*
 * Keeps the active server base address in Const.BASE_HTTPS_URL. The address is chosen from a
 * server list that a signed get_server_list request fetches and that is cached in preferences
 * under limit_time (absolute expiry in ms), url_list_size, which_url (a 1-based index) and
 * URL1..URLn. saveUrlList writes these keys and isOutOfTime reads the expiry. okRequestURLlist and
 * SynRequestURL either refetch the list or apply the stored entry. changeURL moves the index
 * forward, and the static isUseBackUp flag makes selection fall back to Const.DEFAULT_URL once the
 * last entry has been passed.
 */
package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化请求前置机列表信息工具类
 *
 */
public class InitUrlUtils {

	/**
	 * Set by changeURL when it is asked to advance from the last list entry. While it is set and
	 * which_url equals url_list_size, selection uses Const.DEFAULT_URL. okRequestURLlist clears it
	 * before a refetch, and SynRequestURL clears it after a response.
	 */
	public static boolean isUseBackUp = false;// 备份前置机地址是否被使用
	public static int error_times ;
	/**
	 * 根据缓存的限制时间检测是否过期
	 */
	public static boolean isOutOfTime(Context contextApp) {
		
		// The cache is expired when now is past the stored time, and equal times count as not
		// expired. A missing entry reads as 0, so it always counts as expired.
		if (System.currentTimeMillis() - PrefUtil.getLongPref(contextApp, "limit_time", 0) > 0) {
			// 过期需要重新请求
			return true;
		} else {
			// 没过期不需要重新请求
			return false;
		}
	}
	/**
	 * 根据URL列表自动切换
	 * @param contextApp
	 * @param urlLister
	 */
	public static void okRequestURLlist(Context contextApp, UrlLister urlLister){
		/**
		 * 如果过期需要重新请求
		 */
		if (isOutOfTime(contextApp)) {// 如果过期则重新请求
			isUseBackUp = false;// 将是否使用备份前置机地址状态重置
			// The listener is passed to the task and runs from its result callback after
			// saveUrlList. For a non-empty list, saveUrlList stores the entries but does not
			// change Const.BASE_HTTPS_URL itself.
			executeAsyTask(contextApp, urlLister);
		}else{
			/**
			 * 如果没过期
			 */
			int whichURL = PrefUtil.getIntPref(contextApp, "which_url", 0);// 代表第几个地址
			int urlListSize = PrefUtil.getIntPref(contextApp, "url_list_size", 0);// 获取前置机队列总长度
			// 如果已是备用前置机地址了，就不再取新的请求地址了
			if (whichURL == urlListSize && isUseBackUp) {// 备份地址是最后一位
				Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
			} else {
				// 否则就按原来的第几位来取
				Const.BASE_HTTPS_URL = PrefUtil.getStringPref(contextApp, "URL" + whichURL, Const.DEFAULT_URL);
			}
			// Called synchronously here, unlike the expired branch, where it runs from the task
			// callback.
			urlLister.Callback();
		}
	}

	/**
	 * 同步请求前置机列表 缓存中Limit_time结束，或者不存在的时候进入
	 */
	public static void SynRequestURL(Context contextApp) {

		// Blocking counterpart of okRequestURLlist, which JsonParseUtil.configUrl runs before each
		// request.
		if (isOutOfTime(contextApp)) {// 如果过期则重新请求
			Map<String, String> map = new HashMap<String, String>();
			map.put("request", "get_server_list");
			CommonReturnModelWithJSONObj result;
			try {
				result = new CommonReturnModelWithJSONObj();
				String sign = Tools.genSign(Tools.genMapParams(map));
				// The list is requested from whichever base address is currently active, not from
				// a fixed one.
				String requestUrl = Const.BASE_HTTPS_URL;
				String jsonString = HttpUtil.getJSONObjFromUrlByPost(requestUrl,
						Tools.genNameSignValueParams(map, sign), false);

				JSONObject json = JSONObjectInstrumentation.init(jsonString);
				result.setClient(json.optString("client"));
				result.setItems(json.optJSONObject("items"));
				result.setMsg(json.optString("msg"));
				result.setStatus(json.optString("status"));
				isUseBackUp = false;// 将是否使用备份前置机地址状态重置
				Loger.d("JDY_DEBUG", jsonString);
				saveUrlList(result, contextApp);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// A failure is only printed. Nothing is saved and limit_time stays in the past, so
				// the next call tries the fetch again.
				e.printStackTrace();
			}
		} else {// 没过期则按缓存的位置设置地址
			int whichURL = PrefUtil.getIntPref(contextApp, "which_url", 0);// 代表第几个地址
			int urlListSize = PrefUtil.getIntPref(contextApp, "url_list_size", 0);// 获取前置机队列总长度
			// 如果已是备用前置机地址了，就不再取新的请求地址了
			if (whichURL == urlListSize && isUseBackUp) {// 备份地址是最后一位
				Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
			} else {
				// 否则就按原来的第几位来取
				Const.BASE_HTTPS_URL = PrefUtil.getStringPref(contextApp, "URL" + whichURL, Const.DEFAULT_URL);
			}
		}
	}

	/**
	 * 递增切换URL
	 */
	public static void changeURL(Context contextApp) {
		int whichURL = PrefUtil.getIntPref(contextApp, "which_url", 0);// 代表第几个地址
		int urlListSize = PrefUtil.getIntPref(contextApp, "url_list_size", 0);// 获取前置机队列总长度
		// Refetch when the cache has expired or the index has run past the list. The task starts
		// without a listener, so this method returns before the new list arrives.
		if (isOutOfTime(contextApp) || whichURL > urlListSize) {// 如果过期或者i>size了
			executeAsyTask(contextApp, null);
		} else if (!isOutOfTime(contextApp) && whichURL == urlListSize) {// 不过期且等于备份前置机
			// Asked to advance from the last entry: the index stays where it is, and the flag
			// makes the next selection use DEFAULT_URL.
			isUseBackUp = true;
		} else {// 不过期且小于size
			// Only the stored index moves, and Const.BASE_HTTPS_URL changes on the next selection
			// call. Example with size 3: which_url 1 becomes 2, then 3, and the call after that
			// sets the flag.
			PrefUtil.savePref(contextApp, "which_url", whichURL + 1);
		}
	}

	/**
	 * 异步请求
	 */
	public static void executeAsyTask(final Context contextApp, final UrlLister lister) {
		// The callback saves the fetched list before it notifies the listener, so the listener
		// sees the updated preferences.
		InitChannelAsyTaskUtils task = new InitChannelAsyTaskUtils(contextApp, new InitChannelAsyTaskUtils.Callback() {

			@Override
			public void getResult(CommonReturnModelWithJSONObj result) {

				saveUrlList(result, contextApp); // 保存获取到的前置机队列信息到本地
				if (lister != null) {
					lister.Callback();
				}
			}
		});
		String[] params = new String[0];
		if(!(task instanceof AsyncTask)){
			task.execute(params);
		}else {
			AsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/**
	 * 保存前置机队列信息
	 *
	 * @param result
	 * @param contextApp
	 */
	public static void saveUrlList(CommonReturnModelWithJSONObj result, Context contextApp) {

		// Only the success code stores a list. The other codes either pin DEFAULT_URL for a short
		// time or, for 302, only warn the user.
		if (result.getStatus().equals("2000")) {//通信正常且业务逻辑正确
			Gson gson = new Gson();
			//1、获取到期时间,更新限值时间
			long expired = result.getItems().optJSONObject("android").optLong("expired")*1000;
			PrefUtil.savePref(contextApp, "limit_time", System.currentTimeMillis()+ expired);
			//2、获取到URL数组
			JSONArray arrayURL = result.getItems().optJSONObject("android").optJSONArray("list");
			String strList;
			if(!(arrayURL instanceof JSONArray)){
				strList=arrayURL.toString();
			}else {
				strList=JSONArrayInstrumentation.toString((JSONArray) arrayURL);
			}
			// Json的解析类对象
			Type type = new TypeToken<List<String>>() {
			}.getType();
			// 将Json格式字符串，转化为List集合。（先获取到String类型的形式，在转为List）
			List<String> jsonObjList;
			if(!(gson instanceof Gson)){
				jsonObjList = gson.fromJson(strList, type);
			}else {
				jsonObjList = GsonInstrumentation.fromJson(gson, strList, type);
			}
			//3、指定使用第几个地址
			if(TextUtils.isEmpty(jsonObjList.get(0))){
				Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
				Loger.d("TEST", Const.BASE_HTTPS_URL+"?????????");
				PrefUtil.savePref(contextApp, "URL1", Const.DEFAULT_URL);
				PrefUtil.savePref(contextApp, "url_list_size", 1);
				PrefUtil.savePref(contextApp, "which_url", 1);//决定用那个地址来取
			}else {
				// Entries are stored 1-based: the list [a, b] becomes URL1=a and URL2=b with
				// url_list_size 2.
				for (int i = 0; i < jsonObjList.size(); i++) {
					PrefUtil.savePref(contextApp, "URL" + (i + 1), jsonObjList.get(i));
				}
				PrefUtil.savePref(contextApp, "url_list_size", jsonObjList.size());
				// Each new list restarts from the first entry, and isUseBackUp is not touched
				// here.
				PrefUtil.savePref(contextApp, "which_url", 1);//决定用那个地址来取
			}
		} else if (result.getStatus().equals("4000")) {//使用默认url
			Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
			// 60*1000 = 60000 ms, so the next fetch is attempted about a minute later rather than
			// on every call.
			PrefUtil.savePref(contextApp, "limit_time", System.currentTimeMillis()+ 60*1000);//过期时间设置成60秒
		}else if(result.getStatus().equals("302")){//网络不稳定
			// Only a message is shown and limit_time is left as it was, so an already expired
			// cache stays expired and the next call fetches again.
			Toast.makeText(contextApp, "您的网络不稳定，请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {//其他情况
			Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
			PrefUtil.savePref(contextApp, "limit_time", System.currentTimeMillis()+ 60*1000);//过期时间设置成60秒
		}
	}



	/**
	 * Notified once the base address has been selected or the fetched list has been saved.
	 */
	public interface UrlLister {
		void Callback();
	}


	/**
	 * okHttpgetURL
	 */
	public static void doOkrequest(final Context contextApp) {
		// Sends the same request as SynRequestURL, but asynchronously and without a listener. The
		// response goes through saveUrlList.
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "get_server_list");
		// Async variant; OkHttpClientManager signs the map like SynRequestURL does.
		OkHttpClientManager.postAsyn(new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Exception e) {
				// The default address is used, but no expiry is stored, so the cached list and
				// limit_time stay as they were.
				Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
			}
			@Override
			public void onResponse(String response) {
				CommonReturnModelWithJSONObj result = new CommonReturnModelWithJSONObj();
				JSONObject json = null;
				try {
					// On a parse failure the default URL is used, as in onError.
					json = JSONObjectInstrumentation.init(response);
				} catch (JSONException e) {
					e.printStackTrace();
					Const.BASE_HTTPS_URL = Const.DEFAULT_URL;
					return;
				}
				result.setClient(json.optString("client"));
				result.setItems(json.optJSONObject("items"));
				result.setMsg(json.optString("msg"));
				result.setStatus(json.optString("status"));
				saveUrlList(result, contextApp);

			}
		}, map);
	}
}
