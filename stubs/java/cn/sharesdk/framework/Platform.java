/*
 * Stand-in for ShareSDK's Platform: a named share target. share() hands the parameters to the client app
 * (here: keeps every share asked in getShared()) and answers on the main thread through the PlatformActionListener:
 * onComplete, or onError when the client app is not installed or the share lacks a title or URL.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final List<ShareParams> shared = new ArrayList<>();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Every platform answers from one shared setting here, where ShareSDK checks whether this
     * platform's own client app is installed.
     */
    public boolean isClientValid() {
        return ShareSDK.isClientInstalled();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * No client app is opened: the parameters are only recorded and the listener is answered,
     * where ShareSDK hands the share to the platform's app.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener target = listener;
        final Throwable error = !isClientValid() ? new IllegalStateException(name + " client not installed")
                : params.getTitle() == null || params.getUrl() == null ? new IllegalArgumentException("title and url needed")
                : null;
        shared.add(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (error == null) {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    target.onError(Platform.this, ACTION_SHARE, error);
                }
            }
        });
    }

    /** Every share asked of this platform, completed or failed. */
    public List<ShareParams> getShared() {
        return shared;
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
