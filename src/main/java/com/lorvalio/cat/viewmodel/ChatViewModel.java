/*
 * Deletes a chat conversation through the IM client and publishes the result as a Resource on
 * LiveData.
 */
package com.lorvalio.cat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.chat.EMClient;
import com.lorvalio.cat.enums.Status;
import com.lorvalio.cat.net.Resource;

/**
 * 聊天页：删除会话，结果以 Resource 发给界面
 */
public class ChatViewModel extends ViewModel {
    private final MutableLiveData<Resource<Boolean>> deleteObservable = new MutableLiveData<>();

    public LiveData<Resource<Boolean>> getDeleteObservable() {
        return deleteObservable;
    }

    public void deleteConversationById(String conversationId) {
        // true also deletes the conversation's stored messages.
        boolean deleted = EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        // setValue must be called on the main thread. The status is always SUCCESS, and the
        // boolean tells whether the deletion worked.
        deleteObservable.setValue(new Resource<>(Status.SUCCESS, deleted, 0, null));
    }
}
