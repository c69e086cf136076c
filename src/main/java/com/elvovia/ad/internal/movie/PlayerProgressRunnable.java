/*
 * The clock tick posts this when playback stalls for buffering; it stops time measurement on
 * unfired type-1 beacons and posts a duration event with the current position and speed.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;
import beaconconfig.BeaconState;
import com.elvovia.ad.internal.beacon.BeaconEvent;
import core.DurationEvent;
import core.EventDispatcher;
import java.util.ArrayList;

public final class PlayerProgressRunnable implements Runnable {
    public PlayerProgressRunnable(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void run() {
        MediaPlayerController host = (MediaPlayerController)player.host;
        int position = player.getPosition();

        // Stop time measurement of the beacons that are being measured
        for (BeaconEvent beacon : (ArrayList<BeaconEvent>) host.adContext.beaconManager.beacons) {
            // Fired beacons are skipped; unfired ones are touched only if they are type 1 and
            // measuring.
            if (!beacon.fired) {
                BeaconState beaconState = beacon.beaconState;
                if (beaconState.type != 1 || !beacon.measuring) {
                    continue;
                }
                // Mode 2 beacons lose their measured time; other modes keep it.
                if (beaconState.mode == 2) {
                    beacon.elapsedTime = 0L;
                }
                beacon.measuring = false;
            }
        }
        EventDispatcher dispatcher = host.adContext.eventDispatcher;
        // With no dispatcher, beacons are still stopped but no event is sent.
        if (dispatcher != null) {
            dispatcher.handler.post(new DurationEvent(dispatcher, position, host.adContext.speed));
        }
    }
}
