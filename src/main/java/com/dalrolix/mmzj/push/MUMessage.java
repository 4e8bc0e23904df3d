/*
 * Holds a Umeng UMessage under a body property, so JSON with that key maps onto it.
 */
package com.dalrolix.mmzj.push;

import com.umeng.message.entity.UMessage;

public class MUMessage {
	private UMessage body;

	public UMessage getBody() {
		return body;
	}

	public void setBody(UMessage body) {
		this.body = body;
	}
}
