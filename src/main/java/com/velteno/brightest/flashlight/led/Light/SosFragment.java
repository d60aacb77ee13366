/*
 * Shows nine speed buttons, an SOS button and a back image, and passes taps to the flash
 * controller reached through the hosting activity's service. onCreateView inflates the layout,
 * binds the views and tags the back image for a shared-element transition. It then marks SOS as
 * selected. Each tap drives the controller and then repaints the selection through
 * highlightSosNumber. The back tap hands a transaction to the activity to hide this fragment, then
 * resets the controller's flags and restores its state. onDestroyView releases the view bindings.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class SosFragment extends Fragment {

    /**
     * Set in onCreateView from getActivity. onClick reaches the flash controller through it, so
     * clicks need the host to be a MainActivity with phoneService set.
     */
    private MainActivity mainActivity;
    /**
     * Same view as activitySosBackImg, looked up again by id. It is passed as the shared element
     * when the back tap hides this fragment.
     */
    public View backImgView;
    private View rootView;
    /**
     * Holds the binding made in onCreateView. It is nulled after unbind, so a second onDestroyView
     * does not unbind twice, which would throw.
     */
    private Unbinder unbinder;

    /**
     * Each numbered button is a LinearLayout paired with a TextView, and highlightSosNumber
     * recolors one such pair.
     */
    @BindView(R.id.activity_sos_back_img)
    ImageView activitySosBackImg;
    @BindView(R.id.activity_sos_num_1_tv)
    TextView activitySosNum1Tv;
    @BindView(R.id.activity_sos_num_1_img)
    LinearLayout activitySosNum1Img;
    @BindView(R.id.activity_sos_num_2_tv)
    TextView activitySosNum2Tv;
    @BindView(R.id.activity_sos_num_2_img)
    LinearLayout activitySosNum2Img;
    @BindView(R.id.activity_sos_num_3_tv)
    TextView activitySosNum3Tv;
    @BindView(R.id.activity_sos_num_3_img)
    LinearLayout activitySosNum3Img;
    @BindView(R.id.activity_sos_num_4_tv)
    TextView activitySosNum4Tv;
    @BindView(R.id.activity_sos_num_4_img)
    LinearLayout activitySosNum4Img;
    @BindView(R.id.activity_sos_num_5_tv)
    TextView activitySosNum5Tv;
    @BindView(R.id.activity_sos_num_5_img)
    LinearLayout activitySosNum5Img;
    @BindView(R.id.activity_sos_num_6_tv)
    TextView activitySosNum6Tv;
    @BindView(R.id.activity_sos_num_6_img)
    LinearLayout activitySosNum6Img;
    @BindView(R.id.activity_sos_num_7_tv)
    TextView activitySosNum7Tv;
    @BindView(R.id.activity_sos_num_7_img)
    LinearLayout activitySosNum7Img;
    @BindView(R.id.activity_sos_num_8_tv)
    TextView activitySosNum8Tv;
    @BindView(R.id.activity_sos_num_8_img)
    LinearLayout activitySosNum8Img;
    @BindView(R.id.activity_sos_num_9_tv)
    TextView activitySosNum9Tv;
    @BindView(R.id.activity_sos_num_9_img)
    LinearLayout activitySosNum9Img;
    @BindView(R.id.activity_sos_num_sos_tv)
    TextView activitySosNumSosTv;
    @BindView(R.id.activity_sos_num_sos_img)
    LinearLayout activitySosNumSosImg;
    @BindView(R.id.main_sos_layout)
    LinearLayout mainSosLayout;

    public SosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sos, container, false);
        // Fills every @BindView field from rootView, and highlightSosNumber below needs these
        // fields set.
        unbinder = ButterKnife.bind(this, rootView);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mainActivity = (MainActivity) getActivity();
        // Must come after the inflate, since it reads rootView.
        bindBackImageTransition();
        // This only selects the SOS button visually. startStrobe is not called here, so the flash
        // state is left as it was.
        highlightSosNumber(activitySosNumSosImg, activitySosNumSosTv);
        // Shared-element transitions and TransitionInflater exist only from API 21. Older devices
        // skip them and swap the fragment without the morph.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same transition resource is used for enter and return, so the back image
            // animates the same way in both directions.
            setSharedElementEnterTransition(TransitionInflater.from(mainActivity).inflateTransition(R.transition.image_transform));
            setSharedElementReturnTransition(TransitionInflater.from(mainActivity).inflateTransition(R.transition.image_transform));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields and click listeners. Calling it on a binding already
        // cleared throws IllegalStateException, hence the null check and the reset.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    // Gives the back image the shared-element transition name
    private void bindBackImageTransition() {
        backImgView = rootView.findViewById(R.id.activity_sos_back_img);
        // This name must equal the one passed to addSharedElement in onClick, or the transaction
        // cannot match the view.
        ViewCompat.setTransitionName(backImgView, "share_sos_img");
    }

    // Resets every button to its default look, then highlights the selected one
    public void highlightSosNumber(View v, TextView tv) {
        // Precondition: the views are bound, which holds between onCreateView and onDestroyView;
        // otherwise these fields are null and the call throws. v must be one of the ten button
        // layouts and tv its label, or the highlight lands on a view outside the reset set.
        activitySosNum1Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum2Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum3Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum4Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum5Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum6Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum7Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum8Img.setBackgroundResource(R.drawable.sharp15);
        activitySosNum9Img.setBackgroundResource(R.drawable.sharp15);
        // SOS resets to its own drawable, apart from the nine speed buttons, so it keeps a
        // separate idle look.
        activitySosNumSosImg.setBackgroundResource(R.drawable.sharp16);

        activitySosNum1Tv.setTextColor(Color.BLACK);
        activitySosNum2Tv.setTextColor(Color.BLACK);
        activitySosNum3Tv.setTextColor(Color.BLACK);
        activitySosNum4Tv.setTextColor(Color.BLACK);
        activitySosNum5Tv.setTextColor(Color.BLACK);
        activitySosNum6Tv.setTextColor(Color.BLACK);
        activitySosNum7Tv.setTextColor(Color.BLACK);
        activitySosNum8Tv.setTextColor(Color.BLACK);
        activitySosNum9Tv.setTextColor(Color.BLACK);
        activitySosNumSosTv.setTextColor(Color.BLACK);

        // A reference comparison against the bound SOS layout picks the selected drawable: sharp17
        // for SOS and sharp10 for any speed button. For example, tapping button 3 leaves SOS on
        // sharp16 and sets button 3 to sharp10.
        if (v != activitySosNumSosImg) {
            v.setBackgroundResource(R.drawable.sharp10);
        } else {
            v.setBackgroundResource(R.drawable.sharp17);
        }
        // Every label was just set black, so after this exactly one label is white, the selected
        // one.
        tv.setTextColor(Color.WHITE);
    }

    @OnClick({R.id.activity_sos_num_sos_img, R.id.activity_sos_back_img, R.id.activity_sos_num_1_img, R.id.activity_sos_num_2_img, R.id.activity_sos_num_3_img, R.id.activity_sos_num_4_img, R.id.activity_sos_num_5_img, R.id.activity_sos_num_6_img, R.id.activity_sos_num_7_img, R.id.activity_sos_num_8_img, R.id.activity_sos_num_9_img})
    public void onClick(View view) {
        // Speed buttons only call startBlink, and only the SOS button calls startStrobe. Ids
        // not listed in the @OnClick annotation never reach this switch. Any other id falls
        // through without effect.
        switch (view.getId()) {
            // The argument falls by 250 per button: button n passes 2500 - 250n. Button 4 gives
            // 2500 - 1000 = 1500, down to 250 for button 9.
            case R.id.activity_sos_num_1_img:
                mainActivity.phoneService.callController.startBlink(2250);
                // The selection is repainted after the controller call, so if startBlink throws,
                // the old highlight stays.
                highlightSosNumber(view, activitySosNum1Tv);
                break;
            case R.id.activity_sos_num_2_img:
                mainActivity.phoneService.callController.startBlink(2000);
                highlightSosNumber(view, activitySosNum2Tv);
                break;
            case R.id.activity_sos_num_3_img:
                mainActivity.phoneService.callController.startBlink(1750);
                highlightSosNumber(view, activitySosNum3Tv);
                break;
            case R.id.activity_sos_num_4_img:
                mainActivity.phoneService.callController.startBlink(1500);
                highlightSosNumber(view, activitySosNum4Tv);
                break;
            case R.id.activity_sos_num_5_img:
                mainActivity.phoneService.callController.startBlink(1250);
                highlightSosNumber(view, activitySosNum5Tv);
                break;
            case R.id.activity_sos_num_6_img:
                mainActivity.phoneService.callController.startBlink(1000);
                highlightSosNumber(view, activitySosNum6Tv);
                break;
            case R.id.activity_sos_num_7_img:
                mainActivity.phoneService.callController.startBlink(750);
                highlightSosNumber(view, activitySosNum7Tv);
                break;
            case R.id.activity_sos_num_8_img:
                mainActivity.phoneService.callController.startBlink(500);
                highlightSosNumber(view, activitySosNum8Tv);
                break;
            case R.id.activity_sos_num_9_img:
                mainActivity.phoneService.callController.startBlink(250);
                highlightSosNumber(view, activitySosNum9Tv);
                break;
            case R.id.activity_sos_num_sos_img:
                mainActivity.phoneService.callController.startStrobe();
                highlightSosNumber(view, activitySosNumSosTv);
                break;
            case R.id.activity_sos_back_img:
                // Both flags are cleared before restoreState, so it sees SOS and blink both off.
                mainActivity.hideSosFragment(mainActivity.getSupportFragmentManager().beginTransaction().addSharedElement(backImgView, "share_sos_img"));
                mainActivity.phoneService.callController.strobeMode = false;
                mainActivity.phoneService.callController.running = false;
                mainActivity.phoneService.callController.restoreState();
                break;
        }
    }
}
