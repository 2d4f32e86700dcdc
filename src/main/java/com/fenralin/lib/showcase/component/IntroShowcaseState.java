/*
 * Keeps observable snapshot state for a showcase: a map of targets keyed by step index and an int
 * selecting the current step.
 */
package com.fenralin.lib.showcase.component;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

public final class IntroShowcaseState {
    private final MutableIntState currentTargetIndex;
    private SnapshotStateMap targets;

    public IntroShowcaseState(int initialIndex) {
        this.targets = SnapshotStateKt.mutableStateMapOf();
        this.currentTargetIndex = SnapshotIntStateKt.mutableIntStateOf(initialIndex);
    }

    public final int getCurrentTargetIndex() {
        return this.currentTargetIndex.getIntValue();
    }

    /**
     * Boxes the current index as the map key and returns null when no target is stored at that
     * index, e.g. index 3 with only keys 0 to 2 present.
     */
    public final IntroShowcaseTargets getCurrentTarget() {
        return (IntroShowcaseTargets) this.targets.get(getCurrentTargetIndex());
    }

    public final SnapshotStateMap getTargets$showcase_release() {
        return this.targets;
    }

    public final void setCurrentTargetIndex$showcase_release(int index) {
        this.currentTargetIndex.setIntValue(index);
    }
}
