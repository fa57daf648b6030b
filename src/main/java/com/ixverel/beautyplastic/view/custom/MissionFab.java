package com.ixverel.beautyplastic.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.model.content.mission.Mission;

/**
 * The floating button that shows the user's current mission on the event lists; it reads the
 * mission's title.
 */
public class MissionFab extends ExtendedFloatingActionButton {
    @Nullable
    private Mission mission;

    public MissionFab(@NonNull Context context) {
        super(context);
    }

    public MissionFab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MissionFab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public Mission getMission() {
        return mission;
    }

    public void setMission(@Nullable Mission mission) {
        this.mission = mission;
        setText(mission == null ? null : mission.GetTitle());
    }
}
