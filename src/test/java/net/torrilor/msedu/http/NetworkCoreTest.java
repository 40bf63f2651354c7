/*
 * Exercises the network core: a Retrofit service call and a Volley request against the server, two
 * JSON success rules, and the Gson response converter. Each test checks one client in isolation
 * with literal JSON or a live call.
 */
package net.torrilor.msedu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import net.torrilor.msedu.features.search.CourseCategoriesResponse;
import net.torrilor.msedu.loginmodule.util.DataHandleUtils;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

// The network core: the Retrofit services and the Volley requests against the stand-in server,
// and the success rules each client applies to what comes back.
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    @Test
    public void retrofitServiceReadsTheEnvelope() {
        // blockingFirst waits on the test thread for the observable's first item.
        CourseCategoriesResponse response = CSDNRetrofit.getEduAcademyService()
                .getCourseCategories(new HashMap<>()).blockingFirst();
        assertEquals(200, response.getCode());
        assertFalse(response.getData().isEmpty());
    }

    @Test
    public void volleyRequestPassesItsSuccessRule() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // On success the callback stores jsObj; on failure it stores an empty object, so a failure
        // ends in a missing "data" key instead of a timeout.
        EduDataRequest.getCurrentVersion("1", (succ, response, jsObj) -> answer.set(succ ? jsObj : new JSONObject()));
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round so the
        // callback delivered on the main thread can run.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(82, answer.get().getJSONObject("data").getInt("versionCode"));
    }

    @Test
    public void legacyRuleNeedsCode2000AndData() throws Exception {
        // The legacy rule needs code 2000 plus data that is a non-empty object or any array, even
        // an empty one. A wrong code or a missing code fails.
        assertTrue(Utils.checkJson(new JSONObject("{\"code\":2000,\"data\":{\"a\":1}}"), false));
        assertTrue(Utils.checkJson(new JSONObject("{\"code\":2000,\"data\":[]}"), false));
        assertFalse(Utils.checkJson(new JSONObject("{\"code\":2000,\"data\":{}}"), false));
        assertFalse(Utils.checkJson(new JSONObject("{\"code\":200,\"data\":{\"a\":1}}"), false));
        assertFalse(Utils.checkJson(new JSONObject("{\"data\":{\"a\":1}}"), false));
    }

    @Test
    public void passportRuleReadsTheCodeOnly() throws Exception {
        // The passport rule accepts "0" as a string, 200 and 2000, even with null data. It rejects
        // 400 and 1017 whichever flag is passed.
        assertTrue(DataHandleUtils.checkJson(new JSONObject("{\"code\":\"0\"}"), false));
        assertTrue(DataHandleUtils.checkJson(new JSONObject("{\"code\":200}"), false));
        assertTrue(DataHandleUtils.checkJson(new JSONObject("{\"code\":2000,\"data\":null}"), false));
        assertFalse(DataHandleUtils.checkJson(new JSONObject("{\"code\":400}"), true));
        assertFalse(DataHandleUtils.checkJson(new JSONObject("{\"code\":1017}"), false));
    }

    @Test
    public void converterAnswersNullWithoutCode() throws Exception {
        MyGsonResponseBodyConverter<CourseCategoriesResponse> converter =
                new MyGsonResponseBodyConverter<>(new Gson(), CourseCategoriesResponse.class);
        MediaType json = MediaType.parse("application/json");
        // A body without a code, including an empty body, converts to null. Any code present, even
        // 500, gives an object.
        assertNull(converter.convert(ResponseBody.create(json, "{\"data\":[]}")));
        assertNull(converter.convert(ResponseBody.create(json, "")));
        assertNotNull(converter.convert(ResponseBody.create(json, "{\"code\":500,\"msg\":\"x\"}")));
    }
}
