/*
 * Exercises a JSON request protocol and the SQL it maps to. RequestBuilder writes a request, and
 * ProtocolParser reads back the table, action, paging, extra fields and response. The parser's
 * SqlGenerator turns these into create, insert, select, delete and update statements. The tests
 * cover a full round trip, defaults for missing sections, per-column quoting and typing, and
 * dispatch on the action.
 */
package com.torravex.jsonprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonProtocolTest {

	/**
	 * Builds a parser over single-quoted JSON, which org.json's lenient reader accepts. The table
	 * name holds a backtick, so every statement shows it doubled inside backtick quoting. Id 7 and
	 * count 20 drive the where and limit clauses.
	 */
	private static ProtocolParser parse(String action, String params) {
		return new ProtocolParser("{'tableName':'vi`deo','action':'" + action
				+ "','requestBody':{'commonParam':{'id':7,'count':20},'expandParam':" + params + "}}");
	}

	@Test
	public void builtRequestReadsBack() throws Exception {
		JSONObject expand = new JSONObject().put("name", "棒棒的");
		String json = new RequestBuilder("video", ProtocolConstants.Action.UPDATE)
				.setExpandParam(12, 30, expand)
				.setResponseResult(false, new JSONArray().put(1)).toJson();
		ProtocolParser parser = new ProtocolParser(json);
		assertEquals("video", parser.getTableName());
		assertEquals("update", parser.getAction());
		assertEquals(12, parser.getId());
		assertEquals(30, parser.getCount());
		assertEquals("棒棒的", parser.getExpandParams().get("name"));
		// A false result flag reads back as code -200 with a fixed failure message.
		assertEquals(-200, parser.getResponseCode());
		assertEquals("操作失败", parser.getResponseMsg());
		assertEquals(1, parser.getResult().getInt(0));
	}

	@Test
	public void missingSectionsGiveDefaults() {
		ProtocolParser parser = new ProtocolParser(
				new RequestBuilder("t", ProtocolConstants.Action.ADD).toJson());
		assertEquals("add", parser.getAction());
		assertEquals(0, parser.getId());
		assertEquals(0, parser.getCount());
		assertTrue(parser.getExpandParams().isEmpty());
		assertEquals(0, parser.getResponseCode());
		assertEquals("", parser.getResponseMsg());
		// With no response section the result array is null, not an empty array.
		assertNull(parser.getResult());
	}

	@Test
	public void statementsQuoteAndTypeEachColumn() {
		SqlGenerator sql = parse("add", "{'name':\"it's\",'age':24}").getSqlGenerator();
		String create = sql.createTableSql();
		assertTrue(create.startsWith("create table if not exists `vi``deo`(id integer not null auto_increment,"));
		assertTrue(create.contains("`name` text default null,"));
		assertTrue(create.contains("`age` integer default 0,"));
		assertTrue(create.endsWith("updateTime text default null,PRIMARY KEY (id))"));
		String insert = sql.insertSql();
		// The column order is left open because the expand object's keys need not come out in
		// insertion order. createTime and updateTime follow as quoted values.
		assertTrue(insert, insert.matches("insert into `vi``deo`\\((`name`,`age`|`age`,`name`),createTime,updateTime\\) values\\(.*'.*'\\)"));
		// The single quote in it's is doubled inside the string literal.
		assertTrue(insert.contains("'it''s'"));
		assertTrue(insert.contains("24,"));
		// Array, object and null values are left out of the insert, so only age remains.
		String skipped = parse("add", "{'age':24,'tags':[1],'at':{'x':1},'none':null}").getSqlGenerator().insertSql();
		assertTrue(skipped, skipped.matches("insert into `vi``deo`\\(`age`,createTime,updateTime\\) values\\(24,'.*','.*'\\)"));
		// Paging reads backwards from the id: rows below 7, newest first, at most 20.
		assertEquals("select * from `vi``deo` where id<7 order by id desc LIMIT 20", sql.selectSql());
		assertEquals("delete from `vi``deo` where id=7", sql.deleteSql());
		String update = parse("update", "{'price':20.88,'go':true}").getSqlGenerator().updateSql();
		assertTrue(update.startsWith("update `vi``deo` set "));
		assertTrue(update.contains("`price`=20.88,") && update.contains("`go`=true,"));
		assertTrue(update.matches(".*updateTime='[0-9-]+ [0-9:]+' where id=7"));
	}

	@Test
	public void buildSqlFollowsTheAction() {
		assertTrue(parse("add", "{}").getSqlGenerator().buildSql().startsWith("insert into"));
		assertTrue(parse("delete", "{}").getSqlGenerator().buildSql().startsWith("delete from"));
		assertTrue(parse("update", "{}").getSqlGenerator().buildSql().startsWith("update "));
		assertTrue(parse("query", "{}").getSqlGenerator().buildSql().startsWith("select * from"));
		// An unknown action yields an empty statement.
		assertEquals("", parse("merge", "{}").getSqlGenerator().buildSql());
		// With no requestBody, id and count default to 0, and the select then asks for id>0 with
		// LIMIT 0 instead of id<0.
		assertEquals("select * from `t` where id>0 order by id desc LIMIT 0",
				new ProtocolParser("{'tableName':'t'}").getSqlGenerator().selectSql());
	}

	@Test
	public void runDemo() {
		// Passes as long as the demo runs without throwing; nothing is asserted.
		ProtocolDemo.runDemo();
	}
}
