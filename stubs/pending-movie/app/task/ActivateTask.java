// Stands in for the movie part's app/task/ActivateTask until that part joins the build (the lead
// deletes stubs/pending-movie then): fetches the prepared ad's files into storage.
package app.task;

import android.util.Log;

import java.io.IOException;

import adcache.Resource;
import prepare.PreparedAd;

public final class ActivateTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;
    public final PreparedAd request;

    public ActivateTask(AuxiliaryResourceDownloadManager owner, PreparedAd request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        for (Object resource : request.adPreparation.adInfo.bonusData) {
            try {
                owner.storage.fetch((Resource) resource);
            } catch (IOException e) {
                Log.w("AuxDownload", "failed: " + resource, e);
            }
        }
    }
}
