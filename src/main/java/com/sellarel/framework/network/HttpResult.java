package com.sellarel.framework.network;

import com.sellarel.framework.task.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer read as JSON: errcode and errmsg of the envelope (see ApiResult) and its "data"
 * object as a JSONObject, for callers that parse it themselves.
 */
public class HttpResult extends ApiResult {

    private transient JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Same as getData().
     */
    public JSONObject getResult() {
        return data;
    }

    /**
     * Same as getData().
     */
    public JSONObject getResponse() {
        return data;
    }

    /**
     * Same as getData().
     */
    public JSONObject getJson() {
        return data;
    }

    /**
     * Fills this result from the text of an answer. Text that is not JSON gives error code -1.
     */
    public void parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            setErrorCode(json.optInt("errcode", 0));
            setErrorMessage(json.optString("errmsg", null));
            data = json.optJSONObject("data");
        } catch (JSONException | NullPointerException e) {
            setErrorCode(-1);
            setErrorMessage("invalid answer");
            data = null;
        }
    }
}
