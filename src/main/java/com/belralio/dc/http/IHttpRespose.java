/*
 * Callback taking one message object; EnvData implements it to post bus events.
 */
package com.belralio.dc.http;

public interface IHttpRespose {

	void notify(Object message);

}
