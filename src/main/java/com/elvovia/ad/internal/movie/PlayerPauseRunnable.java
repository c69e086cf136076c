/*
 * When run, pauses the host controller if it was playing, stops time measurement on unfired type-1
 * beacons, and posts a pause event with the current position and speed to the event dispatcher's
 * handler.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;
import beaconconfig.BeaconState;
import com.elvovia.ad.internal.beacon.BeaconEvent;
import core.EventDispatcher;
import core.PauseEvent;
import java.util.ArrayList;

public final class PlayerPauseRunnable implements Runnable {
    public PlayerPauseRunnable(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void run() {
        MediaPlayerController host = (MediaPlayerController)player.host;
        int position = player.getPosition();
        // Any state other than PLAYING is left as it is, yet beacons are still stopped and the
        // pause event is still sent.
        if (host.state == MediaPlayerController.PlayerState.PLAYING) {
            host.state = MediaPlayerController.PlayerState.PAUSED;
        }

        // Stop time measurement of the beacons that are being measured
        for (BeaconEvent beacon : (ArrayList<BeaconEvent>) host.adContext.beaconManager.beacons) {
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
        // Without a dispatcher, no pause event is sent.
        if (dispatcher != null) {
            dispatcher.handler.post(new PauseEvent(dispatcher, position, host.adContext.speed));
        }
    }
}
