/*
 * Robolectric tests of the receiving-address list screen and the add/edit form. Addresses are made
 * with AddAddress posts, and the list screen is opened with a flag: 0 to manage, 1 to pick, as the
 * tests use them. Changes made in the form reach the list when the form's start intent is handed
 * back to the list as an OK result, after which the list shows the new data; the server tables are
 * then checked for the same change. Region wheels are turned by choose, which also calls the
 * wheel's change listener.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalio.cat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorvalio.cat.TestSupport.withText;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receiving addresses: the list, adding and editing through the form, the default, deleting, picking one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void listShowsEachAddressWithItsDefaultMark() {
        int mid = login(0);
        // The first address is the default and the second is not.
        address(mid, "张三", "北京市", "北京市", "朝阳区", "1");
        address(mid, "李四", "广东省", "深圳市", "南山区", "0");
        RecyclerView list = rows(open(0, 2));

        assertEquals("张三", text(list, 0, R.id.tv_item_name));
        // When city equals province, as with 北京市 twice, the city is shown once; otherwise
        // province, city, area and detail are joined with spaces.
        assertEquals("北京市 朝阳区 街道1号", text(list, 0, R.id.tv_item_address));
        assertEquals("广东省 深圳市 南山区 街道1号", text(list, 1, R.id.tv_item_address));
        assertTrue(isDefault(list, 0));
        assertFalse(isDefault(list, 1));
    }

    @Test
    public void addAsksForEachFieldThenTheNewAddressIsListed() {
        int mid = login(0);
        // Opens with an empty list; the wait for zero rows is met at once.
        ReceivingAddressActivity list = open(0, 0);
        list.findViewById(R.id.tv_add_address).performClick();
        // The add button starts the form for a result, and the form is built from that intent.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

        // save checks the refusals in field order: name, mobile, region, then detail.
        save(form, "请输入收货人姓名");
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        save(form, "请输入手机号");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13800001111");
        save(form, "请选择所在地区");
        idle();
        form.findViewById(R.id.tv_region).performClick();
        // The region picker is the latest dialog shown; its wheels are turned in the order
        // province, city, area.
        Dialog picker = ShadowDialog.getLatestDialog();
        choose(picker, 0, "广东省");
        choose(picker, 1, "深圳市");
        choose(picker, 2, "南山区");
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // The chosen region is shown with its parts joined by spaces.
        assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.tv_region)).getText().toString());
        save(form, "请输入详细地址");
        ((EditText) form.findViewById(R.id.et_address)).setText("科技园1号");
        idle();
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);

        // Returning OK makes the list load again, and the new row appears.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> rows(list).getChildCount() == 1);
        assertEquals("王五", text(rows(list), 0, R.id.tv_item_name));
        assertEquals("广东省 深圳市 南山区 科技园1号", text(rows(list), 0, R.id.tv_item_address));
        // The stored address belongs to the signed-in member.
        assertEquals(mid, server().table("address").stream().filter(a -> a.get("Name").getAsString().equals("王五"))
                .findFirst().get().get("Mid").getAsInt());
    }

    @Test
    public void editOpensTheFormFilledInAndTheChangeIsListed() {
        int mid = login(0);
        int id = address(mid, "张三", "浙江省", "杭州市", "西湖区", "1");
        ReceivingAddressActivity list = open(0, 1);
        rows(list).getChildAt(0).findViewById(R.id.fl_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        // The edit button passes the address id as a string extra.
        assertEquals(String.valueOf(id), edit.getStringExtra("id"));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        EditText name = form.findViewById(R.id.et_name);
        assertEquals("张三", name.getText().toString());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) form.findViewById(R.id.tv_region)).getText().toString());
        assertEquals("街道1号", ((EditText) form.findViewById(R.id.et_address)).getText().toString());
        // The form opens filled in, with the box checked for a default address.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_default)).isChecked());

        name.setText("张三丰");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> text(rows(list), 0, R.id.tv_item_name).equals("张三丰"));
        assertEquals("张三丰", server().find("address", id).get("Name").getAsString());
        // Saving with the box still checked keeps the address as the default.
        assertEquals(1, server().find("address", id).get("Isdefault").getAsInt());
    }

    @Test
    public void checkingARowMakesItTheOnlyDefault() {
        int mid = login(0);
        int first = address(mid, "张三", "北京市", "北京市", "朝阳区", "1");
        int second = address(mid, "李四", "上海市", "上海市", "徐汇区", "0");
        RecyclerView list = rows(open(0, 2));

        // Taps the check area of the second, non-default row.
        list.getChildAt(1).findViewById(R.id.ll_check).performClick();
        waitFor(() -> server().find("address", second).get("Isdefault").getAsInt() == 1);
        // The server makes the second address the default and clears the first, leaving one
        // default.
        assertEquals(0, server().find("address", first).get("Isdefault").getAsInt());
        waitFor(() -> isDefault(list, 1));
        // The list follows, moving the mark to row 1.
        assertFalse(isDefault(list, 0));
    }

    @Test
    public void deleteAsksThenRemovesTheAddress() {
        int mid = login(0);
        int id = address(mid, "张三", "北京市", "北京市", "朝阳区", "0");
        ReceivingAddressActivity activity = open(0, 1);

        rows(activity).getChildAt(0).findViewById(R.id.tv_item_delete).performClick();
        // The confirmation is a dialog fragment, shown only after the looper runs.
        idle();
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CircleDialog");
        View dialog = ask.getDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "是否删除当前地址").isShown());
        withText(dialog, "确定").performClick();
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 0);
        // Confirming removes the row and the server's record, which find then reports as null.
        assertNull(server().find("address", id));
    }

    @Test
    public void inPickModeATapReturnsTheAddress() {
        int mid = login(2);
        address(mid, "张三", "江苏省", "南京市", "鼓楼区", "0");
        // Flag 1 opens the screen in pick mode.
        ReceivingAddressActivity activity = open(1, 1);

        rows(activity).getChildAt(0).performClick();
        // The tap finishes the screen at once, with no wait for any answer.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // address joins province, city and area without spaces, then adds a space and the detail.
        assertEquals("江苏省南京市鼓楼区 街道1号", result.getStringExtra("address"));
        assertEquals("13900002222", result.getStringExtra("mobile"));
        assertEquals("张三", result.getStringExtra("name"));
        // buyid is the member id as a string; here the signed-in member and the address owner are
        // the same.
        assertEquals(String.valueOf(mid), result.getStringExtra("buyid"));
    }

    private static int address(int mid, String name, String province, String city, String area, String isdefault) {
        Map<String, Object> body = new HashMap<>();
        body.put("mid", mid);
        body.put("name", name);
        body.put("mobile", "13900002222");
        body.put("province", province);
        body.put("city", city);
        body.put("area", area);
        body.put("address", "街道1号");
        body.put("isdefault", isdefault);
        // Every address gets mobile 13900002222 and detail 街道1号, which the tests read back;
        // isdefault goes as "1" or "0". The new id comes from a top-level id field of the answer.
        return post("AddAddress", body).get("id").getAsInt();
    }

    /** The address screen once its list of the given length has come from the server. */
    private static ReceivingAddressActivity open(int flag, int count) {
        ReceivingAddressActivity activity = Robolectric.buildActivity(ReceivingAddressActivity.class,
                new Intent().putExtra("flag", flag)).setup().get();
        // With count 0 the wait is met as soon as the list exists, before any answer.
        waitFor(() -> rows(activity).getChildCount() == count);
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_address);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads by child index, not adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static boolean isDefault(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // A row counts as default only when its box is checked and its default label is visible.
        return ((CheckBox) item.findViewById(R.id.cb_item_address)).isChecked()
                && item.findViewById(R.id.tv_item_default).getVisibility() == View.VISIBLE;
    }

    private static void save(AddAddressActivity form, String toast) {
        // idle first so the click is taken; the refusal must show as a toast and leave the form
        // open.
        idle();
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Turns a wheel of the picker to a value, as a user's scroll does: the wheel reports the change. */
    private static void choose(Dialog picker, int wheel, String value) {
        List<View> wheels = new ArrayList<>();
        // Wheels are gathered in view-tree order, so index 0, 1 and 2 follow the layout.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        NumberPicker numberPicker = (NumberPicker) wheels.get(wheel);
        int old = numberPicker.getValue(), index = Arrays.asList(numberPicker.getDisplayedValues()).indexOf(value);
        // The display index is used as the value, which lines up when the wheel's minimum is 0.
        numberPicker.setValue(index);
        NumberPicker.OnValueChangeListener listener = shadowOf(numberPicker).getOnValueChangeListener();
        // setValue does not call the change listener, so it is fetched from the shadow and called
        // with the old and new values, as a scroll would; a wheel without a listener is left as
        // set.
        if (listener != null) listener.onValueChange(numberPicker, old, index);
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        // Depth-first in child order; a matching view's own children are not searched.
        if (type.isInstance(view)) out.add(view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

}
