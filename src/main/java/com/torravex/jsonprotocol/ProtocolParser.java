/*
 * Reads the fields of one protocol message held as a JSONObject. Each getter walks from the root
 * to its key on every call. If any step is missing or has the wrong type, it prints the stack
 * trace and returns a default: "" for strings, 0 for numbers, an empty map for the expand
 * parameters and null for the result array. getSqlGenerator hands this parser to SqlGenerator,
 * which builds its SQL only from these getters.
 */
package com.torravex.jsonprotocol;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolParser implements ProtocolConstants {

	private JSONObject json = null;

	/**
	 * A jsonStr that does not parse is read as an empty object, so the getters give their defaults.
	 */
	public ProtocolParser(String jsonStr) {
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			json = new JSONObject();
		}
	}

	/**
	 * 返回表名
	 */
	public String getTableName() {
		String tableName = "";
		try {
			tableName = json.getString(TABLE_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tableName;
	}

	/**
	 * 获取action
	 */
	public String getAction() {
		String action = "";
		try {
			action = json.getString(ACTION);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return action;
	}

	/**
	 * 0 is also returned when requestBody, commonParam or id is absent, and SqlGenerator.selectSql
	 * treats that the same as no id filter; org.json coerces a numeric string such as "7" to 7.
	 */
	public int getId() {
		int id = 0;
		try {
			JSONObject requestBody = json.getJSONObject(REQUEST_BODY);
			JSONObject commonParam = requestBody.getJSONObject(COMMON_PARAM);
			id = commonParam.getInt(ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}

	public int getCount() {
		int count = 0;
		try {
			JSONObject requestBody = json.getJSONObject(REQUEST_BODY);
			JSONObject commonParam = requestBody.getJSONObject(COMMON_PARAM);
			count = commonParam.getInt(COUNT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Builds a new map on every call. Values keep the types org.json gave them, e.g. 24 as
	 * Integer, 20.88 as Double and true as Boolean, while nested objects, arrays or JSON null pass
	 * through unchanged.
	 */
	public HashMap<String, Object> getExpandParams() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			JSONObject requestBody = json.getJSONObject(REQUEST_BODY);
			JSONObject expandParam = requestBody.getJSONObject(EXPAND_PARAM);
			Iterator<String> iterator = expandParam.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = expandParam.get(key);
				result.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getResponseCode() {
		int code = 0;
		try {
			JSONObject responseBody = json.getJSONObject(RESPONSE_BODY);
			code = responseBody.getJSONObject(STATE).getInt(CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	public String getResponseMsg() {
		String msg = "";
		try {
			JSONObject responseBody = json.getJSONObject(RESPONSE_BODY);
			msg = responseBody.getJSONObject(STATE).getString(MSG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Unlike the other getters, the fallback here is null, so callers must check before use.
	 */
	public JSONArray getResult() {
		JSONArray array = null;
		try {
			JSONObject responseBody = json.getJSONObject(RESPONSE_BODY);
			array = responseBody.getJSONArray(RESULT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	public SqlGenerator getSqlGenerator() {
		return new SqlGenerator(this);
	}

}
