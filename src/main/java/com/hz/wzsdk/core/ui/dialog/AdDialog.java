/*
 * Builds every dialog's window in one fixed order. onCreate wraps the subclass layout in a
 * vertical LinearLayout, finds iv_close and sets up the close icon, then calls initView and
 * initListener, and last loads a banner that is appended below the layout once it has loaded.
 * Subclasses choose features by overriding closeEnable, hasInterval and bannerEnable, and they
 * call setAttributes from their constructors. The banner lives from onCreate until the next
 * onStop.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hz.ad.sdk.api.banner.OnHZBannerListener;
import com.hz.ad.sdk.bean.HZAdError;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.gromore.GroMoreBannerAd;
import com.hz.ad.sdk.warpper.OnHZBannerWarpperListener;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hzappwz.wzsdkzip.R;

/**
 * The base of the wzsdk's dialogs: the layout (it has an iv_close), a close icon when closeEnable
 * (shown after CLOSE_INTERVAL when hasInterval), and a GroMore banner under it when bannerEnable.
 */
public abstract class AdDialog extends Dialog {

    /**
     * This delay is in milliseconds and applies only when both closeEnable and hasInterval are
     * true.
     */
    public static final long CLOSE_INTERVAL = 3000;

    protected Activity mActivity;
    protected ImageView mIvClose;
    private GroMoreBannerAd mBannerAd;

    public AdDialog(Activity activity) {
        super(activity, R.style.dialog_style);
        mActivity = activity;
        setOwnerActivity(activity);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected boolean closeEnable() {
        return false;
    }

    protected boolean hasInterval() {
        return false;
    }

    protected boolean bannerEnable() {
        return false;
    }

    /**
     * The width is a share of the screen width: a ratio of 0.85 on a 1080-pixel screen gives (int)
     * 918.0, which is 918 pixels. The height stays as the window had it.
     */
    protected void setAttributes(int gravity, float widthRatio) {
        // The decor first: installed later, by setContentView, it resets a floating window's size.
        getWindow().getDecorView();
        getWindow().setGravity(gravity);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper, not the subclass layout, is the content view, so the banner can be added
        // under that layout without the layout knowing of it.
        final LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(getLayoutId(), root);
        setContentView(root);
        // Every layout must contain an iv_close; otherwise findViewById returns null and the next
        // line throws.
        mIvClose = findViewById(R.id.iv_close);
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when a
        // delayed icon appears.
        mIvClose.setVisibility(closeEnable() && !hasInterval() ? View.VISIBLE : View.INVISIBLE);
        // This default only dismisses. A subclass can replace it in initListener, which runs
        // later, as SplashNoticeDialog does.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (closeEnable() && hasInterval()) {
            mIvClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvClose.setVisibility(View.VISIBLE);
                }
            }, CLOSE_INTERVAL);
        }
        // initView runs after setContentView so that it can find the subclass views. initListener
        // runs after initView so that it can use what initView found.
        initView();
        initListener();
        // bannerEnable is checked only once, here, and AdConfig.mAdConfigBean must already hold a
        // config at this point.
        if (bannerEnable()) {
            mBannerAd = new GroMoreBannerAd(mActivity, AdConfig.mAdConfigBean.getBannerID(), getClass().getSimpleName());
            mBannerAd.setListener(new OnHZBannerWarpperListener(new OnHZBannerListener() {
                @Override
                public void onBannerLoaded() {
                    // The banner view joins the wrapper only once it has loaded, so a failed load
                    // leaves the dialog unchanged.
                    root.addView(mBannerAd.getBannerView());
                }

                @Override
                public void onBannerShown(HZAdInfo hzAdInfo) {
                }

                @Override
                public void onBannerClick() {
                }

                @Override
                public void onBannerClosed() {
                }

                @Override
                public void onBannerShowFailed(HZAdError error) {
                }
            }));
            mBannerAd.load();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field makes a second onStop skip the destroy.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }
}
