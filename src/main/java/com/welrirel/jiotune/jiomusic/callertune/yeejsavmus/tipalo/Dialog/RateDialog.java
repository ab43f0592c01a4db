/*
 * A five-star rating dialog. Tapping a star sets starNumber, and setStarBar redraws the stars and
 * swaps the message text. The rate button then branches on that rating: 4 or 5 stars launch the
 * in-app review flow, 1 to 3 open an email chooser, and 0 shakes the star bar. The constructor
 * prepares reviewInfo in the background through getReviewInfo, and startReviewFlow does nothing
 * until it has arrived. The exit flag decides whether the closing paths finish the host activity
 * or only dismiss the dialog.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class RateDialog extends Dialog implements View.OnClickListener {
    /**
     * Stars in the order star_1 to star_5, so index i is star i+1. setStarBar relies on this order
     * to fill the first starNumber entries.
     */
    private final ImageView[] imageViewStars = new ImageView[5];
    private final Activity context;
    /**
     * When true, the cancel path and the 1–3 star path finish the host Activity instead of calling
     * dismiss().
     */
    private final boolean exit;
    private ViewGroup ratingBar;
    /**
     * 0 means nothing is chosen yet. Only the star clicks in onClick set it to 1–5, and the rate
     * button branches on it.
     */
    private int starNumber;
    private TextView Rating;
    private TextView firsttext;
    private TextView secondtext;
    private ImageView feedbackid;


    /**
     * Filled asynchronously by getReviewInfo's listener. It stays null until then, and stays null
     * for good if the request fails.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager ;


    private RelativeLayout rateuslay;

    /**
     * Builds the ReviewManager from the application context, falling back to the Activity if that
     * is null. It then starts the asynchronous ReviewInfo request whose result startReviewFlow
     * later needs.
     */
    private void getReviewInfo() {
        Context applicationContext = context.getApplicationContext();
        reviewManager = ReviewManagerFactory.create(applicationContext != null ? applicationContext : context);

        // Request the review flow; the task fails right away when the Play Store service is unavailable
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();

        OnCompleteListener<ReviewInfo> listener = new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                     reviewInfo = task.getResult();
                } else {
                    // reviewInfo is left null here, so a later 4–5 star tap launches no review
                    // flow.
                    Toast.makeText(context, "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();

                }
            }
        };
        request.addOnCompleteListener(listener);
    }

    /**
     * The steps must run in this order. The content view is set first, initView looks views up in
     * it, and the shake animation uses ratingBar, which initView assigns.
     */
    public RateDialog(Activity context, boolean exit) {
        super(context);
        this.context = context;
        this.exit = exit;
        setContentView(R.layout.rate_dialog);
        // Fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();

        getReviewInfo();


        // Shakes the star bar once on open to draw attention to it.
        ratingBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        // Starting at 0 makes the rate button shake the bar instead of acting until a star is
        // tapped.
        starNumber = 0;

        // Sizes the window to 95% of the screen width, truncated to an int, with height wrapping
        // the content. For example, 1000 px wide gives 950 px.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds the views from rate_dialog and routes every clickable part through this dialog's
     * onClick: the rate button, cancel and all five stars.
     */
    private void initView() {
        rateuslay = findViewById(R.id.rateuslay);
        ratingBar = findViewById(R.id.scaleRatingBar);
        Rating = findViewById(R.id.Rating);

        rateuslay.setOnClickListener(this);
        findViewById(R.id.cancel_lay).setOnClickListener(this);


        feedbackid = findViewById(R.id.feedbackid);
        firsttext = findViewById(R.id.firsttext);
        secondtext = findViewById(R.id.secondtext);

        ImageView star1 = findViewById(R.id.star_1);
        ImageView star2 = findViewById(R.id.star_2);
        ImageView star3 = findViewById(R.id.star_3);
        ImageView star4 = findViewById(R.id.star_4);
        ImageView star5 = findViewById(R.id.star_5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        // Array position follows the star number, which setStarBar's index comparison depends on.
        imageViewStars[0] = star1;
        imageViewStars[1] = star2;
        imageViewStars[2] = star3;
        imageViewStars[3] = star4;
        imageViewStars[4] = star5;


    }

    /**
     * Shows filled stars for indices below starNumber and outline stars for the rest. For
     * starNumber 3, indices 0–2 get ic_star and 3–4 get ic_rate_star. It then shows the message
     * matching the rating.
     */
    private void setStarBar() {
        for (int i = 0; i < imageViewStars.length; ++i) {
            if (i < starNumber) {
                imageViewStars[i].setImageResource(R.drawable.ic_star);
            } else {
                imageViewStars[i].setImageResource(R.drawable.ic_rate_star);
            }
        }

        // Defaults only. For starNumber 0 or any value outside 1–5, no case matches, and the text
        // and visibility stay as the layout left them.
        int secondTextId = R.string.feedbacktext1;
        int firstTextId = R.string.oh_no;

        // Ratings 1–3 show oh_no with feedbacktext1, and 4–5 show likeyou with feedbacktext2.
        // Every case hides the Rating view and shows both text views.
        switch (starNumber) {

            case 1:
                firstTextId = R.string.oh_no;
                secondTextId = R.string.feedbacktext1;
                Rating.setVisibility(View.GONE);
                firsttext.setVisibility(View.VISIBLE);
                secondtext.setVisibility(View.VISIBLE);
                firsttext.setText(context.getString(firstTextId));
                secondtext.setText(context.getString(secondTextId));
                break;
            case 2:
                firstTextId = R.string.oh_no;
                secondTextId = R.string.feedbacktext1;
                Rating.setVisibility(View.GONE);
                firsttext.setVisibility(View.VISIBLE);
                secondtext.setVisibility(View.VISIBLE);
                firsttext.setText(context.getString(firstTextId));
                secondtext.setText(context.getString(secondTextId));
                break;
            case 3:
                firstTextId = R.string.oh_no;
                secondTextId = R.string.feedbacktext1;
                Rating.setVisibility(View.GONE);
                firsttext.setVisibility(View.VISIBLE);
                secondtext.setVisibility(View.VISIBLE);
                firsttext.setText(context.getString(firstTextId));
                secondtext.setText(context.getString(secondTextId));
                break;
            case 4:
                secondTextId = R.string.feedbacktext2;
                firstTextId = R.string.likeyou;
                Rating.setVisibility(View.GONE);
                firsttext.setVisibility(View.VISIBLE);
                secondtext.setVisibility(View.VISIBLE);
                firsttext.setText(context.getString(firstTextId));
                secondtext.setText(context.getString(secondTextId));
                break;
            case 5:
                secondTextId = R.string.feedbacktext2;
                firstTextId = R.string.likeyou;
                Rating.setVisibility(View.GONE);
                firsttext.setVisibility(View.VISIBLE);
                secondtext.setVisibility(View.VISIBLE);
                firsttext.setText(context.getString(firstTextId));
                secondtext.setText(context.getString(secondTextId));
                break;


        }

    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id, covering the rate button, the five stars and cancel.
        final int viewId = v.getId();

        if (viewId == R.id.rateuslay) {

            // For a high rating, the review flow runs asynchronously while the dialog is dismissed
            // at once. The exit flag is not consulted in this branch.
            if (starNumber >= 4) {
                startReviewFlow();
                dismiss();

            } else if (starNumber > 0) {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
                // recipient comes from the app_email string and the subject is the app name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.app_email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                // If starting the chooser throws, the exception message is shown as a toast, and
                // the dialog still closes below.
                try {
                    context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                } catch (Exception ex) {
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // With exit set, finishing the Activity replaces the dismiss call, so the method
                // returns early.
                if (exit) {
                    context.finish();
                    return;
                }
                dismiss();
            } else {
                // No star chosen yet: shake the bar again to prompt a choice.
                ratingBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            }
        } else if (viewId == R.id.star_1) {
            starNumber = 1;
            setStarBar();
        } else if (viewId == R.id.star_2) {
            starNumber = 2;
            setStarBar();
        } else if (viewId == R.id.star_3) {
            starNumber = 3;
            setStarBar();
        } else if (viewId == R.id.star_4) {
            starNumber = 4;
            setStarBar();
        } else if (viewId == R.id.star_5) {
            starNumber = 5;
            setStarBar();
        } else if (viewId == R.id.cancel_lay) {
            // Cancel follows the same rule: finish the Activity when exit is set, otherwise just
            // dismiss.
            if (exit) {
                context.finish();
                return;
            }
            dismiss();
        }
    }

    /**
     * Runs only when reviewInfo has arrived. The completion listener fires whether the flow
     * succeeded or failed, because it does not check the task's result.
     */
    public void startReviewFlow() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(context, reviewInfo);
            // Open the Play Store page once the review flow has finished
            OnCompleteListener<Void> listener = new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                    // The store details URL is built from this app's own package name, and
                    // ACTION_VIEW opens it in whatever app handles the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(intent);

                }
            };
            flow.addOnCompleteListener(listener);
        }
    }
}
