/*
 * Lets the user name a Wi-Fi hotspot, optionally protect it with a password, switch it on or off,
 * and watch how many clients are connected. onCreateView restores the saved name, password and
 * switch states from SaveShare, and the listeners write them back as the user changes them.
 * Opening builds a WifiConfiguration and hands it to WifiApManager, then shows the open panel and
 * starts mClient, which polls the client list every second and updates the device counter.
 * checkBack records whether the hotspot was opened here, so the back control asks before turning
 * it off. Closing, the dialog and onDestroyView each cancel polling on both handlers.
 */
package com.tool.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.tool.hotspotwifi.R;
import com.tool.ultils.SaveShare;
import com.tool.ultils.Var;
import com.tool.view.RippleBackground;
import com.tool.wifihotspotutils.ClientScanResult;
import com.tool.wifihotspotutils.FinishScanListener;
import com.tool.wifihotspotutils.WifiApManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class FragHotspot extends Fragment implements View.OnClickListener {
    private EditText idNameHots, idPassHots;
    private SwitchButton cbSetPass;
    private Button btnOpenHots, btnClose;
    private LinearLayout llBack;
    private LinearLayout llPass;
    private RelativeLayout llHotsPotOpen;
    private TextView foundDevice;
    /**
     * handler makes the first delayed post of mClient, and mClient then reposts itself on
     * mHandler, so stopping the polling needs removeCallbacks on both.
     */
    private Handler handler = new Handler();
    private Handler mHandler = new Handler();
    private ImageView button;
    private RippleBackground vRipple;
    private TextView tvNameHotsOpen, tvPassHotsOpen;
    private Fragment fragment;
    private String strName, strPass;
    /**
     * True between a successful open and a close; it decides whether back shows the turn-off
     * dialog or just finishes the activity.
     */
    private boolean checkBack = false;
    private TextView tvNumberPass;
    private LinearLayout llCheckPass;
    private CheckBox cbShowPass;
    private WifiApManager wifiApManager;
    /**
     * Measured height of relHotspot after layout, used to scale vRipple's margin.
     */
    private int height;
    private RelativeLayout relHotspot;

    public static FragHotspot newInstance() {
        return new FragHotspot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_hotspot, container, false);
        wifiApManager = new WifiApManager(getActivity());
        findViews(v);
        // This initial value is overwritten from preferences a few lines below.
        cbSetPass.setChecked(true);
        if (SaveShare.getSetPass(getActivity())) {
            llPass.setVisibility(View.VISIBLE);
            llCheckPass.setVisibility(View.VISIBLE);
            tvNumberPass.setVisibility(View.VISIBLE);
        } else {
            llPass.setVisibility(View.GONE);
            llCheckPass.setVisibility(View.GONE);
            tvNumberPass.setVisibility(View.GONE);
        }

        // The show-password box and the password field's input type are both restored from the
        // same saved flag.
        cbShowPass.setChecked(SaveShare.getCheckShowPass(getActivity()));
        if (SaveShare.getCheckShowPass(getActivity())) {
            idPassHots.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        } else {
            idPassHots.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Done before the listener below is attached, so restoring the saved state does not write
        // it straight back to preferences.
        if (SaveShare.getSetPass(getActivity()))
            cbSetPass.setChecked(true);
        else
            cbSetPass.setChecked(false);
        cbSetPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved at once, because the open step later reads the saved flag rather than the
                // switch to decide what to display.
                SaveShare.addSetPass(getActivity(), isChecked);

                if (isChecked) {

                    llPass.setVisibility(View.VISIBLE);
                    llCheckPass.setVisibility(View.VISIBLE);
                    tvNumberPass.setVisibility(View.VISIBLE);

                } else {
                    llPass.setVisibility(View.GONE);
                    llCheckPass.setVisibility(View.GONE);
                    tvNumberPass.setVisibility(View.GONE);
                }

            }
        });
        cbShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveShare.addCheckShowPass(getActivity(), isChecked);
                if (isChecked)
                    idPassHots.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                else
                    idPassHots.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
        // Prefills the fields with the values saved at the last successful open.
        idNameHots.setText(SaveShare.getNameHotsPot(getActivity()));
        idPassHots.setText(SaveShare.getPassHotsPot(getActivity()));
        return v;
    }


    private void findViews(View v) {
        idNameHots = v.findViewById(R.id.idNameHots);
        cbSetPass = v.findViewById(R.id.cbSetPass);
        idPassHots = v.findViewById(R.id.idPassHots);
        btnOpenHots = v.findViewById(R.id.btnOpenHots);
        btnClose = v.findViewById(R.id.btnClose);
        llBack = v.findViewById(R.id.llBack);
        llPass = v.findViewById(R.id.llPass);
        llHotsPotOpen = v.findViewById(R.id.llHotsPotOpen);
        foundDevice = v.findViewById(R.id.foundDevice);
        button = v.findViewById(R.id.centerImage);
        vRipple = v.findViewById(R.id.vRipple);
        tvNameHotsOpen = v.findViewById(R.id.tvNameHotsOpen);
        tvPassHotsOpen = v.findViewById(R.id.tvPassHotsOpen);
        tvNumberPass = v.findViewById(R.id.tv_nunber_pass);
        llCheckPass = v.findViewById(R.id.llCheckPass);
        cbShowPass = v.findViewById(R.id.cbShowPass);
        relHotspot = v.findViewById(R.id.relHotspot);

        // The ripple margin depends on the container's measured height, so it is set on the first
        // layout pass and the listener removes itself.
        relHotspot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                relHotspot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = relHotspot.getHeight();


                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // The ripple fills its parent, with a top margin computed by Var.setSize from a
                // base of -580 and the measured height.
                params1.setMargins(0, Var.setSize(-580, height), 0, 0);
                vRipple.setLayoutParams(params1);



            }
        });


        // All four views share this fragment's onClick, which tells them apart by identity.
        llBack.setOnClickListener(this);
        btnOpenHots.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        foundDevice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == llBack) {
            if (checkBack)
                creatDialog();
            else
                getActivity().finish();

        } else if (v == btnOpenHots) {

            // Validation uses the trimmed text: an empty name is rejected, and with a password
            // required a 7-character password such as "abc1234" is rejected while 8 or more
            // characters pass.
            if (idNameHots.getText().toString().trim().equals("")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
            } else if (cbSetPass.isChecked()&&idPassHots.getText().toString().trim().length() < 8) {
                Toast.makeText(getActivity(), getResources().getString(R.string.notify_pass), Toast.LENGTH_SHORT).show();
            } else {
                // The open state, name and password are saved before the configuration is built,
                // so the panel text below is read back from preferences.
                checkBack = true;
                SaveShare.addOpenHots(getActivity(), true);
                SaveShare.addNameHotsPot(getActivity(), idNameHots.getText().toString().trim());
                SaveShare.addPassHotsPot(getActivity(), idPassHots.getText().toString().trim());
                tvNameHotsOpen.setText(SaveShare.getNameHotsPot(getActivity()));
                // Uses the saved set-pass flag, which the switch listener keeps equal to
                // cbSetPass.
                if (SaveShare.getSetPass(getActivity()))
                    tvPassHotsOpen.setText(SaveShare.getPassHotsPot(getActivity()));
                else {
                    tvPassHotsOpen.setText("No pass");
                }
                WifiConfiguration netConfig = new WifiConfiguration();
                netConfig.SSID = idNameHots.getText().toString().trim();
                // Both use open authentication; with a password the key is WPA_PSK, without one
                // key management is NONE.
                if (cbSetPass.isChecked()) {
                    netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    netConfig.preSharedKey = idPassHots.getText().toString().trim();
                } else {
                    netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

                }
                // Both RSN and WPA protocols are allowed; only key management differs between the
                // password and no-password cases.
                netConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                netConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                if (cbSetPass.isChecked())
                    netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                else
                    netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                // Asks WifiApManager to enable the access point with this configuration.
                wifiApManager.setWifiApEnabled(netConfig, true);


                // The panel being gone means polling is not yet running; a repeat tap while it is
                // visible reapplies the configuration without starting a second poll loop.
                if (llHotsPotOpen.getVisibility() == View.GONE) {
                    llHotsPotOpen.setVisibility(View.VISIBLE);
                    vRipple.startRippleAnimation();
                    // The first client scan runs 300 ms after opening, and mClient then repeats
                    // every second.
                    handler.postDelayed(mClient, 300);
                }

            }
        } else if (v == btnClose) {

            checkBack = false;
            SaveShare.addOpenHots(getActivity(), false);
            // Both handlers are cleared because the first post went through handler and each
            // repost goes through mHandler.
            handler.removeCallbacks(mClient);
            mHandler.removeCallbacks(mClient);
            wifiApManager.setWifiApEnabled(null, false);
            llHotsPotOpen.setVisibility(View.GONE);
            // Hidden rather than gone; scan animates the counter in only when it is INVISIBLE, so
            // the next client found after reopening gets the animation again.
            foundDevice.setVisibility(View.INVISIBLE);

        } else if (v == foundDevice) {

        }

    }


    /**
     * When run, plays the counter's pop-in animation; onDestroyView removes any pending post of it
     * from handler.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            foundDevice();
        }
    };
    // Polls the connected clients once per second while the hotspot is open
    private Runnable mClient = new Runnable() {
        public void run() {
            scan();
            // Rescheduling after each scan keeps the loop going until mClient is removed from
            // mHandler.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Pops the counter in: it scales from 0 to 1.2 and settles at 1 on both axes over 400 ms with
     * ease-in-out timing.
     */
    private void foundDevice() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f,
                1.2f, 1f);
        animatorList.add(scaleXAnimator);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f,
                1.2f, 1f);
        animatorList.add(scaleYAnimator);

        animatorSet.playTogether(animatorList);
        // Made visible before the animation starts, so the growth from zero is seen and scan stops
        // treating the counter as hidden.
        foundDevice.setVisibility(View.VISIBLE);

        animatorSet.start();

    }

    @Override
    public void onDestroyView() {
        // Drops any pending mRunnable and the client polling before the view is torn down.
        handler.removeCallbacks(mRunnable);
        handler.removeCallbacks(mClient);
        mHandler.removeCallbacks(mClient);
        super.onDestroyView();
    }

    /**
     * Each scan asks WifiApManager for the client list and updates the counter in the callback
     * with the number of entries.
     */
    private void scan() {

        wifiApManager.getClientList(false, new FinishScanListener() {
            @Override
            public void onFinishScan(ArrayList<ClientScanResult> clients) {

                // With clients present the counter is animated in only on its first appearance and
                // then just relabelled; for example, 3 clients sets the text to "3".
                if (clients.size() > 0) {
                    if (foundDevice.getVisibility() == View.INVISIBLE) {
                        foundDevice();
                    }

                    foundDevice.setText(clients.size() + "");
                } else {
                    // With no clients the counter is hidden, so the next non-empty scan animates
                    // it in again.
                    foundDevice.setVisibility(View.INVISIBLE);
                }

            }


        });
    }

    /**
     * YES stops polling, turns the hotspot off and closes the activity; NO only dismisses. Unlike
     * btnClose, this path does not update the saved open state or the panel.
     */
    public void creatDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("Do you want to turn off Personal Hotspot ?");
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cleared before finishing, together with cancelling both handlers, so no scan is
                // posted against a closing screen.
                checkBack = false;
                handler.removeCallbacks(mClient);
                mHandler.removeCallbacks(mClient);
                wifiApManager.setWifiApEnabled(null, false);
                dialogInterface.dismiss();

                getActivity().finish();

            }
        });
        dialog.show();
    }

    /**
     * Turns the access point off without touching checkBack, preferences, polling or the panel.
     */
    public void CloseHots() {
        wifiApManager.setWifiApEnabled(null, false);
    }

    /**
     * Uses reflection to look up getWifiApState among the methods declared on WifiApManager's own
     * class and invokes it. It returns 0 when the lookup or the call throws, after printing the
     * stack trace.
     */
    private int getStateHots() {


        try {
            Method method = wifiApManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);
            return (Integer) method.invoke(wifiApManager);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

}
