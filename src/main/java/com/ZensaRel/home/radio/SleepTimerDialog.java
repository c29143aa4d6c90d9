/*
 * Dialog for choosing or cancelling a sleep timer and showing the time left. It receives the
 * remaining milliseconds through newInstance, counts them down once per second with myRunnable on
 * a shared Handler, and shows hours, minutes and seconds in tvTimer. Pressing the agree button
 * while nothing is counting computes the time until the picked clock time and passes it to the
 * host activity. Pressing it while a countdown runs passes 0 instead. The host activity has to
 * implement OnDialogOkListener.
 */
package com.ZensaRel.home.radio;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SleepTimerDialog extends DialogFragment implements View.OnClickListener{

    View view;
    TimePicker timePicker;
    Button buStart,buExit;
    Date startDate ,endDate;
    String currentTime,pickedTime;
    Long mTime;
    long millsCountDown = 0;
    TextView textView;

    private static final long TIME_TO_WAIT = 1000;

    /**
     * The Handler is static, so every dialog instance shares it; stop removes only this instance's
     * myRunnable.
     */
    public static Handler myHandler = new Handler();

    /**
     * Each tick shows the time left, takes one second off and requeues itself; for example,
     * 3661000 shows 1:1:1, since fields are not zero-padded. At zero it shows the off message and
     * stops.
     */
    Runnable myRunnable = new Runnable() {
        public void run() {

            if(millsCountDown > 0){
                final int hours = (int) (millsCountDown/ (1000*60*60));
                final int minutes = (int) (millsCountDown/1000/60) % 60;
                final long seconds = (int) (millsCountDown/1000) % 60;
                textView.setText(hours+":"+minutes+":"+seconds);
                millsCountDown-=1000;
                SleepTimerDialog.this.start();

            }else{
                textView.setText("Sleep Timer is Off.");
                SleepTimerDialog.this.stop();
            }
        }
    };

    /**
     * The remaining time is stored under the key "title", which onViewCreated reads back.
     */
    public static SleepTimerDialog newInstance(long remainingMillis) {

        Bundle args = new Bundle();
        SleepTimerDialog fragment = new SleepTimerDialog();
        args.putLong("title", remainingMillis);
        fragment.setArguments(args);
        return fragment;
    }

    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnAgree:
                // Stopping first keeps a queued tick from running after the dialog is dismissed.
                stop();
                if(millsCountDown <= 0){
                    try {
                        // Both times are parsed from HH:mm:ss text, so they fall on the same date
                        // and only the time of day differs.
                        currentTime=new SimpleDateFormat("HH:mm:ss").format(new Date());
                        startDate = new SimpleDateFormat("HH:mm:ss").parse(currentTime);
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(startDate);

                        pickedTime= timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute()+ ":00";
                        endDate = new SimpleDateFormat("HH:mm:ss").parse(pickedTime);
                        Calendar endCal = Calendar.getInstance();

                        endCal.setTime(endDate);

                        // a picked time earlier than now belongs to the next day
                        if(endCal.before(startCal)){
                            endCal.add(Calendar.DATE,1);
                        }
                        // After the shift, end is never before start, so this difference is zero
                        // or negative and abs gives the wait. For example, now 23:00:00 with 01:30
                        // picked gives 2.5 hours, or 9000000 ms.
                        mTime = startCal.getTimeInMillis() - endCal.getTimeInMillis();

                        long duration = Math.abs(mTime);

                        int hours = (int) (duration/ (1000*60*60));
                        int minutes = (int) (duration/1000/60) % 60;
                        long seconds = (int) (duration/1000) % 60;
                        // The host must implement OnDialogOkListener, or the cast on the next line
                        // throws ClassCastException.
                        textView.setText(hours+":"+minutes+":"+seconds);
                        ((OnDialogOkListener)getActivity()).onDialogOkClick(duration);
                        dismiss();


                    } catch (ParseException e) {
                        // On a parse failure the listener is not called and the dialog stays open.
                        e.printStackTrace();
                    }

                }else{
                    ((OnDialogOkListener) getActivity()).onDialogOkClick(0);
                    dismiss();
                }

                break;

            case R.id.buExit:
                // Exit stops the countdown and closes the dialog without notifying the host.
                stop();
                dismiss();
                break;
        }

    }


    /**
     * Receives the milliseconds until sleep, or 0 when the button was pressed while a countdown
     * was running.
     */
    public interface OnDialogOkListener {
        public void onDialogOkClick(long m);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.pop_sleep_timer, container, false);
        timePicker = view.findViewById(R.id.timePicker);
        textView = view.findViewById(R.id.tvTimer);
        buStart = view.findViewById(R.id.btnAgree);
        buExit = view.findViewById(R.id.buExit);
        return view;
    }

    // This event is triggered soon after onCreateView().
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetch arguments from bundle and set title
        getDialog().setTitle("Sleep Timer");
        buStart.setOnClickListener(this);
        buExit.setOnClickListener(this);

        // The shown countdown starts two seconds below the passed value and is clamped at zero;
        // for example, 5000 becomes 3000 and shows 0:0:3 at the first tick.
        millsCountDown = getArguments().getLong("title", 0);
        millsCountDown -= 2000;

        if(millsCountDown < 0){
            millsCountDown = 0;
        }
        // A remaining time above zero labels the button STOP, otherwise START; onClick takes the
        // same branch on millsCountDown.
        if(millsCountDown > 0){
            buStart.setText("STOP");
        }else{
            buStart.setText("START");
        }
        // The first tick runs after one second; with nothing left, it only shows the off message.
        SleepTimerDialog.this.start();
    }

    public void start()
    {
        // Each call queues one more delayed run; the runnable calls this again to keep ticking,
        // and stop clears every queued run.
        myHandler.postDelayed(myRunnable, TIME_TO_WAIT);
    }

    public void stop()
    {
        if (myRunnable != null)
        {
            myHandler.removeCallbacks(myRunnable);
        }
    }
}
