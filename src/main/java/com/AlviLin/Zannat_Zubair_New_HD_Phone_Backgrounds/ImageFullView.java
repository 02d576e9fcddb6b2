/*
 * Takes the wallpaper link from the launching intent's "news_Item" extra in onCreate and hands it
 * to Glide, which fills full_image in the background while the load drawable shows.
 */
package com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows one wallpaper full size; the wall screens pass its link under "news_Item".
 */
public class ImageFullView extends AppCompatActivity {
    ImageView fullimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);

        fullimage = findViewById(R.id.full_image);
        String image = getIntent().getStringExtra("news_Item");
        // No error image is set, so a link that cannot be loaded leaves the placeholder showing.
        // dontAnimate swaps the image in without a crossfade.
        Glide.with(this).load(image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.load)
                        .dontAnimate()).into(fullimage);
    }
}
