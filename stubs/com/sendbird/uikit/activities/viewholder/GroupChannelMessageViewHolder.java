// Stand-in for the Sendbird UIKit's group channel message row holder (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.activities.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.android.message.Reaction;
import com.sendbird.uikit.interfaces.OnItemClickListener;
import com.sendbird.uikit.interfaces.OnItemLongClickListener;

import java.util.List;

public abstract class GroupChannelMessageViewHolder extends MessageViewHolder {
    public GroupChannelMessageViewHolder(@NonNull View view) {
        super(view);
    }

    public abstract void setEmojiReaction(
            @NonNull List<Reaction> reactionList,
            @Nullable OnItemClickListener<String> emojiReactionClickListener,
            @Nullable OnItemLongClickListener<String> emojiReactionLongClickListener,
            @Nullable View.OnClickListener moreButtonClickListener);
}
