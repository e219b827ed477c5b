/*
 * Payload for SendFeedback with the feedback text, a type, a factor and a picture field, all plain
 * strings. The class does no encoding, so pic is sent exactly as the caller built it, and a null
 * field is dropped.
 */
package com.belralio.dc.http.pdata;

import com.belralio.dc.base.http.pdata.PDataEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class PSendFeedback extends PDataEmpty {

    private final String content;
    private final String type;
    private final String factor;
    private final String pic;

    public PSendFeedback(String content, String type, String factor, String pic) {
        super("SendFeedback");
        this.content = content;
        this.type = type;
        this.factor = factor;
        this.pic = pic;
    }

    @Override
    protected JSONObject params() throws JSONException {
        return new JSONObject()
                .put("content", content)
                .put("type", type)
                .put("factor", factor)
                .put("pic", pic);
    }
}
