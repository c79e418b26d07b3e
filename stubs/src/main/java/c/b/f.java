// Stand-in for the JSON library the app was built against: a JSON array, handing on to org.json.
package c.b;

import org.json.JSONArray;
import org.json.JSONException;

public class f {
    private final JSONArray array;

    f(JSONArray array) {
        this.array = array;
    }

    public int a() {
        return array.length();
    }

    public h f(int index) throws g {
        try {
            return new h(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    public String h(int index) throws g {
        try {
            return array.getString(index);
        } catch (JSONException e) {
            throw new g(e);
        }
    }

    public int d(int index) throws g {
        try {
            return array.getInt(index);
        } catch (JSONException e) {
            throw new g(e);
        }
    }
}
