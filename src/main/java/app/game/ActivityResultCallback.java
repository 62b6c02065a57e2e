/*
 * Takes the intent delivered by a successful task and starts it from the launcher activity,
 * expecting a result under request code 1337.
 */
package app.game;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class ActivityResultCallback implements OnSuccessListener {
    final SocialLinks socialLinks;

    ActivityResultCallback(SocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    public void launchForResult(Intent intent) {
        this.socialLinks.activity.startActivityForResult(intent, 1337);
    }

    @Override
    public void onSuccess(Object obj) {
        launchForResult((Intent) obj);
    }
}
