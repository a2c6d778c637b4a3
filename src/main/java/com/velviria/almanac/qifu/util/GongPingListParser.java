/*
 * Turns a server JSON array of offerings into a flat list of GongPing objects, appending each
 * package's contents right after the offering that holds them. Package entries are first kept as
 * raw JSON text on the offering, then decoded through the generic Gson helper and copied into
 * simplified GongPing entries.
 */
package com.velviria.almanac.qifu.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;

import util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongPingListParser {

	private static GongPingListParser instance;
	
	/**
	 * Lazily created on first call, with no locking.
	 */
	public static GongPingListParser getInstance() {
		if (instance == null) {
			instance = new GongPingListParser();
		}
		return instance;
	}
	
	public List<GongPing> parseGongPingList(String resultJson) {
		List<GongPing> returnDatas = new ArrayList<GongPing>();
		// Any exception, including one from a failed package decode, stops parsing, and the items
		// added so far are still returned.
		try {
			JSONArray array = new JSONArray(resultJson);
			for (int i = 0; i < array.length(); i++) {			
				// Fields are read with opt getters, so a missing key leaves 0 or an empty string
				// instead of failing.
				JSONObject item = array.getJSONObject(i);
				GongPing gp = new GongPing();
				gp.setId(item.optInt("id"));
				gp.setOfferid(item.optInt("offerid"));
				gp.setType(item.optInt("type"));// 供品类型
				gp.setSubclassification(item.optInt("subclassification"));//供品二级分类
				gp.setName(item.optString("name"));// 供品名称
				gp.setDescription(item.optString("description"));// 供品描述
				gp.setUrl(item.optString("url"));// 供品链接
				gp.setExtend_url(item.optString("extend_url"));
				gp.setNums(item.optInt("nums"));
				gp.setScore(item.optInt("score"));// 供品积分
				gp.setCreate_time(item.optLong("create_time"));// 创建时间
				gp.setRemain(item.optInt("remain"));
				gp.setUserid(item.optString("userid"));
				gp.setBackground_url(item.optString("background_url"));// 背景图片			
				gp.setBackground_color(item.optString("background_color"));// 背景颜色 				
				gp.setStatus(item.optInt("status"));
				gp.setIs_show(item.optInt("is_show"));
				gp.setGrant_fude_num(item.optInt("grant_fude_num"));
				JSONArray tcarr = item.optJSONArray("packages_list");
				if(tcarr != null){					
					// Only set when the value is a JSON array; any other value leaves the field
					// untouched.
					gp.setPackages_list(tcarr.toString());// 套餐信息描述
				}
				JSONArray tcnums = item.optJSONArray("packages_nums");	
				if(tcnums != null){					
					gp.setPackages_nums(tcnums.toString());
				}
				returnDatas.add(gp);
				
				String tc = gp.getPackages_list();
				if(!StringUtils.isEmpty(tc)){				
					// Example: an offering whose packages_list holds two entries adds three items
					// in order: the offering itself, then two with type -1, each using its package
					// offerid as id and zero nums, score and time.
					List<TaoCanGongPing> tcgp = getInstance().parseJsonList(TaoCanGongPing.class, tc);
					for(TaoCanGongPing tg:tcgp){
						GongPing ge = new GongPing();// 套餐中的供品
						ge.setId(tg.getOfferid());
						ge.setName(tg.getName());
						ge.setType(-1);
						ge.setUrl(tg.getUrl());
						ge.setDescription(tg.getDescritption());
						ge.setNums(0);
						ge.setScore(0);
						ge.setCreate_time(0);
						returnDatas.add(ge);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnDatas;
	}
	
	/**
	 * Decodes each element of a JSON array into clazz with Gson; on any error it returns null, not
	 * an empty list.
	 */
	public <T> List<T> parseJsonList(Class<T> clazz, String data) {
		Gson gson = new GsonBuilder().create();
		List<T> list = new ArrayList<T>();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				list.add(gson.fromJson(array.getJSONObject(i).toString(), clazz));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
