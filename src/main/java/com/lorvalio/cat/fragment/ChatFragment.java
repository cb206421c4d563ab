/*
 * Shows one conversation from the chat SDK and sends typed text into it. init reads
 * conversationId, history_msg_id and isRoaming from the arguments, builds a two-delegate adapter,
 * registers this fragment as a message listener and calls refresh. Sending, received messages and
 * send errors all call refresh again, and refresh reloads every message of the conversation from
 * the SDK.
 */
package com.lorvalio.cat.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseDelegate;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.lorvalio.cat.AgreeMsgDelegate;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseFragment;
import com.lorvalio.cat.viewmodel.ChatViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天：与对方（conversationId）的消息，文字消息与应答消息（AgreeMsgDelegate）；发送输入的文字，长按消息可删除会话
 */
public class ChatFragment extends BaseFragment implements EMMessageListener {
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.et_message)
    EditText etMessage;

    private String conversationId;
    private String historyMsgId;
    private EaseBaseRecyclerViewAdapter<EMMessage> adapter;
    private OnFragmentInfoListener listener;

    public interface OnFragmentInfoListener {
        void onOtherTyping(String action);

        void onChatError(int code, String errorMsg);
    }

    public void setOnFragmentInfoListener(OnFragmentInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        conversationId = args.getString("conversationId");
        historyMsgId = args.getString("history_msg_id");
        // Each message goes to the delegate whose isForViewType accepts it; TextMsgDelegate takes
        // messages that have no status attribute.
        adapter = new EaseBaseRecyclerViewAdapter<EMMessage>().addDelegate(new TextMsgDelegate()).addDelegate(new AgreeMsgDelegate());
        adapter.setOnItemLongClickListener((view, position) -> {
            // A long press asks for confirmation and then deletes the whole conversation, not just
            // the pressed message, through the Activity-scoped ChatViewModel.
            new AlertDialog.Builder(mActivity).setMessage("删除该会话？")
                    .setPositiveButton("删除", (dialog, which) ->
                            new ViewModelProvider(mActivity).get(ChatViewModel.class).deleteConversationById(conversationId))
                    .setNegativeButton("取消", null).show();
            return true;
        });
        rvMessage.setLayoutManager(new LinearLayoutManager(mActivity));
        rvMessage.setAdapter(adapter);
        // The SDK keeps this listener until onDestroyView removes it; until then, every received
        // batch leads to a refresh.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
        // 消息漫游：打开时从聊天服务取新消息
        if (args.getBoolean("isRoaming")) {
            EMClient.getInstance().chatManager().fetchMessages();
        }
    }

    @OnClick(R.id.btn_send)
    public void onClick(View view) {
        // Text that is empty after trimming, such as a line of spaces, sends nothing and leaves
        // the input as it is.
        String text = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, conversationId);
        // The status callback is attached before sendMessage. Its onError switches to the UI
        // thread before it touches the toast, the list and the listener.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                mActivity.runOnUiThread(() -> {
                    ToastUtils.show("发送失败");
                    refresh();
                    if (listener != null) {
                        listener.onChatError(code, error);
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        etMessage.setText("");
        refresh();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Any batch of received messages triggers a full reload of this conversation; the messages
        // passed in are not read.
        refresh();
    }

    /**
     * 列出会话的消息并标为已读，滚动到 history_msg_id 那条（第一次）或最新一条
     */
    private void refresh() {
        // Does nothing while the fragment has no view, so a callback that arrives without one
        // skips the reload.
        if (getView() == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        // A conversation the SDK does not know yet shows as an empty list.
        List<EMMessage> messages = conversation == null ? new ArrayList<>() : conversation.getAllMessages();
        adapter.setData(messages);
        int position = messages.size() - 1;
        // The scroll target defaults to the newest message. history_msg_id is searched for only
        // until it is first found, then cleared. For example, with 10 messages and the target at
        // index 3, the list scrolls to 3 the first time and to 9 afterwards.
        for (int i = 0; historyMsgId != null && i < messages.size(); i++) {
            if (historyMsgId.equals(messages.get(i).getMsgId())) {
                position = i;
                historyMsgId = null;
            }
        }
        // This check also protects conversation: a null conversation gives an empty list and
        // position -1, so markAllMessagesAsRead is never reached with null.
        if (position >= 0) {
            rvMessage.scrollToPosition(position);
            conversation.markAllMessagesAsRead();
        }
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroyView();
    }

    /**
     * 文字消息：没有 status 属性的消息
     */
    static class TextMsgDelegate extends EaseBaseDelegate<EMMessage, TextMsgDelegate.ViewHolder> {

        @Override
        protected int getLayoutId() {
            return R.layout.item_chat_text;
        }

        @Override
        public boolean isForViewType(EMMessage item, int position) {
            // Any status attribute, even an empty string, sends the message to another delegate;
            // only a missing attribute returns the null default and lands here.
            return item.getStringAttribute("status", null) == null;
        }

        @Override
        protected ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        static class ViewHolder extends EaseBaseRecyclerViewAdapter.ViewHolder<EMMessage> {
            private TextView time;
            private TextView name;
            private TextView message;

            ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void initView(View itemView) {
                time = findViewById(R.id.time);
                name = findViewById(R.id.name);
                message = findViewById(R.id.message);
            }

            @Override
            public void setData(EMMessage item, int position) {
                // getMsgTime is in epoch milliseconds and is wrapped in a Date for EaseDateUtils
                // to format.
                time.setText(EaseDateUtils.getTimestampString(itemView.getContext(), new Date(item.getMsgTime())));
                // Shows the sender's username as it is, with no nickname lookup.
                name.setText(item.getFrom());
                message.setText(item.getBody().getMessage());
            }
        }
    }
}
