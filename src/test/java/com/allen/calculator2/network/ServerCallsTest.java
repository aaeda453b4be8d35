/*
 * Calls every request of MyHttpMethod and RetrofitMethod, plus two APIFunction endpoints, against
 * the stub server. It checks both what the server recorded and what came back through the
 * observers. Each observer made by into() appends its onNext value to answers. answer(i) waits
 * until the i-th reply exists and reduces it to "code data". Replies are indexed by arrival, so
 * the long test runs its steps in a fixed order and each index assumes every earlier reply has
 * already arrived.
 */
package com.allen.calculator2.network;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static org.junit.Assert.*;

import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitFactory_Yin;
import com.allen.calculator2.retrofit.http.RetrofitFactory;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.retrofit.http.bean.BaseModel_yin;
import com.allen.calculator2.retrofit.http.download.VersionInfo;
import com.allen.calculator2.utils.SPUtils;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** The calls of MyHttpMethod and RetrofitMethod that no screen uses yet, answered through their observers. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Written from network callback threads and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /**
     * Only onNext is overridden. A call that fails adds no entry, so the matching answer(i) keeps
     * waiting instead of recording the error.
     */
    private <T> BaseObserver<T> into() {
        return new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                answers.add(t);
            }
        };
    }

    private String answer(int index) throws InterruptedException {
        await(() -> answers.size() > index);
        Object a = answers.get(index);
        // Any reply that is not a BaseEntity is cast to BaseModel_yin. A third reply type would
        // throw ClassCastException here.
        return a instanceof BaseEntity ? ((BaseEntity<?>) a).getCode() + " " + ((BaseEntity<?>) a).getData()
                : ((BaseModel_yin<?>) a).getCode() + " " + ((BaseModel_yin<?>) a).getData();
    }

    private String guest(int index) throws InterruptedException {
        RetrofitMethod.loginSkip(into());
        // Logs in as a guest and pulls the digits out of user_id='…' in the reply data's string
        // form. If that pattern is absent, replaceAll returns the whole string unchanged.
        return answer(index).replaceAll(".*user_id='(\\d+)'.*", "$1");
    }

    private static MultipartBody.Part image(String name) {
        return MultipartBody.Part.createFormData("image", name, RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
    }

    @Test
    public void eachCallReachesTheServerAndComesBackThroughItsObserver() throws Exception {
        String id = guest(0);
        // The guest login must have stored a token that the server maps back to the same user id.
        assertEquals(id, StubServer.tokens.get(SPUtils.get(RuntimeEnvironment.getApplication(), "token", "")));
        int kept = StubServer.suggestions.size();
        RetrofitMethod.suggestion("很好用", "qq 123", Collections.singletonList(image("a.png")), into());
        // Both suggestion calls are in flight at once. Waiting for index 2 therefore waits for
        // both replies.
        MyHttpMethod.suggestion("希望加主题", "微信", image("b.png"), into());
        answer(2);
        // The two uploads may be recorded in either order, so the RetrofitMethod one is picked by
        // its content. Its file must be reported by name and size: 3 bytes for the image()
        // payload.
        JsonObject sent = StubServer.suggestions.get(kept).get("content").getAsString().equals("很好用") ? StubServer.suggestions.get(kept) : StubServer.suggestions.get(kept + 1);
        assertEquals(id + " 很好用 a.png (3 bytes)", sent.get("user_id").getAsString() + " "
                + sent.get("content").getAsString() + " " + sent.get("files").getAsString());
        MyHttpMethod.payOrder("wx", "3", into());
        // The order reply starts with code 1 and an order_id. The server's newest order must hold
        // config_id 3 with status unpaid.
        assertTrue(answer(3).startsWith("1 {order_id="));
        assertEquals("3 unpaid", StubServer.orders.get(StubServer.orders.size() - 1).get("config_id").getAsString() + " "
                + StubServer.orders.get(StubServer.orders.size() - 1).get("status").getAsString());
        int infos = StubServer.phoneInfos.size();
        // The three phone-info variants must each add one server record. answer(6) waits until
        // seven replies exist, and the seventh has code 200 and no data.
        MyHttpMethod.PhoneInfoCode(Collections.singletonMap("model", RequestBody.create(MediaType.parse("text/plain"), "pixel")), into());
        MyHttpMethod.PhoneInfoCode("{\"os\":\"15\"}", "{\"net\":\"wifi\"}", into());
        MyHttpMethod.PhoneInfoCode1("{\"log\":\"start\"}", into());
        assertEquals("200 null", answer(6));
        assertEquals(infos + 3, StubServer.phoneInfos.size());
        RetrofitMethod.getSwitch("", into());
        assertEquals("1 {show_advert=0, show_pay=1}", answer(7));

        // After a RetrofitMethod logout, MyHttpMethod's logout gets 401. A new guest login then
        // returns the same id. Each later cancel must remove its guest from the server's users.
        RetrofitMethod.loginOut(into());
        assertEquals("1 null", answer(8));
        MyHttpMethod.doLogout(into());
        assertEquals("401 null", answer(9));
        assertEquals(id, guest(10));
        RetrofitMethod.cancle(into());
        assertEquals("1 null", answer(11));
        assertFalse(StubServer.users.containsKey(id));
        String second = guest(12);
        MyHttpMethod.cancel(into());
        assertEquals("1 null", answer(13));
        assertFalse(StubServer.users.containsKey(second));
    }

    @Test
    public void theUpdateCheckReadsTheServersVersionFields() throws Exception {
        // Built directly from RetrofitFactory_Yin. The reply data must be deserialised as
        // VersionInfo carrying the server's VersionCode.
        RetrofitFactory_Yin.getInstance().create(APIFunction.class)
                .GetAppUpdate("com.allen.calculator2", "yingyongbao").subscribe(into());
        answer(0);
        Object data = ((BaseModel_yin<?>) answers.get(0)).getData();
        assertTrue(data instanceof VersionInfo);
        assertEquals(StubServer.config.getAsJsonObject("app_update").get("VersionCode").getAsInt(), ((VersionInfo) data).getVersionCode());
    }

    @Test
    public void imageUploadsBuildTheirMultipartRequests() {
        // Nothing subscribes to these two, so only building the multipart calls is checked.
        APIFunction api = RetrofitFactory.getInstence().create(APIFunction.class);
        assertNotNull(api.imageUpload(image("c.png")));
        assertNotNull(api.imagesUpload(Collections.singletonList(image("d.png"))));
    }
}
