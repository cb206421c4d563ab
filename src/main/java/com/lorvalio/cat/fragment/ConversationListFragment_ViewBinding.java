/*
 * Looks up the conversation RecyclerView in a ConversationListFragment's view and assigns it to
 * the fragment's field; unbind nulls the field and throws IllegalStateException if called twice.
 */
package com.lorvalio.cat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class ConversationListFragment_ViewBinding implements Unbinder {
  private ConversationListFragment target;

  public ConversationListFragment_ViewBinding(ConversationListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or not a RecyclerView, naming the field in the
    // message.
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConversationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
  }
}
