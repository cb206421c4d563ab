/*
 * Checks, against the CatServer that TestSupport starts, three things the screens rely on.
 * GetMmember answers a member only while the stored Authorization is the token from Login. Paged
 * lists return pagenum rows per page, and the page after a short one is empty. JsonCallback and
 * DialogCallback each handle a loading dialog in their own way. Every test sends its requests
 * through OkUtils and then polls the main looper with waitFor until a callback has filled a
 * one-element array or flag.
 */
package com.lorvalio.cat.callback;

import android.app.Activity;
import android.app.Dialog;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lorvalio.cat.model.MemberModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.ConfirmPaymentActivity;
import com.lorvalio.cat.utils.DialogUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;
import com.lzy.okgo.model.Response;
import com.obbedex.dialog.MMLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** What the screens rely on from the network layer and the server: the token, paging and failures. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void memberIsAnsweredOnlyWithTheLoginToken() {
        // login registers a fresh mobile, so every run gets a new id and token, and it stores the
        // Authorization that member() then sends.
        int id = login(0);
        assertEquals(id, member(id).id);
        assertEquals(0, member(id).code);

        // Overwriting the stored token makes the next GetMmember carry a token the server never
        // issued, and the answer read through member() must then carry code 401 instead of 0.
        SPUtils.getInstance().put("Authorization", "not-the-token");
        assertEquals(401, member(id).code);
    }

    @Test
    public void listsComeInPagesAndAShortPageIsTheLast() {
        int id = login(0);
        Map<String, Object> cat = new HashMap<>();
        cat.put("mid", id);
        cat.put("state", 1);
        cat.put("leibie", "精品零售");
        cat.put("price", "1200");
        // The same map is reused for each cat and only the title changes, so all twelve rows share
        // mid and price. Under pagenum 10 they split into pages of 10, 2 and 0.
        for (int i = 1; i <= 12; i++) {
            cat.put("title", "英短" + i);
            assertEquals("ok", post("AddCat", cat).get("result").getAsString());
        }
        Map<String, Object> query = new HashMap<>();
        query.put("mid", id);
        query.put("pagenum", "10");
        // pageindex starts at 1, so sizes[page - 1] maps pages 1..3 to slots 0..2. Page 3 lies
        // past the twelfth row, which makes the 2-row page the last one with data.
        int[] sizes = new int[3];
        for (int page = 1; page <= 3; page++) {
            query.put("pageindex", page);
            sizes[page - 1] = post("GetMyCat", query).getAsJsonArray("data").size();
        }
        assertEquals(10, sizes[0]);
        assertEquals(2, sizes[1]);
        assertEquals(0, sizes[2]);
    }

    @Test
    public void aFailedRequestClosesTheGivenLoadingDialogAndSaysSo() {
        server();
        // The activity only hosts the MMLoading dialog; none of its own screen is used here.
        Activity activity = Robolectric.buildActivity(ConfirmPaymentActivity.class).setup().get();
        MMLoading loading = DialogUtils.createMMDialog(activity);
        DialogUtils.showMMDialog(loading);
        // GetBanner answers an object, which cannot be read as a list: the request fails.
        boolean[] done = new boolean[1];
        // The JsonCallback is given the loading dialog. Its target type List<String> cannot be
        // read from the object GetBanner returns, so onSuccess must not run. The test then expects
        // the dialog closed and the fixed failure toast shown.
        OkUtils.postRequest("GetBanner", new JsonCallback<List<String>>(loading) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                fail("an object was read as a list");
            }

            // onFinish is the signal to wait on here, because onSuccess never runs on a failed
            // parse.
            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        assertFalse(loading.isShowing());
        assertEquals("网络请求失败,请稍后重试", ShadowToast.getTextOfLatestToast());

        // On success the dialog is the caller's to close.
        DialogUtils.showMMDialog(loading);
        ResponseModel[] answer = new ResponseModel[1];
        // Asking for ResponseModel lets the same answer parse, and result must be "ok".
        OkUtils.postRequest("GetBanner", new JsonCallback<ResponseModel>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                answer[0] = response.body();
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("ok", answer[0].result);
        // The dialog shown before the request is still up after onSuccess, so success alone never
        // dismisses it.
        assertTrue(loading.isShowing());
    }

    @Test
    public void dialogCallbackShowsLoadingUntilTheAnswerArrives() {
        server();
        Activity activity = Robolectric.buildActivity(ConfirmPaymentActivity.class).setup().get();
        ResponseModel<Void>[] answer = new ResponseModel[1];
        // The UpdateMember answer's content is not checked; the test only waits for it to arrive
        // and watches the dialog.
        OkUtils.upRequestBody(Utils.createBody(Collections.singletonMap("id", "0")), "UpdateMember",
                new DialogCallback<ResponseModel<Void>>(activity) {
                    @Override
                    public void onSuccess(Response<ResponseModel<Void>> response) {
                        answer[0] = response.body();
                    }
                });
        // This check runs before any looper idling, so the dialog must already be showing the
        // moment upRequestBody returns; DialogCallback opens it from the activity it was given.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(loading.isShowing());
        waitFor(() -> answer[0] != null);
        // The test never closes this dialog itself, so the callback has closed it by the time
        // onSuccess has stored the answer.
        assertFalse(loading.isShowing());
    }

    /**
     * Sends the id as a string and returns only the data part of the answer. If the answer has no
     * data, waitFor fails with a timeout after ten seconds.
     */
    private static MemberModel member(int id) {
        MemberModel[] answer = new MemberModel[1];
        OkUtils.upRequestBody(Utils.createBody(Collections.singletonMap("id", "" + id)), "GetMmember",
                new JsonCallback<ResponseModel<MemberModel>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<MemberModel>> response) {
                        answer[0] = response.body().data;
                    }
                });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
