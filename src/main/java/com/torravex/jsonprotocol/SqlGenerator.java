/*
 * Turns the message read by a ProtocolParser into SQL text for creating the table, inserting,
 * selecting, deleting and updating, and buildSql picks one of these by action. Every statement
 * re-reads its values from the parser and backtick-quotes table and column names through
 * quoteIdentifier. String values get their single quotes doubled, while numbers and booleans are
 * written as Java prints them. Columns follow the Java type of each expand parameter; other types
 * such as nested objects or JSON null add neither a column nor a value. Insert and update stamp
 * createTime and updateTime with the current time in the default time zone.
 */
package com.torravex.jsonprotocol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map.Entry;

public class SqlGenerator {

	private ProtocolParser parser = null;

	public SqlGenerator(ProtocolParser parser) {
		this.parser = parser;
	}

	/**
	 * 根据action生成对应的sql
	 */
	public String buildSql() {
		// Any action other than the four lowercase names yields "", including the "" that a
		// missing action gives.
		String sql = "";
		String action = parser.getAction();
		if (action.equals("add")) {// 插入
			sql = insertSql();
		} else if (action.equals("delete")) {// 删除
			sql = deleteSql();
		} else if (action.equals("update")) {// 更新
			sql = updateSql();
		} else if (action.equals("query")) {// 查询
			sql = selectSql();
		}
		return sql;
	}

	public String createTableSql() {
		// 表名
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ");
		sb.append(quoteIdentifier(parser.getTableName()));
		sb.append("(");

		// --------指定整型主键----
		sb.append("id integer not null auto_increment,");

		// ----------解析主体内容，构建数据表------------
		HashMap<String, Object> expandParams = parser.getExpandParams();
		// HashMap order decides column order; for table video and expand {age:24} the result is
		// create table if not exists `video`(id integer not null auto_increment,`age` integer
		// default 0,createTime text default null,updateTime text default null,PRIMARY KEY (id)).
		for (Entry<String, Object> entry : expandParams.entrySet()) {
			String key = quoteIdentifier(entry.getKey());
			Object object = entry.getValue();
			if (object instanceof Integer) {
				sb.append(key + " integer default 0,");
			} else if (object instanceof String) {
				sb.append(key + " text default null,");
			} else if (object instanceof Double) {
				sb.append(key + " decimal(10,2) default 0.0,");
			} else if (object instanceof Float) {
				sb.append(key + " decimal(10,2) default 0.0,");
			} else if (object instanceof Long) {
				sb.append(key + " numeric,");
			} else if (object instanceof Boolean) {
				sb.append(key + " boolean default false,");
			} else if (object instanceof Date) {
				// 日期类型暂不生成字段
			}
		}

		// ---------时间戳-----------
		sb.append("createTime text default null,");
		sb.append("updateTime text default null,");

		// -------设置主键---------
		sb.append("PRIMARY KEY (id))");
		return sb.toString();
	}

	// --------insert into table_name(fields) values (value)----
	public String insertSql() {
		String sql = "insert into " + quoteIdentifier(parser.getTableName()) + "(";

		String fields = "";
		String values = "";

		HashMap<String, Object> expandParams = parser.getExpandParams();
		// For {age:24,name:"it's"} this gives the fields `age`,`name`, and the values 24,'it''s',
		// in map order, each followed by a comma, so the timestamp columns appended below need no
		// separator.
		for (Entry<String, Object> entry : expandParams.entrySet()) {
			String key = quoteIdentifier(entry.getKey());
			Object object = entry.getValue();
			int valuesLength = values.length();
			if (object instanceof Integer) {
				int value = (Integer) object;
				values += (value + ",");
			} else if (object instanceof String) {
				String value = (String) object;
				// 转义单引号
				values += "'" + value.replace("'", "''") + "',";
			} else if (object instanceof Double) {
				double value = (Double) object;
				values += (value + ",");
			} else if (object instanceof Float) {
				float value = (Float) object;
				values += (value + ",");
			} else if (object instanceof Long) {
				long value = (Long) object;
				values += (value + ",");
			} else if (object instanceof Boolean) {
				boolean value = (Boolean) object;
				values += (value + ",");
			} else if (object instanceof Date) {
				// 日期类型暂不插入
			}
			// 只为写入了值的字段加列名，与createTableSql建的列一致
			if (values.length() > valuesLength) {
				fields += key + ",";
			}
		}

		// ------添加字段和对应的值-----
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStamp = sdf.format(new Date());
		// The timestamp columns are always added, so an empty expand map still yields insert into
		// `video`(createTime,updateTime) values('…','…').
		fields = fields + "createTime,updateTime";
		values = values + "'" + timeStamp + "','" + timeStamp + "'";

		sql += fields;
		sql += ") values(";
		sql += values;
		sql += ")";
		return sql;
	}

	/**
	 * id倒序，分页
	 */
	public String selectSql() {
		String whereCondition = " where ";
		// id>0时只取该id之前的数据
		int id = parser.getId();
		// For id 1320512 and count 20 this gives select * from `video` where id<1320512 order by
		// id desc LIMIT 20; a missing count gives LIMIT 0.
		if (id > 0) {
			whereCondition += "id<" + id;
		} else {// 否则不限制id
			whereCondition += "id>0";
		}
		String sql = "select * from " + quoteIdentifier(parser.getTableName()) + whereCondition
				+ " order by id desc LIMIT " + parser.getCount();

		return sql;
	}

	public String deleteSql() {
		// A missing id gives where id=0.
		String sql = "delete from " + quoteIdentifier(parser.getTableName()) + " where id="
				+ parser.getId();

		return sql;
	}

	public String updateSql() {
		// 拼接columnName=value格式，updateTime
		StringBuilder sb = new StringBuilder();
		sb.append("update " + quoteIdentifier(parser.getTableName()) + " set ");

		HashMap<String, Object> expandParams = parser.getExpandParams();
		for (Entry<String, Object> entry : expandParams.entrySet()) {
			String key = quoteIdentifier(entry.getKey());
			Object object = entry.getValue();
			if (object instanceof Integer) {
				int value = (Integer) object;
				sb.append(key + "=" + value + ",");
			} else if (object instanceof String) {
				String value = (String) object;
				// 转义单引号
				sb.append(key + "=" + "'" + value.replace("'", "''") + "',");
			} else if (object instanceof Double) {
				double value = (Double) object;
				sb.append(key + "=" + value + ",");
			} else if (object instanceof Float) {
				float value = (Float) object;
				sb.append(key + "=" + value + ",");
			} else if (object instanceof Long) {
				long value = (Long) object;
				sb.append(key + "=" + value + ",");
			} else if (object instanceof Boolean) {
				boolean value = (Boolean) object;
				sb.append(key + "=" + value + ",");
			} else if (object instanceof Date) {
				// 日期类型暂不更新
			}
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStamp = sdf.format(new Date());
		// updateTime comes last with no trailing comma, which closes the list that each expand
		// entry leaves ending in a comma; for {age:24} and id 5 the result is update `video` set
		// `age`=24,updateTime='…' where id=5.
		sb.append("updateTime=" + "'" + timeStamp + "'" + " where id="
				+ parser.getId());
		return sb.toString();
	}

	/**
	 * 以反引号包裹表名或字段名,内部反引号加倍转义
	 */
	private static String quoteIdentifier(String name) {
		// A null name becomes the empty identifier ``, and the name a`b becomes `a``b`, so a
		// backtick inside a name cannot end the quoted identifier early.
		String value = name == null ? "" : name;
		return "`" + value.replace("`", "``") + "`";
	}
}
