/*
 * Runnable that, when executed, sets the held activity's isLoading flag to false and does nothing
 * else.
 */
package com.norteto.campuspick.ui.community;

public final class CommonCommunityResetRunnable implements Runnable {

    public final CPCommonCommunityActivity activity;

    public CommonCommunityResetRunnable(CPCommonCommunityActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.isLoading = false;
    }
}
