// Stand-in for the Sendbird UIKit's message row holder (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.activities.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.channel.BaseChannel;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.uikit.consts.MessageGroupType;
import com.sendbird.uikit.model.MessageUIConfig;

import java.util.Map;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private MessageUIConfig messageUIConfig;

    public MessageViewHolder(@NonNull View view) {
        super(view);
    }

    @Nullable
    public MessageUIConfig getMessageUIConfig() {
        return messageUIConfig;
    }

    public void setMessageUIConfig(@Nullable MessageUIConfig messageUIConfig) {
        this.messageUIConfig = messageUIConfig;
    }

    public abstract void bind(@NonNull BaseChannel channel, @NonNull BaseMessage message, @NonNull MessageGroupType messageGroupType);

    /** The parts of the row that take clicks, by ClickableViewIdentifier name. */
    @NonNull
    public abstract Map<String, View> getClickableViewMap();
}
