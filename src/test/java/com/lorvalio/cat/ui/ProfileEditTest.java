/*
 * Robolectric tests for three profile-edit screens. Each test builds the screen, passing intent
 * extras when the screen reads them, and drives it through its views. It then waits for the screen
 * to finish and checks the result code or result intent against the member row held by the test
 * server. login must run before the screen is built, because the screen saves under the id it
 * returns.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvalio.cat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Profile edits that the server keeps: the Alipay account, the brief and the sex. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void alipayBindAsksForEachFieldThenStoresTheAccount() {
        // login(0) returns the member id that is used later to look up the saved row in the test
        // server.
        int id = login(0);
        AlipayBindActivity activity = Robolectric.buildActivity(AlipayBindActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.fl_confirm);

        // With every field empty, the first click reports the first missing field. Each later
        // field that is filled moves the toast on to the next missing one, so the order of the
        // type calls follows the screen's check order.
        confirm.performClick();
        assertEquals("请输入商户名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_alipay_name, "喵喵猫舍");
        // Runs the main-looper work that setText posted, so the next click sees the new text.
        idle();
        confirm.performClick();
        assertEquals("请输入支付宝账户", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_alipay_account, "cattery@example.com");
        idle();
        confirm.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // While any field is missing, the screen stays open.
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_alipay_mobile, "13900001111");
        idle();
        confirm.performClick();
        // The save is asynchronous, so waitFor polls until the screen closes itself after the
        // server answers.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server returns columns with a capital first letter, so Alipayname holds what was
        // typed into et_alipay_name.
        JsonObject member = server().find("member", id);
        assertEquals("喵喵猫舍", member.get("Alipayname").getAsString());
        assertEquals("cattery@example.com", member.get("Alipayaccount").getAsString());
        assertEquals("13900001111", member.get("Alipaymobile").getAsString());
    }

    @Test
    public void briefIsPrefilledAndConfirmSavesAndReturnsIt() {
        int id = login(0);
        // Besides the brief, name and sex come in as extras. The assertion on Name below shows
        // that the save sends the name from the extras along with the new brief.
        Intent intent = new Intent().putExtra("id", id).putExtra("name", "老王猫舍").putExtra("sex", "0")
                .putExtra("jianjie", "专注英短");
        ModifyBriefActivity activity = Robolectric.buildActivity(ModifyBriefActivity.class, intent).setup().get();
        EditText brief = activity.findViewById(R.id.et_brief_introduction);
        assertEquals("专注英短", brief.getText().toString());

        // setText replaces the prefilled "专注英短"; what gets saved is the edited text.
        brief.setText("专注英短与美短");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals("专注英短与美短", shadowOf(activity).getResultIntent().getStringExtra("jianjie"));
        JsonObject member = server().find("member", id);
        assertEquals("专注英短与美短", member.get("Jianjie").getAsString());
        assertEquals("老王猫舍", member.get("Name").getAsString());
    }

    @Test
    public void sexListIsPrecheckedFromTheExtras() {
        // No login is needed here, because this test only checks how the extras preset the list.
        // Sex "1" marks the second of the two rows.
        Intent intent = new Intent().putExtra("id", 1).putExtra("sex", "1");
        SelectSexActivity activity = Robolectric.buildActivity(SelectSexActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_sex);
        assertEquals(2, list.getAdapter().getItemCount());
        // Only the checked row shows iv_check; the rows it does not mark keep it GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void sexConfirmNeedsAChoiceThenSavesAndReturnsIt() {
        int id = login(1);
        // No sex extra is given, so no row starts checked.
        Intent intent = new Intent().putExtra("id", id).putExtra("name", "宠物店");
        SelectSexActivity activity = Robolectric.buildActivity(SelectSexActivity.class, intent).setup().get();
        View confirm = activity.findViewById(R.id.btn_confirm);

        // Confirm with nothing chosen neither finishes nor saves, so the member's Sex stays the
        // empty string that login(1) left it with.
        confirm.performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("", server().find("member", id).get("Sex").getAsString());

        RecyclerView list = activity.findViewById(R.id.rv_sex);
        // Choosing row 0 makes that row visibly checked. The result and the stored Sex are then
        // both "0".
        list.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        confirm.performClick();
        waitFor(activity::isFinishing);
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("sex"));
        assertEquals("0", server().find("member", id).get("Sex").getAsString());
        // Name comes from the extras and is saved with the sex.
        assertEquals("宠物店", server().find("member", id).get("Name").getAsString());
    }

    /**
     * The cast requires the id to name an EditText; any other view type throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
