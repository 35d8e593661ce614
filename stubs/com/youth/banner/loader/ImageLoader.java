// Stand-in for Banner 1.x's image loader (com.youth.banner:banner 1.x is not served; the served
// Banner 2 has none): the banner asks it for each page's image view and fills it with a path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
