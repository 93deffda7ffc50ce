/*
 * Fetches one page of carousel advertisements through the net client, which puts the token in the
 * query string. It fills in the special id from app settings and the installed app's version code,
 * then unwraps the response envelope.
 */
package com.nd.android.lesson.service.api.repository;

import android.content.pm.PackageManager;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AppSettings;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.model.Advertisement;

public class AdvertisementRepo {


    public static Advertisement getAdvertisement(int type, int pageIndex, int pageSize,
                                                 boolean enabled, int position) throws BizException, PackageManager.NameNotFoundException {

        // clientver is this package's own versionCode. If the package lookup throws
        // NameNotFoundException, the exception goes straight to the caller.
        BaseEntry<Advertisement> entry = AppClient.INSTANCE.getNetApi().getAdvertisements(type, pageIndex,
                pageSize, enabled, AppSettings.getInstance().getSpecialId(), position, com.nd.hy.android.hermes.frame.base.FrameAppContext.getContext()
                        .getPackageManager().getPackageInfo(com.nd.hy.android.hermes.frame.base.FrameAppContext
                                .getContext().getPackageName(), 0).versionCode);
        // Throws if the envelope reports an error, so data is only read from a successful reply.
        entry.throwExceptionIfError();

        return entry.getData();
    }
}
