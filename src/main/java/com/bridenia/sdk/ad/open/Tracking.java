package com.bridenia.sdk.ad.open;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bridenia.sdk.ad.util.AdvAppParams;
import com.bridenia.sdk.ad.util.HttpUtils;
import com.bridenia.sdk.ad.util.TrackingData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * record the user track
 */
public class Tracking {
	/**
	 * 访问跟踪
	 * @param context
	 * @param event 事件
	 * @param eventValue 事件数值
	 * @param pv 虚拟页面
	 * @throws Exception
	 */
	public static void visit(Context context,TRACKING_EVENT event,String eventValue,String pv) throws Exception{
		AdvAppParams advAppParams = TrackingData.getAdvAppParams(context);
		Map<String,String> etmap = new HashMap<String,String>();
		switch (event) {
		case START_UP:
			advAppParams.setJp("1");
			break;
		case CATEGORY:
			etmap.put(TRACKING_EVENT.CATEGORY.getParameterHead(), eventValue);
			advAppParams.setEt(JSON.toJSONString(etmap));
			break;
		case SEARCH:
			etmap.put(TRACKING_EVENT.SEARCH.getParameterHead(), eventValue);
			advAppParams.setEt(JSON.toJSONString(etmap));
			break;
		case DETAIL:
			advAppParams.setP(eventValue);
			break;
		case CUSTOM:
			advAppParams.setEt(eventValue);
			break;
		default:
			break;
		}
		if(pv!=null&&pv.length()>0){
			advAppParams.setPv(pv);
		}
		
		String parameter = JSON.toJSONString(advAppParams);
		HttpUtils.httpPost(System.getProperty("bridenia.ad.stats", "http://stats.adtrack.example") + "/madv", parameter);
	}
	
	public enum TRACKING_EVENT {
		
		/**
		 * 启动事件，此时eventValue不起作用，可为null
		 */
		START_UP{
			@Override
			String getParameterHead() {
				return "";
			}
		},
		
		/**
		 * 分类事件，此时eventValue为当前的分类标签
		 */
		CATEGORY{
			@Override
			String getParameterHead() {
				return "category";
			}
		},
		
		/**
		 * 搜索事件，此时eventValue为搜索词
		 */
		SEARCH{
			@Override
			String getParameterHead() {
				return "search";
			}
		},
		
		/**
		 * 细节页事件，此时eventValue为产品id
		 */
		DETAIL{
			@Override
			String getParameterHead() {
				return "";
			}
		},
		
		/**
		 * 自定义事件，此时eventValue为自定义事件的子事件
		 */
		CUSTOM{
			@Override
			String getParameterHead() {
				return "custom";
			}
		};
		
		abstract String getParameterHead();
	}
	
	/**
	 * 记录转化
	 * @param context
	 * @param target 转化类目
	 * @param order 订单信息 ,无则传空
	 * @param extend 还可以记录一些额外的属性，无则为空。key为属性名称,value为属性值
	 * @throws Exception
	 */
	public static void conversion(Context context,String target,PYOrder order,Map<String,String> extend) throws Exception{
		AdvAppParams advAppParams = TrackingData.getAdvAppParams(context);
		if(target!=null&&target.length()>0){
			advAppParams.setGl(target);
		}
		if(order!=null){
			advAppParams.setMoney(order.getMoney()+"");
			if(order.getUniqueId()!=null&&order.getUniqueId().length()>0){
				advAppParams.setSn(order.getUniqueId()+"");
				advAppParams.setOrder(order.getUniqueId()+"");
			}
			if(order.getPlist() !=null){
				String list_str = productListToString(order.getPlist());
				advAppParams.setPlist(list_str);
			}				
		}
		if(extend!=null){
			advAppParams.setEt(JSON.toJSONString(extend));
		}
		
		String parameter = JSON.toJSONString(advAppParams);
		HttpUtils.httpPost(System.getProperty("bridenia.ad.stats", "http://stats.adtrack.example") + "/mcvt", parameter);
	}
	
	private static String productListToString(List<PYProduct> plist) {
		StringBuffer sb = new StringBuffer();
		for(PYProduct p : plist){
			if((p.getProductId() == null || p.getProductId().length() == 0) && (p.getNum() == 0 && 0.0 == p.getPrice()))continue;
			if(p.getProductId() != null && p.getProductId().length() > 0){
				sb.append(p.getProductId());
			}
			sb.append(",");
			if(p.getNum()!=0)sb.append(p.getNum());
			sb.append(",");
			if(0.0 != p.getPrice())sb.append(p.getPrice());
			sb.append(";");
		}
		// drop the trailing separator
		if(sb.length() > 0)sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
	
}
