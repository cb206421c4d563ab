/*
 * Chat screen with an item header. It reads the peer name, price, media and conversation settings
 * from the launch extras, fills the header, and hosts a ChatFragment in fl_fragment. initData
 * subscribes to view-model streams that close the screen on conversation deletion, on leaving this
 * group or chat room, or on a contact change when no local conversation existed. onNewIntent
 * re-reads only the conversation settings and rebuilds the fragment and subscriptions, so the
 * header keeps its first values. Bus event 127 closes the screen and 139 reveals the purchaser
 * agreement row.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseEvent;
import com.lorvalio.cat.EMHelper;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.OnResourceParseCallback;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.fragment.ChatFragment;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.CircleAngleTitleView;
import com.lorvalio.cat.viewmodel.ChatViewModel;
import com.lorvalio.cat.viewmodel.MessageViewModel;

/**
 *    Remark: 与宠物店店家聊天页面
 */
public class ConversationActivity extends BaseActivity implements ChatFragment.OnFragmentInfoListener  {

    /**
     * conversationId 会话ID
     * chatType 聊天类型
     * historyMsgId 跳转到指定条消息
     */
    private String conversationId;
    /**
     * Defaults to 1 when the extra is absent, both at launch and in onNewIntent.
     */
    private int chatType;
    private String historyMsgId;

    /**
     * Taken from the launch extras and forwarded unchanged to PurchaseCatActivity when pay is
     * tapped.
     */
    private String id;
    /**
     * Read only at launch. Fragments rebuilt by onNewIntent reuse this first value.
     */
    private String userface;

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.iv_cat_image)
    ImageView ivCatImage;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_agreement_state)
    CircleAngleTitleView tvAgreementState;
    @BindView(R.id.ll_agreement_purchaser)
    LinearLayout llAgreementPurchaser;  //申请宠物销售协议
    @BindView(R.id.ll_agreement_seller)
    LinearLayout llAgreementSeller;     //宠物销售协议


    private ChatViewModel viewModel;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setStatusBar();
        setKeyBoardEnable();

        // The activity must be started with extras, because getExtras returns null otherwise and
        // the next line throws.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        String username = bundle.getString("name");
        String price = bundle.getString("price");
        String image = bundle.getString("fannex");
        userface = bundle.getString("userface");
        // Defaults to false, so the pay button stays hidden unless the caller asks for it.
        boolean isShowPay = bundle.getBoolean("is_show_pay");

        conversationId = bundle.getString("conversationId");
        chatType = bundle.getInt("chatType", 1);
        historyMsgId = bundle.getString("history_msg_id");

        btnPay.setVisibility(isShowPay ? View.VISIBLE : View.GONE);

        initData();
        initChatFragment();

        // 52dp square target for the thumbnail. Nothing is loaded when the "fannex" extra is
        // empty.
        int dim = Utils.dipToPx(52);
        if(StringUtils.isNotEmpty(image)) {
            // filetype "1" (a video) takes the video loader. Any other value, including a missing
            // one, takes the plain image loader.
            if("1".equals(bundle.getString("filetype"))) {
                GlideUtils.loadImageByVideo(this, image, ivCatImage, dim, dim,
                        R.drawable.default_empty, true);
            } else {
                GlideUtils.loadNetWorkImage(this, image, ivCatImage, dim, dim,
                        R.drawable.default_empty, true);
            }
        }
        // Shows the conversation id. String concatenation renders a missing id as "ID: null".
        tvIdcard.setText("ID: " + conversationId);
        tvUsername.setText(username);
        // A missing price likewise shows as "¥null".
        tvPrice.setText("¥"+price);
    }

    /**
     * rl_to_pay is bound here but has no case below, so tapping it does nothing.
     */
    @OnClick({R.id.rl_agreement,R.id.btn_pay,R.id.iv_back,R.id.rl_to_pay})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_agreement: //协议
                bundle.putInt("type", 0);
                // Request code 138 with type 0. This class does not override onActivityResult, so
                // it does not read the result itself.
                ActivityUtils.startActivityForResult(bundle, ConversationActivity.this, AgreementActivity.class, 138);
                break;

            case R.id.btn_pay:      //跳转到购买页面
                bundle.putString("id", id);
                ActivityUtils.startActivity(bundle, this, PurchaseCatActivity.class);
                break;

            case R.id.iv_back:      //返回
                finish();
                break;

        }
    }

    /**
     * Called only because isRegisterEventBus returns true. Codes other than 127 and 139 are
     * ignored.
     */
    @Override
    protected void receiveEvent(Event event) {
        if(event.getCode() == 127) {
            finish();
        } else if(event.getCode() == 139) {
            llAgreementPurchaser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses this instance for a new conversation. Unlike onCreate, the fragment is rebuilt before
     * initData runs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            conversationId = intent.getStringExtra("conversationId");
            chatType = intent.getIntExtra("chatType", 1);
            historyMsgId = intent.getStringExtra("history_msg_id");
            // Replacing under the tag "chat" swaps out the previous fragment instead of stacking
            // another one.
            initChatFragment();
            initData();
        }
    }

    /**
     * Creates a fresh fragment from the current field values each time it is called.
     */
    private void initChatFragment() {
        ChatFragment chatFragment = new ChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putString("conversationId", conversationId);
        args.putInt("chatType", chatType);
        args.putString("history_msg_id", historyMsgId);
        args.putString("userface", userface);
        // Message roaming comes from the EMHelper model at build time, not from the intent.
        args.putBoolean("isRoaming", EMHelper.getInstance().getModel().isMsgRoaming());

        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, chatFragment, "chat").commit();
        chatFragment.setOnFragmentInfoListener(this);
    }

    private void initData() {
        // Looked up once per initData call. It may be null when no local conversation exists, and
        // the contact_change observer captures that value.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        // ViewModelProvider(this) returns the same instances for this activity, so each initData
        // call adds another set of observers to the same streams.
        MessageViewModel model = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.getDeleteObservable().observe(this, response -> parseResource(response, new OnResourceParseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Closes the screen first, then posts conversation_delete so other observers of
                // the message stream can refresh.
                finish();
                EaseEvent event = EaseEvent.create("conversation_delete", EaseEvent.TYPE.MESSAGE);
                model.setMessageChange(event);
            }
        }));

        model.getMessageChange().with("group_change", EaseEvent.class)
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }

                    // event.message carries the id of the group that was left. The screen closes
                    // only when it matches this conversation.
                    if (event.isGroupLeave() && TextUtils.equals(conversationId, event.message)) {
                        finish();
                    }
                });
        model.getMessageChange().with("chat_room_change", EaseEvent.class)
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }
                    if (event.isChatRoomLeave() && TextUtils.equals(conversationId, event.message)) {
                        finish();
                    }
                });
        // Subscribed with an empty body, so forwarded-message events have no effect here.
        model.getMessageChange().with("message_forward", EaseEvent.class)
                .observe(this, event -> {
                });

        model.getMessageChange().with("contact_change", EaseEvent.class).observe(ConversationActivity.this, event -> {
            if (event == null) {
                return;
            }
            // Closes only if the conversation was already absent when initData ran. A conversation
            // that exists then keeps the screen open.
            if (conversation == null) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    /**
     * Enables receiveEvent for this activity.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Typing notices from ChatFragment are ignored.
     */
    @Override
    public void onOtherTyping(String action) {

    }


    /**
     * Chat errors reported by ChatFragment are ignored here.
     */
    @Override
    public void onChatError(int code, String errorMsg) {
    }

}
