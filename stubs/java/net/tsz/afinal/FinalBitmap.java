// Stand-in for afinal (FinalBitmap): display() hands the image url to Glide with the
// configured loading image.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FinalBitmap {

    private final Context mContext;
    private int mLoadingImage;

    private FinalBitmap(Context context) {
        mContext = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configLoadingImage(int resId) {
        mLoadingImage = resId;
        return this;
    }

    public void display(ImageView imageView, String uri) {
        Glide.with(mContext).load(uri).placeholder(mLoadingImage).into(imageView);
    }
}
