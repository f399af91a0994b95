/*
 * Assembles a protocol message through a chain of setters on one mutable root object, then
 * serializes it with toJson. The constructor fills in tableName and the lowercase action string
 * that SqlGenerator.buildSql matches. requestBody and responseBody exist from the start, but they
 * join the root only once a request or response setter runs. Calling a setter again replaces the
 * commonParam or state it wrote before.
 */
package com.torravex.jsonprotocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求包构建器,将使用链式调用,使得代码简洁
 */
public class RequestBuilder implements ProtocolConstants {

	private JSONObject root = null;
	private JSONObject requestBody = null;
	private JSONObject responseBody = null;

	public RequestBuilder(String tableName, Action action) {
		try {
			root = buildBase(tableName, action);
			requestBody = new JSONObject();
			responseBody = new JSONObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private JSONObject buildBase(String tableName, Action action)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.put(TABLE_NAME, tableName);
		// action must not be null, since switching on a null enum throws NullPointerException.
		switch (action) {
		case ADD:
			json.put(ACTION, "add");
			break;
		case DELETE:
			json.put(ACTION, "delete");
			break;
		case UPDATE:
			json.put(ACTION, "update");
			break;
		case QUERY:
			json.put(ACTION, "query");
			break;
		default:
			break;
		}
		return json;
	}

	// --------request相关------
	public RequestBuilder setCommonParam(int id, int count) {
		try {
			// The body is attached by reference, so later puts into requestBody, such as the
			// expandParam from setExpandParam, still appear in the root.
			root.put(REQUEST_BODY, requestBody);
			JSONObject commonParam = new JSONObject();
			commonParam.put(ID, id);
			commonParam.put(COUNT, count);
			requestBody.put(COMMON_PARAM, commonParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public RequestBuilder setExpandParam(int id, int count,
			JSONObject expandParam) {
		setCommonParam(id, count);
		try {
			requestBody.put(EXPAND_PARAM, expandParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	// -------response------------
	public RequestBuilder setResponseState(boolean success) {
		try {
			root.put(RESPONSE_BODY, responseBody);
			JSONObject state = new JSONObject();
			// true gives code 200 with 操作成功, and false gives -200 with 操作失败.
			state.put(CODE, success ? 200 : -200);
			state.put(MSG, success ? "操作成功" : "操作失败");
			responseBody.put(STATE, state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public RequestBuilder setResponseResult(boolean success, JSONArray array) {
		setResponseState(success);
		try {
			// A null array removes result instead of storing it.
			responseBody.put(RESULT, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public String toJson() {
		return root.toString();
	}

}
