/*
 * Shows a two-column grid of images listed under the Firebase Realtime Database node
 * "Zannat_Wall7" and opens a tapped image in ImageFullView. onCreate prepares the ad objects, a
 * progress dialog, the grid layout and the database reference. onStart needs that reference and
 * the RecyclerView, and Android always calls onCreate first. onStart builds a
 * FirebaseRecyclerAdapter that turns each child into an Image_Sample and passes its getImg_link_3D
 * string to a BlogViewHolder. The holder loads the string with Glide and wires the tap.
 */
package com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.Wall_Item;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.ImageFullView;
import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.Image_Sample;
import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Zannat_Wall_7 extends AppCompatActivity {
    ImageView postimage;
    private DatabaseReference mdatabase;
    private RecyclerView mImageList;
    private GridLayoutManager lLayout;
    InterstitialAd mInterstitialAd;
    /**
     * Closed by both interstitial callbacks, whether the ad loaded or failed.
     */
    ProgressDialog progressDialog;
    AdRequest adRequest;
    LinearLayout lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall3_d);


        StartAppSDK.init(this, getString(R.string.SDK_ID), true);
        // Auto interstitials are allowed one second apart at the least.
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(1));
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.drawable.wait);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstial_Code));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Either branch dismisses, so the dialog closes whatever isLoaded reports.
                if (mInterstitialAd.isLoaded()) {
                    progressDialog.dismiss();

                } else {

                    progressDialog.dismiss();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                progressDialog.dismiss();
            }
        });
        // Two columns: three children make two rows, and the second row holds one image.
        lLayout = new GridLayoutManager(this, 2);
        mdatabase = FirebaseDatabase.getInstance().getReference().child("Zannat_Wall7");
        // Keeps the node synced locally without an active listener, so the grid can fill from
        // cache after onStop has cleaned up the adapter.
        mdatabase.keepSynced(true);
        mImageList = findViewById(R.id.img_list);
        mImageList.setLayoutManager(lLayout);
        // Up to 20 off-screen item views stay bound, so a short scroll back needs no rebind or
        // reload.
        mImageList.setItemViewCacheSize(20);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Created fresh on each onStart because onStop cleans up the previous adapter. It listens
        // on mdatabase, inflates R.layout.show_sample for each child and builds holders through
        // the View constructor.
        FirebaseRecyclerAdapter<Image_Sample, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Image_Sample, BlogViewHolder>(
                Image_Sample.class,
                R.layout.show_sample,
                BlogViewHolder.class,
                mdatabase) {


            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Image_Sample model, int position) {

                // The activity serves as the context, so the holder's startActivity needs no
                // new-task flag.
                viewHolder.setImage(Zannat_Wall_7.this, model.getImg_link_3D());

            }
        };
        mImageList.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The adapter built in onStart stops listening here; the next onStart builds a new one.
        ((FirebaseRecyclerAdapter<?, ?>) mImageList.getAdapter()).cleanup();
    }

    /**
     * Public and static with a public View constructor, because the adapter receives only this
     * class and instantiates holders itself.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mview;
        private ImageView postimage;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mview = itemView;
        }


        /**
         * Called on every bind, recycled holders included. Glide shows R.drawable.load until the
         * image arrives, with no fade-in or extra transformation, and drops any earlier load into
         * the same view. The new click listener replaces the previous one, so a tap opens the
         * string from this bind.
         */
        public void setImage(final Context ctx, final String image) {
            postimage = mview.findViewById(R.id.post_image);
            Glide.with(ctx).load(image)

                    .apply(new RequestOptions()
                            .placeholder(R.drawable.load)
                            .dontAnimate()
                            .dontTransform()).into(postimage);

            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mview.getContext(), ImageFullView.class);
                    // ImageFullView receives the same string under the key "news_Item".
                    intent.putExtra("news_Item", image);
                    ctx.startActivity(intent);
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext(), " Please Wait.. ",

                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The StartApp SDK handles the back press first, and then the default handling closes the
        // activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
        finish();
    }

}
