/*
 * Builds AdConversion objects from two manifest application values, PY_ADID and PY_CONVERSION,
 * which are read again on every creation call. All three static create methods go through
 * innerCreate on the one shared instance, so a subclass assigned to instance changes how every
 * object is built. The three-argument form also sets an order number on the result.
 */
package com.bridenia.sdk.ad.factories;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bridenia.sdk.ad.open.AdConversion;
import com.bridenia.sdk.ad.util.Tools;

/**
 * 功能：
 * 工厂模式实现AdConversion由工厂类的各个creat方法创建
 * 可以带上orderid参数，也可以只带有标识参数
 * 可以不用orderid和标识，系统自动从mainfest中去取标识PY_ADID和转化类型PY_CONVERSION2个标识
 */
public class AdConversionFactory
{
    /**
     * Shared instance used by the static methods; it is protected and not final, so it can be
     * replaced.
     */
    protected static AdConversionFactory instance = new AdConversionFactory();
    

    public static AdConversion createAdConversion(Context context, String flag) throws Exception
    {
        return instance.innerCreate(context, flag);
    }
    
    public static AdConversion createAdConversion(Context context) throws Exception
    {
       // A null flag is passed straight on to the AdConversion constructor.
       String flag = null;

       return instance.innerCreate(context, flag);
    }
    
    public static AdConversion createAdConversion(Context context, String flag, String orderNo) throws Exception
    {
       AdConversion ac = instance.innerCreate(context, flag);
       // The order number is set after construction, so the constructor does not see it.
       ac.setOrderNo(orderNo);
       return ac;
    }
    

    protected AdConversion innerCreate(Context context, String flag) throws Exception
    {
        String currentAdsId = Tools.getManifestApplicationSValue(context, "PY_ADID");
        String currentConversiontype = Tools.getManifestApplicationIValue(context, "PY_CONVERSION");
        Log.d("py_test","paramA"+currentAdsId);
        Log.d("py_test","conversion"+currentConversiontype);
        SharedPreferences preferences2=context.getSharedPreferences("pinyouhudong",Context.MODE_APPEND);
        // The ad id is stored under paramA in the pinyouhudong preferences before the null check,
        // so it is written even when creation then throws.
        preferences2.edit().putString("paramA", currentAdsId).commit();//paramA,是adid　
        // Creation fails only when both values are null; a single null value is still passed on to
        // AdConversion.
        if (currentAdsId == null && currentConversiontype == null)
            throw new Exception("");
        else
        {
            AdConversion ac = new AdConversion(context, currentAdsId, currentConversiontype,
                    flag);
            return ac;    
         }       
      }
}
