// Stand-in for the JSON library the app was built against: a JSON object, handing on to org.json.
package c.b;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    private final JSONObject object;

    public h(String text) throws g {
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    h(JSONObject object) {
        this.object = object;
    }

    /** True when the key is missing or null. */
    public boolean j(String key) {
        return object.isNull(key);
    }

    public int d(String key) throws g {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    public String h(String key) throws g {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    public f e(String key) throws g {
        try {
            return new f(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    public h f(String key) throws g {
        try {
            return new h(object.getJSONObject(key));
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    public Object o(String key) {
        return object.opt(key);
    }
}
