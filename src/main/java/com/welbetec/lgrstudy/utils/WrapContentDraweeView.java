/*
 * Extends the Fresco SimpleDraweeView so its aspect ratio follows each loaded image. setImageURI
 * builds the controller itself and attaches a listener that sets the ratio once the final image
 * arrives. The old controller is handed to the new one.
 */
package com.welbetec.lgrstudy.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A drawee view whose height follows the loaded image: once the image is set, its width / height
 * becomes the view's aspect ratio.
 */
public class WrapContentDraweeView extends SimpleDraweeView {

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // setControllerListener replaces any listener set on the builder earlier, so each call has
        // exactly one.
        AbstractDraweeControllerBuilder builder = getControllerBuilder();
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // A null info or a zero height leaves the ratio unchanged and avoids a division by
                // zero. For example, a 1200×800 image gives 1.5, so a view 300 px wide becomes 200
                // px tall.
                if (imageInfo != null && imageInfo.getHeight() > 0) {
                    setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                }
            }
        });
        // setOldController lets Fresco reuse the current controller instead of allocating a new
        // one.
        setController(builder.setCallerContext(callerContext).setUri(uri).setOldController(getController()).build());
    }
}
