/*
 * Demonstrates the protocol round trip by logging each stage: a query request built with
 * RequestBuilder, the fields ProtocolParser reads back from a fixed sample, and every statement
 * SqlGenerator produces from that sample.
 */
package com.torravex.jsonprotocol;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProtocolDemo {

	/**
	 * 跑测试Demo
	 */
	public static void runDemo() {
		// 1.构建请求的json
		RequestBuilder builder = new RequestBuilder("video",
				ProtocolConstants.Action.QUERY);
		// Gives requestBody.commonParam id 1320512 and count 20, plus an empty expandParam, and
		// gives responseBody code 200 with an empty result.
		String requestJson = builder
				.setExpandParam(1320512, 20, new JSONObject())
				.setResponseResult(true, new JSONArray()).toJson();
		Log.e("JsonUtils createRequestDatas ", requestJson);

		// org.json accepts the single-quoted strings. The sample's action is add, so buildSql
		// below returns the insert statement, and its id of 0 makes the select use where id>0 with
		// LIMIT 20.
		String json = "{'responseBody':{'state':{'msg':'操作成功','code':200},'result':[]},'action':'add','requestBody':{'expandParam':{'price':20.88,'name':'棒棒的','go':true,'age':24},'commonParam':{'count':20,'id':0}},'tableName':'video'}";
		// 2.开始解析json
		ProtocolParser parser = new ProtocolParser(json);
		HashMap<String, Object> expandParams = parser.getExpandParams();

		Log.e("JsonUtils SuperMobProtocolParse ",
				parser.getTableName() + "-" + parser.getAction() + "-"
						+ parser.getId() + "-" + parser.getCount() + "-"
						+ expandParams.toString());

		// 3.数据库增删改查SQL语句的构建
		SqlGenerator generator = parser.getSqlGenerator();
		Log.e("JsonUtils  ", generator.createTableSql());// 创建数据表
		Log.e("JsonUtils buildCreateTableSQL ", generator.insertSql());// 插入数据
		Log.e("JsonUtils  ", generator.selectSql());// 查询数据
		Log.e("JsonUtils  ", generator.deleteSql());// 删除数据
		Log.e("JsonUtils  auto ", generator.buildSql());// 自动根据返回的action创建sql
	}
}
