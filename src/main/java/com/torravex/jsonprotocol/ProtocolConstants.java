package com.torravex.jsonprotocol;

/**
 * 该协议的Json格式：<br>
 * { <br>
 * 	tableName:"表名",<br>
 * 	action:"动作,可选值:add,delete,update,query",<br>
 * 	requestBody:{<br>
 * 		commonParam : {<br>
 * 			id : 0, <br>
 * 			count : 10} <br>
 * 		expandParam:{<br>
 * 			具体到预定义的一个个字段<br>
 * 			} <br>
 * 	}, <br>
 * 	responseBody: { <br>
 * 		state:{<br>
 * 			code:200, <br>
 * 			msg:"操作成功"<br>
 * 		}, <br>
 * 		result:[<br>
 * 			{..},<br>
 * 			{..}<br>
 * 		] <br>
 * 	} <br>
 * }
 * 
 */
public interface ProtocolConstants {

	/**
	 * RequestBuilder writes these as the lowercase strings "add", "delete", "update" and "query",
	 * which SqlGenerator.buildSql compares against.
	 */
	public enum Action {
		ADD, DELETE, UPDATE, QUERY
	}

	/**
	 * 表名
	 */
	static final String TABLE_NAME = "tableName";

	// -------Action----------
	static final String ACTION = "action";

	// ----------请求相关--------
	static final String REQUEST_BODY = "requestBody";
	/**
	 * commonParam holds id and count, and ProtocolParser returns 0 for either when it is missing.
	 */
	static final String COMMON_PARAM = "commonParam";
	// 去到第几条之前，当id=0将不检索id,否则id>0,倒序排序
	static final String ID = "id";
	static final String COUNT = "count";
	static final String EXPAND_PARAM = "expandParam";

	// ----------响应相关----------
	static final String RESPONSE_BODY = "responseBody";
	static final String STATE = "state";
	static final String MSG = "msg";
	static final String CODE = "code";
	static final String RESULT = "result";
}
