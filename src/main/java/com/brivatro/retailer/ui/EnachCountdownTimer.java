/*
 * Drives the countdown on CheckEnachStatusActivity. Each second it writes the remaining time as
 * mm:ss and stores it in the activity. It asks the activity to check the status once after one
 * minute, once after two minutes, and again when the time runs out.
 */
package com.brivatro.retailer.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Arrays;

public final class EnachCountdownTimer extends CountDownTimer {
    public final CheckEnachStatusActivity activity;
    public final TextView timerText;
    public EnachCountdownTimer(CheckEnachStatusActivity checkEnachStatusActivity, TextView textView, long j) {
        super(j, 1000L);
        this.activity = checkEnachStatusActivity;
        this.timerText = textView;
    }


    @Override
    public final void onFinish() {
        // The closing "00:00" is written here before the final check, because onTick is not called
        // at zero.
        this.timerText.setText("00:00");
        CheckEnachStatusActivity checkEnachStatusActivity = this.activity;
        checkEnachStatusActivity.timerFinished = true;
        checkEnachStatusActivity.checkStatus();
    }

    @Override
    public final void onTick(long j) {
        this.activity.remainingMillis = j;
        // For 125000 ms left, 125 s gives 2 minutes and 5 seconds, shown as "02:05".
        String str = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf((j / 1000) / 60), Long.valueOf((j / 1000) % 60)}, 2));
        this.timerText.setText(str);
        // Elapsed time of the 3-minute window; the status is re-checked once after 1 and once after 2 minutes
        long j2 = 180000 - j;
        CheckEnachStatusActivity checkEnachStatusActivity = this.activity;
        // The flags live on the activity and are set before checkStatus runs, so later ticks past
        // the same mark do not repeat the check.
        if (!checkEnachStatusActivity.firstCheckpointReached) {
            if (j2 >= 60000) {
                checkEnachStatusActivity.firstCheckpointReached = true;
                checkEnachStatusActivity.checkStatus();
            }
        }
        CheckEnachStatusActivity checkEnachStatusActivity2 = this.activity;
        if (!checkEnachStatusActivity2.secondCheckpointReached) {
            if (j2 >= 120000) {
                checkEnachStatusActivity2.secondCheckpointReached = true;
                checkEnachStatusActivity2.checkStatus();
            }
        }
    }
}
