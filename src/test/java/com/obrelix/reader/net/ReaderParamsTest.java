/*
 * Builds ReaderParams on the Robolectric application and checks the body it produces. Every member
 * must be a JSON string. Common members come from the device and stored settings, and extras
 * become strings and may replace a common key. The map form must have the same number of entries.
 */
package com.obrelix.reader.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReaderParamsTest {

    /**
     * Parses the text from generateParamsJson, so the checks see the body as it is sent.
     */
    private static JsonObject body(ReaderParams params) {
        return JsonParser.parseString(params.generateParamsJson()).getAsJsonObject();
    }

    @Test
    public void bodyIsFlatStringsOfCommonParamsAndExtras() {
        Context context = RuntimeEnvironment.getApplication();
        ReaderParams params = new ReaderParams(context);
        // A long and an int extra must come back as "1207" and "12", as the string check below
        // confirms.
        params.putExtraParams("book_id", 1207L);
        params.putExtraParams("position", 12);
        // "os" is also a common key; the extra's value must replace it.
        params.putExtraParams("os", "extra wins");
        JsonObject body = body(params);

        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            assertTrue(entry.getKey(), entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString());
        }
        assertEquals(UserUtils.getUUID(context), body.get("udid").getAsString());
        assertEquals("en", body.get("lang").getAsString());
        assertEquals("1207", body.get("book_id").getAsString());
        assertEquals("12", body.get("position").getAsString());
        assertEquals("extra wins", body.get("os").getAsString());
        // Nothing has logged in yet, so the token key must be left out rather than sent empty.
        assertFalse(body.has("token"));
        Map<String, String> map = params.generateParamsJson2();
        assertEquals(body.size(), map.size());
        assertEquals("1207", map.get("book_id"));

        // The same instance sends the token once the user has logged in.
        UserUtils.putToken(context, "tok-42");
        // The same params object is read again after the token is stored, so the token is taken
        // when the body is built, not at construction.
        assertEquals("tok-42", body(params).get("token").getAsString());
        assertEquals("tok-42", params.generateParamsJson2().get("token"));
    }
}
