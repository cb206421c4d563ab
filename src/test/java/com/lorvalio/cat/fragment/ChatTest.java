/*
 * Drives ConversationActivity, ChatFragment and ConversationListFragment with chat users
 * registered through LoginViewModel. The chat client sends each message, the server records it in
 * its immessage table, and relayed() polls that table to confirm delivery. Only one user is signed
 * in at a time, so the tests switch sides with signOut and then signIn, and they wait for
 * relayed() before each switch. Hosted fragments stay alive across these switches, so a chat
 * opened earlier can later receive a reply.
 */
package com.lorvalio.cat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lorvalio.cat.EMHelper;
import com.lorvalio.cat.R;
import com.lorvalio.cat.enums.Status;
import com.lorvalio.cat.ui.AgreementActivity;
import com.lorvalio.cat.ui.ConversationActivity;
import com.lorvalio.cat.ui.PurchaseCatActivity;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorvalio.cat.TestSupport.text;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Chatting through the chat service: the chat, the messages tab and the answer messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs whatever the last clicks left queued on the main looper before the next test starts.
     */
    @After
    public void letClicksThrough() {
        idle();
    }

    @Test
    public void talkWithTheSellerFromTheListing() {
        // Both users are fresh. Only the buyer signs in; the seller serves as the conversation id.
        String buyer = chatUser(), seller = chatUser();
        signIn(buyer);
        // conversation() passes "1200.0" as the price extra, which the screen shows as "¥1200.0".
        ConversationActivity chat = conversation(seller, true);
        assertEquals("布偶猫", text(chat, R.id.tv_username));
        assertEquals("ID: " + seller, text(chat, R.id.tv_idcard));
        assertEquals("¥1200.0", text(chat, R.id.tv_price));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_pay).getVisibility());
        ImageView picture = chat.findViewById(R.id.iv_cat_image);
        // The listing picture counts as loaded only once it is a bitmap exactly 52dp wide in
        // pixels, as Utils.dipToPx(52) gives for this screen's density.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == Utils.dipToPx(52));
        // A second screen opened with is_show_pay false must hide the pay button.
        assertEquals(View.GONE, conversation(seller, false).findViewById(R.id.btn_pay).getVisibility());

        send(chat, "想买这只");
        waitFor(() -> relayed(buyer, seller, "想买这只") != null);

        chat.findViewById(R.id.rl_agreement).performClick();
        // The agreement link starts AgreementActivity for a result, with request code 138 and a
        // type extra of 0.
        ShadowActivity.IntentForResult agreement = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AgreementActivity.class.getName(), agreement.intent.getComponent().getClassName());
        assertEquals(138, agreement.requestCode);
        assertEquals(0, agreement.intent.getIntExtra("type", -1));
        // The looper must run before the next click, because the clicks go through ButterKnife
        // (see TestSupport.click).
        idle();
        chat.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(chat).getNextStartedActivity();
        assertEquals(PurchaseCatActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the listing id "7" that conversation() passed in.
        assertEquals("7", pay.getStringExtra("id"));
    }

    @Test
    public void theSellerGetsTheBuyersMessageAndTheReplyReachesTheBuyersChat() {
        String buyer = chatUser(), seller = chatUser();
        signIn(buyer);
        FragmentActivity buyersChat = host(chat(seller));
        send(buyersChat, "还在卖吗？");
        waitFor(() -> relayed(buyer, seller, "还在卖吗？") != null);
        signOut();

        signIn(seller);
        FragmentActivity sellersChat = host(chat(buyer));
        // The buyer's message is already listed in a chat that was just created, with no waiting.
        assertEquals(Arrays.asList("还在卖吗？"), messages(sellersChat));
        send(sellersChat, "在的");
        waitFor(() -> relayed(seller, buyer, "在的") != null);
        signOut();

        signIn(buyer);
        // buyersChat is the fragment opened before the two switches. After the buyer signs in
        // again, it gains the reply as a second row.
        waitFor(() -> messages(buyersChat).size() == 2);
        assertEquals(Arrays.asList("还在卖吗？", "在的"), messages(buyersChat));
        // The server marks the reply Read only some time after the buyer's chat shows it, so this
        // waits for that too.
        waitFor(() -> relayed(seller, buyer, "在的").get("Read").getAsBoolean());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void answerMessagesShowThroughTheAgreeDelegate() {
        String me = chatUser(), other = chatUser();
        signIn(other);
        // With no text, the status itself becomes the message body. The "from" attribute is the
        // signed-in user, other.
        sendAs(me, "AGREED", null);
        sendAs(me, "BEAGREED", null);
        sendAs(me, "BEAGREED", "卖家同意了交易协议");
        sendAs(me, null, "好的");
        waitFor(() -> relayed(other, me, "好的") != null);
        signOut();

        signIn(me);
        FragmentActivity chat = host(chat(other));
        RecyclerView list = chat.findViewById(R.id.rv_message);
        assertEquals(4, list.getChildCount());
        // Two rows have fixed texts: AGREED names the sender, and BEAGREED uses its own wording. A
        // BEAGREED that carries a reason shows the reason. The three status rows show other's
        // avatar and name, while the plain "好的" row has no avatar view.
        String[] shown = {"你已同意 " + other + " 的请求", "对方已同意你的请求", "卖家同意了交易协议", "好的"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(shown[i], ((TextView) row.findViewById(R.id.message)).getText().toString());
            if (i < 3) {
                assertNotNull(row.findViewById(R.id.avatar));
                assertEquals(other, ((TextView) row.findViewById(R.id.name)).getText().toString());
            } else {
                assertNull(row.findViewById(R.id.avatar));
            }
        }
    }

    @Test
    public void theMessagesTabListsConversationsNewestFirstAndOpensOne() {
        // me receives from first and then sends to second. This gives me two conversations: the
        // newest one is its own sent message, and the older one holds one unread message.
        String me = chatUser(), first = chatUser(), second = chatUser();
        signIn(first);
        sendAs(me, null, "有小猫吗");
        waitFor(() -> relayed(first, me, "有小猫吗") != null);
        signOut();
        signIn(me);
        sendAs(second, null, "订金已付");
        waitFor(() -> relayed(me, second, "订金已付") != null);

        FragmentActivity tab = host(new ConversationListFragment());
        RecyclerView list = tab.findViewById(R.id.rv_conversation);
        assertEquals(2, list.getChildCount());
        // Each row's texts are indexed as 0 for the name, 2 for the last message and 3 for the
        // unread count; index 1 is not checked.
        List<String> newest = texts(list.getChildAt(0)), older = texts(list.getChildAt(1));
        assertEquals(Arrays.asList(second, "订金已付"), Arrays.asList(newest.get(0), newest.get(2)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_item_unread).getVisibility());
        assertEquals(Arrays.asList(first, "有小猫吗", "1"), Arrays.asList(older.get(0), older.get(2), older.get(3)));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_item_unread).getVisibility());

        // Opening a row starts ConversationActivity for that user with chatType 1, the same value
        // that chat() and conversation() use.
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(tab).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first, chat.getStringExtra("conversationId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    /**
     * fannex comes from the first banner row the server holds, so the picture is one the server
     * can serve. mobile and conversationId are both the seller.
     */
    private static ConversationActivity conversation(String seller, boolean showPay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("id", "7").putExtra("name", "布偶猫").putExtra("price", "1200.0").putExtra("filetype", "0").putExtra("fannex", server().table("banner").get(0).get("Fannex").getAsString())
                .putExtra("mobile", seller).putExtra("conversationId", seller).putExtra("chatType", 1)
                .putExtra("userface", "").putExtra("is_show_pay", showPay);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        idle();
        return activity;
    }


    /** The texts of a row's TextViews, in layout order. */
    private static List<String> texts(View view) {
        // Unlike TestSupport.texts, empty and hidden TextViews are kept, so the positions the tab
        // test reads stay fixed.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** A message from the signed-in user, with a status and its "from", or plain text when status is null. */
    private static void sendAs(String to, String status, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text == null ? status : text, to);
        if (status != null) {
            message.setAttribute("status", status);
            message.setAttribute("from", EMClient.getInstance().getCurrentUser());
            if (text != null) message.setAttribute("reason", text);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The arguments use chatType 1, as the intents do, and set isRoaming to true.
     */
    static ChatFragment chat(String with) {
        Bundle args = new Bundle();
        args.putString("conversationId", with);
        args.putInt("chatType", 1);
        args.putBoolean("isRoaming", true);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, and idle then runs the work its views posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        // The sent text must be the last row at once, before the server has it, and the input must
        // be empty again.
        assertEquals(text, messages(chat).get(messages(chat).size() - 1));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
    }

    /** The texts of the chat's message rows. */
    private static List<String> messages(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_message);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.message)).getText().toString());
        }
        return out;
    }

    static JsonObject relayed(String from, String to, String text) {
        // Returns the first row that matches sender, receiver and text, or null; callers poll it
        // through waitFor.
        return server().table("immessage").stream().filter(m -> from.equals(m.get("From").getAsString())
                && to.equals(m.get("To").getAsString()) && text.equals(m.get("Msg").getAsString())).findFirst().orElse(null);
    }

    static String chatUser() {
        server();
        // The phone is "137" plus the last 8 digits of nanoTime, zero-padded. For example,
        // nanoTime 123456789012 leaves 56789012 and gives 13756789012.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100_000_000L);
        LoginViewModel vm = new LoginViewModel();
        vm.register(phone, "secret1");
        // This waits for any register result; unlike signIn, it never checks for success.
        waitFor(() -> vm.getRegisterObservable().getValue() != null);
        return phone;
    }

    static void signIn(String phone) {
        LoginViewModel vm = new LoginViewModel();
        vm.login(phone, "secret1", false);
        waitFor(() -> vm.getLoginObservable().getValue() != null);
        // Any status other than SUCCESS fails the test here, so later steps never run as the wrong
        // user.
        assertEquals(Status.SUCCESS, vm.getLoginObservable().getValue().status);
    }

    static void signOut() {
        boolean[] out = new boolean[1];
        EMHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                out[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        // Only onSuccess sets the flag, so a logout error surfaces as waitFor's ten-second
        // timeout.
        waitFor(() -> out[0]);
    }
}
