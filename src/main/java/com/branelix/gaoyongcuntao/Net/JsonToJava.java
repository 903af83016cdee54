/*
 * Turns JSON response text into plain maps for display code. TitleList reads the data array into a
 * list of id, name and img maps, and GoodsDetail flattens the data object into one map. Both catch
 * parse errors by printing the stack trace and returning whatever was built so far, so callers get
 * an empty or partial result instead of an exception.
 */
package com.branelix.gaoyongcuntao.Net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToJava {

    /**
     * 二级分类
     *
     * @param json
     * @return
     */
    public static ArrayList<HashMap<String, Object>> TitleList(String json) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            // Runs from 0 to length-1 inclusive, covering every element, so a data array of 3
            // items yields 3 maps.
            for (int i = 0; i <= jsonArray.length()-1; i++) {
                // A null slot or a non-object element throws here or on the next line. The catch
                // below then keeps the maps already added.
                JSONObject value = (JSONObject) jsonArray.opt(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", value.getString("id"));
                map.put("name", value.getString("name"));
                map.put("img", value.getString("img"));
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    public static Map<String, Object> GoodsDetail(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject root = new JSONObject(json);
            JSONObject jsonObject=root.getJSONObject("data");
            map.put("nomorePrice",jsonObject.getString("market_price"));//原价
            map.put("price",jsonObject.getString("sell_price"));//实价
            map.put("name",jsonObject.getString("name"));//名字
            map.put("sales",jsonObject.getString("sale"));//销量
            map.put("Coupon",jsonObject.getString("quan_money"));//优惠金额
            map.put("content",jsonObject.getString("content"));//说明
            map.put("img",jsonObject.getString("img"));//详情图片
            map.put("is_favorite", jsonObject.getString("is_favorite"));//是否收藏
            map.put("search_words", jsonObject.getString("search_words"));
            ArrayList<HashMap<String, Object>> photoList=new ArrayList<>();
            JSONArray jsonArray=jsonObject.getJSONArray("photo");
            for (int i = 0; i <jsonArray.length()-1; i++) {
                HashMap<String,Object> photoMap=new HashMap<>();
                JSONObject value = (JSONObject) jsonArray.opt(i);
                photoMap.put("img",value.getString("img"));
                photoList.add(photoMap);
            }
            map.put("photo",jsonObject.getString("photo"));//详情轮播图
            map.put("is_tbk",jsonObject.getString("is_tbk"));//是否是淘宝客商品
            map.put("spec_array",jsonObject.getString("spec_array"));//规格
            // coupon_info, earn and tbk_idd are optional. When a key is missing, getString throws
            // and the fallback stores an empty string, 0.00 or an empty string respectively, so
            // all three keys are present once execution gets this far.
            try{
                map.put("coupon_info",jsonObject.getString("coupon_info"));//优惠券信息
            }catch (Exception e){
                map.put("coupon_info","");//没有优惠券字段
            }
            try{
                map.put("earn",jsonObject.getString("earn"));//佣金  有些没有
            }catch (Exception e){
                map.put("earn","0.00");//佣金  有些没有
            }
            try{
                map.put("tbk_idd",jsonObject.getString("tbk_idd"));//有些没有
            }catch (Exception e){
                map.put("tbk_idd","");//有些没有
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


}
