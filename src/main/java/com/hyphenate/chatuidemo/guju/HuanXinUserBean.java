/*
 * A serializable holder for a user's userName, nickname and pic strings, read and written through
 * plain getters and setters; the fixed serialVersionUID keeps serialized forms readable while
 * these fields stay the same.
 */
package com.hyphenate.chatuidemo.guju;

import java.io.Serializable;

public class HuanXinUserBean implements Serializable {

	private static final long serialVersionUID = 5187325366150218430L;

	private String userName;

	private String nickname;

	private String pic;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
