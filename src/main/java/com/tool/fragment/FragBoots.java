/*
 * Shows a gauge that, when the button is pressed while a network connection is available, spins
 * the button briefly and then shows a score taken from the current Wi-Fi signal strength.
 * onCreateView inflates the layout and wires the button. It also sizes the meter image, gauge and
 * speed label once the container has been laid out. Both the click handler and the confirmation
 * dialog start a MyCount timer, and its onFinish reads the RSSI and sets the gauge. The bootsIt
 * flag is shared by these three paths so that only one timer runs at a time.
 */
package com.tool.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dd.CircularProgressButton;
import com.tool.hotspotwifi.R;
import com.tool.ultils.InternetConnection;
import com.tool.ultils.Var;
import com.tool.view.GaugeView;

public class FragBoots extends Fragment {
    private CircularProgressButton btnBootsIt;
    private GaugeView mGaugeView;
    private ImageView imgMeter;
    private RelativeLayout relCheckSpeed,relSpeed;
    /**
     * height is relCheckSpeed's measured height after layout, the reference passed to Var.setSize
     * for every sized view.
     */
    private int height,hScreen;
    WifiManager wifiManager;
    /**
     * True from the moment a timer is started until its onFinish runs; both start paths check it
     * so overlapping runs cannot begin.
     */
    boolean bootsIt = false;

    public static FragBoots newInstance() {
        return new FragBoots();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        hScreen = displayMetrics.heightPixels;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_boots, container, false);
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        relSpeed=v.findViewById(R.id.relSpeed);
        relCheckSpeed = v.findViewById(R.id.relCheckSpeed);
        imgMeter = v.findViewById(R.id.imgMeter);
        btnBootsIt = v.findViewById(R.id.btnBootsIt);
        // The sizes depend on the container's real height, which is only known after layout, so
        // the work waits for the first global layout pass.
        relCheckSpeed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so that later layout passes, including those caused by the
                    // setLayoutParams calls below, do not rerun this code.
                    relCheckSpeed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    height = relCheckSpeed.getHeight();

                    // The meter image and the gauge get the same square size and are both
                    // centered, so the gauge sits over the image.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Var.setSize(456, height),
                            Var.setSize(456, height));
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    imgMeter.setLayoutParams(params1);

                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(Var.setSize(456, height),
                            Var.setSize(456, height));
                    params5.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mGaugeView.setLayoutParams(params5);

                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    // The speed label is centered horizontally, with a top margin scaled from the
                    // same height.
                    params3.setMargins(0, Var.setSize(150,height) ,0 , 0);
                    relSpeed.setLayoutParams(params3);

                }
            });
            // Assigned after the listener is registered but before that listener can run on
            // layout, so mGaugeView is set when onGlobalLayout uses it.
            mGaugeView = v.findViewById(R.id.mGaugeView);
            mGaugeView.setTargetValue(0);



        // Indeterminate mode makes INDETERMINATE_STATE_PROGRESS show a spinning state instead of a
        // fixed percentage.
        btnBootsIt.setIndeterminateProgressMode(true);

        btnBootsIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection only a toast appears, and neither the button nor the flag
                // changes.
                if (!InternetConnection.isCheckConnecting(getActivity()))
                    Toast.makeText(getActivity(), getResources().getString(R.string.notify_network), Toast.LENGTH_LONG).show();
                else {
                    // After a finished run the button stays in success state, so later presses go
                    // through the confirmation dialog before measuring again.
                    if (btnBootsIt.getProgress() == CircularProgressButton.SUCCESS_STATE_PROGRESS) {
                        creatDialog();

                    } else if (!bootsIt) {
                        // Set before the timer starts, so presses during the two seconds match
                        // neither branch and do nothing.
                        bootsIt = true;
                        if (btnBootsIt.getProgress() == CircularProgressButton.IDLE_STATE_PROGRESS) {
                            btnBootsIt.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);

                        }
                        // 2000 ms in total with ticks every 500 ms; onTick is empty, so only the
                        // final callback has an effect.
                        MyCount myCount = new MyCount(2000, 500);
                        myCount.start();

                    }
                }

            }
        });

        return v;
    }

    /**
     * YES resets the gauge to zero and starts a 2500 ms run, but only if no run is pending; NO
     * just closes the dialog.
     */
    public void creatDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("Do you want to Boots Wifi?");
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!bootsIt) {
                    bootsIt = true;
                    mGaugeView.setTargetValue(0);
                    // Set back to idle and then to indeterminate, which matches the
                    // idle-to-spinner step that the click handler takes.
                    btnBootsIt.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
                    btnBootsIt.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
                    MyCount myCount = new MyCount(2500, 500);
                    myCount.start();
                }

                dialogInterface.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * An inner class so that onFinish can reach the fragment's views, wifiManager and bootsIt
     * directly.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Cleared first so that a new run can be started through the dialog, since the button
            // now shows success.
            bootsIt = false;
            int score = 0;
            btnBootsIt.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
            int rssi = wifiManager.getConnectionInfo().getRssi();
            int level = Var.normalizeRssi(rssi);
            // The normalized level is clamped to the gauge's range: 130 shows as 100 and 55 shows
            // as 55. Zero or less is replaced by Var.randomSignal(10, 4).
            if (level>100){
                score=100;
            }else if(level<=0){
                score= Var.randomSignal(10,4);
            }else{
                score=level;
            }

            mGaugeView.setTargetValue(score);
        }
    }

}
