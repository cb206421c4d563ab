/*
 * Passes conversation and message changes between screens through the process-wide LiveDataBus.
 */
package com.lorvalio.cat.viewmodel;

import androidx.lifecycle.ViewModel;

import com.hyphenate.easeui.livedatas.LiveDataBus;
import com.hyphenate.easeui.model.EaseEvent;

/**
 * 会话与消息的变化：经全局的 LiveDataBus 在各页面间传递（键为 EaseEvent.event）
 */
public class MessageViewModel extends ViewModel {

    public LiveDataBus getMessageChange() {
        return LiveDataBus.get();
    }

    public void setMessageChange(EaseEvent event) {
        // Posts to the channel keyed by event.event, so only observers of that key receive it;
        // postValue may be called from any thread.
        LiveDataBus.get().with(event.event, EaseEvent.class).postValue(event);
    }
}
