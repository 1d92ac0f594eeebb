/*
 * Base activity for YouTube player screens that handles initialization failures. A
 * user-recoverable error shows the library's error dialog. When that dialog returns,
 * onActivityResult initializes the subclass's provider again. Other errors are shown as a long
 * toast. Subclasses supply the provider and the success handling.
 */
package com.garrivik.milestone.activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.garrivik.R;
import com.garrivik.milestone.prefs.security.SecureUtils;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code passed to the error dialog; onActivityResult matches on it to know the recovery
     * dialog returned.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry runs for any result code, not only success. It reuses the same key and
        // listener as the first call.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(SecureUtils.decrypt("7B6EF2D3B22E0B6A25CA2009E34F6ECD286A24E2F40A628ABE96C7A7660BF19ADCE4B3573265DDFA2717E9EC9EC25B56F03F14F41A5FB1"), this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
                result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
            } else {
                // Fills the error_player format string with the result's text form.
                String errorMessage = String.format(getString(R.string.error_player), result.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
    }

    @Override
    public abstract void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored);
}
