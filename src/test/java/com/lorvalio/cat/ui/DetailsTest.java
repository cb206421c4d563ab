package com.lorvalio.cat.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lorvalio.cat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Listings in detail, member profiles, favourites and my reviews. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void myReviewsComeTenAPageAndFilterByGrade() {
        int seller = login(0);
        int cat = cat(seller, "精品零售");
        int me = login(1);
        for (int i = 0; i < 11; i++) review(me, seller, cat, i == 3 ? "一般" : "满意");
        MineAppraiseActivity activity = Robolectric.buildActivity(MineAppraiseActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();

        waitFor(() -> rows.getData().size() == 10);
        assertEquals("满意", text(list, 0, R.id.tv_item_grade));
        assertEquals(server().find("member", seller).get("Name").getAsString(), text(list, 0, R.id.tv_item_name));
        assertEquals("蓝猫", text(list, 0, R.id.tv_item_title));
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> rows.getData().size() == 11);

        activity.findViewById(R.id.rb_common).performClick();
        waitFor(() -> rows.getData().size() == 1);
        waitFor(() -> "一般".equals(text(list, 0, R.id.tv_item_grade)));
        activity.findViewById(R.id.rb_dissatisfied).performClick();
        waitFor(() -> rows.getData().isEmpty());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A listed cat of the seller, with its id. */
    private static int cat(int seller, String leibie) {
        Map<String, Object> body = new HashMap<>();
        body.put("mid", seller);
        body.put("title", "蓝猫");
        body.put("pinzhong", "英国短毛猫");
        body.put("leibie", leibie);
        body.put("price", "1200");
        body.put("deposit", "200");
        body.put("state", "1");
        body.put("fbdd", "上海市");
        return post("AddCat", body).getAsJsonObject("data").get("Id").getAsInt();
    }

    /** An order of the cat that is done (the payment provider's part: the stand-in pays nothing), then the buyer's review. */
    private static void review(int buyer, int seller, int cat, String grade) {
        Map<String, Object> body = new HashMap<>();
        body.put("buyid", buyer);
        body.put("cid", cat);
        int order = Integer.parseInt(post("AddOrder", body).get("id").getAsString());
        server().find("order", order).addProperty("State", 3);
        body.put("oid", order);
        body.put("mid", buyer);
        body.put("rmid", seller);
        body.put("grade", grade);
        body.put("contents", "很好");
        JsonObject answer = post("AddPinglun", body);
        assertEquals("ok", answer.get("result").getAsString());
    }
}
