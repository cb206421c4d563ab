/*
 * Shows the logged-in user's chat conversations from the EMClient chat manager, the newest last
 * message first, and opens ConversationActivity for the one tapped. init builds the adapter,
 * registers the fragment as a message listener and subscribes to the conversation_delete event.
 * Every path that can change the list goes through refresh, which rebuilds and sorts the whole
 * list: resume, becoming visible again, an incoming message and a delete event. The listener added
 * in init is removed in onDestroyView.
 */
package com.lorvalio.cat.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseFragment;
import com.lorvalio.cat.ui.ConversationActivity;
import com.lorvalio.cat.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 消息：登录用户的会话，最新的在前，显示对方、最后一条消息与时间、未读数；点击进入聊天
 */
public class ConversationListFragment extends BaseFragment implements EMMessageListener {
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    /**
     * Filled only by refresh through setList, which replaces the whole list each time.
     */
    private BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected void init() {
        adapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.item_conversation) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, EMConversation item) {
                // last is non-null here because refresh leaves out conversations without a last
                // message.
                EMMessage last = item.getLastMessage();
                int unread = item.getUnreadMsgCount();
                // The conversation id doubles as the shown name; the unread badge shows the count
                // and is hidden when the count is zero.
                holder.setText(R.id.tv_item_name, item.conversationId())
                        .setText(R.id.tv_item_time, EaseDateUtils.getTimestampString(getContext(), new Date(last.getMsgTime())))
                        .setText(R.id.tv_item_message, last.getBody().getMessage())
                        .setText(R.id.tv_item_unread, String.valueOf(unread))
                        .setGone(R.id.tv_item_unread, unread == 0);
            }
        };
        // Opens the chat with the conversation id as both id and title; chatType is always 1 from
        // this list.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            String conversationId = adapter.getItem(position).conversationId();
            Bundle bundle = new Bundle();
            bundle.putString("conversationId", conversationId);
            bundle.putInt("chatType", 1);
            bundle.putString("name", conversationId);
            ActivityUtils.startActivity(bundle, ConversationActivity.class);
        });
        rvConversation.setLayoutManager(new LinearLayoutManager(mActivity));
        rvConversation.setAdapter(adapter);
        // Paired with the removal in onDestroyView, so the listener lives only as long as this
        // view.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Observed with the view's lifecycle owner, so the observer stops with the view; each
        // conversation_delete event triggers a full refresh.
        new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange()
                .with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), event -> refresh());
        EMClient.getInstance().chatManager().fetchMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while another screen was in
        // front.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible again; hiding the fragment changes nothing.
        if (!hidden) {
            refresh();
            EMClient.getInstance().chatManager().fetchMessages();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Ignores the received messages themselves and rebuilds the whole list from the chat
        // manager.
        refresh();
    }

    private void refresh() {
        // Returns early before the view exists or after it is gone, because rvConversation and the
        // adapter belong to the view.
        if (getView() == null) {
            return;
        }
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        // Sorts by last message time, descending: last messages at 1000 ms and 3000 ms put the
        // 3000 ms conversation first.
        list.sort(Comparator.comparingLong((EMConversation c) -> c.getLastMessage().getMsgTime()).reversed());
        adapter.setList(list);
    }

    @Override
    public void onDestroyView() {
        // Removed before the superclass tears down the view, so no message callback can reach a
        // destroyed view.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroyView();
    }
}
