/*
 * Gson model of the user-list JSON: getHuanXinUsers maps the text onto the huanXinUsers list. It
 * returns null for the JSON literal null and throws Gson's JsonSyntaxException on malformed text.
 */
package com.hyphenate.chatuidemo.guju;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class HuanXinUsers implements Serializable {

	private static final long serialVersionUID = -6221564068440990666L;

	private List<HuanXinUserBean> huanXinUsers;

	public List<HuanXinUserBean> getHuanXinUsers() {
		return huanXinUsers;
	}

	public void setHuanXinUsers(List<HuanXinUserBean> huanXinUsers) {
		this.huanXinUsers = huanXinUsers;
	}

	public static HuanXinUsers getHuanXinUsers(String huanXinUsersJson) {
		return new Gson().fromJson(huanXinUsersJson, HuanXinUsers.class);
	}

}
